/*
 * Lists the activities the user published, paged through ActionPubListPresenter with the fixed
 * parameter "publish", and keeps their badge counts current from EventBus events. A CodedText
 * event whose text equals an activity id clears or lowers that row's badges and redraws the list.
 * Each row opens ActionSignMgrActivity, MyActionLeaveMgrActivity or ActionPubFollowActivity for
 * its activity. The first two open only when the row's handle flag is 3.
 */
package com.valvalio.uis.action.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.ActionPubListBean;
import com.valvalio.event.CodedText;
import com.valvalio.uis.action.activitys.ActionPubFollowActivity;
import com.valvalio.uis.action.activitys.ActionSignMgrActivity;
import com.valvalio.uis.action.activitys.MyActionLeaveMgrActivity;
import com.valvalio.uis.action.activitys.MyPublishActionActivity;
import com.valvalio.uis.components.ActionPubCellView;
import com.valvalio.uis.template.ListContract;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionPublishFragment extends SimpleListFragment<ActionPubListBean, ActionPubListBean>
        implements ListContract.View2<ActionPubListBean> {
    public static ActionPublishFragment newInstance() {
        Bundle args = new Bundle();
        ActionPublishFragment fragment = new ActionPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CommonAdapter<ActionPubListBean> adapter;

    private FragmentActivity activity;

    @Override
    protected void onViewReady() {
        onResult(new ActionPubListPresenter(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so badge events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity. It is the context for the adapter and for every
        // screen started from a row.
        activity = (FragmentActivity) context;
    }

    @Override
    protected String[] getParams() {
        return new String[]{"publish"};
    }

    @Override
    protected void mergeItems(List<ActionPubListBean> original, List<ActionPubListBean> needAdds) {
        // Pages are appended in arrival order, and adapter must already exist from createAdapter.
        original.addAll(needAdds);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyBadge(CodedText badge) {
        if (badge == null) return;

        for (ActionPubListBean bean : getItems()) {
            // Only the first row with a matching activity id is changed. If no row matches, the
            // list still redraws.
            if (bean.getActivityId().equals(badge.getText())) {
                // Priority 1 clears the noReadBbs badge. Any other priority subtracts the event
                // code from the noAuditEnter count; for example, 5 minus 2 leaves 3.
                if (badge.getPriority() == 1) {
                    bean.setNoReadBbs(0);
                } else {
                    bean.setNoAuditEnter(bean.getNoAuditEnter() - badge.getCode());
                }

                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected MultiItemTypeAdapter<ActionPubListBean> createAdapter(List<ActionPubListBean> items) {
        this.adapter = new CommonAdapter<ActionPubListBean>(activity, R.layout.action_publish_fragment, items) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionPubListBean bean, int position) {
                if (bean != null) {
                    // Each row's root view is an ActionPubCellView, so the convert view is cast
                    // directly.
                    ActionPubCellView view = (ActionPubCellView) viewHolder.getConvertView();
                    ActionPubCellView.ActionPubInfo info = new ActionPubCellView.ActionPubInfo();
                    info.logoUrl = bean.getActivityImageUrl();
                    info.theme = bean.getTheme();
                    info.cityName = bean.getActivityCity();
                    info.followCount = bean.getConcernNum();
                    info.signCount = bean.getEnterNumber();
                    info.leaveCount = bean.getBbsCount();
                    info.createTime = bean.getActivityDate();
                    info.fee = bean.getFee().toString();
                    info.feeType = bean.getActivityType();
                    info.auditingState = bean.getHandleFlag();
                    // signBadge and leaveBadge come from the two counters that notifyBadge edits,
                    // so a redraw shows the new numbers.
                    info.signBadge = bean.getNoAuditEnter();
                    info.leaveBadge = bean.getNoReadBbs();
                    info.actionId = bean.getActivityId();

                    view.bindData(info, (v) -> {
                        // Any handle flag other than 3 shows a toast instead of opening the
                        // screen, and the next listener applies the same check.
                        if (3 != bean.getHandleFlag()) {
                            ToastUtils.show("该活动还未审核通过");
                        } else {
                            // The activity's needAuditing value is passed on to the
                            // sign-management screen.
                            ActionSignMgrActivity.start(activity, bean.getActivityId(), bean.getNeedAuditing());
                        }
                    }, (v) -> {
                        if (3 != bean.getHandleFlag()) {
                            ToastUtils.show("该活动还未审核通过");
                        } else {
                            MyActionLeaveMgrActivity.start(activity, bean.getActivityId());
                        }
                    }, v -> {
                        // The follower screen opens without the handle-flag check.
                        ActionPubFollowActivity.start(activity, bean.getActivityId());
                    });

                    // Tapping the row itself opens MyPublishActionActivity with the whole bean.
                    view.setOnClickListener(v -> {
                        MyPublishActionActivity.start(activity, bean);
                    });
                }
            }
        };

        return adapter;
    }
}
