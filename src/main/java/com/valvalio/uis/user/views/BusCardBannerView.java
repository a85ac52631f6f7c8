/*
 * Inflates a three-part banner of count labels and tap targets into this LinearLayout.
 * updateCounts fills the counts from a BusinessCardBean and makes each part open its own screen.
 * ButterKnife fills the view fields in the constructor, so the fields are set before any
 * updateCounts call can reach them. For someone else's card the whole banner is hidden, and no
 * counts or listeners are set.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.uis.im.MessageListActivity;
import com.valvalio.uis.user.activity.ConnectionActivity;
import com.valvalio.uis.user.activity.FansActivity;

/**
 * 显示名片下方bar（关注，我的留言，最近联系人）
 */
public class BusCardBannerView extends LinearLayout {

    @BindView(R.id.tvFunCount)
    TextView tvFunCount;
    @BindView(R.id.tvLeaveWordCount)
    TextView tvLeaveWordCount;
    @BindView(R.id.tvConnectionCount)
    TextView tvConnectionCount;
    @BindView(R.id.llFans)
    LinearLayout llFans;
    @BindView(R.id.llLeaveWord)
    LinearLayout llLeaveWord;
    @BindView(R.id.llConnection)
    LinearLayout llConnection;

    public BusCardBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.include_user_card_banner, this);
        ButterKnife.bind(this, inflate);
    }

    /**
     * Only the isMyCard branch reads cardBean, so with isMyCard false a null bean just hides the
     * view. With isMyCard true, each count is formatted into its own string resource.
     */
    public void updateCounts(BusinessCardBean cardBean, boolean isMyCard) {
        if (isMyCard) {
            tvConnectionCount.setText(getResources().getString(R.string.connection_count, cardBean.getContactsCount()));
            tvLeaveWordCount.setText(getResources().getString(R.string.leaveWord_count, cardBean.getLeavingCount()));
            tvFunCount.setText(getResources().getString(R.string.fun_count, cardBean.getFansCount()));
            // setOnClickListener replaces any earlier listener, so calling updateCounts again does
            // not stack handlers.
            llFans.setOnClickListener(v -> {
                FansActivity.Companion.start(getContext());
                ToastUtil.showToast("ECardPage_fansListButton");
            });
            llLeaveWord.setOnClickListener(v -> {
                MessageListActivity.start(getContext());
                ToastUtil.showToast("ECardPage_messageListButton");
            });
            // Here ToastUtil.showToast runs before the screen starts, the reverse order of the two
            // listeners above.
            llConnection.setOnClickListener(v -> {
                ToastUtil.showToast("ECardPage_friendListButton");
                ConnectionActivity.Companion.start(getContext());
            });
        } else {
            setVisibility(GONE);
        }
    }
}
