/*
 * Shows the activity-category search results in a list. It does this by filling in three hooks of
 * BaseSearchResultActivity: the search type string, a function that takes the activity list from a
 * full search response, and an adapter that draws each entry as an action cell with the current
 * keyword.
 */
package com.valvalio.uis.search;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.PlatformSearchResultBean;
import com.valvalio.uis.components.ActionCellView;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchActionActivity
        extends BaseSearchResultActivity<PlatformSearchResultBean.ActivityBean.ListBean> {

    @Override
    protected String getSearchParam() {
        // Type string for this screen, used by the base class for its search request.
        return "activity";
    }

    @Override
    protected Func1<PlatformSearchResultBean,
            Observable<List<PlatformSearchResultBean.ActivityBean.ListBean>>> createRequest() {
        // Null response, null category or null list all map to an empty list, so the base class
        // always receives a non-null list.
        return result -> {
            if (result != null && result.getActivity() != null && result.getActivity().getList() != null) {
                return Observable.<List<PlatformSearchResultBean.ActivityBean.ListBean>>just(result.getActivity().getList());
            } else {
                return Observable.<List<PlatformSearchResultBean.ActivityBean.ListBean>>just(new ArrayList<>());
            }
        };
    }

    @Override
    protected MultiItemTypeAdapter<PlatformSearchResultBean.ActivityBean.ListBean>
    buildAdapter(List<PlatformSearchResultBean.ActivityBean.ListBean> listBeans) {
        return new com.zhy.adapter.recyclerview.CommonAdapter<PlatformSearchResultBean.ActivityBean.ListBean>(this,
                R.layout.search_action_item, listBeans) {
            @Override
            protected void convert(ViewHolder holder, PlatformSearchResultBean.ActivityBean.ListBean listBean, int position) {
                // The spacer above a row is hidden only for an entry marked as first; every other
                // row shows it.
                if (listBean != null) {
                    TextView tvSpace = (TextView) holder.getView(R.id.tvSpace);
                    if (listBean.isFirst()) {
                        tvSpace.setVisibility(View.GONE);
                    } else {
                        tvSpace.setVisibility(View.VISIBLE);
                    }
                    ActionCellView actionCellView =
                            (ActionCellView) holder.getView(R.id.actionCellView);
                    // Passes the image URL, theme, date, city, labels and the base class's current
                    // keyword, with the colour parsed from "#F14400".
                    actionCellView.bindData(
                            listBean.getActivityImageUrl(), listBean.getTheme(), listBean.getActivityDate(),
                            listBean.getActivityCity(), listBean.getLabelList(), getKeyword(),
                            Color.parseColor("#F14400")
                    );
                }
            }
        };
    }
}
