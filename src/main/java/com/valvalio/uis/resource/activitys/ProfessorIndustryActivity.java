/*
 * Lets the user pick industry labels from a four-column grid and either returns them to the caller
 * or, when "emba_card" is set, saves them to the server first. handleIntent reads the title, the
 * labels chosen earlier and the mode flag. loadIndustries fetches all labels and pre-checks those
 * whose id matches an earlier choice, and each tap toggles a label's checked flag. The submit
 * button collects the checked labels from industryList, refuses an empty choice, and passes the
 * rest to submitIndustries or returnSelection.
 */
package com.valvalio.uis.resource.activitys;

import com.alibaba.fastjson.JSON;
import com.zhy.adapter.recyclerview.CommonAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.AutoResizeTextView;
import com.valvalio.weight.GridSpacingItemDecoration;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import rx.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 导师所属领域选择
 */
public class ProfessorIndustryActivity extends BaseActivity {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvChoiceTip)
    LinearLayout tvChoiceTip;
    @BindView(R.id.tvDvSpace)
    TextView tvDvSpace;

    private CommonAdapter<RecommendLabelBean> adapter;
    private List<RecommendLabelBean> industryList = new ArrayList<>();
    /**
     * Null when the caller sends no "industry" extra; it is read only when non-empty.
     */
    private List<RecommendLabelBean> selectedList;
    private String title;
    private static final int MAX_SELECTION = 3;
    /**
     * Card mode lifts the selection limit, hides the tip and divider, and saves to the server
     * before returning.
     */
    private boolean embaCard;

    @Override
    protected void handleIntent() {
        title = getIntent().getStringExtra("title");
        selectedList = (List<RecommendLabelBean>) getIntent().getSerializableExtra("industry");
        embaCard = getIntent().getBooleanExtra("emba_card", false);
    }

    private void returnSelection(List<RecommendLabelBean> industries) {
        Intent intent = new Intent();
        // The result uses the same "industry" key as the input, so a caller can pass it back in to
        // pre-check the same labels next time.
        intent.putExtra("industry", (Serializable) industries);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.professor_industry_activity;
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setTitle(title);
        // from emits each label synchronously and toList gathers the checked ones into a single
        // list, so subscribe runs once per click with that list, which may be empty.
        tvSubmit.setOnClickListener(v -> Observable.from(industryList)
                .filter(RecommendLabelBean::isChecked)
                .toList()
                .subscribe(industries -> {
                    if (CollectionUtils.isEmpty(industries)) {
                        ToastUtils.show("请选择所属领域");
                    } else {
                        if (embaCard) {
                            submitIndustries(industries);
                        } else {
                            returnSelection(industries);
                        }
                    }
                }));
        if (embaCard) {
            tvChoiceTip.setVisibility(View.GONE);
            tvDvSpace.setVisibility(View.GONE);
        }
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        adapter = new CommonAdapter<RecommendLabelBean>(
                this, R.layout.professor_industry_item, industryList) {
            @Override
            protected void convert(ViewHolder holder, RecommendLabelBean industryBean, int position) {
                if (industryBean != null) {
                    AutoResizeTextView textView = (AutoResizeTextView) holder.getConvertView();
                    textView.setText(industryBean.getName());
                    textView.setMinTextSize(9);
                    textView.setSelected(industryBean.isChecked());
                    textView.setOnClickListener(v -> {
                        // With 3 labels checked, tapping an unchecked fourth shows the limit
                        // toast. Tapping a checked label always unchecks it, because the first
                        // condition fails. In card mode the limit is skipped.
                        if (!industryBean.isChecked() && hasReachedLimit() && !embaCard) {
                            ToastUtils.show("所属行业最多只能选择3个");
                            return;
                        }
                        industryBean.setChecked(!industryBean.isChecked());
                        // Calls the adapter's own refresh, which rebinds every cell's selected
                        // state from the checked flags.
                        notifyDataSetChanged();
                    });
                }
            }
        };
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                4, ScreenUtils.DensityHelper.dp2px(this, 16), true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setAdapter(adapter);
        loadIndustries();
    }

    private void submitIndustries(List<RecommendLabelBean> industries) {
        // Sends the chosen labels, serialized as one JSON string, and shows a loading indicator
        // until requestFinish or onNext hides it.
        showLoading2();
        UserRequest.INSTANCE.setUserLabel(JSON.toJSONString(industries), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onSubmitted((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            void onSubmitted(ResponseInfo rsp) {
                // On success it shows the success toast and then returns the same labels to the
                // caller as returnSelection does.
                hideLoading2();
                ToastUtils.show("提交成功");
                returnSelection(industries);
            }
        });
    }

    /**
     * Counts checked labels across the whole industryList on each call; with >= it reports true
     * once exactly 3 are checked.
     */
    private boolean hasReachedLimit() {
        int count = 0;
        for (RecommendLabelBean bean : industryList) {
            if (bean.isChecked()) {
                count += 1;
            }
        }
        return count >= MAX_SELECTION;
    }

    private void loadIndustries() {
        stateLayout.showLoading();
        ResourceRequest.INSTANCE.getExpertIndustrys(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                showIndustries((List<RecommendLabelBean>) o);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void showIndustries(List<RecommendLabelBean> industries) {
                if (CollectionUtils.isEmpty(industries)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    industryList.clear();
                    // Marks matches on the freshly loaded beans before they enter industryList.
                    // Each getId is compared with equals, so loaded labels need non-null ids.
                    if (!CollectionUtils.isEmpty(selectedList)) {
                        for (RecommendLabelBean industry : industries) {
                            for (RecommendLabelBean selected : selectedList) {
                                if (industry.getId().equals(selected.getId())) {
                                    industry.setChecked(true);
                                }
                            }
                        }
                    }
                    industryList.addAll(industries);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
