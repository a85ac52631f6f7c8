/*
 * Fills the company-product row (item type 3) as a horizontally scrolling list with one cell per
 * product, showing its logo, name and description. convert checks that the model is a List and
 * casts it to product beans. It then installs a new LinearLayoutManager and CommonAdapter each
 * time the row is bound.
 */
package com.valvalio.uis.home.adapter;

import com.zhy.adapter.recyclerview.CommonAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.CompanyDetailsBean;
import com.valvalio.beans.MultiItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CompanyProductDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    CompanyProductDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.company_display_product_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // RecentDesiredItemDelegate also answers true for item type 3, so each of the two
        // delegates claims every item of that type.
        return 3 == item.getItemType();
    }
    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;

            // Unchecked cast: elements are assumed to be ProductBean, and a different element type
            // fails only when the inner convert reads an element.
            List<CompanyDetailsBean.ProductBean> datas = (List<CompanyDetailsBean.ProductBean>) item.getModel();
            RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.rvProduct);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

            mRecyclerView.setAdapter(new CommonAdapter<CompanyDetailsBean.ProductBean>(activity, R.layout.action_company_product_item, datas) {
                @Override
                protected void convert(ViewHolder holder, CompanyDetailsBean.ProductBean productBean, int position) {
                    // A null entry leaves the cell's views as they were, which for a recycled cell
                    // means the previous product's content stays visible.
                    if (productBean == null) return;
                    SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.ivProductLogo);
                    draweeView.setImageURI(productBean.getProductUrl());
                    ((TextView) holder.getView(R.id.tvProductTitle)).setText(productBean.getProductName());
                    ((TextView) holder.getView(R.id.tvProductDesc)).setText(productBean.getProductDesc());
                }
            });
        }
}
