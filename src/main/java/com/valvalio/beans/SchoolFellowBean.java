/*
 * Holds one classmate's display fields as five read-only strings: avatar URL, realName,
 * customerName, school and sessional.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 同学搜索结果中的一位同学
 */
public class SchoolFellowBean implements Serializable {

    /**
     * There is no id field, so two entries with the same text cannot be told apart.
     */
    private String headImgUrl;
    private String realName;
    private String customerName;
    private String school;
    private String sessional;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getSchool() {
        return school;
    }

    public String getSessional() {
        return sessional;
    }
}
