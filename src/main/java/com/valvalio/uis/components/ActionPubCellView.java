/*
 * Shows one published activity with its counts, badges, fee and audit state, with child views
 * injected into the annotated fields right after the layout is inflated. bindData copies an
 * ActionPubInfo into the views and wires three click targets. Tapping the leave-word row also
 * clears its badge and posts the activity id on the default EventBus before running the caller's
 * listener. setSignBadge and setShowBottom adjust single parts after binding.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.event.CodedText;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class ActionPubCellView extends RelativeLayout {

    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;
    @BindView(R.id.rlLeaveCount)
    RelativeLayout rlLeaveCount;
    @BindView(R.id.tvLeaveCount)
    TextView tvLeaveCount;
    @BindView(R.id.rlSignCount)
    RelativeLayout rlSignCount;
    @BindView(R.id.tvSignCount)
    TextView tvSignCount;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.ivAuditingState)
    ImageView ivAuditingState;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvCityName)
    TextView tvCityName;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvBottomLine)
    TextView tvBottomLine;

    @BindView(R.id.ivActionLogo)
    SimpleDraweeView ivActionLogo;
    @BindView(R.id.tvSignBadge)
    TextView tvSignBadge;
    @BindView(R.id.tvLeaveBadge)
    TextView tvLeaveBadge;

    /**
     * Only the XML inflation constructor exists, so this view comes from layouts. The fields are
     * usable only after ButterKnife.bind returns.
     */
    public ActionPubCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.action_publish_cell_view, this, true);
        ButterKnife.bind(this, view);
    }

    public void setShowBottom(boolean showBottom) {
        if (showBottom) {
            tvBottomLine.setVisibility(View.VISIBLE);
        } else {
            tvBottomLine.setVisibility(View.GONE);
        }
    }

    public void bindData(ActionPubInfo info, View.OnClickListener signClickListener, View.OnClickListener leaveClickListener, View.OnClickListener followClickListener) {
        ivActionLogo.setImageURI(info.logoUrl);
        tvTheme.setText(info.theme);
        tvCityName.setText(info.cityName);
        tvCreateTime.setText(info.createTime);
        // The counts are Strings passed as format arguments, so how they are worded comes from the
        // string resources.
        tvSignCount.setText(getResources().getString(R.string.my_pub_sign_count, info.signCount));
        tvLeaveCount.setText(getResources().getString(R.string.my_pub_leaveword_count, info.leaveCount));
        tvFollowCount.setText(getResources().getString(R.string.my_pub_concern_count, info.followCount));
        // Badges show only for positive counts; zero or a negative value hides them, the same rule
        // setSignBadge applies.
        if(info.signBadge > 0) {
            tvSignBadge.setVisibility(View.VISIBLE);
            tvSignBadge.setText(String.valueOf(info.signBadge));
        } else {
            tvSignBadge.setVisibility(View.GONE);
        }
        if(info.leaveBadge > 0) {
            tvLeaveBadge.setVisibility(View.VISIBLE);
            tvLeaveBadge.setText(String.valueOf(info.leaveBadge));
        } else {
            tvLeaveBadge.setVisibility(View.GONE);
        }
        // Fee type 30 shows the free text. Any other type prints fee followed by the yuan suffix,
        // and fee must then be non-null, because String.concat throws NullPointerException on
        // null.
        if ("30".equals(info.feeType)) {
            tvFee.setText("免费");
        } else {
            tvFee.setText("".concat(info.fee).concat("元"));
        }
        // Only states 1, 2 and 3 set an icon; any other value leaves whatever image the view
        // already had.
        if (1 == info.auditingState) {
            ivAuditingState.setImageResource(R.drawable.icon_add_auditing_wait);
        } else if (2 == info.auditingState) {
            ivAuditingState.setImageResource(R.drawable.icon_add_auditing_normal);
        } else if (3 == info.auditingState) {
            ivAuditingState.setImageResource(R.drawable.icon_add_auditing_success);
        }
        rlSignCount.setOnClickListener(signClickListener);
        // The badge is hidden first, then the event is posted, then the caller's listener runs
        // with the row as the clicked view; a null listener only skips that last step. Each bind
        // installs a new lambda, so the click always uses the most recently bound info.
        rlLeaveCount.setOnClickListener(view -> {
            tvLeaveBadge.setVisibility(View.GONE);
            EventBus.getDefault().post(CodedText.ofText(info.actionId));
            if(leaveClickListener != null) {
                leaveClickListener.onClick(rlLeaveCount);
            }
        });
        tvFollowCount.setOnClickListener(followClickListener);
    }

    public void setSignBadge(int count) {
        if(count > 0) {
            tvSignBadge.setVisibility(View.VISIBLE);
            tvSignBadge.setText(String.valueOf(count));
        } else {
            tvSignBadge.setVisibility(View.GONE);
        }
    }

    // 活动数据类
    public static class ActionPubInfo {
        public int signBadge;
        public int leaveBadge;
        public String actionId;
        public String logoUrl;
        public String statusText;
        public String theme;
        public String cityName;
        public String createTime;
        public String signCount;
        public String leaveCount;
        public String followCount;
        public String fee;
        public String feeType;
        public int auditingState;
    }

}
