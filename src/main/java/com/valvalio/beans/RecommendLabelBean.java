package com.valvalio.beans;

import java.io.Serializable;

/**
 * A label (industry, domain, resource type) as the server sends it: id and name; checked marks a
 * label the user picked in a choice list.
 */
public class RecommendLabelBean implements Serializable {

    private String id;
    private String name;
    /**
     * checked is not transient, so the user's picks are written into the stored draft along with
     * id and name.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** fastjson fills the labels back from the stored publish draft (action_basic) through these. */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
