/*
 * Lists activity search results on top of CommonSearchResultActivity. createAdapter builds a
 * CommonAdapter over resultList. search sends the keyword to ActivityApi.searchActivities and
 * replaces the list contents. stateLayout moves between loading, content, empty and error states.
 * search's onNext uses searchAdapter, so createAdapter must run before any result arrives. Page
 * start and end are reported to Umeng analytics on resume and pause.
 */
package com.valvalio.uis.action.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionSearchResultBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActionSearchResultActivity extends CommonSearchResultActivity {

    private LinearLayout.LayoutParams labelLayoutParams;

    /**
     * The adapter's backing list. It is cleared and refilled in place, never reassigned, so the
     * adapter sees each new result set.
     */
    private List<ActionSearchResultBean> resultList = new ArrayList<>();

    private CommonAdapter<ActionSearchResultBean> searchAdapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {

        // Built here because createAdapter runs before any row binds, and every label view reuses
        // these params.
        labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 0.0F), 0);

        searchAdapter = new CommonAdapter<ActionSearchResultBean>(this, R.layout.action_search_result_item, resultList) {
            @Override
            protected void convert(ViewHolder viewHolder, ActionSearchResultBean itemData, int i) {

                // Null items are skipped without binding any views.
                if (itemData == null) return;

                RelativeLayout rlContentLayout = viewHolder.getView(R.id.rlContentLayout);
                // Each row opens the detail page for its own activity id.
                rlContentLayout.setOnClickListener(view -> ActionDetailActivity.start(ActionSearchResultActivity.this, itemData.getActivityId()));

                SimpleDraweeView ivActionLogo = viewHolder.getView(R.id.ivActionLogo);
                ivActionLogo.setImageURI(itemData.getActivityImageUrl());

                TextView tvActionTitle = viewHolder.getView(R.id.tvActionTitle);
                tvActionTitle.setText(itemData.getTheme());

                DynamicLinearLayout dlLabel = viewHolder.getView(R.id.dlLabel);

                if (!CollectionUtils.isEmpty(itemData.getLabel())) {
                    dlLabel.setVisibility(View.VISIBLE);
                    // Every label is shown here, with no limit of three as on the scan result
                    // screen.
                    dlLabel.setAdapter(new TagAdapter<RecommendLabelBean>(itemData.getLabel()) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean label) {

                            TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);

                            tvLabel.setText(label.getName());

                            tvLabel.setLayoutParams(labelLayoutParams);

                            return tvLabel;
                        }
                    });
                } else {
                    // INVISIBLE keeps the label area's space, so rows with and without labels line
                    // up.
                    dlLabel.setVisibility(View.INVISIBLE);
                }

                TextView tvCityName = viewHolder.getView(R.id.tvCityName);
                tvCityName.setText(itemData.getActivityCity());

                TextView tvCreateTime = viewHolder.getView(R.id.tvCreateTime);
                tvCreateTime.setText(itemData.getActivityDate());
            }
        };

        return searchAdapter;
    }

    @Override
    protected void search() {

        // 展示loading
        stateLayout.showLoading();

        // The keyword is the current text of the base class's search field.
        ActivityApi.searchActivities(etSearchKeyword.getText().toString(), new EmbaSubscriber<List<ActionSearchResultBean>>() {
            @Override
            public void onNext(List<ActionSearchResultBean> actionList) {

                // A null or empty result shows the empty view and leaves resultList as it was.
                if (actionList != null && actionList.size() != 0) {
                    // 隐藏loading
                    stateLayout.showContent();

                    resultList.clear();
                    resultList.addAll(actionList);

                    searchAdapter.notifyDataSetChanged();
                } else {
                    // 展示空布局
                    stateLayout.showEmpty();
                }
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one in onPageEnd so Umeng pairs the two calls.
        MobclickAgent.onPageStart("活动-搜索结果页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动-搜索结果页面");
        MobclickAgent.onPause(this);
    }
}
