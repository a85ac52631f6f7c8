package com.valvalio.beans;

import android.view.View;

/**
 * One cell of a user grid: icon, label, click action and a redDot value that the constructor
 * leaves at 0.
 */
public class UserGridModel {
    public int icon;
    public int redDot;
    public String label;
    public View.OnClickListener action;

    public UserGridModel(int icon, String label, View.OnClickListener action) {
        this.icon = icon;
        this.label = label;
        this.action = action;
    }

    /**
     * Two models are equal when their labels are equal or both null; icon, redDot and action are
     * ignored, and hashCode matches by using only the label.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        UserGridModel model = (UserGridModel) object;
        return label != null ? label.equals(model.label) : model.label == null;
    }

    @Override
    public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }
}
