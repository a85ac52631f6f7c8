/*
 * Binds the dialog fragment's six view fields to views found by id under the given source and
 * clears them on unbind. findRequiredViewAsType throws if an id is missing or the view has another
 * type, so the dialog layout must hold all six.
 */
package com.valvalio.uis.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ReplyAudioInputDialogFragment_ViewBinding implements Unbinder {
    private ReplyAudioInputDialogFragment target;

    /**
     * When ButterKnife.bind is called with the Dialog in onCreateDialog, the source is that dialog
     * window's decor view.
     */
    @UiThread
    public ReplyAudioInputDialogFragment_ViewBinding(ReplyAudioInputDialogFragment target,
                                                     View source) {
        this.target = target;

        target.etInputLayout = Utils.findRequiredViewAsType(source, R.id.etInputLayout, "field 'etInputLayout'", EditText.class);
        target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
        target.ivInputModelToggle = Utils.findRequiredViewAsType(source, R.id.ivInputModelToggle, "field 'ivInputModelToggle'", ImageView.class);
        target.ckPrivacy = Utils.findRequiredViewAsType(source, R.id.ckPrivacy, "field 'ckPrivacy'", CheckBox.class);
        target.tvBorder = Utils.findRequiredViewAsType(source, R.id.tvBorder, "field 'tvBorder'", TextView.class);
        target.rlPrivate = Utils.findRequiredViewAsType(source, R.id.rlPrivate, "field 'rlPrivate'", RelativeLayout.class);
    }

    /**
     * Nulls each bound field; calling unbind a second time throws because target is already
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReplyAudioInputDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputLayout = null;
        target.tvSendMessage = null;
        target.ivInputModelToggle = null;
        target.ckPrivacy = null;
        target.tvBorder = null;
        target.rlPrivate = null;
    }
}
