/*
 * Lets the user pick a tutor area from a four-column grid and returns the choice to the caller.
 * initViews wires back navigation, the grid and an adapter over areaList, then calls loadAreas to
 * fetch the areas and fill the list. Tapping a cell finishes the activity with RESULT_OK and the
 * chosen ProfessorAreaBean under the "area" extra.
 */
package com.valvalio.uis.resource.activitys;

import com.zhy.adapter.recyclerview.CommonAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ProfessorAreaBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.AutoResizeTextView;
import com.valvalio.weight.GridSpacingItemDecoration;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师地区选择
 */
public class ProfessorAreaActivity extends BaseActivity {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private CommonAdapter<ProfessorAreaBean> adapter;
    /**
     * Handed to the adapter by reference; loadAreas refills it in place.
     */
    private List<ProfessorAreaBean> areaList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.professor_area_activity;
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The column count of 4 is repeated in the decoration below, so its spacing lines up with
        // the grid.
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                4, ScreenUtils.DensityHelper.dp2px(this, 16), true);
        recycleView.addItemDecoration(itemDecoration);
        adapter = new CommonAdapter<ProfessorAreaBean>(
                this, R.layout.professor_area_item, areaList) {
            @Override
            protected void convert(ViewHolder holder, ProfessorAreaBean area, int position) {
                if (area != null) {
                    // The item layout's root view is cast directly, so professor_area_item must
                    // have an AutoResizeTextView at its root or binding throws ClassCastException.
                    AutoResizeTextView textView = (AutoResizeTextView) holder.getConvertView();
                    // Sets the lower bound for the text size, down to which the view may shrink to
                    // fit the name.
                    textView.setMinTextSize(9);
                    textView.setText(area.getName());
                    textView.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        // Passing the bean to putExtra compiles only because ProfessorAreaBean is
                        // Serializable or Parcelable; the caller reads it back under the "area"
                        // key.
                        intent.putExtra("area", area);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    });
                }
            }
        };
        // The adapter is attached before loadAreas starts, so the later notifyDataSetChanged
        // reaches a list that is already on screen.
        recycleView.setAdapter(adapter);
        loadAreas();
    }

    private void loadAreas() {
        // The loading view is shown until the subscriber switches to content, empty or error.
        stateLayout.showLoading();
        ResourceRequest.INSTANCE.getExpertAreas(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                showAreas((List<ProfessorAreaBean>) o);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void showAreas(List<ProfessorAreaBean> areas) {
                // An empty or null result shows the empty view; otherwise areaList is replaced and
                // the grid refreshed.
                if (CollectionUtils.isEmpty(areas)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    areaList.clear();
                    areaList.addAll(areas);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
