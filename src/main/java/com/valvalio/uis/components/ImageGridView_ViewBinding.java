/*
 * Binds ImageGridView's two image fields to views found by id in a source view: the constructor
 * looks up a SimpleDraweeView and a RecyclerView and assigns them to the target, and unbind nulls
 * both fields once.
 */
package com.valvalio.uis.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageGridView_ViewBinding implements Unbinder {
  private ImageGridView target;

  @UiThread
  public ImageGridView_ViewBinding(ImageGridView target) {
    this(target, target);
  }

  @UiThread
  public ImageGridView_ViewBinding(ImageGridView target, View source) {
    this.target = target;

    target.ivSingletonImage = Utils.findRequiredViewAsType(source, R.id.ivSingletonImage, "field 'ivSingletonImage'", SimpleDraweeView.class);
    target.ivMultiImage = Utils.findRequiredViewAsType(source, R.id.ivMultiImage, "field 'ivMultiImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridView target = this.target;
    // A second unbind call fails here, because the first call cleared the target reference before
    // nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSingletonImage = null;
    target.ivMultiImage = null;
  }
}
