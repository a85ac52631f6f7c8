/*
 * Binds recently viewed capital-resource rows, items of type 2, into the shared ActionCellView
 * layout. convert takes the first image, title, date and labels from the item's ViewHistoryBean.
 * It also sets a row click that opens the capital resource detail screen for the bean's id.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 最近浏览 资本资源
 */
public class HistoryCapitalDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;

    public HistoryCapitalDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 2 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();

            if (model != null) {
                ActionCellView actionCellView = holder.getView(R.id.actionCellView);
                String imgUrl = null;

                // Only the first image is shown; with an empty image list imgUrl stays null and
                // the cell gets no image URL.
                if (!CollectionUtils.isEmpty(model.getImageUrlList())) {
                    imgUrl = model.getImageUrlList().get(0).getImgviewurl();
                }

                // The fourth argument, which the activity row fills with a city, is null for
                // capital rows.
                actionCellView.bindData(
                        imgUrl,
                        model.getTitle(),
                        model.getDate(),
                        null,
                        model.getLabelList());

                // Replaced on every bind, so a recycled row always opens its current bean.
                holder.getConvertView().setOnClickListener(view ->
                        CapitalResourceDetailsActivity.Companion.start(activity, CapitalResourceDetailsActivity.class, model.getId()));

            }
        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_capital;
    }
}
