package com.valvalio.beans;

/**
 * One entry of a popup menu: the type the click handler switches on, the icon and the title.
 */
public class AuthMerge {

    private String type;
    private int resId;
    private String title;

    /**
     * There are no setters, so an entry is fixed once it is built.
     */
    public AuthMerge(String type, int resId, String title) {
        this.type = type;
        this.resId = resId;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
