/*
 * Holds the preview-button binding for ActionPubFragment. The constructor looks up tvPreviewButton
 * in the given view and assigns it to the fragment. unbind clears that field again and can succeed
 * only once.
 */
package com.valvalio.uis.action.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ActionPubFragment_ViewBinding implements Unbinder {
  private ActionPubFragment target;

  @UiThread
  public ActionPubFragment_ViewBinding(ActionPubFragment target, View source) {
    this.target = target;

    target.tvPreviewButton = Utils.findRequiredViewAsType(source, R.id.tvPreviewButton, "field 'tvPreviewButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionPubFragment target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreviewButton = null;
  }
}
