/*
 * Binds a capital-resource recommendation row in a multi-type list. convert checks that the item's
 * model is a HomeRecommendsCapitalBean.ListBean, then fills in the title, date, first image,
 * comment count and up to two tag labels, and wires the click handlers. A row tap opens the detail
 * screen, the share button shares a web link, and the follow button sends a follow or unfollow
 * request. On a response, the bean's isConcern flag is flipped, updateFollowView redraws the
 * button, and a TitledItem with the new status is posted on the default EventBus.
 */
package com.valvalio.uis.resource.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.beans.HomeRecommendsCapitalBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CapitalRecommendDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    /**
     * One LayoutParams instance is shared by every tag TextView this delegate inflates: wrap
     * content both ways, with a 15dp right margin converted to pixels once for the activity's
     * density.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public CapitalRecommendDelegate(FragmentActivity activity) {
        this.activity = activity;
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15.0F), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.capital_details_recommend;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims only items whose item type is 4.
        return 4 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        // A missing model, or a model of any other type, returns without touching the views.
        if (item.getModel() == null || !(item.getModel() instanceof HomeRecommendsCapitalBean.ListBean)) {
            return;
        }

        final HomeRecommendsCapitalBean.ListBean bean = (HomeRecommendsCapitalBean.ListBean) item.getModel();
        if (bean == null) {
            return;
        }

        final TextView tvRecommendTitle = holder.getView(R.id.tvModelTitle);

        final TextView tvDivideSpace = holder.getView(R.id.tvDivideSpace);
        // Only the first capital item shows the section title and top spacer; every other item
        // shows the divider instead, so the title appears once above the run of items.
        tvDivideSpace.setVisibility(bean.isFirst() ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tvSpace).setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);
        tvRecommendTitle.setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);

        final RelativeLayout rlCapitalContentLayout = holder.getView(R.id.rlCapitalContentLayout);
        rlCapitalContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CapitalResourceDetailsActivity.Companion.start(activity, CapitalResourceDetailsActivity.class,
                        bean.getId());
            }
        });

        // 展示时间
        final TextView tvTime = holder.getView(R.id.tvCreateTime);
        tvTime.setText(bean.getShortDate());

        // 分享
        final TextView tvTransmit = holder.getView(R.id.tvTransmit);
        tvTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without an H5 share URL. The share image is the imgurl of the
                // first image, while the thumbnail below uses imgviewurl. It falls back to a fixed
                // icon URL when the list is empty or that entry has no URL.
                if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                    String shareImgUrl = null;
                    if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                        shareImgUrl = bean.getImageUrl().get(0).getImgurl();
                    }

                    if (TextUtils.isEmpty(shareImgUrl)) {
                        shareImgUrl = "http://api.example/static/share_icon.png";
                    }

                    ShareHelper.shareWebLink(activity, bean.getH5ShareUrl(), bean.getTitle(),
                            bean.getResourceDesc(), shareImgUrl, 0);
                }
            }
        });

        // 关注
        final TextView tvFollow = holder.getView(R.id.tvFollow);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConcern is read at tap time, so after a successful follow the next tap sends
                // an unfollow; only "1" counts as followed, and null or any other value does not.
                if ("1".equals(bean.getIsConcern())) {
                    unfollow(bean, tvFollow);
                } else {
                    follow(bean, tvFollow);
                }
            }
        });
        // Draws the initial state; later changes come only from the request callbacks.
        updateFollowView(bean, tvFollow);

        // 评论
        final TextView tvComment = holder.getView(R.id.tvComment);
        // Only the exact string "0" is replaced by the fixed label; any other count is shown as it
        // is.
        if ("0".equals(bean.getMsgsCount())) {
            tvComment.setText("评论");
        } else {
            tvComment.setText(bean.getMsgsCount());
        }

        //List title
        TextView tvTitle = holder.getView(R.id.tvCapitalTitle);
        tvTitle.setText(bean.getTitle());

        // 图片
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.ivCapitalImage);

        if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
            simpleDraweeView.setImageURI(bean.getImageUrl().get(0).getImgviewurl());
        }

        // 标签
        DynamicLinearLayout dynamicLinearLayout = holder.getView(R.id.flexBoxLayoutContainer);
        if (!CollectionUtils.isEmpty(bean.getLabel())) {
            List<RecommendLabelBean> rcmLabels = new ArrayList<>();
            // Keeps at most the first two labels: with five labels, rcmLabels gets indices 0 and
            // 1; with one or two, all are copied.
            if (bean.getLabel().size() > 2) {
                for (int i = 0; i < bean.getLabel().size() && i < 2; i++) {
                    rcmLabels.add(bean.getLabel().get(i));
                }
            } else {
                rcmLabels.addAll(bean.getLabel());
            }
            // A new TagAdapter is built on every bind; each tag view is inflated without attaching
            // to parent and given the shared itemLayoutParams.
            dynamicLinearLayout.setAdapter(new TagAdapter<RecommendLabelBean>(rcmLabels) {

                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean data) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.recommend_red_label_text, parent, false);
                    textView.setText(data.getName());
                    textView.setLayoutParams(itemLayoutParams);
                    return textView;
                }
            });
        }
    }

    /**
     * "1" gives the checked icon and the followed text, and anything else gives the normal icon
     * and the follow text; the icon is placed on the left.
     */
    private void updateFollowView(HomeRecommendsCapitalBean.ListBean bean, TextView tvFollow) {
        if ("1".equals(bean.getIsConcern())) {
            Drawable dw = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_checked);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
            tvFollow.setText("已关注");
        } else {
            Drawable dw = activity.getResources().getDrawable(R.drawable.icon_recommend_follow_normal);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
            tvFollow.setText("关注");
        }
    }

    private void follow(final HomeRecommendsCapitalBean.ListBean bean, final TextView tvFollow) {
        // The bean and button change only in onNext, so the button keeps its old state unless a
        // response arrives; the event carries status "1" under "capital".
        ResourceRequest.INSTANCE.setCapitalConcern(bean.getId(), new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void requestFinish() {
            }

            @Override
            public void onNext(ResponseInfo o) {
                bean.setIsConcern("1");
                updateFollowView(bean, tvFollow);
                EventBus.getDefault().post(new TitledItem(bean.getId(),
                        "capital").setStatus("1"));
            }
        });
    }

    private void unfollow(final HomeRecommendsCapitalBean.ListBean bean, final TextView tvFollow) {
        // Mirrors follow: on a response, isConcern becomes "0", the button is redrawn, and a
        // TitledItem with status "0" is posted.
        ResourceRequest.INSTANCE.setCapitalConcernCancel(bean.getId(), new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void requestFinish() {
            }

            @Override
            public void onNext(ResponseInfo o) {
                bean.setIsConcern("0");
                updateFollowView(bean, tvFollow);
                EventBus.getDefault().post(new TitledItem(bean.getId(),
                        "capital").setStatus("0"));
            }
        });
    }
}
