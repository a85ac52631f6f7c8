/*
 * Holds an alumnus's real name and mobile, fixed by the only constructor, since there are no
 * setters and no no-argument constructor.
 */
package com.valvalio.beans;

/**
 * An alumnus as sent in setAlumniCertification's JSON list.
 */
public class SchoolfellowModel {
    private String realName;
    private String mobile;

    public SchoolfellowModel(String realName, String mobile) {
        this.realName = realName;
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }
}
