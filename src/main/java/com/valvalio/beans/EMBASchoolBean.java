package com.valvalio.beans;

import java.io.Serializable;

/**
 * A school of the pick list: its name, the index letter it is listed under, and the first letters
 * and the full pinyin of its name for the search.
 */
public class EMBASchoolBean implements Serializable {
    private String name;
    /**
     * index groups the list by letter. firstPinyin and fullPinyin let a search match either the
     * initials or the spelled-out name.
     */
    private String index;
    private String firstPinyin;
    private String fullPinyin;

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }
}
