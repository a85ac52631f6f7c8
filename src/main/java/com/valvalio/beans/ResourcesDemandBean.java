/*
 * Holds one demand resource type with id, name and image, plus a checked flag that is the only
 * field with a setter.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 需求资源类型（getResourcesDemand）：发布页面中可单选的一项
 */
public class ResourcesDemandBean implements Serializable {

    private String id;
    private String name;
    private String image;
    /**
     * checked starts false; nothing here clears the other items when one is set.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
