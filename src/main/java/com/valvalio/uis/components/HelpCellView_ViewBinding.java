/*
 * Connects each @BindView field of HelpCellView to the view with the matching id inside a source
 * view, and clears them again on unbind. The one-argument constructor uses the cell itself as the
 * source, so the layout inflated into it is searched. Utils.findRequiredViewAsType throws an
 * exception naming the field if an id is missing or the view has another type, so layout changes
 * break at bind time. After unbind every field is null and the binding cannot be reused.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;

public class HelpCellView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks a binding that has already been cleared.
     */
    private HelpCellView target;

    /**
     * Convenience form for a view that holds its own layout.
     */
    @UiThread
    public HelpCellView_ViewBinding(HelpCellView target) {
        this(target, target);
    }

    /**
     * source is the view searched for ids; target receives the results.
     */
    @UiThread
    public HelpCellView_ViewBinding(HelpCellView target, View source) {
        this.target = target;

        // Each lookup is by id within source, and the quoted text names the field in any error.
        target.userBannerView = Utils.findRequiredViewAsType(source, R.id.userBannerView, "field 'userBannerView'", UserBannerView.class);
        target.tvHelpTitle = Utils.findRequiredViewAsType(source, R.id.tvHelpTitle, "field 'tvHelpTitle'", TextView.class);
        target.dynamicLinearLayout = Utils.findRequiredViewAsType(source, R.id.dynamicLinearLayout, "field 'dynamicLinearLayout'", DynamicLinearLayout.class);
        target.dllMsgReply = Utils.findRequiredViewAsType(source, R.id.dllMsgReply, "field 'dllMsgReply'", DynamicLinearLayout.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvTransmit = Utils.findRequiredViewAsType(source, R.id.tvTransmit, "field 'tvTransmit'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
        target.tvSolveBtn = Utils.findRequiredViewAsType(source, R.id.tvSolveBtn, "field 'tvSolveBtn'", TextView.class);
        target.tvContractBtn = Utils.findRequiredViewAsType(source, R.id.tvContractBtn, "field 'tvContractBtn'", TextView.class);
        target.tvCompleteBtn = Utils.findRequiredViewAsType(source, R.id.tvCompleteBtn, "field 'tvCompleteBtn'", TextView.class);
        target.ivCompleteLogo = Utils.findRequiredViewAsType(source, R.id.ivCompleteLogo, "field 'ivCompleteLogo'", ImageView.class);
        target.ivLabel = Utils.findRequiredViewAsType(source, R.id.ivLabel, "field 'ivLabel'", ImageView.class);
    }

    /**
     * Must be called at most once.
     */
    @Override
    @CallSuper
    public void unbind() {
        HelpCellView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches repeat calls.
        this.target = null;

        // Nulling the fields drops the cell's references to its child views; any later use of them
        // by the cell throws a NullPointerException.
        target.userBannerView = null;
        target.tvHelpTitle = null;
        target.dynamicLinearLayout = null;
        target.dllMsgReply = null;
        target.tvCreateTime = null;
        target.tvTransmit = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvPublish = null;
        target.tvSolveBtn = null;
        target.tvContractBtn = null;
        target.tvCompleteBtn = null;
        target.ivCompleteLogo = null;
        target.ivLabel = null;
    }
}
