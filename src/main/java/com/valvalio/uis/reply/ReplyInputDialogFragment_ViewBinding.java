/*
 * ButterKnife binding for ReplyInputDialogFragment: the constructor finds the text field and send
 * button by id in the given view and stores them in the fragment, and unbind() clears both fields.
 */
package com.valvalio.uis.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ReplyInputDialogFragment_ViewBinding implements Unbinder {
  private ReplyInputDialogFragment target;

  @UiThread
  public ReplyInputDialogFragment_ViewBinding(ReplyInputDialogFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not the expected type, so a layout
    // without these views fails at bind time.
    target.etInputLayout = Utils.findRequiredViewAsType(source, R.id.etInputLayout, "field 'etInputLayout'", EditText.class);
    target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyInputDialogFragment target = this.target;
    // Calling unbind() twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputLayout = null;
    target.tvSendMessage = null;
  }
}
