/*
 * Wraps company list data for display in one of two shapes, either a single CompanyListBean or a
 * list of them, tagged by typeModel, plus an optional category title and an isFirst flag that
 * defaults to false.
 */
package com.valvalio.beans;

import java.util.List;

/**
 * 公司列表展示
 */
public class CompanyDisplayBean {
    private String typeModel;//1模式  0:单个  1 双个

    private String categoryTitle;//标题

    private boolean isFirst;

    private CompanyListBean singleDisplayModel;

    private List<CompanyListBean> twainDisplayModel;

    /**
     * Leaves twainDisplayModel null; the type string is stored without any check that it matches
     * the single shape.
     */
    public CompanyDisplayBean(String type, CompanyListBean data) {
        typeModel = type;
        singleDisplayModel = data;
    }

    /**
     * Leaves singleDisplayModel null. A bare null second argument matches both constructors and
     * does not compile, so it must be cast to pick one.
     */
    public CompanyDisplayBean(String type, List<CompanyListBean> datas) {
        typeModel = type;
        twainDisplayModel = datas;
    }

    public String getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(String typeModel) {
        this.typeModel = typeModel;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public CompanyListBean getSingleDisplayModel() {
        return singleDisplayModel;
    }

    public void setSingleDisplayModel(CompanyListBean singleDisplayModel) {
        this.singleDisplayModel = singleDisplayModel;
    }

    public List<CompanyListBean> getTwainDisplayModel() {
        return twainDisplayModel;
    }

    public void setTwainDisplayModel(List<CompanyListBean> twainDisplayModel) {
        this.twainDisplayModel = twainDisplayModel;
    }
}
