/*
 * Declares one callback, onNotifyDataSetChanged, which takes no arguments and returns nothing.
 */
package com.valvalio.beans;

public interface NotifyDataSetChangedListener {

    void onNotifyDataSetChanged();
}
