package com.valvalio.beans;

import java.io.Serializable;

/**
 * An interest the user can pick; checked is the pick on screen, not sent by the server.
 */
public class InterestBean implements Serializable {
    private String id;
    private String name;
    /**
     * transient keeps the pick out of Java serialization, so a passed bean arrives unchecked.
     */
    private transient boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
