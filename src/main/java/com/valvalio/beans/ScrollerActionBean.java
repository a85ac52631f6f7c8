/*
 * Pairs two RecomActionBean items so one row can show them side by side. The constructor takes
 * both but checks neither, so either may be null, and the setters can replace each later.
 */
package com.valvalio.beans;

import java.io.Serializable;

/**
 * 2个作为一组
 */

public class ScrollerActionBean implements Serializable {
    private RecomActionBean left;
    private RecomActionBean right;

    public ScrollerActionBean(RecomActionBean left, RecomActionBean right) {
        this.left = left;
        this.right = right;
    }

    public RecomActionBean getLeft() {
        return left;
    }

    public void setLeft(RecomActionBean left) {
        this.left = left;
    }

    public RecomActionBean getRight() {
        return right;
    }

    public void setRight(RecomActionBean right) {
        this.right = right;
    }
}
