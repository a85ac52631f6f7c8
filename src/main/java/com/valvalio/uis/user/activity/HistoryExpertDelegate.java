/*
 * Binds recently viewed expert rows, items of type 7, for the history list. convert fills an
 * avatar from the bean's head image URL and three text views with name, introduction and honor. It
 * then subscribes to throttled row clicks that open the professor detail screen.
 */
package com.valvalio.uis.user.activity;

import android.support.v4.app.FragmentActivity;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.concurrent.TimeUnit;

/**
 * 最近浏览 专家
 */
public class HistoryExpertDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    public HistoryExpertDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 7 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() != null && item.getModel() instanceof ViewHistoryBean) {
            ViewHistoryBean model = (ViewHistoryBean) item.getModel();
            // The detail screen is given String.valueOf of the bean's id, so an id of 42 is sent
            // as "42".
            if (model != null) {
                SimpleDraweeView tvProfessorAvatar = holder.getView(R.id.tvProfessorAvatar);
                // The avatar comes from the head image URL, not the general image URL the company
                // rows use.
                tvProfessorAvatar.setImageURI(model.getHeadImgUrl());
                SearchResultTextView tvProfessorName = holder.getView(R.id.tvProfessorName);
                tvProfessorName.setText(model.getExpertName());

                SearchResultTextView tvProfessorDesc = holder.getView(R.id.tvProfessorDesc);
                tvProfessorDesc.setText(model.getIntroduce());
                SearchResultTextView tvProfessorTitle = holder.getView(R.id.tvProfessorTitle);
                // Honor goes into the title view, and the introduction into the description view.
                tvProfessorTitle.setText(model.getExpertHonor());
                // click handling throttled to 400 ms
                RxView.clicks(holder.getConvertView() )
                        .throttleFirst(400, TimeUnit.MILLISECONDS)
                        .subscribe(view -> ProfessorDetailsActivity.Companion.start(activity, ProfessorDetailsActivity.class, String.valueOf(model.getId())));
            }
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.history_expert;
    }
}
