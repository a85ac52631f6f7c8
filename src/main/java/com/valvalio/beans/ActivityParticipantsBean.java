package com.valvalio.beans;

import java.io.Serializable;

/**
 * 参会人类型（getActivityParticipants）; the chosen ones are sent back as a JSON list.
 */
public class ActivityParticipantsBean implements Serializable {

    /**
     * Only getters, so these are filled from the response and never changed here.
     */
    private String id;//参会人类型id
    private String name;//参会人类型名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
