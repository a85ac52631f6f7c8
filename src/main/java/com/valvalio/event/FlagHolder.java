/*
 * Holds one public mutable boolean, false unless a value is passed in.
 */
package com.valvalio.event;

public class FlagHolder {
    public boolean enabled = false;

    public FlagHolder() {
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
