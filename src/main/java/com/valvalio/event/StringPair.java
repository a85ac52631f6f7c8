/*
 * Holds two mutable strings, both null after the no-argument constructor.
 */
package com.valvalio.event;

public class StringPair {

    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair() {
    }

    public String getFirst() {
        return first;
    }

    /**
     * The setters return this, so a pair can be filled in one chained expression such as new
     * StringPair().setFirst(a).setSecond(b).
     */
    public StringPair setFirst(String first) {
        this.first = first;
        return this;
    }

    public String getSecond() {
        return second;
    }

    public StringPair setSecond(String second) {
        this.second = second;
        return this;
    }
}
