/*
 * Holds one expert area as an int id and a name, with getters only and no setters.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 专家领域（getExpertAreas），作为 "area" 返回给发布页面
 */
public class ProfessorAreaBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
