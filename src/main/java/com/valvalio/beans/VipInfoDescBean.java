/*
 * Serializable description row with a title and two levels, each a type and a value, all strings.
 * The accessors store and return values as given, with no checks.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class VipInfoDescBean implements Serializable{

    /**
     * Type values for lev1_type and lev2_type. The setters accept any string, so matching against
     * these constants is up to whoever reads the bean.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    private String lev2_value;
    private String title;
    private String lev1_type;
    private String lev2_type;

    private String lev1_value;

    public VipInfoDescBean() {
    }

    public String getLev2_value() {
        return lev2_value;
    }

    public void setLev2_value(String lev2_value) {
        this.lev2_value = lev2_value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLev1_type() {
        return lev1_type;
    }

    public void setLev1_type(String lev1_type) {
        this.lev1_type = lev1_type;
    }

    public String getLev2_type() {
        return lev2_type;
    }

    public void setLev2_type(String lev2_type) {
        this.lev2_type = lev2_type;
    }

    public String getLev1_value() {
        return lev1_value;
    }

    public void setLev1_value(String lev1_value) {
        this.lev1_value = lev1_value;
    }
}
