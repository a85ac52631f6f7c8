package com.valvalio.beans;

import java.io.Serializable;

/**
 * A country or region and its calling code: id is the code as shown and sent ("+86"), name the
 * region's name.
 */
public class CountryCodeBean implements Serializable {
    /**
     * The code itself, plus sign included, is the id sent to the server.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
