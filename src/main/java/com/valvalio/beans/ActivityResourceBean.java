package com.valvalio.beans;

import java.io.Serializable;

/**
 * 活动资源类型（getActivityResources）; the chosen ones are sent back as a JSON list.
 */
public class ActivityResourceBean implements Serializable {

    /**
     * Both fields are read-only here, and nothing in this class sets them.
     */
    private String id;//资源类型id
    private String name;//资源类型名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
