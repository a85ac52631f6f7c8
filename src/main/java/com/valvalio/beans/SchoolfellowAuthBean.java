package com.valvalio.beans;

/**
 * An alumnus the user named for the authentication (getAlumniCertification).
 */
public class SchoolfellowAuthBean {
    /**
     * Read as name here, but sent back as realName in SchoolfellowModel.
     */
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
