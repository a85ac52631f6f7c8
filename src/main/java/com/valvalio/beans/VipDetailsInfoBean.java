package com.valvalio.beans;

import java.io.Serializable;

/**
 * One VIP benefit row: an icon, a name and its value.
 */
public class VipDetailsInfoBean implements Serializable {
    /**
     * All fields are read-only; the row shows only what the server sent.
     */
    private String icon;
    private String name;
    private String value;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
