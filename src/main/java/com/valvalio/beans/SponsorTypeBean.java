/*
 * Describes one selectable sponsor type: an icon resource id, a display name, a type code and a
 * checked flag. The flag starts false because the constructor sets only the other three.
 */
package com.valvalio.beans;

import java.io.Serializable;

public class SponsorTypeBean implements Serializable {
    private int sponsorTypeIcon;
    private String sponsorTypeName;
    private String sponsorType;
    private boolean isChecked;

    public SponsorTypeBean(int sponsorTypeIcon, String sponsorTypeName, String sponsorType) {
        this.sponsorTypeIcon = sponsorTypeIcon;
        this.sponsorTypeName = sponsorTypeName;
        this.sponsorType = sponsorType;
    }

    public int getSponsorTypeIcon() {
        return sponsorTypeIcon;
    }

    public void setSponsorTypeIcon(int sponsorTypeIcon) {
        this.sponsorTypeIcon = sponsorTypeIcon;
    }

    public String getSponsorTypeName() {
        return sponsorTypeName;
    }

    public void setSponsorTypeName(String sponsorTypeName) {
        this.sponsorTypeName = sponsorTypeName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Returns this, so new SponsorTypeBean(icon, name, type).setChecked(true) yields the bean
     * already marked.
     */
    public SponsorTypeBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    public String getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(String sponsorType) {
        this.sponsorType = sponsorType;
    }
}
