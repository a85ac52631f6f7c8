/*
 * Callback reporting that an item was selected, removed or changed, by its list position.
 */
package com.valvalio.dialog;

public interface ItemCallback {

    void onItemSelected(int position);

    void onItemRemoved(int position);

    void onItemChanged(int position);

}
