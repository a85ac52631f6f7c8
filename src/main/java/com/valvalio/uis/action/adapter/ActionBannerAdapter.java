/*
 * Supplies the pages of a looping banner, one page per entry of the banner list passed in. Each
 * page shows the entry's image, theme, date, city and optional tag chips, and a tap on the image
 * opens that event's detail screen. The constructor builds one LayoutParams object that every tag
 * chip uses. getRealCount gives the looping base adapter the true number of pages.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.ActionBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionBannerAdapter extends LoopPagerAdapter {

    /**
     * Held by reference, not copied. Both getView and the tap handler read it by index, so it must
     * have an entry for every position below getRealCount.
     */
    private List<ActionBean.BannaBean> banners;
    /**
     * Shared by every tag chip view created in getView on any page, and built once in the
     * constructor.
     */
    private LinearLayout.LayoutParams labelParams;

    ActionBannerAdapter(RollPagerView rollPagerView, List<ActionBean.BannaBean> banners, FragmentActivity activity) {
        super(rollPagerView);
        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0), 0);
        this.banners = banners;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.action_banner_item, null);
        SimpleDraweeView sdvActionBanner = (SimpleDraweeView) view.findViewById(R.id.ivActionBanner);
        TextView tvActionBannerLabel = (TextView) view.findViewById(R.id.tvActionBannerLabel);
        final DynamicLinearLayout labelLayout = (DynamicLinearLayout) view.findViewById(R.id.dlLabel);
        TextView tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
        TextView tvLocation = (TextView) view.findViewById(R.id.tvLocation);

        tvLocation.setText(banners.get(position).getActivityCity());
        tvCreateTime.setText(banners.get(position).getActivityDate());
        sdvActionBanner.setImageURI(banners.get(position).getActivityImageUrl());
        tvActionBannerLabel.setText(banners.get(position).getTheme());

        // A non-empty label list shows the chip row with one chip per label; otherwise the row is
        // set to GONE so it takes no space on the page.
        if(!CollectionUtils.isEmpty(banners.get(position).getLabel())) {
            labelLayout.setVisibility(View.VISIBLE);

            labelLayout.setAdapter(new TagAdapter<RecommendLabelBean>(banners.get(position).getLabel()) {

                @Override
                public View getView(ViewGroup parent, final int position, RecommendLabelBean tagBean) {
                    TextView tagText = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recommend_noborder_label_text, parent, false);
                    tagText.setText(tagBean.getName());
                    tagText.setLayoutParams(labelParams);
                    return tagText;
                }
            });
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        //跳转活动详情
        RxView.clicks(sdvActionBanner).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            ActionBean.BannaBean item = banners.get(position);
            if(item != null) {
                ActionDetailActivity.start(container.getContext(), item.getActivityId());
            }
        });

        return view;
    }

    @Override
    public int getRealCount() {
        // A null list counts as zero pages instead of throwing.
        return banners == null ? 0 : banners.size();
    }
}
