/*
 * Callback reporting that an item, given by its id string, was selected.
 */
package com.valvalio.uis.help.listeners;

public interface IdListener {
    void onIdSelected(String id);
}
