/*
 * Holds one mutable String label, which stays null when the no-argument constructor is used.
 */
package com.valvalio.event;

public class LabelHolder {

    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public LabelHolder() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
