/*
 * Shows a user's impressions with their like counts and lets other viewers add or withdraw their
 * agreement. start passes the user id, the name and whether the page is the user's own;
 * handleIntent reads these before initViews runs the first load. loadImpressions drives the status
 * layout and builds the RecyclerView on the first non-empty result, and refreshImpressions serves
 * pull-to-refresh. Add and remove requests patch the shared impressions list through
 * updateImpressionList. showImpressions then re-sorts that list, marks the first and last rows,
 * sets a common progress maximum and notifies the adapter.
 */
package com.valvalio.uis.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.UserImpressionBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.EffectProgressBar;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserEffectActivity extends BaseActivity {

    /**
     * These keys are shared by start and handleIntent; renaming one without the other leaves the
     * fields null or false.
     */
    private static final String userIdKey = "userId";
    private static final String userNameKey = "userName";
    private static final String isMySelfKey = "isMySelf";

    private String userId;
    private String userName;
    private boolean isMySelf;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.tvEffectCount)
    TextView tvEffectCount;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * Packs the three values into a Bundle under the keys above and hands it to startActivity2 to
     * launch this screen.
     */
    public static void start(Context context, String userId, String userName, boolean isMySelf){
        Bundle args = new Bundle();
        args.putString(userIdKey, userId);
        args.putString(userNameKey, userName);
        args.putBoolean(isMySelfKey, isMySelf);
        startActivity2(context, UserEffectActivity.class, args);
    }

    @Override
    protected void handleIntent() {
        userId = getIntent().getStringExtra(userIdKey);
        userName = getIntent().getStringExtra(userNameKey);
        // A missing extra defaults to false, which leaves the like controls active.
        isMySelf = getIntent().getBooleanExtra(isMySelfKey, false);
    }

    @Override
    protected void initViews() {
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        tvTitleLayout.setTitle(userName+"的印象");

        loadImpressions();

        // Retry from the error state reruns the full load, including the loading state and the
        // adapter rebuild.
        stateLayout.setOnRequestRetryListener(() -> loadImpressions());
    }

    /**
     * 刷新印象
     */
    private void refreshImpressions(){
        // Fetches the same data as loadImpressions but reports through the pull-to-refresh header
        // instead of the status layout, and never rebuilds the adapter. It depends on
        // setupRecyclerView having run, which holds because the refresh listener is only installed
        // there.
        UserRequest.INSTANCE.getUserImpression(userId, new EmbaSubscriber<List<UserImpressionBean>>() {
            @Override
            public void onNext(List<UserImpressionBean> result) {
                onImpressionsLoaded(result);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            public void onImpressionsLoaded(List<UserImpressionBean> impressions) {
                swipeRefreshLayout.finishRefresh(true);
                // An empty or null result keeps the current rows instead of clearing them.
                if (!CollectionUtils.isEmpty(impressions)){
                    UserEffectActivity.this.impressions.clear();
                    showImpressions(impressions);
                }
            }
        });
    }

    /**
     * 加载印象
     */
    private void loadImpressions(){
        // The loading state stays until onImpressionsLoaded chooses empty or content, or
        // requestFinish switches to the error view.
        stateLayout.showLoading();
        UserRequest.INSTANCE.getUserImpression(userId, new EmbaSubscriber<List<UserImpressionBean>>() {
            @Override
            public void onNext(List<UserImpressionBean> result) {
                onImpressionsLoaded(result);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void onImpressionsLoaded(List<UserImpressionBean> impressions) {
                if (CollectionUtils.isEmpty(impressions)){
                    stateLayout.showEmpty();
                }else{
                    stateLayout.showContent();
                    UserEffectActivity.this.impressions.clear();
                    // The adapter and the refresh listener are recreated on every successful load,
                    // including retries.
                    setupRecyclerView();
                    showImpressions(impressions);
                }
            }
        });
    }

    /**
     * Requires a non-empty list because index 0 is read. The callers check emptiness first or pass
     * a copy of the rows already on screen.
     */
    private void showImpressions(List<UserImpressionBean> impressions){
        Collections.sort(impressions);
        // Every row gets the first element's count as its maximum, so all bars share one scale;
        // with counts ordered 5, 3, 0 the bars read 5/5, 3/5 and 0/5.
        int maxProgress = impressions.get(0).getImpressionNum();
        // 确定第一条最后一条
        for (int i = 0; i < impressions.size(); i++) {

            // 初始化所有的上下边框
            impressions.get(i).setTopLine(false);
            impressions.get(i).setBottomLine(false);

            // The flags are reset first so rows moved by the new sort lose stale first/last marks;
            // a one-item list gets both marks.
            if (i == 0){
                impressions.get(i).setTopLine(true);
            }
            if (i == impressions.size() - 1){
                impressions.get(i).setBottomLine(true);
            }
            impressions.get(i).setMaxProgress(maxProgress);
        }

        // The field is cleared and refilled, so the argument must be a different list object. Each
        // caller passes either the server result or the fresh list built by updateImpressionList.
        this.impressions.clear();
        this.impressions.addAll(impressions);
        // The adapter exists here because every path into this method starts after
        // setupRecyclerView, either from loadImpressions or from a row or refresh listener it
        // installed.
        adapter.notifyDataSetChanged();

        // The count label uses the number of impressions, formatted into the card_effect_count
        // string.
        tvEffectCount.setText(getResources().getString(R.string.card_effect_count, String.valueOf(impressions.size())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_effect;
    }

    /**
     * The adapter wraps the impressions field itself, so rows change by mutating that list and
     * notifying.
     */
    private CommonAdapter<UserImpressionBean> adapter;
    private List<UserImpressionBean> impressions = new ArrayList<>();
    /**
     * 配置印象
     */
    private void setupRecyclerView(){

        // Pull-to-refresh is only armed once a load has returned content.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshImpressions());

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new CommonAdapter<UserImpressionBean>(this, R.layout.activity_user_effect_item, impressions) {
            @Override
            protected void convert(ViewHolder holder, UserImpressionBean model, int position) {

                if (holder == null || model == null){
                    return;
                }

                TextView tvEffectLabel = holder.getView(R.id.tvEffectLabel);
                EffectProgressBar effectProgressBar = holder.getView(R.id.effectProgressBar);
                TextView tvBottomLine = holder.getView(R.id.tvBottomLine);
                TextView tvTopLine = holder.getView(R.id.tvTopLine);

                // Each visibility is set on both branches because recycled rows keep the previous
                // row's state.
                if(model.isBottomLine()){
                    tvBottomLine.setVisibility(View.VISIBLE);
                }else{
                    tvBottomLine.setVisibility(View.GONE);
                }

                TextView tvAppendLike = holder.getView(R.id.tvAppendLike);
                /********************根据印象点赞数显示不同视得********************/
                if (model.getImpressionNum() < 1){
                    tvAppendLike.setVisibility(View.VISIBLE);
                    effectProgressBar.setVisibility(View.GONE);
                }else{
                    tvAppendLike.setVisibility(View.GONE);
                    effectProgressBar.setVisibility(View.VISIBLE);
                }

                // On the user's own page the append button is hidden but keeps its space and loses
                // its click handler. Otherwise the visibility rule above is repeated and a click
                // toggles the like.
                if (isMySelf){
                    tvAppendLike.setVisibility(View.INVISIBLE);
                    tvAppendLike.setOnClickListener(null);
                }else{
                    if (model.getImpressionNum() < 1){
                        tvAppendLike.setVisibility(View.VISIBLE);
                    }else{
                        tvAppendLike.setVisibility(View.GONE);
                    }

                    tvAppendLike.setOnClickListener(v -> {
                        // A set flag means the viewer already agreed, since add stores "1" and
                        // remove stores "0", so the click withdraws; otherwise it adds.
                        if (ScreenUtils.DensityHelper.isFlagSet(model.getImpressionFlag())){
                            removeImpression(model);
                        }else{
                            addImpression(model);
                        }
                    });
                }

                // The top divider is hidden on the first row and shown on the others, the inverse
                // of the bottom-line rule.
                if(model.isTopLine()){
                    tvTopLine.setVisibility(View.GONE);
                }else{
                    tvTopLine.setVisibility(View.VISIBLE);
                }
                /********************配置印象标签********************/
                tvEffectLabel.setText(model.getImpression());
                /********************配置印象进度条********************/
                effectProgressBar.setMaxProgress(model.getMaxProgress());
                effectProgressBar.setProgress(model.getImpressionNum());
                effectProgressBar.setUserAvatars(model.getHeadImageList());
                // The progress bar shows the current flag and toggles through the same add/remove
                // choice; unlike the button, it is not switched off on the user's own page.
                effectProgressBar.setOnEffectAppendState(ScreenUtils.DensityHelper.isFlagSet(model.getImpressionFlag()));
                effectProgressBar.setOnEffectAppendListener(view -> {
                    if (ScreenUtils.DensityHelper.isFlagSet(model.getImpressionFlag())){
                        removeImpression(model);
                    }else{
                        addImpression(model);
                    }
                });
                // A row click opens the details list for this impression's id and label.
                holder.getConvertView().setOnClickListener(view -> {
                    UserEffectDetailsListActivity.start(UserEffectActivity.this, String.valueOf(model.getId()), model.getImpression());
                });
            }
        });
    }

    /**
     * 添加印象
     */
    private void addImpression(UserImpressionBean impression) {
        // The loading indicator brackets the request; both handleResult and requestFinish hide it.
        showLoading2();
        UserRequest.INSTANCE.setAgreeUserImpression(String.valueOf(impression.getId()), new EmbaSubscriber<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResult(String impressionResult) {
                // On success the local copy is patched without refetching: the flag becomes "1",
                // the count rises by one and the returned string joins the avatar list, so a count
                // of 2 becomes 3.
                hideLoading2();
                // 更新印象
            showImpressions(updateImpressionList(impression, "1", impression.getImpressionNum() + 1, impressionResult));
            }
        });
    }

    /**
     * 取消印象
     */
    private void removeImpression(UserImpressionBean impression) {
        showLoading2();
        UserRequest.INSTANCE.setAgreeUserImpressionCancel(String.valueOf(impression.getId()), new EmbaSubscriber<String>() {
            @Override
            public void onNext(String result) {
                handleResult(result);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void handleResult(String impressionResult) {
                hideLoading2();
                // Mirrors add: the flag becomes "0", the count drops by one and the returned
                // string leaves the avatar list. A count of 1 becomes 0, so the row then shows the
                // append button instead of the bar.
                showImpressions(updateImpressionList(impression, "0", impression.getImpressionNum() - 1, impressionResult));
            }
        });
    }

    /**
     * Mutates the matching item in the field in place and returns a new list holding the same
     * objects, so the clear in showImpressions does not empty its argument. The flag decides
     * whether the server string is added to or removed from that item's avatars.
     */
    private List<UserImpressionBean> updateImpressionList(UserImpressionBean impression, String flag, int finalNum, String impressionResult){
        List<UserImpressionBean> result = new ArrayList<>();
        for (UserImpressionBean item : impressions){
            if (item.getId() == impression.getId()){
                item.setImpressionFlag(flag);
                item.setImpressionNum(finalNum);
                if (ScreenUtils.DensityHelper.isFlagSet(flag)){
                    item.getHeadImageList().add(impressionResult);
                }else{
                    item.getHeadImageList().remove(impressionResult);
                }
            }
            result.add(item);
        }
        return result;
    }
}
