/*
 * Binds history rows of item type 3 into an ActionCellView from the history_project layout, as one
 * delegate of a multi-type RecyclerView adapter. The adapter calls isForViewType to pick this
 * delegate and then convert to fill the row from its ViewHistoryBean. The row shows the first
 * image URL as a logo, plus the title, date and labels. A click opens the project details page for
 * the bean's id.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProjectHistoryDelegate implements ItemViewDelegate<MultiItem> {

    public ProjectHistoryDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    private FragmentActivity activity;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_project;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Type 3 is the code ViewHistoryActivity.mergeItems gives entries whose source is
        // getResourcesDetail.
        return 3 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        // A row whose model is missing or of another class is left unbound, so a recycled view
        // keeps whatever it showed before.
        if (null == item.getModel() || !(item.getModel() instanceof ViewHistoryBean)) {
            return;
        }
        ViewHistoryBean viewHistoryBean = (ViewHistoryBean) item.getModel();
        if (null != viewHistoryBean) {

            ActionCellView projectActionView = holder.getView(R.id.actionCellView);

            String logoImgUrl = null;

            // With no images the logo URL stays null and bindData receives null.
            if(!CollectionUtils.isEmpty(viewHistoryBean.getImageUrlList())){
                logoImgUrl = ((ImageUrlBean) viewHistoryBean.getImageUrlList().get(0)).getImgviewurl();
            }

            projectActionView.bindData(logoImgUrl,
                    viewHistoryBean.getTitle(),
                    viewHistoryBean.getDate(),
                    null,
                    viewHistoryBean.getLabelList());

            // The listener is replaced on every bind, so a click always opens the bean the row was
            // last bound to.
            holder.getConvertView().setOnClickListener(v -> ProjectDetailsActivity.Companion.start(activity,
                    ProjectDetailsActivity.class,
                    viewHistoryBean.getId()));
        }
    }
}
