/*
 * Declares a callback with no arguments that just runs an action.
 */
package com.valvalio.uis.action.callback;

public interface VoidCallback {
    void run();
}
