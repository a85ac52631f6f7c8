/*
 * Binds the publisher row of an activity detail: avatar, badge icons, name, fan and activity
 * counts, an all-activities link and a follow button. The row's HoldUserBean is shared between the
 * displayed labels and the follow calls: a click calls FollowService to follow or unfollow, the
 * response's mutual flag is written back into that same bean, and the refresh callback asks the
 * adapter to rebind so convert runs again over the changed bean. The avatar, the all-activities
 * link and the follow button are blocked with a toast when the bean is in preview mode.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.FollowService;
import com.valvalio.beans.ActionDetailsBean;
import com.valvalio.beans.FollowBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.MyActionListActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.listeners.VoidCallback;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PublisherItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * Invoked after a follow or unfollow succeeds; ActionDetailAdapter supplies its
     * notifyDataSetChanged.
     */
    private VoidCallback refreshListener;

    PublisherItemDelegate(FragmentActivity activity, VoidCallback listener) {
        this.activity = activity;
        refreshListener = listener;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_PUBLISHER == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, final int position) {
        // Only a HoldUserBean model is bound; anything else leaves the recycled view showing
        // whatever it held before.
        if (item.getModel() == null || !(item.getModel() instanceof ActionDetailsBean.HoldUserBean))
            return;
        final ActionDetailsBean.HoldUserBean holdUserBean = (ActionDetailsBean.HoldUserBean) item.getModel();
        if (holdUserBean != null) {
            SimpleDraweeView ivHeaderImg = holder.getView(R.id.ivHeaderImg);
            ivHeaderImg.setImageURI(holdUserBean.getHeadImgUrl());
            ivHeaderImg.setOnClickListener(view -> {
                if (!holdUserBean.isPreview()) {
                    EmbaCardActivity.start(activity, holdUserBean.getUserId(), holdUserBean.getRealName());
                } else {
                    ToastUtils.show("对不起，预览模式不支持");
                }
            });

            SimpleDraweeView ivAuthIcon = holder.getView(R.id.ivAuthIcon);
            ScreenUtils.DensityHelper.loadIcon(ivAuthIcon, holdUserBean.getAuthIcon());

            SimpleDraweeView ivVipIcon = holder.getView(R.id.ivVipIcon);
            ScreenUtils.DensityHelper.loadIcon(ivVipIcon, holdUserBean.getVipIcon());

            TextView tvName = holder.getView(R.id.tvName);
            tvName.setText(holdUserBean.getRealName());

            TextView tvFansCount = holder.getView(R.id.tvFansCount);
            // Counts are converted to strings before formatting, so the format strings receive
            // text, e.g. a fans count of 25 is passed as "25".
            tvFansCount.setText(activity.getString(R.string.activity_fans_count, String.valueOf(holdUserBean.getFansCount())));

            TextView tvActionCount = holder.getView(R.id.tvActionCount);
            tvActionCount.setText(activity.getString(R.string.activity_action_count, String.valueOf(holdUserBean.getActivityCount())));

            TextView tvFollow = holder.getView(R.id.tvFollow);
            TextView tvAllActivity = holder.getView(R.id.tvAllActivity);
            tvAllActivity.setOnClickListener(v -> {
                if (!holdUserBean.isPreview()) {
                    ToastUtil.showToast("ActivityDetail_all");
                    // Lists all activities of this publisher, passing the activity id and a title
                    // built from the name plus a suffix meaning all activities.
                    MyActionListActivity.start(activity, "holdUser", holdUserBean.getActivityId(), holdUserBean.getRealName() + "的全部活动");
                } else {
                    ToastUtils.show("对不起，预览模式不支持");
                }
            });
            // Mutual follow is checked first so it wins when both flags are set: a bean with both
            // true shows the mutual label, one with only isFollowUser shows the followed label,
            // and one with neither shows the plain follow label unselected.
            if (holdUserBean.isEachFollow()) {
                tvFollow.setSelected(true);
                tvFollow.setText("互相关注");
            } else if (holdUserBean.isFollowUser()) {
                tvFollow.setSelected(true);
                tvFollow.setText("已关注");
            } else {
                tvFollow.setSelected(false);
                tvFollow.setText("关注");
            }
            tvFollow.setOnClickListener(v -> {
                if (!holdUserBean.isPreview()) {
                    ToastUtil.showToast("ActivityDetail_concern");
                    // Either following state counts as followed, so the click unfollows; otherwise
                    // it follows.
                    if (holdUserBean.isEachFollow() || holdUserBean.isFollowUser()) {
                        unfollowUser(holdUserBean);
                    } else {
                        followUser(holdUserBean);
                    }
                } else {
                    ToastUtils.show("对不起，预览模式不支持");
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_main_publisher_item;
    }

    /**
     * Sends a follow request for the publisher; on success it toasts, copies the server's mutual
     * flag into the bean and triggers the refresh. Only onNext is overridden here; no error
     * handler is added.
     */
    private void followUser(ActionDetailsBean.HoldUserBean model) {
        FollowService.INSTANCE.follow(model.getUserId(), new EmbaSubscriber<FollowBean>() {
            @Override
            public void onNext(FollowBean object) {
                handleFollow(object);
            }

            public void handleFollow(FollowBean object) {
                ToastUtils.show("关注成功");
                model.setMutualFlag(object.getMutualFlag());
                refreshListener.call();
            }
        });
    }

    /**
     * Counterpart of followUser for unfollowing: the same write-back of the mutual flag and
     * refresh follow the response, with a cancelled-follow toast.
     */
    private void unfollowUser(ActionDetailsBean.HoldUserBean model) {
        FollowService.INSTANCE.unfollow(model.getUserId(), new EmbaSubscriber<FollowBean>() {
            @Override
            public void onNext(FollowBean object) {
                handleFollow(object);
            }

            public void handleFollow(FollowBean object) {
                ToastUtils.show("已取消关注");
                model.setMutualFlag(object.getMutualFlag());
                refreshListener.call();
            }
        });
    }
}
