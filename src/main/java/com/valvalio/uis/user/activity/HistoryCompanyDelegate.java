/*
 * Binds recently viewed company rows, items of type 5, for the history list. convert reads the
 * item's ViewHistoryBean, loads its image URL into a SimpleDraweeView and shows its detail text.
 * It also makes the row open the company display detail screen with the bean's id and customer
 * name.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;

/**
 * 最近浏览 企业展示
 */
public class HistoryCompanyDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public HistoryCompanyDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 5 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // A model that is not a ViewHistoryBean leaves the row unbound.
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();
            if (model!= null){
                // click handling throttled to 400 ms
                RxView.clicks(holder.getConvertView() )
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(view -> {
                            // throttleFirst lets the first tap through and drops taps that follow
                            // within 400 ms, so a fast double tap starts one detail screen rather
                            // than two.
                            CompanyDisplayDetailsActivity.Companion.start(activity, CompanyDisplayDetailsActivity.class, model.getId(),model.getCustomerName());
                        });
                SimpleDraweeView sdvCompanyAvatar = holder.getView(R.id.sdvCompanyAvatar);
                // The drawee view loads the image from the bean's URL string.
                sdvCompanyAvatar.setImageURI(model.getImageUrl());
                SearchResultTextView tvCompanyDesc = holder.getView(R.id.tvCompanyDesc);
                tvCompanyDesc.setText(model.getDetail());
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_company;
    }
}
