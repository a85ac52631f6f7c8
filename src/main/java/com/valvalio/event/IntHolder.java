/*
 * Holds one mutable int value, which is 0 when the no-argument constructor is used.
 */
package com.valvalio.event;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public IntHolder() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
