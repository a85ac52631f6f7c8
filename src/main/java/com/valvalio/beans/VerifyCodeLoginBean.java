/*
 * Serializable login result holding a user id, a token and several yes/no flags as strings. Two of
 * the flags, hasPerfect and hasUser, have boolean helpers that test against the shared marker
 * ALREADY_EXISTED. The remaining flags are exposed only as raw strings through their getters.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class VerifyCodeLoginBean implements Serializable {

    private String userId;
    private String hasInterest; //""0":无, "1":有
    private String authentication; //""0":无, "1":有
    private String hasOpenid;
    private String hasPerfect;
    private String token;
    private String hasUser;

    /**
     * Marker value "1" shared by hasPerfect() and hasUser(); changing it changes both checks.
     */
    private static final String ALREADY_EXISTED = "1";

    public VerifyCodeLoginBean() {
    }

    public String getHasPerfect() {
        return hasPerfect;
    }

    public void setHasPerfect(String hasPerfect) {
        this.hasPerfect = hasPerfect;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints only hasPerfect and token.
     */
    @Override
    public String toString() {
        return "VerifyCodeLoginBean{" +
                "hasPerfect='" + hasPerfect + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public String getHasOpenid() {
        return hasOpenid;
    }

    public void setHasOpenid(String hasOpenid) {
        this.hasOpenid = hasOpenid;
    }

    public String getHasInterest() {
        return hasInterest;
    }

    /**
     * Boolean view of the hasPerfect string: "1" gives true, while null, "0" or any other value
     * gives false without throwing.
     */
    public boolean hasPerfect() {
        return ALREADY_EXISTED.equals(hasPerfect);
    }

    public void setHasInterest(String hasInterest) {
        this.hasInterest = hasInterest;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    /**
     * Same test as hasPerfect(), applied to hasUser.
     */
    public boolean hasUser() {
        return ALREADY_EXISTED.equals(hasUser);
    }

    public String getHasUser() {
        return hasUser;
    }

    public void setHasUser(String hasUser) {
        this.hasUser = hasUser;
    }
}
