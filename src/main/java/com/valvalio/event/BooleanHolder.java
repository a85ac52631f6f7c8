/*
 * Wraps one mutable boolean, set at construction and changeable later through setActive.
 */
package com.valvalio.event;

public class BooleanHolder {
    private boolean active;

    public BooleanHolder(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
