/*
 * A callback that takes no arguments and returns nothing.
 */
package com.valvalio.uis.user.listeners;

public interface VoidCallback {
    void call();
}
