/*
 * Callback asking its listener to refresh; it carries no data.
 */
package com.valvalio.uis.help.listeners;

public interface RefreshListener {
    void onRefreshRequested();
}
