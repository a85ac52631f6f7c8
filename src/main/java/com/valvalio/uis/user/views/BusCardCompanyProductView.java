/*
 * Shows a card's products in a horizontal RecyclerView, each with image, name and description, or
 * else an empty prompt, and opens CompanyProductActivity to edit them. bindProducts copies the
 * given list into the products field that backs the adapter. Each non-empty call also builds a new
 * CommonAdapter and sets a horizontal layout manager. An empty list on the owner's card shows the
 * prompt and, if an adapter exists, clears the backing list and notifies the adapter. On another
 * user's card an empty list changes nothing.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.uis.user.activity.CompanyProductActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示名片产品信息
 */
public class BusCardCompanyProductView extends FrameLayout {
    /**
     * Request code for the product editor, distinct from the company (0x101) and contact (0x103)
     * codes.
     */
    public static final int PRODUCT_REQUEST_CODE = 0x102;

    @BindView(R.id.tvProductModify)
    TextView tvProductModify;
    @BindView(R.id.llProductEmptyView)
    LinearLayout llProductEmptyView;
    @BindView(R.id.llProductContent)
    LinearLayout llProductContent;
    @BindView(R.id.tvModifyProductInfo)
    TextView tvModifyProductInfo;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than replaced.
     */
    private List<BusinessCardBean.ProductBean> products = new ArrayList<>();
    private CommonAdapter<BusinessCardBean.ProductBean> productAdapter;

    public static final String KEY_PRODUCTS = "products";

    public BusCardCompanyProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bus_card_product_item, this);
        ButterKnife.bind(this, inflate);
    }

    /**
     * The caller's list is copied into the field for display, so later changes to it reach the
     * adapter only when bindProducts runs again.
     */
    public void bindProducts(FragmentActivity activity, List<BusinessCardBean.ProductBean> products, boolean isMyCard) {
        if (CollectionUtils.isEmpty(products)) {//空的情况
            if (isMyCard) {
                llProductEmptyView.setVisibility(View.VISIBLE);
                llProductContent.setVisibility(View.GONE);
                tvModifyProductInfo.setOnClickListener(v -> {
                    startProductEditor(activity, null);
                });
                if (productAdapter != null) {
                    this.products.clear();
                    productAdapter.notifyDataSetChanged();
                }
            }
        } else {
            llProductContent.setVisibility(View.VISIBLE);
            llProductEmptyView.setVisibility(View.GONE);
            if (!isMyCard) {//是否显示编辑按钮
                tvProductModify.setVisibility(View.GONE);
            }
            // This lambda captures the caller's list rather than the copy, and startProductEditor
            // sends that list to the editor.
            tvProductModify.setOnClickListener(v -> {//编辑产品信息
                startProductEditor(activity, products);
            });
            recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.products.clear();
            this.products.addAll(products);
            // A fresh adapter is built on every filled call; its position check reads the size of
            // this.products when each item is bound.
            productAdapter = new CommonAdapter<BusinessCardBean.ProductBean>(getContext(), R.layout.bus_card_company_product_item, this.products) {

                @Override
                protected void convert(ViewHolder holder, BusinessCardBean.ProductBean productBean, int position) {
                    if (productBean == null) return;
                    // Only the last item gets new layout params: a fixed 168dp width and a 12dp
                    // margin on every side. For example, with three products only position 2 is
                    // resized.
                    if (position == BusCardCompanyProductView.this.products.size() - 1) {
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DensityHelper.dp2px(activity, 168.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        int padding = DensityHelper.dp2px(activity, 12.0F);
                        layoutParams.setMargins(padding, padding, padding, padding);
                        holder.getConvertView().setLayoutParams(layoutParams);
                    }
                    ((SimpleDraweeView) holder.getView(R.id.ivProductLogo)).setImageURI(productBean.getProductUrl());
                    ((TextView) holder.getView(R.id.tvProductTitle)).setText(productBean.getProductName());
                    ((TextView) holder.getView(R.id.tvProductDesc)).setText(productBean.getProductDesc());
                }
            };
            recycleView.setAdapter(productAdapter);
        }
    }

    private void startProductEditor(FragmentActivity activity, List<BusinessCardBean.ProductBean> products) {
        Intent intent = new Intent(activity, CompanyProductActivity.class);
        if (!CollectionUtils.isEmpty(products))
            intent.putExtra(KEY_PRODUCTS, (Serializable) products);
        activity.startActivityForResult(intent, PRODUCT_REQUEST_CODE);
    }

    /**
     * Delegates unchanged to bindProducts, so both entry points share one rendering path.
     */
    public void updateProducts(FragmentActivity activity, List<BusinessCardBean.ProductBean> products, boolean isMyCard) {
        bindProducts(activity, products, isMyCard);
    }
}
