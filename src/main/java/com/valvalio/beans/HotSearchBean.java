/*
 * One hot search term, whose name is its only field.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 热门搜索词（get*HotSearch）
 */
public class HotSearchBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
