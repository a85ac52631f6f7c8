/*
 * Looks up each UserFragment view by id when the layout is bound, stores it in the matching field,
 * and on unbind clears the same fields so the fragment no longer holds any view. Two fields differ
 * in name from their ids: img_vip fills ivVipIcon and img_auth fills ivAuthIcon.
 */
package com.valvalio.uis.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvalio.R;
import com.valvalio.uis.components.ListCellView;
import com.valvalio.uis.components.UserHistoryView;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses it to detect a repeated call.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when its view is absent from the layout
        // or is of another class, so a layout lacking any of these ids cannot be bound.
        target.tvTitleLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
        target.rlUserInfoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlUserInfoLayout, "field 'rlUserInfoLayout'", RelativeLayout.class);
        target.tvPerfectID = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPerfectID, "field 'tvPerfectID'", TextView.class);
        target.llUserLevel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llUserLevel, "field 'llUserLevel'", LinearLayout.class);
        target.sllUserGrid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sllUserGrid, "field 'sllUserGrid'", SimpleFlowLayout.class);
        target.ivVipIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'ivVipIcon'", SimpleDraweeView.class);
        target.ivAuthIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_auth, "field 'ivAuthIcon'", SimpleDraweeView.class);
        target.tvUserName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvUserScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserScore, "field 'tvUserScore'", TextView.class);
        target.lcvVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lcvVip, "field 'lcvVip'", ListCellView.class);
        target.ivUserAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
        target.tvUserCompany = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserCompany, "field 'tvUserCompany'", TextView.class);
        target.tvUserSchool = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvUserSchool, "field 'tvUserSchool'", TextView.class);
        target.tvVipSpace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvVipSpace, "field 'tvVipSpace'", TextView.class);
        target.userHistoryView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.userHistoryView, "field 'userHistoryView'", UserHistoryView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // Throws on a second call, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a field added to one list must also
        // be added to the other.
        target.tvTitleLayout = null;
        target.rlUserInfoLayout = null;
        target.tvPerfectID = null;
        target.llUserLevel = null;
        target.sllUserGrid = null;
        target.ivVipIcon = null;
        target.ivAuthIcon = null;
        target.tvUserName = null;
        target.tvUserScore = null;
        target.lcvVip = null;
        target.ivUserAvatar = null;
        target.tvUserCompany = null;
        target.tvUserSchool = null;
        target.tvVipSpace = null;
        target.userHistoryView = null;
    }
}
