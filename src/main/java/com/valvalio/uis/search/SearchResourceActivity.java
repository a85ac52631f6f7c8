package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.utils.CollectionUtils;
import com.zhy.a.a.a.c_2;
import com.zhy.a.a.a_2;
import com.zhy.a.a.b_2;

import f.d.p;
import f.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for the "resource" category.
 */
public class SearchResourceActivity extends BaseSearchResultActivity<PlatformSearchResultBean.ResourceBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "resource";
    }

    @Override
    protected p<PlatformSearchResultBean, g_2<List<PlatformSearchResultBean.ResourceBean.ListBean>>> createRequest() {
        // Null result, getResource() or list gives an empty list instead of null.
        return result -> {
            List<PlatformSearchResultBean.ResourceBean.ListBean> resource;
            if (result != null && result.getResource() != null && result.getResource().getList() != null) {
                resource = result.getResource().getList();
                return g_2.a(resource);
            }

            return g_2.a(new ArrayList<>());
        };
    }

    @Override
    protected b_2<PlatformSearchResultBean.ResourceBean.ListBean> buildAdapter(List<PlatformSearchResultBean.ResourceBean.ListBean> data) {
        return new a_2<PlatformSearchResultBean.ResourceBean.ListBean>(SearchResourceActivity.this, R.layout.search_action_item, data) {
            @Override
            protected void a(c_2 holder, PlatformSearchResultBean.ResourceBean.ListBean entity, int position) {
                if (entity != null) {
                    TextView tvSpace = (TextView) holder.a(R.id.tvSpace);
                    // Unlike the help and user lists, the spacer here follows the entity's isFirst
                    // flag rather than the adapter position.
                    if (entity.isFirst()) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }
                    ActionCellView actionCellView = (ActionCellView) holder.a(R.id.actionCellView);
                    // With no images the cell gets an empty URL; otherwise only the first image is
                    // used.
                    String imgUrl = "";
                    if (!CollectionUtils.isEmpty(entity.getImageUrl())) {
                        imgUrl = entity.getImageUrl().get(0).getImgviewurl();
                    }
                    actionCellView.bindData(imgUrl, entity.getTitle(), entity.getDate(), null, entity.getLabelList(), getKeyword(), Color.parseColor("#F14400"));
                }
            }
        };
    }
}
