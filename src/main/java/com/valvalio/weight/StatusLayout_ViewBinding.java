/*
 * Fills StatusLayout's four @BindView fields from a source view and clears them on unbind. The
 * one-argument constructor uses the layout itself as the source. Each lookup checks the view's
 * type and fails with a message naming the field when the view is missing or of another type.
 */
package com.valvalio.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class StatusLayout_ViewBinding implements Unbinder {
  private StatusLayout target;

  @UiThread
  public StatusLayout_ViewBinding(StatusLayout target) {
    this(target, target);
  }

  @UiThread
  public StatusLayout_ViewBinding(StatusLayout target, View source) {
    this.target = target;
    
    target.ivStatusErrorIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusErrorIcon, "field 'ivStatusErrorIcon'", ImageView.class);
    target.tvReloadTip = Utils.findRequiredViewAsType(source, R.id.tvReloadTip, "field 'tvReloadTip'", TextView.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avLoadingIndicatorView, "field 'avLoadingIndicatorView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusLayout target = this.target;
    // unbind() works once: the target reference is dropped first, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.ivStatusErrorIcon = null;
    target.tvReloadTip = null;
    target.tvErrorMessage = null;
    target.avLoadingIndicatorView = null;
  }
}
