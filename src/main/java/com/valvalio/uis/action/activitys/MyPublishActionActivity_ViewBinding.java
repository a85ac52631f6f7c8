/*
 * Connects MyPublishActionActivity to its layout through ButterKnife. The constructor fetches the
 * title bar, the publish cell view and the leave-word, sign and edit frames by id into the
 * activity's fields, and unbind clears them. The activity attaches its click handlers to these
 * fields, so they must be bound before those handlers are wired.
 */
package com.valvalio.uis.action.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.uis.components.ActionPubCellView;
import com.valvalio.weight.TitleLayout;

public class MyPublishActionActivity_ViewBinding implements Unbinder {
  private MyPublishActionActivity target;

  @UiThread
  public MyPublishActionActivity_ViewBinding(MyPublishActionActivity target) {
    // Uses the window's decor view as the search root, which needs the content view already
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActionActivity_ViewBinding(MyPublishActionActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or a view of a different class, makes construction throw
    // with the quoted field name.
    target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    target.actionPubCellView = Utils.findRequiredViewAsType(source, R.id.actionPubCellView, "field 'actionPubCellView'", ActionPubCellView.class);
    target.flLeaveWord = Utils.findRequiredViewAsType(source, R.id.flLeaveWord, "field 'flLeaveWord'", FrameLayout.class);
    target.flSign = Utils.findRequiredViewAsType(source, R.id.flSign, "field 'flSign'", FrameLayout.class);
    target.flActionEdit = Utils.findRequiredViewAsType(source, R.id.flActionEdit, "field 'flActionEdit'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActionActivity target = this.target;
    // A second unbind finds target null and throws, since this binding can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLayout = null;
    target.actionPubCellView = null;
    target.flLeaveWord = null;
    target.flSign = null;
    target.flActionEdit = null;
  }
}
