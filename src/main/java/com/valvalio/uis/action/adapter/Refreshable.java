/*
 * A single no-argument callback, refresh, for objects that can be told to refresh.
 */
package com.valvalio.uis.action.adapter;

public interface Refreshable {

    void refresh();
}
