/*
 * ButterKnife binding that fills the 14 @BindView fields of PublishProfessorActivity from a view
 * hierarchy and clears them again in unbind.
 */
package com.valvalio.uis.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SimpleFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class PublishProfessorActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null to mark that the bindings are cleared.
     */
    private PublishProfessorActivity target;

    @UiThread
    public PublishProfessorActivity_ViewBinding(PublishProfessorActivity target) {
        // When no root is given, views are looked up from the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishProfessorActivity_ViewBinding(PublishProfessorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails fast, throwing with the quoted field name if the id is
        // missing from the layout or has a different view type.
        target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
        target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
        target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
        target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
        target.etNameLabel = Utils.findRequiredViewAsType(source, R.id.etNameLabel, "field 'etNameLabel'", EditText.class);
        target.etProfessorTitle = Utils.findRequiredViewAsType(source, R.id.etProfessorTitle, "field 'etProfessorTitle'", EditText.class);
        target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
        target.dlDomainLabel = Utils.findRequiredViewAsType(source, R.id.dlDomainLabel, "field 'dlDomainLabel'", DynamicLinearLayout.class);
        target.rlAreaType = Utils.findRequiredViewAsType(source, R.id.rlAreaType, "field 'rlAreaType'", RelativeLayout.class);
        target.edAbutmentUserLabel = Utils.findRequiredViewAsType(source, R.id.edAbutmentUserLabel, "field 'edAbutmentUserLabel'", EditText.class);
        target.edAbutmentMobileLabel = Utils.findRequiredViewAsType(source, R.id.edAbutmentMobileLabel, "field 'edAbutmentMobileLabel'", EditText.class);
        target.ivProfessorAvatar = Utils.findRequiredViewAsType(source, R.id.ivProfessorAvatar, "field 'ivProfessorAvatar'", SimpleDraweeView.class);
        target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tvContractService, "field 'tvContractService'", TextView.class);
        target.etAreaType = Utils.findRequiredViewAsType(source, R.id.etAreaType, "field 'etAreaType'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishProfessorActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views. Any use of them after
        // this call hits a null.
        target.rlLeftIcon = null;
        target.etPublishMessage = null;
        target.expandGridView = null;
        target.tvBottomSubmit = null;
        target.etNameLabel = null;
        target.etProfessorTitle = null;
        target.rlDomainType = null;
        target.dlDomainLabel = null;
        target.rlAreaType = null;
        target.edAbutmentUserLabel = null;
        target.edAbutmentMobileLabel = null;
        target.ivProfessorAvatar = null;
        target.tvContractService = null;
        target.etAreaType = null;
    }
}
