/*
 * Fills ReplyAudioMessageLayout's six @BindView fields from a source view and clears them again on
 * unbind. The one-argument constructor uses the layout itself as the source. Each lookup finds the
 * view by id, checks its type and fails with a message naming the field if the view is missing or
 * of another type. unbind() nulls every field and drops the target.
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

public class ReplyAudioMessageLayout_ViewBinding implements Unbinder {
  private ReplyAudioMessageLayout target;

  @UiThread
  public ReplyAudioMessageLayout_ViewBinding(ReplyAudioMessageLayout target) {
    this(target, target);
  }

  @UiThread
  public ReplyAudioMessageLayout_ViewBinding(ReplyAudioMessageLayout target, View source) {
    this.target = target;

    target.ivInputMode = Utils.findRequiredViewAsType(source, R.id.ivInputMode, "field 'ivInputMode'", ImageView.class);
    target.tvAudioModel = Utils.findRequiredViewAsType(source, R.id.tvAudioModel, "field 'tvAudioModel'", TextView.class);
    target.tvRecordFloatTipMessage = Utils.findRequiredViewAsType(source, R.id.tvRecordFloatTipMessage, "field 'tvRecordFloatTipMessage'", TextView.class);
    target.rlRecordFloatLayout = Utils.findRequiredViewAsType(source, R.id.rlRecordFloatLayout, "field 'rlRecordFloatLayout'", RelativeLayout.class);
    target.rlDismissLayout = Utils.findRequiredViewAsType(source, R.id.rlDismissLayout, "field 'rlDismissLayout'", RelativeLayout.class);
    target.ivAudioRecord = Utils.findRequiredViewAsType(source, R.id.ivAudioRecord, "field 'ivAudioRecord'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAudioMessageLayout target = this.target;
    // unbind() works once: the target reference is dropped first, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInputMode = null;
    target.tvAudioModel = null;
    target.tvRecordFloatTipMessage = null;
    target.rlRecordFloatLayout = null;
    target.rlDismissLayout = null;
    target.ivAudioRecord = null;
  }
}
