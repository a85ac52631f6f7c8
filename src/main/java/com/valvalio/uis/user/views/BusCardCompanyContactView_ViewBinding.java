/*
 * Fills and clears the ten view fields of a BusCardCompanyContactView: four value labels, two
 * modify prompts and four row containers. The constructor resolves each id under a source view
 * with a checked cast. unbind nulls every field and the target, so this object no longer holds the
 * views, and a second unbind throws.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class BusCardCompanyContactView_ViewBinding implements Unbinder {
    private BusCardCompanyContactView target;

    @UiThread
    public BusCardCompanyContactView_ViewBinding(BusCardCompanyContactView target) {
        // The view itself serves as the lookup root, because its constructor inflates the layout
        // into it.
        this(target, target);
    }

    @UiThread
    public BusCardCompanyContactView_ViewBinding(BusCardCompanyContactView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another class, stops binding with an
        // exception whose message uses the quoted field text.
        target.tvContactModify = Utils.findRequiredViewAsType(source, R.id.tvContactModify, "field 'tvContactModify'", TextView.class);
        target.tvModifyContactInfo = Utils.findRequiredViewAsType(source, R.id.tvModifyContactInfo, "field 'tvModifyContactInfo'", TextView.class);
        target.tvMobileContent = Utils.findRequiredViewAsType(source, R.id.tvMobileContent, "field 'tvMobileContent'", TextView.class);
        target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tvAddressContent, "field 'tvAddressContent'", TextView.class);
        target.tvEmailContent = Utils.findRequiredViewAsType(source, R.id.tvEmailContent, "field 'tvEmailContent'", TextView.class);
        target.tvWebsiteContent = Utils.findRequiredViewAsType(source, R.id.tvWebsiteContent, "field 'tvWebsiteContent'", TextView.class);
        target.llMobileContact = Utils.findRequiredViewAsType(source, R.id.llMobileContact, "field 'llMobileContact'", LinearLayout.class);
        target.llAddressContact = Utils.findRequiredViewAsType(source, R.id.llAddressContact, "field 'llAddressContact'", LinearLayout.class);
        target.llEmailContact = Utils.findRequiredViewAsType(source, R.id.llEmailContact, "field 'llEmailContact'", LinearLayout.class);
        target.llWebsiteContact = Utils.findRequiredViewAsType(source, R.id.llWebsiteContact, "field 'llWebsiteContact'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusCardCompanyContactView target = this.target;
        // A null target means unbind already ran; this check turns a repeat call into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments mirror the constructor one for one, so a field bound there also needs
        // clearing here.
        target.tvContactModify = null;
        target.tvModifyContactInfo = null;
        target.tvMobileContent = null;
        target.tvAddressContent = null;
        target.tvEmailContent = null;
        target.tvWebsiteContent = null;
        target.llMobileContact = null;
        target.llAddressContact = null;
        target.llEmailContact = null;
        target.llWebsiteContact = null;
    }
}
