/*
 * Holds one mutable int count, which stays 0 after the no-argument constructor until setCount is
 * called.
 */
package com.valvalio.event;

public class CountHolder {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private int count;

   public CountHolder(int count) {
        this.count = count;
    }

    public CountHolder() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
