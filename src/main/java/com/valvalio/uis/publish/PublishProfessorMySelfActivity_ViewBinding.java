/*
 * Binds the activity's view fields to views in its layout and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument one fills each field with
 * findRequiredViewAsType, which throws if an id is missing or has another type. unbind nulls the
 * same fields and may run only once.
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

public class PublishProfessorMySelfActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the bindings as cleared.
     */
    private PublishProfessorMySelfActivity target;

    @UiThread
    public PublishProfessorMySelfActivity_ViewBinding(PublishProfessorMySelfActivity target) {
        // Uses the whole window's decor view as the search root, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishProfessorMySelfActivity_ViewBinding(PublishProfessorMySelfActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown for a missing view. Each id
        // must exist in the layout with a compatible type.
        target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
        target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
        target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
        target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
        target.etNameLabel = Utils.findRequiredViewAsType(source, R.id.etNameLabel, "field 'etNameLabel'", EditText.class);
        target.etProfessorTitle = Utils.findRequiredViewAsType(source, R.id.etProfessorTitle, "field 'etProfessorTitle'", EditText.class);
        target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
        target.dlDomainLabel = Utils.findRequiredViewAsType(source, R.id.dlDomainLabel, "field 'dlDomainLabel'", DynamicLinearLayout.class);
        target.rlAreaType = Utils.findRequiredViewAsType(source, R.id.rlAreaType, "field 'rlAreaType'", RelativeLayout.class);
        target.ivProfessorAvatar = Utils.findRequiredViewAsType(source, R.id.ivProfessorAvatar, "field 'ivProfessorAvatar'", SimpleDraweeView.class);
        target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tvContractService, "field 'tvContractService'", TextView.class);
        target.etAreaType = Utils.findRequiredViewAsType(source, R.id.etAreaType, "field 'etAreaType'", EditText.class);
        target.edAbutmentUserLabel = Utils.findRequiredViewAsType(source, R.id.edAbutmentUserLabel, "field 'edAbutmentUserLabel'", EditText.class);
        target.edAbutmentMobileLabel = Utils.findRequiredViewAsType(source, R.id.edAbutmentMobileLabel, "field 'edAbutmentMobileLabel'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishProfessorMySelfActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means any code that reads the fields after unbind gets null.
        target.rlLeftIcon = null;
        target.etPublishMessage = null;
        target.expandGridView = null;
        target.tvBottomSubmit = null;
        target.etNameLabel = null;
        target.etProfessorTitle = null;
        target.rlDomainType = null;
        target.dlDomainLabel = null;
        target.rlAreaType = null;
        target.ivProfessorAvatar = null;
        target.tvContractService = null;
        target.etAreaType = null;
        target.edAbutmentUserLabel = null;
        target.edAbutmentMobileLabel = null;
    }
}
