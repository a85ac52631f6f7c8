/*
 * Binds and releases the six view fields of a BusCardBannerView. The constructor looks up each id
 * under a source view and casts the result to the field's type. unbind clears the fields and the
 * stored target, and may run only once.
 */
package com.valvalio.uis.user.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;

public class BusCardBannerView_ViewBinding implements Unbinder {
    private BusCardBannerView target;

    @UiThread
    public BusCardBannerView_ViewBinding(BusCardBannerView target) {
        // With one argument the target view is its own lookup root, since its constructor inflates
        // the layout into itself.
        this(target, target);
    }

    @UiThread
    public BusCardBannerView_ViewBinding(BusCardBannerView target, View source) {
        this.target = target;

        // Each lookup is required: an absent id or a view of another class stops binding with an
        // exception whose message uses the quoted field text.
        target.llFans = Utils.findRequiredViewAsType(source, R.id.llFans, "field 'llFans'", LinearLayout.class);
        target.tvFunCount = Utils.findRequiredViewAsType(source, R.id.tvFunCount, "field 'tvFunCount'", TextView.class);
        target.llLeaveWord = Utils.findRequiredViewAsType(source, R.id.llLeaveWord, "field 'llLeaveWord'", LinearLayout.class);
        target.tvLeaveWordCount = Utils.findRequiredViewAsType(source, R.id.tvLeaveWordCount, "field 'tvLeaveWordCount'", TextView.class);
        target.llConnection = Utils.findRequiredViewAsType(source, R.id.llConnection, "field 'llConnection'", LinearLayout.class);
        target.tvConnectionCount = Utils.findRequiredViewAsType(source, R.id.tvConnectionCount, "field 'tvConnectionCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusCardBannerView target = this.target;
        // A null target means unbind already ran, so a repeat call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llFans = null;
        target.tvFunCount = null;
        target.llLeaveWord = null;
        target.tvLeaveWordCount = null;
        target.llConnection = null;
        target.tvConnectionCount = null;
    }
}
