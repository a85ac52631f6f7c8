/*
 * Lists resource results of the platform search under the "resource" search type. Each response is
 * reduced to its resource list. Each item is drawn by an ActionCellView with its first image,
 * title, date and labels, with the keyword highlighted.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.ActionCellView;
import com.valvalio.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchResourceActivity extends BaseSearchResultActivity<PlatformSearchResultBean.ResourceBean.ListBean> {
    @Override
    protected String getSearchParam() {
        return "resource";
    }

    @Override
    protected Func1<PlatformSearchResultBean, Observable<List<PlatformSearchResultBean.ResourceBean.ListBean>>> createRequest() {
        // Any null level on the path to the list gives an empty list instead.
        return result -> {
            List<PlatformSearchResultBean.ResourceBean.ListBean> resource;
            if (result != null && result.getResource() != null && result.getResource().getList() != null) {
                resource = result.getResource().getList();
                return Observable.just(resource);
            }

            return Observable.just(new ArrayList<>());
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.ResourceBean.ListBean> buildAdapter(List<PlatformSearchResultBean.ResourceBean.ListBean> data) {
        return new CommonAdapter<PlatformSearchResultBean.ResourceBean.ListBean>(SearchResourceActivity.this, R.layout.search_action_item, data) {
            @Override
            protected void convert(ViewHolder holder, PlatformSearchResultBean.ResourceBean.ListBean entity, int position) {
                if (entity != null) {
                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    // Unlike the help and user screens, the spacer here follows the entry's own
                    // isFirst flag, not its adapter position.
                    if (entity.isFirst()) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }
                    ActionCellView actionCellView = (ActionCellView) holder.getView(R.id.actionCellView);
                    // Starts as the empty string, so bindData gets "" rather than null when there
                    // are no images. With several images, only the one at index 0 is used.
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
