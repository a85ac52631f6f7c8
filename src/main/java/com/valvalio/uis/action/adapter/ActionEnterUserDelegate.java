/*
 * Binds rows of item type 5, each showing one enrolled participant of an event: avatar, badges,
 * name, school and class, company and position, sign-in and enrolment times, and a follow button.
 * Rows flagged first also show a grey top gap and the category header, with its "more" link to the
 * full participant list. Rows flagged bottom hide the bottom gap. Tapping the follow button calls
 * the follow service to follow or unfollow. It then writes the returned mutual flag back onto the
 * same bean and asks the Refreshable listener to redraw.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.FollowService;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.FollowBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.ActionParticipantActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ActionEnterUserDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * Called after each successful follow or unfollow, so the list can rebind its rows from the
     * updated beans.
     */
    private Refreshable refreshListener;

    public ActionEnterUserDelegate(FragmentActivity activity, Refreshable refreshListener) {
        this.activity = activity;
        this.refreshListener = refreshListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_enterepreneur_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 5 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A model of any type other than ActivityEnterUserBean leaves the row untouched.
        if(item.getModel() != null && item.getModel() instanceof ActivityDetailsDescBean.ActivityEnterUserBean) {
            final ActivityDetailsDescBean.ActivityEnterUserBean model = (ActivityDetailsDescBean.ActivityEnterUserBean) item.getModel();
            if(model != null) {
                //内容布局
                RelativeLayout rlContentLayout = (RelativeLayout) holder.getView(R.id.rlContentLayout);
                //顶部间距
                TextView tvTopSpace = (TextView) holder.getView(R.id.tvTopSpace);
                //分类布局
                RelativeLayout rlCateTitle = (RelativeLayout) holder.getView(R.id.rlCateTitle);
                //查看更多
                TextView tvMore = (TextView) holder.getView(R.id.tvMore);
                //头像
                SimpleDraweeView sdvHeadImage = (SimpleDraweeView) holder.getView(R.id.sdvHeadImage);
                //认证图标
                SimpleDraweeView ivAuth = (SimpleDraweeView) holder.getView(R.id.ivAuth);
                //VIP图标
                SimpleDraweeView sdvVipIcon = (SimpleDraweeView) holder.getView(R.id.sdvVipIcon);
                //名称
                TextView tvRealName = (TextView) holder.getView(R.id.tvRealName);
                //学校名称
                TextView tvSchoolName = (TextView) holder.getView(R.id.tvSchoolName);
                //公司名称
                TextView tvCompanyName = (TextView) holder.getView(R.id.tvCompanyName);
                //底部间距
                TextView tvBottomSpace = (TextView) holder.getView(R.id.tvBottomSpace);
                //报名用户总数
                TextView tvUserCount = (TextView) holder.getView(R.id.tvUserCount);
                // The string resources are filled from the bean as format arguments: the enrolled
                // count here, then school and sessional for school_and_class_v2, and customer name
                // and position for company_and_position.
                tvUserCount.setText(activity.getString(R.string.action_details_user, model.getActivityEnterUserCount()));

                ScreenUtils.DensityHelper.loadIcon(ivAuth, model.getAuthIcon());
                ScreenUtils.DensityHelper.loadIcon(sdvVipIcon, model.getVipIcon());

                sdvHeadImage.setImageURI(model.getHeadImgUrl());
                tvRealName.setText(model.getRealName());
                tvSchoolName.setText(activity.getString(R.string.school_and_class_v2, model.getSchool(),
                        model.getSessional()));

                tvCompanyName.setText(activity.getString(R.string.company_and_position, model.getCustomerName(),
                        model.getPosition()));

                //查看用户名片
                rlContentLayout.setOnClickListener(v -> EmbaCardActivity.start(activity, model.getUserId(), model.getRealName()));

                //分类标题
                if(model.isFirst()) {
                    tvTopSpace.setVisibility(View.VISIBLE);  //顶部显示灰色间距
                    rlCateTitle.setVisibility(View.VISIBLE); //显示分类标题
                } else {
                    tvTopSpace.setVisibility(View.GONE);     //顶部不显示灰色间距
                    rlCateTitle.setVisibility(View.GONE);    //不显示分类标题
                }

                //设置底部间距
                if(model.isBottom()) {
                    // INVISIBLE rather than GONE, so the gap view keeps its space in the layout
                    // but draws nothing.
                    tvBottomSpace.setVisibility(View.INVISIBLE);    //底部没有灰色间距
                } else {
                    tvBottomSpace.setVisibility(View.VISIBLE);  //底部显示灰色间距
                }

                //签到时间
                TextView tvSignTime = (TextView) holder.getView(R.id.tvSignTime);
                // TextUtils.isEmpty treats null and an empty string alike, so both show the
                // not-signed-in text in orange-red.
                if(TextUtils.isEmpty(model.getSignDate())) {
                    tvSignTime.setText("未签到");
                    tvSignTime.setTextColor(Color.parseColor("#F14400"));
                } else {
                    tvSignTime.setText(model.getSignDate());
                    tvSignTime.setTextColor(Color.parseColor("#666666"));
                }
                //报名时间
                TextView tvEnterTime = (TextView) holder.getView(R.id.tvEnterTime);
                tvEnterTime.setText(model.getEnterDate());

                //关注
                TextView tvSolveBtn = (TextView) holder.getView(R.id.tvSolveBtn);
                // Visibility depends only on the myself flag. The text and selected state below
                // are still set even when the button is hidden.
                if(ScreenUtils.DensityHelper.isFlagSet(model.getIsMyself())) {
                    //是自己隐藏按钮
                    tvSolveBtn.setVisibility(View.GONE);
                } else {
                    tvSolveBtn.setVisibility(View.VISIBLE);
                }
                // Mutual follow is checked first, so a bean that reports both mutual and one-way
                // follow gets the mutual label. Both followed states mark the button as selected.
                if(model.isEachFollow()) {
                    tvSolveBtn.setSelected(true);
                    tvSolveBtn.setText("互相关注");
                } else if(model.isFollowUser()) {
                    tvSolveBtn.setSelected(true);
                    tvSolveBtn.setText("已关注");
                } else {
                    tvSolveBtn.setSelected(false);
                    tvSolveBtn.setText("关注");
                }
                tvSolveBtn.setOnClickListener(v -> {
                    // Either followed state makes a tap unfollow; only the not-followed state
                    // follows. The bean is read at tap time, so once a refresh has updated it, the
                    // same button acts the other way.
                    if(model.isFollowUser() || model.isEachFollow()) {
                        unfollowUser(model);
                    } else {
                        followUser(model);
                    }
                });

                //查看更多
                tvMore.setOnClickListener(v -> ActionParticipantActivity.start(activity, model.getActivityId()));
            }
        }

    }

    /**
     * Sends a follow request for the row's user. Only onNext is overridden, so a failure gets only
     * EmbaSubscriber's own handling and the bean is left as it was.
     */
    private void followUser(ActivityDetailsDescBean.ActivityEnterUserBean model) {
        FollowService.INSTANCE.follow(model.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The emitted object must be a FollowBean; any other type throws
                // ClassCastException here.
                onFollowResult((FollowBean) o);
            }

            public void onFollowResult(FollowBean data) {
                ToastUtils.show("关注成功");
                // The server's mutual flag is stored on the same bean this row is bound to before
                // the refresh, so the rebind reads the new value.
                model.setMutualFlag(data.getMutualFlag());
                refreshListener.refresh();
            }
        });
    }

    /**
     * Works like followUser but sends an unfollow request and shows a different toast.
     */
    private void unfollowUser(ActivityDetailsDescBean.ActivityEnterUserBean model) {
        FollowService.INSTANCE.unfollow(model.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUnfollowResult((FollowBean) o);
            }

            public void onUnfollowResult(FollowBean data) {
                ToastUtils.show("已取消关注");
                model.setMutualFlag(data.getMutualFlag());
                refreshListener.refresh();
            }
        });
    }
}
