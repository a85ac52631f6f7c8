/*
 * Binds the chat screen's nine views into the activity's fields and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, so it must run after the content
 * view is set; the two-argument form searches any given root.
 */
package com.valvalio.uis.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread. A missing id, or a view of another type, makes findRequiredViewAsType
   * throw an IllegalStateException naming the field.
   */
  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_title_layout, "field 'tvTitleLayout'", TitleLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panelRoot, "field 'panelRoot'", KPSwitchPanelLinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", KPSwitchRootLinearLayout.class);
    target.ivChoiceImage = Utils.findRequiredViewAsType(source, R.id.ivChoiceImage, "field 'ivChoiceImage'", ImageView.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.ivTakePhoto, "field 'ivTakePhoto'", ImageView.class);
    target.etSendMessage = Utils.findRequiredViewAsType(source, R.id.etSendMessage, "field 'etSendMessage'", EditText.class);
    target.ivSwitchImage = Utils.findRequiredViewAsType(source, R.id.ivSwitchImage, "field 'ivSwitchImage'", ImageView.class);
    target.tvSendLabel = Utils.findRequiredViewAsType(source, R.id.tvSendLabel, "field 'tvSendLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes the binder single use: a second call finds null
    // and throws.
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.recycleView = null;
    target.panelRoot = null;
    target.rootView = null;
    target.ivChoiceImage = null;
    target.ivTakePhoto = null;
    target.etSendMessage = null;
    target.ivSwitchImage = null;
    target.tvSendLabel = null;
  }
}
