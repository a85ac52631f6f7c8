package com.valvalio.uis.user.activity;

/**
 * Declares a single no-argument refresh method for implementing classes to provide.
 */
public interface Refreshable {
    void refresh();
}
