/*
 * Binds each annotated view field of PublishCapitalActivity to its view by id, and clears them
 * again on unbind. The one-argument constructor looks views up under the activity's decor view,
 * and the two-argument one under any given root. unbind nulls each field, and a second unbind
 * throws.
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

public class PublishCapitalActivity_ViewBinding implements Unbinder {
    private PublishCapitalActivity target;

    @UiThread
    public PublishCapitalActivity_ViewBinding(PublishCapitalActivity target) {
        // Binding through the decor view requires the activity's content view to be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishCapitalActivity_ViewBinding(PublishCapitalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a layout missing any of these ids cannot be bound.
        target.rlLeftIcon = Utils.findRequiredViewAsType(source, R.id.rlLeftIcon, "field 'rlLeftIcon'", RelativeLayout.class);
        target.etCapitalTitle = Utils.findRequiredViewAsType(source, R.id.etCapitalTitle, "field 'etCapitalTitle'", EditText.class);
        target.etPublishMessage = Utils.findRequiredViewAsType(source, R.id.etPublishMessage, "field 'etPublishMessage'", EditText.class);
        target.expandGridView = Utils.findRequiredViewAsType(source, R.id.expandGridView, "field 'expandGridView'", SimpleFlowLayout.class);
        target.etCapitalScale = Utils.findRequiredViewAsType(source, R.id.etCapitalScale, "field 'etCapitalScale'", EditText.class);
        target.etCapitalRate = Utils.findRequiredViewAsType(source, R.id.etCapitalRate, "field 'etCapitalRate'", EditText.class);
        target.tvBottomSubmit = Utils.findRequiredViewAsType(source, R.id.tvBottomSubmit, "field 'tvBottomSubmit'", TextView.class);
        target.tvContractService = Utils.findRequiredViewAsType(source, R.id.tvContractService, "field 'tvContractService'", TextView.class);
        target.rlDomainType = Utils.findRequiredViewAsType(source, R.id.rlDomainType, "field 'rlDomainType'", RelativeLayout.class);
        target.dynamicLinearLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLinearLayout, "field 'dynamicLinearLayout'", DynamicLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishCapitalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the check above reject any later unbind call.
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.rlLeftIcon = null;
        target.etCapitalTitle = null;
        target.etPublishMessage = null;
        target.expandGridView = null;
        target.etCapitalScale = null;
        target.etCapitalRate = null;
        target.tvBottomSubmit = null;
        target.tvContractService = null;
        target.rlDomainType = null;
        target.dynamicLinearLayout = null;
    }
}
