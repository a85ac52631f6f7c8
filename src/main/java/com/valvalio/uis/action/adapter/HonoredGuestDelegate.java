/*
 * Binds the multi-type list row of item type 3: a horizontal, page-snapping list of guest cards
 * built from a list of guest beans. Each card shows name, honor, avatar, industry tags, comment
 * count and a follow button. Tapping a card opens the professor detail screen when the guest has a
 * usable id, and a dialog otherwise. Follow and unfollow call the expert-concern requests and, on
 * success, change the bean, redraw the button through updateFollowState and post a TitledItem on
 * the event bus. One layout-params object built in the constructor is reused by every tag view.
 */
package com.valvalio.uis.action.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.ActivityDetailsDescBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.dialog.ActionGuestShowDialogFragment;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HonoredGuestDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    /**
     * Shared by every tag TextView. Its right margin is dp2px of 0, so tags sit with no gap.
     */
    private LinearLayout.LayoutParams layoutParams;

    public HonoredGuestDelegate(FragmentActivity activity) {
        this.activity = activity;

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_desc_honored_guest_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 3 routes items here, and their model is then expected to be a list of guest beans.
        return 3 == item.getItemType();
    }


    // the snap helper is attached to the guest list only once
    private boolean snapAttached;

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A null, non-list or empty model returns early and leaves the row's views as they were.
        if (item.getModel() == null) return;
        if (!(item.getModel() instanceof List)) return;
        // Unchecked cast; the elements are assumed to be guest beans.
        final List<ActivityDetailsDescBean.ActivityGuestBean> model = (List<ActivityDetailsDescBean.ActivityGuestBean>) item.getModel();
        if (CollectionUtils.isEmpty(model)) return;
        RecyclerView rvMeetingPeople = holder.getView(R.id.rvMeetingPeople);
        rvMeetingPeople.setFocusable(false);
        if (!snapAttached) {
            snapAttached = true;
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rvMeetingPeople);
        }

        // A new layout manager and adapter are set on every bind, so a recycled row shows the
        // current item's guests.
        rvMeetingPeople.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        rvMeetingPeople.setAdapter(new CommonAdapter<ActivityDetailsDescBean.ActivityGuestBean>(activity, R.layout.activity_details_guest_item,
                model) {
            @Override
            protected void convert(ViewHolder holder1, ActivityDetailsDescBean.ActivityGuestBean guestBean, int position) {

                holder1.setText(R.id.tvProfessorName, guestBean.getExpertName());
                holder1.setText(R.id.tvProfessorDesc, guestBean.getExpertHonor());
                SimpleDraweeView ivProfessorPic = holder1.getView(R.id.ivProfessorPic);
                ivProfessorPic.setImageURI(guestBean.getHeadImgUrl());
                RxView.clicks(holder1.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(v -> {
                            // An empty or "0" id sends the tap to a dialog built from the name,
                            // avatar and honor instead of the detail screen.
                            if (!TextUtils.isEmpty(guestBean.getId()) && !"0".equals(guestBean.getId())) {
                                ProfessorDetailsActivity.Companion.start(activity, ProfessorDetailsActivity.class, String.valueOf(guestBean.getId()));
                            } else {
                                ActionGuestShowDialogFragment.Companion.newInstance(guestBean.getExpertName(), guestBean.getHeadImgUrl(), guestBean.getExpertHonor()).show(activity.getSupportFragmentManager());
                            }
                        });
                DynamicLinearLayout dlDomainLabel = holder1.getView(R.id.dlDomainLabel);
                dlDomainLabel.setAdapter(new TagAdapter<RecommendLabelBean>(guestBean.getExpertIndustry()) {

                    @Override
                    public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                        TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.recommend_noborder_label_text, parent, false);
                        tvLabel.setText(labelBean.getName());
                        tvLabel.setLayoutParams(layoutParams);
                        return tvLabel;
                    }
                });

                TextView tvComment = holder1.getView(R.id.tvComment);
                // A count of "0" shows the generic comment label; any other value is shown as it
                // stands.
                if ("0".equals(guestBean.getMsgsCount())) {
                    tvComment.setText("评论");
                } else {
                    tvComment.setText(guestBean.getMsgsCount());
                }
                TextView tvFollow = holder1.getView(R.id.tvFollow);
                tvFollow.setOnClickListener(v -> {
                    // Reads isConcern at tap time, so after a successful follow the next tap
                    // unfollows.
                    if ("1".equals(guestBean.getIsConcern())) {
                        unfollow(guestBean, tvFollow);
                    } else {
                        follow(guestBean, tvFollow);
                    }
                });
                // Sets this bind's initial button state; later changes come from the follow
                // callbacks.
                updateFollowState(guestBean, tvFollow);

            }
        });
    }

    /**
     * isConcern "1" shows the checked icon and the followed label. Any other value shows the
     * normal icon and the follow label.
     */
    private void updateFollowState(ActivityDetailsDescBean.ActivityGuestBean guestBean, TextView tvFollow) {
        if ("1".equals(guestBean.getIsConcern())) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_checked);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFollow.setText("已关注");
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_normal);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFollow.setText("关注");
        }
    }

    private void follow(ActivityDetailsDescBean.ActivityGuestBean guestBean, TextView tvFollow) {

        // Only onNext is overridden, so a failed request leaves the bean and button unchanged. On
        // success the bean is set to "1" first so updateFollowState redraws from it. Then other
        // subscribers are told through a professor-typed TitledItem with status 1.
        ResourceRequest.INSTANCE.setExpertConcern(String.valueOf(guestBean.getId()), new EmbaSubscriber<ResponseInfo>() {

            @Override
            public void onNext(ResponseInfo responseInfo) {
                guestBean.setIsConcern("1");
                updateFollowState(guestBean, tvFollow);
                EventBus.getDefault().post(new TitledItem(String.valueOf(guestBean.getId()), "professor").setStatus("1"));
            }
        });
    }

    private void unfollow(ActivityDetailsDescBean.ActivityGuestBean guestBean, TextView tvFollow) {

        // Mirrors follow: success stores "0", redraws the button and posts status 0 for the same
        // id.
        ResourceRequest.INSTANCE.setExpertConcernCancel(String.valueOf(guestBean.getId()), new EmbaSubscriber<ResponseInfo>() {

            @Override
            public void onNext(ResponseInfo responseInfo) {
                guestBean.setIsConcern("0");
                updateFollowState(guestBean, tvFollow);
                EventBus.getDefault().post(new TitledItem(String.valueOf(guestBean.getId()), "professor").setStatus("0"));
            }
        });
    }
}
