/*
 * Wraps any model object with an int item type so that one list can hold mixed entries for a
 * waterfall-style view. The constructors optionally add a section title or a spacing flag. Unlike
 * the other beans here, it is not Serializable.
 */
package com.valvalio.beans;

/**
 * description: 瀑布流实体
 *
 */

public class MultiItem {
    /**
     * Typed as Object, so readers must cast it according to itemType; a mismatched cast fails at
     * runtime.
     */
    private Object model;
    /**
     * Has no setter, so it is fixed once the constructor runs.
     */
    private int itemType;
    private boolean isShowSpace;
    private String modelTitle;

    public int getItemType() {
        return itemType;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public MultiItem(int itemType, Object model) {
        this.itemType = itemType;
        this.model = model;
    }

    //需要标题的情况
    public MultiItem(int itemType, Object model, String modelTitle) {
        this.itemType = itemType;
        this.model = model;
        this.modelTitle = modelTitle;
    }

    public MultiItem(int itemType, Object model, boolean isShowSpace) {
        this.itemType = itemType;
        this.model = model;
        this.isShowSpace = isShowSpace;
    }

    /**
     * Prints only the type and model, leaving out isShowSpace and modelTitle.
     */
    @Override
    public String toString() {
        return "MultiItem{" +
                "itemType=" + itemType +
                ", model=" + model +
                '}';
    }


    public boolean isShowSpace() {
        return isShowSpace;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }
}
