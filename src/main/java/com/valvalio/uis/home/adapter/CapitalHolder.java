/*
 * Builds the home-feed row for capital resources: a title, a "more" link and a horizontal inner
 * list of resource cards. bind reads the MultiItem model as a list and takes the row title from
 * its first entry. It then sets a new adapter whose convert fills each card with title, date,
 * comment count, image, at most one label, and share and follow buttons. A follow tap sends a
 * follow or unfollow request, and only its onNext flips the bean's concern flag, redraws the
 * button through updateFollowButton and posts a FlagHolder event.
 */
package com.valvalio.uis.home.adapter;

import org.greenrobot.eventbus.EventBus;
import com.jakewharton.rxbinding.view.RxView;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.HomeRecommendsCapitalBean;
import com.valvalio.beans.HomeRecommendsCapitalBean.ListBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.FlagHolder;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Row holder that keeps the host activity for starting screens, loading drawables and passing to
 * share and request helpers.
 */
public class CapitalHolder extends RecyclerView.ViewHolder {

    private FragmentActivity activity;
    /**
     * Rebuilt by each bind and set on every label TextView created for that row's cards, so all of
     * those labels share this one instance.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public CapitalHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        // Full width, with a height that wraps the title and the inner horizontal list.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        this.activity = activity;
    }

    /**
     * Binds only when the model is a List; the position argument is not read. The cast to ListBean
     * elements is unchecked, so a list of another element type fails only when an element is read.
     */
    public void bind(int positional, MultiItem mixResource) {

        // Label spacing: no margins except a right margin of 0 dp, converted by dp2px.
        itemLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0.0F), 0);

        if (mixResource.getModel() != null && mixResource.getModel() instanceof List) {
            List<HomeRecommendsCapitalBean.ListBean> dataList = (List<ListBean>) mixResource.getModel();
            TextView tvMore = itemView.findViewById(R.id.tvCatMore);
            // throttleFirst keeps the first click in each 400 ms window, so a quick double tap
            // opens the find-capital screen once.
            RxView.clicks(tvMore).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> {
                ToastUtil.showToast("MainPage_capital_more");
                FindCapitalActivity.start(activity, 1, "资金资源");
            });

            TextView catTitle = itemView.findViewById(R.id.tvCatTitle);
            // The row title comes from the first entry's category title; a null or empty list
            // leaves the title as it was.
            if (!CollectionUtils.isEmpty(dataList)) {
                catTitle.setText(dataList.get(0).getCategoryTitle());
            }

            // For a null or empty list the inner list is not touched, so a recycled row keeps
            // whatever adapter an earlier bind set on it.
            if (!CollectionUtils.isEmpty(dataList)) {
                RecyclerView innerRecycleView = itemView.findViewById(R.id.innerRecycleView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager
                        .HORIZONTAL, false);
                innerRecycleView.setLayoutManager(linearLayoutManager);
                CommonAdapter<ListBean> commonAdapter = new CommonAdapter<ListBean>(activity,
                        R.layout.item_recom_recent_capital_cell,
                        dataList) {
                    @Override
                    protected void convert(ViewHolder holder, ListBean bean, int position) {
                        // A null entry returns before any view is set, so that cell keeps the
                        // content of the bean it last showed.
                        if (bean == null) {
                            return;
                        }

                        // Tapping anywhere on the card opens the details screen for this bean's
                        // id.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CapitalResourceDetailsActivity.Companion.start(activity, CapitalResourceDetailsActivity.class,
                                        bean.getId());
                            }
                        });

                        TextView resourceName = holder.getView(R.id.tvProjectTitle);
                        resourceName.setText(bean.getTitle());

                        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
                        tvCreateTime.setText(bean.getShortDate());

                        TextView tvTransmit = holder.getView(R.id.tvTransmit);
                        // With an empty share URL the tap does nothing. Otherwise the share image
                        // is the first image's imgurl, or a fixed icon URL when there are no
                        // images or that URL is empty.
                        tvTransmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String h5ShareUrl = bean.getH5ShareUrl();
                                if (!TextUtils.isEmpty(h5ShareUrl)) {
                                    String imageUrl = null;
                                    if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                                        imageUrl = bean.getImageUrl().get(0).getImgurl();
                                    }
                                    if (TextUtils.isEmpty(imageUrl)) {
                                        imageUrl = "http://api.share-host.example/static/share_icon.png";
                                    }
                                    ShareHelper.shareWebLink(activity, h5ShareUrl, bean.getTitle(), bean
                                            .getResourceDesc(), imageUrl, 0);
                                }
                            }
                        });

                        TextView tvFollow = holder.getView(R.id.tvFollow);
                        tvFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the string "1" counts as followed; any other value, null
                                // included, makes the tap send a follow request.
                                if ("1".equals(bean.getIsConcern())) {
                                    unfollowResource(bean, tvFollow);
                                } else {
                                    followResource(bean, tvFollow);
                                }
                            }
                        });

                        // Redrawn on every convert so a recycled cell shows this bean's follow
                        // state, not the last bean's.
                        updateFollowButton(bean, tvFollow);

                        TextView tvComment = holder.getView(R.id.tvComment);
                        // A count of "0" is replaced by the fixed comment label; any other string,
                        // such as "12", is shown as it is.
                        if ("0".equals(bean.getMsgsCount())) {
                            tvComment.setText("评论");
                        } else {
                            tvComment.setText(bean.getMsgsCount());
                        }

                        SimpleDraweeView ivCapitalImage = holder.getView(R.id.ivCapitalImage);

                        // Shows the first image's view URL, and collapses the image entirely when
                        // the bean has no images.
                        if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                            ivCapitalImage.setVisibility(View.VISIBLE);
                            ivCapitalImage.setImageURI(bean.getImageUrl().get(0).getImgviewurl());
                        } else {
                            ivCapitalImage.setVisibility(View.GONE);
                        }

                        DynamicLinearLayout horizontalScrollView = holder.getView(R.id.dlDomainLabel);

                        // Without labels the DynamicLinearLayout is hidden and the cell returns early.
                        if (CollectionUtils.isEmpty(bean.getLabel())) {
                            horizontalScrollView.setVisibility(View.GONE);
                            return;
                        }
                        horizontalScrollView.setVisibility(View.VISIBLE);

                        List<RecommendLabelBean> labelBeanList = new ArrayList<>();
                        // Keeps at most one label: with three labels the bound i <= 0 lets the
                        // loop copy only index 0, and a single label is copied whole.
                        if (bean.getLabel().size() > 1) {
                            //取一个
                            for (int i = 0; i < bean.getLabel().size() && i <= 0; i++) {
                                labelBeanList.add(bean.getLabel().get(i));
                            }
                        } else {
                            labelBeanList.addAll(bean.getLabel());
                        }

                        // The TagAdapter inflates one label view per kept entry and gives each the
                        // shared itemLayoutParams.
                        horizontalScrollView.setAdapter(new TagAdapter<RecommendLabelBean>(labelBeanList) {
                            @Override
                            public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                                TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.recommend_red_label_text,
                                                parent, false);
                                tvLabel.setText(labelBean.getName());
                                tvLabel.setLayoutParams(itemLayoutParams);
                                return tvLabel;
                            }
                        });
                    }
                };
                // A fresh adapter is set on every bind, so the inner list always reflects the
                // current dataList.
                innerRecycleView.setAdapter(commonAdapter);
            }
        }
    }

    /**
     * For "1" it sets the checked icon and the followed text, otherwise the normal icon and the
     * follow text, with the icon placed to the left of the text.
     */
    private void updateFollowButton(ListBean bean, TextView view) {
        Drawable drawable;
        if ("1".equals(bean.getIsConcern())) {
            drawable = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_checked);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.setText("已关注");
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_normal);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.setText("关注");
        }
    }

    /**
     * Sends the follow request for this bean's id; onNext casts the emitted object to
     * ResponseInfo, so any other type throws ClassCastException.
     */
    private void followResource(ListBean bean, TextView view) {
        ResourceRequest.INSTANCE.setCapitalConcern(bean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((ResponseInfo) o);
            }

            // The flag and button change only here, after a response arrives, not when the user
            // taps.
            public void onSuccess(ResponseInfo responseInfo) {
                bean.setIsConcern("1");
                updateFollowButton(bean, view);
                //发送跟新关注本地
                EventBus.getDefault().post(new FlagHolder());
            }

            // No work is needed when the request ends.
            @Override
            public void requestFinish() {

            }
        });
    }

    /**
     * Mirror of followResource: it sends the cancel request and, on onNext, sets the flag to "0",
     * redraws the button and posts the same event.
     */
    private void unfollowResource(ListBean bean, TextView view) {
        ResourceRequest.INSTANCE.setCapitalConcernCancel(bean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((ResponseInfo) o);
            }

            public void onSuccess(ResponseInfo responseInfo) {
                bean.setIsConcern("0");
                updateFollowButton(bean, view);
                EventBus.getDefault().post(new FlagHolder());
            }

            @Override
            public void requestFinish() {

            }
        });
    }
}
