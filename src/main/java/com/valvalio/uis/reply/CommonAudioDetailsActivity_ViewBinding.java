/*
 * Binds the activity's view fields to views found by id and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, which throws if the id is absent or the view has another
 * type, so the layout must contain all nine views.
 */
package com.valvalio.uis.reply;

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
import com.valvalio.weight.ReplyAudioMessageLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;

public class CommonAudioDetailsActivity_ViewBinding implements Unbinder {
    private CommonAudioDetailsActivity target;

    /**
     * Uses the window's decor view as the root for the lookups, so the content view must be set
     * before this runs.
     */
    @UiThread
    public CommonAudioDetailsActivity_ViewBinding(CommonAudioDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are assigned directly on the target, so the bound fields in the activity cannot be
     * private.
     */
    @UiThread
    public CommonAudioDetailsActivity_ViewBinding(CommonAudioDetailsActivity target, View source) {
        this.target = target;

        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StatusLayout.class);
        target.ivResourceShare = Utils.findRequiredViewAsType(source, R.id.ivResourceShare, "field 'ivResourceShare'", ImageView.class);
        target.ivResourceCollection = Utils.findRequiredViewAsType(source, R.id.ivResourceCollection, "field 'ivResourceCollection'", ImageView.class);
        target.etInputLayout = Utils.findRequiredViewAsType(source, R.id.etInputLayout, "field 'etInputLayout'", TextView.class);
        target.ivInputModelToggle = Utils.findRequiredViewAsType(source, R.id.ivInputModelToggle, "field 'ivInputModelToggle'", ImageView.class);
        target.replyAudioMessageLayout = Utils.findRequiredViewAsType(source, R.id.replyAudioMessageLayout, "field 'replyAudioMessageLayout'", ReplyAudioMessageLayout.class);
        target.rlToolKit = Utils.findRequiredViewAsType(source, R.id.rlToolKit, "field 'rlToolKit'", RelativeLayout.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds its views; a second call throws
     * because target was cleared by the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonAudioDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLayout = null;
        target.recycleView = null;
        target.stateLayout = null;
        target.ivResourceShare = null;
        target.ivResourceCollection = null;
        target.etInputLayout = null;
        target.ivInputModelToggle = null;
        target.replyAudioMessageLayout = null;
        target.rlToolKit = null;
    }
}
