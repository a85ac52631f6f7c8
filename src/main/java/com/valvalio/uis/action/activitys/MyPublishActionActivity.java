/*
 * Shows one activity the user has published and routes to its management screens. The bean arrives
 * serialized in the launching intent: start writes it and handleIntent reads it back. initViews
 * copies its fields into the cell view and wires the click handlers. While the screen is
 * registered on the EventBus, between initViews and onDestroy, it adjusts the bean's badge counts
 * from CodedText events. The sign-up and leave-message screens open only when the handle flag
 * equals 3; otherwise a toast is shown.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionPubListBean;
import com.valvalio.event.CodedText;
import com.valvalio.uis.components.ActionPubCellView;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishActionActivity extends BaseActivity {

    @BindView(R.id.actionPubCellView)
    ActionPubCellView actionPubCellView;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.flLeaveWord)
    FrameLayout flLeaveWord;

    @BindView(R.id.flSign)
    FrameLayout flSign;

    @BindView(R.id.flActionEdit)
    FrameLayout flActionEdit;

    /**
     * Extra key shared by start, which writes the bean, and handleIntent, which reads it back.
     */
    private static final String BEAN_KEY = "bean";

    private ActionPubListBean activityBean;

    @Override
    protected void handleIntent() {
        Intent mIntent = getIntent();
        // Stays null if the intent carries no such extra, and initViews then skips all binding.
        activityBean = (ActionPubListBean) mIntent.getSerializableExtra(BEAN_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_action;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the destroyed activity stops receiving
        // badge events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // Without a bean none of the cell data or the three frame click handlers are set.
        if (activityBean != null) {
            ActionPubCellView.ActionPubInfo info = new ActionPubCellView.ActionPubInfo();
            info.logoUrl = activityBean.getActivityImageUrl();
            info.theme = activityBean.getTheme();
            info.cityName = activityBean.getActivityCity();
            info.followCount = activityBean.getConcernNum();
            info.signCount = activityBean.getEnterNumber();
            info.leaveCount = activityBean.getBbsCount();
            info.createTime = activityBean.getActivityDate();
            info.fee = activityBean.getFee().toString();
            info.feeType = activityBean.getActivityType();
            info.auditingState = activityBean.getHandleFlag();
            info.leaveBadge = activityBean.getNoReadBbs();
            info.signBadge = activityBean.getNoAuditEnter();
            info.actionId = activityBean.getActivityId();
            // bindData takes three click callbacks. The first opens sign-up management and the
            // second opens leave-message management, and both are gated on the handle flag. The
            // third opens the follow list with no audit check.
            actionPubCellView.bindData(info,v -> {
                // 3 = audit passed
                if (3 != activityBean.getHandleFlag())
                    ToastUtils.show("该活动还未审核通过");
                else
                    ActionSignMgrActivity.start(this, activityBean.getActivityId(),activityBean.getNeedAuditing());
            },v -> {
                if (3 != activityBean.getHandleFlag())
                    ToastUtils.show("该活动还未审核通过");
                else
                    MyActionLeaveMgrActivity.start(this, activityBean.getActivityId());
                    // 查看留言
            },v -> {
                // 查看关注
                ActionPubFollowActivity.start(this,activityBean.getActivityId());

            } );

            // Repeats the cell's leave-message callback, so both entry points apply the same audit
            // gate.
            flLeaveWord.setOnClickListener(v -> {
                if (3 != activityBean.getHandleFlag())
                    ToastUtils.show("该活动还未审核通过");
                else
                    MyActionLeaveMgrActivity.start(this, activityBean.getActivityId());
                // 查看留言
            });

            // Same gate as the cell's first callback; the need-auditing flag is passed through to
            // the sign-up screen.
            flSign.setOnClickListener(v -> {
                if (3 != activityBean.getHandleFlag())
                    ToastUtils.show("该活动还未审核通过");
                else
                    ActionSignMgrActivity.start(this, activityBean.getActivityId(),activityBean.getNeedAuditing());

            });

            // 活动编辑
            flActionEdit.setOnClickListener(v -> {
                // Editing is not gated on audit state. The builder gets the activity id and
                // withFullBack(true) before start launches the editor.
                PublishActionActivity.PublishActionBuilder builder = new PublishActionActivity.PublishActionBuilder(this);

                builder.withFullBack(true);
                builder.withActionId(activityBean.getActivityId());
                builder.start();

            });
        }
    }

    /**
     * Delivered on the main thread, so the bean and the badge view are touched only from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyBadge(CodedText codedText) {
        if (codedText != null) {
            // Priority 1 resets the bean's unread-message count to zero. Every other priority goes
            // to the sign-up branch, which treats the code as the number to subtract.
            if (codedText.getPriority() == 1) {
                // 留言
                activityBean.setNoReadBbs(0);
            } else {
                // The bean's unaudited count is reduced by the event code and shown, e.g. 5
                // unaudited and code 2 shows 3; a later event subtracts from the reduced count.
                activityBean.setNoAuditEnter(activityBean.getNoAuditEnter() - codedText.getCode());
                actionPubCellView.setSignBadge(activityBean.getNoAuditEnter());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The bean goes into the bundle under BEAN_KEY, which handleIntent reads back when the screen
     * starts.
     */
    public static void start(Context context, ActionPubListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BEAN_KEY, bean);
        startActivity2(context, MyPublishActionActivity.class, bundle);
    }
}
