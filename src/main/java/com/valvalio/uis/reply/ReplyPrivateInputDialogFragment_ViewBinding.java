/*
 * Connects ReplyPrivateInputDialogFragment's five view fields to views found by id under a source
 * view, and clears them again in unbind. ButterKnife.bind(this, dialog) in the fragment's
 * onCreateDialog leads here. Utils.findRequiredViewAsType throws when an id is missing or the view
 * has another type, so the layout must contain all five views.
 */
package com.valvalio.uis.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ReplyPrivateInputDialogFragment_ViewBinding implements Unbinder {
    private ReplyPrivateInputDialogFragment target;

    @UiThread
    public ReplyPrivateInputDialogFragment_ViewBinding(ReplyPrivateInputDialogFragment target, View source) {
        this.target = target;

        target.etInputLayout = Utils.findRequiredViewAsType(source, R.id.etInputLayout, "field 'etInputLayout'", EditText.class);
        target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
        target.ckPrivacy = Utils.findRequiredViewAsType(source, R.id.ckPrivacy, "field 'ckPrivacy'", CheckBox.class);
        target.tvBorder = Utils.findRequiredViewAsType(source, R.id.tvBorder, "field 'tvBorder'", TextView.class);
        target.rlPrivate = Utils.findRequiredViewAsType(source, R.id.rlPrivate, "field 'rlPrivate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyPrivateInputDialogFragment target = this.target;
        // A second unbind throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the fragment is dropped before the fields are cleared, so the binding
        // no longer holds the fragment.
        this.target = null;

        target.etInputLayout = null;
        target.tvSendMessage = null;
        target.ckPrivacy = null;
        target.tvBorder = null;
        target.rlPrivate = null;
    }
}
