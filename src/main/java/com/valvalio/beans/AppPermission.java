/*
 * A mutable pair of permission code and display name; unlike most beans here both fields have
 * setters, so callers can build or change entries themselves.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 用户拥有的一项功能权限：percode 是权限代码，name 是它的显示名称
 */
public class AppPermission implements Serializable {

    private String percode;
    private String name;

    public String getPercode() {
        return percode;
    }

    public void setPercode(String percode) {
        this.percode = percode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
