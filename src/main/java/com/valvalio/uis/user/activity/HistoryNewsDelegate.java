/*
 * Binds recently viewed EMBA news rows, items of type 6, into the shared ActionCellView layout.
 * convert passes the first image, title, date and labels of the item's ViewHistoryBean to the
 * cell. It also sets a row click that opens the news detail screen through
 * EmbaInfoDetailsActivity's Launcher with the bean's id.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 最近浏览 EMBA资讯
 */
public class HistoryNewsDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public HistoryNewsDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 6 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();

            if (model != null) {
                ActionCellView actionCellView = holder.getView(R.id.actionCellView);
                String imgUrl = null;

                // Only the first image is used; an empty list leaves imgUrl null.
                if (!CollectionUtils.isEmpty(model.getImageUrlList())) {
                    imgUrl = model.getImageUrlList().get(0).getImgviewurl();
                }

                // The fourth slot, a city on activity rows, is null here.
                actionCellView.bindData(
                        imgUrl,
                        model.getTitle(),
                        model.getDate(),
                        null,
                        model.getLabelList()
                );
                // Set on every bind, replacing the listener of the bean this row showed before.
                holder.getConvertView().setOnClickListener(view1 -> EmbaInfoDetailsActivity.Launcher.start(activity, EmbaInfoDetailsActivity.class, model.getId()));
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_news;
    }
}
