/*
 * Binds the header row of the capital detail list from a CapitalResourceDetailsBean. It fills the
 * title, a tag row of labels, and the publisher's photo, name, company, school and badges. It also
 * sets the date and read count, and makes the publisher block open that user's card. One
 * LayoutParams object, built in the constructor, is reused for every label view of every bind.
 */
package com.valvalio.uis.resource.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.CapitalResourceDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * The head of the capital detail list (type 1): title, labels, publisher, date and reads.
 */
public class CapitalHeaderDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    /**
     * Shared by all label views; changing its margins changes every label at once.
     */
    private LinearLayout.LayoutParams labelLayoutParams;

    public CapitalHeaderDelegate(FragmentActivity activity) {
        this.activity = activity;
        labelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only a right margin, so labels sit 10dp apart with no gap before the first one.
        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 10.0F), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.capital_details_header_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims only rows of type 1; the other delegates of the list take the other types.
        return 1 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Any other model returns early, so a recycled row keeps whatever it showed last.
        if (!(item.getModel() instanceof CapitalResourceDetailsBean)) {
            return;
        }
        final CapitalResourceDetailsBean bean = (CapitalResourceDetailsBean) item.getModel();

        ((TextView) holder.getView(R.id.tvCapitalTitle)).setText(bean.getTitle());

        // The labels are rebuilt on each bind.
        DynamicLinearLayout labels = holder.getView(R.id.dlCapitalLabel);
        // A new TagAdapter is set each time, wrapping the bean's label list as returned.
        labels.setAdapter(new TagAdapter<RecommendLabelBean>(bean.getLabel()) {
            @Override
            public View getView(ViewGroup parent, int position, RecommendLabelBean label) {
                // Each label is inflated fresh into the tag row without being attached; the tag
                // layout adds it.
                TextView text = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommend_noborder_label_text, parent, false);
                text.setText(label.getName());
                // The same params instance goes on every label; this works only while all labels
                // need identical sizing.
                text.setLayoutParams(labelLayoutParams);
                return text;
            }
        });

        ((SimpleDraweeView) holder.getView(R.id.sdvUserHeader)).setImageURI(bean.getHeadImgUrl());
        ((TextView) holder.getView(R.id.tvUserName)).setText(bean.getRealName());
        ((TextView) holder.getView(R.id.tvPosition)).setText(
                activity.getString(R.string.company_and_position, bean.getCustomerName(), bean.getPosition()));
        ((TextView) holder.getView(R.id.tvSchoolName)).setText(
                activity.getString(R.string.school_and_class_v2, bean.getSchool(), bean.getSessional()));
        // The identity badge and the VIP badge both go through loadIcon with the bean's icon URLs.
        ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.verificationLabelIv), bean.getAuthIcon());
        ScreenUtils.DensityHelper.loadIcon(holder.getView(R.id.vipIconLabelIv), bean.getVipIcon());
        ((TextView) holder.getView(R.id.tvCreateTime)).setText(bean.getDate());
        ((TextView) holder.getView(R.id.tvHotCount)).setText(bean.getReadNum());

        // Tapping the publisher opens the publisher's card.
        holder.getView(R.id.rlPublisher).setOnClickListener(
                v -> EmbaCardActivity.start(activity, bean.getUserId(), bean.getRealName()));
    }
}
