/*
 * ButterKnife binding for ReplyAudioMessageDialogFragment: the constructor looks up the record
 * button and the toggle icon by id in the given view and assigns them to the fragment's fields,
 * and unbind() sets them back to null.
 */
package com.valvalio.uis.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class ReplyAudioMessageDialogFragment_ViewBinding implements Unbinder {
  private ReplyAudioMessageDialogFragment target;

  @UiThread
  public ReplyAudioMessageDialogFragment_ViewBinding(ReplyAudioMessageDialogFragment target,
      View source) {
    // The target is kept only so unbind() can clear its fields; a missing view or one of the wrong
    // type makes the lookup throw.
    this.target = target;

    target.ivInputModelToggle = Utils.findRequiredViewAsType(source, R.id.ivInputModelToggle, "field 'ivInputModelToggle'", ImageView.class);
    target.tvAudioLayout = Utils.findRequiredViewAsType(source, R.id.tvAudioLayout, "field 'tvAudioLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAudioMessageDialogFragment target = this.target;
    // A second unbind() fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInputModelToggle = null;
    target.tvAudioLayout = null;
  }
}
