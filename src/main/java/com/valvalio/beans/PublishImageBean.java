package com.valvalio.beans;

import java.io.Serializable;

/**
 * An uploaded image of a publication, by the key the server gave it.
 */
public class PublishImageBean implements Serializable {
    /**
     * Set only by the constructor; there is no setter.
     */
    private String key;

    public PublishImageBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
