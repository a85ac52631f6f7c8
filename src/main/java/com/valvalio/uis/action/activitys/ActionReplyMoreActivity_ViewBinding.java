/*
 * Connects the eight views of the reply-more layout to the activity's bound fields by id and
 * expected type, and unbind sets each field back to null. A binding can be unbound only once,
 * because the second call finds target already cleared and throws.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionReplyMoreActivity_ViewBinding implements Unbinder {
  private ActionReplyMoreActivity target;

  @UiThread
  public ActionReplyMoreActivity_ViewBinding(ActionReplyMoreActivity target) {
    // Without an explicit root, the activity window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionReplyMoreActivity_ViewBinding(ActionReplyMoreActivity target, View source) {
    // target is kept so unbind can reach the same activity and clear its fields later.
    this.target = target;

    // Each description string names the field that lookup fills.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
    target.tvMeetingShare = Utils.findRequiredViewAsType(source, R.id.tvMeetingShare, "field 'tvMeetingShare'", TextView.class);
    target.rlToolkit = Utils.findRequiredViewAsType(source, R.id.rlToolkit, "field 'rlToolkit'", RelativeLayout.class);
    target.ivActionShare = Utils.findRequiredViewAsType(source, R.id.ivActionShare, "field 'ivActionShare'", ImageView.class);
    target.ivActionCollection = Utils.findRequiredViewAsType(source, R.id.ivActionCollection, "field 'ivActionCollection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionReplyMoreActivity target = this.target;
    // A null target means unbind has already run for this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast.
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.tvTitleLayout = null;
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.stateLayout = null;
    target.tvMeetingShare = null;
    target.rlToolkit = null;
    target.ivActionShare = null;
    target.ivActionCollection = null;
  }
}
