// Stand-in for the com.permission.request library's result (not served by the registry): the permissions asked for and whether all were granted.
package com.permission.request;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
