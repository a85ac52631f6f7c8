/*
 * Lists capital search results for one keyword using the SimpleListActivity template. handleIntent
 * reads the keyword, getRequestParams sends it with the "capital" type, and createAdapter builds
 * the row adapter and keeps it in a field. mergeItems appends each new page to the running list
 * and refreshes that adapter, so createAdapter must run before the first merge. Rows are drawn as
 * action cells, with the first image URL taken when one exists.
 */
package com.valvalio.uis.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.uis.template.SimpleListActivity;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SearchCapitalActivity extends SimpleListActivity<
        PlatformSearchResultBean.CapitalBean.ListBean,
        PlatformSearchResultBean.CapitalBean.ListBean> {

    private static final String KEYWORD_EXTRA = "keyword";
    private String keyword;

    @Override
    protected void handleIntent() {
        this.keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
    }

    @Override
    protected void initAfterCreate() {
        // Passes a CapitalSearchList built with this activity to onResult from the template.
        onResult(new CapitalSearchList(this));
    }

    public static void start(Context context, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD_EXTRA, keyword);
        startActivity2(context, SearchCapitalActivity.class, bundle);
    }

    @Override
    protected String[] getRequestParams() {
        // Order is keyword first, then the type string; a missing keyword extra is sent as null.
        return new String[]{this.keyword, "capital"};
    }

    @Override
    protected void mergeItems(List<PlatformSearchResultBean.CapitalBean.ListBean> sumList, List<PlatformSearchResultBean.CapitalBean.ListBean> newDataList) {
        // New data is appended, never replaced, so pages pile up in the order they arrive.
        sumList.addAll(newDataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Set only inside createAdapter, so that mergeItems can notify the same adapter that draws the
     * list.
     */
    private MultiItemTypeAdapter<PlatformSearchResultBean.CapitalBean.ListBean> adapter;
    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.CapitalBean.ListBean> createAdapter(List<PlatformSearchResultBean.CapitalBean.ListBean> dataList) {
        return adapter = new com.zhy.adapter.recyclerview.CommonAdapter<PlatformSearchResultBean.CapitalBean.ListBean>(this,
                R.layout.search_action_item, dataList) {
            @Override
            protected void convert(ViewHolder holder, PlatformSearchResultBean.CapitalBean.ListBean listBean, int position) {
                if (listBean != null) {
                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    if (listBean.isFirst()) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }
                    ActionCellView actionCellView =
                            (ActionCellView) holder.getView(R.id.actionCellView);
                    actionCellView.bindData(
                            !CollectionUtils.isEmpty(listBean.getImageUrl()) ? ((ImageUrlBean) listBean.getImageUrl().get(0)).getImgviewurl() : "",
                            listBean.getTitle(), listBean.getDate(), null,
                            listBean.getLabelList(), keyword,
                            Color.parseColor("#F14400")
                    );
                }
            }
        };
    }
}
