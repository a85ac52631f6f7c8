/*
 * Fills EffectProgressBar's five view fields by looking up their ids under a source view, and sets
 * them back to null on unbind.
 */
package com.valvalio.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class EffectProgressBar_ViewBinding implements Unbinder {
  private EffectProgressBar target;

  @UiThread
  public EffectProgressBar_ViewBinding(EffectProgressBar target) {
    // Uses the target itself as the view tree to search, because EffectProgressBar inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public EffectProgressBar_ViewBinding(EffectProgressBar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // that drops one of these ids fails at bind time.
    target.tvAppendLike = Utils.findRequiredViewAsType(source, R.id.tvAppendLike, "field 'tvAppendLike'", TextView.class);
    target.rlProgressBarContent = Utils.findRequiredViewAsType(source, R.id.rlProgressBarContent, "field 'rlProgressBarContent'", RelativeLayout.class);
    target.dllAvatar = Utils.findRequiredViewAsType(source, R.id.dllAvatar, "field 'dllAvatar'", DynamicLinearLayout.class);
    target.ivMoreLabel = Utils.findRequiredViewAsType(source, R.id.ivMoreLabel, "field 'ivMoreLabel'", ImageView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectProgressBar target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppendLike = null;
    target.rlProgressBarContent = null;
    target.dllAvatar = null;
    target.ivMoreLabel = null;
    target.tvLikeNumber = null;
  }
}
