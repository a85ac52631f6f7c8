/*
 * Shows a paged list of experts requested with the "expert" type, with pull-to-refresh, load-more
 * and a follow toggle on each row. initViews shows the first page through the status layout. The
 * adapter and the refresh and load-more listeners are set up in setupList only once a page with
 * rows arrives, either from the first load or from a later refresh. pageIndex and professorList
 * are shared by the first load, refresh and load-more: each non-empty page advances the index, and
 * a refresh with rows replaces the list and sets the index to 1. A ProfessorRefreshEvent posted on
 * the EventBus runs the same refresh while the activity is registered, from initViews to
 * onDestroy.
 */
package com.valvalio.uis.help.activitys;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ProfessorListBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.ProfessorRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, but the refresh layout only calls back after
 * setupList has registered it.
 */
public class MyProfessorListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * Stays null until a page with rows arrives; refreshProfessors uses this null to decide
     * whether the list still has to be built.
     */
    private CommonAdapter<ProfessorListBean> adapter;
    /**
     * Handed to the adapter in setupList and then cleared and refilled in place rather than
     * replaced, with notifyDataSetChanged after each change.
     */
    private List<ProfessorListBean> professorList = new ArrayList<ProfessorListBean>();
    /**
     * Shared by every label view in every row: wrap-content size with a 15 dp right margin, set
     * once in initViews.
     */
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Page to request next: 0 before any data, 1 after the first page, 2 after one load-more, and
     * so on.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_professor_list;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; an event that arrives before the list exists
        // still works, because the refresh path builds the list when the adapter is null.
        EventBus.getDefault().register(this);
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 15 dp to pixels for the current screen density, e.g. 45 px at a density of 3.
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);
        // A retry repeats the first-page load with whatever pageIndex currently holds.
        stateLayout.setOnRequestRetryListener(() -> {
            onRetry();
        });
        tvTitleLayout.setLeftEvent(view -> {
            onBackPressed();
        });
        loadProfessors();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onRetry() {
        loadProfessors();
    }

    private void loadProfessors() {
        // The loading view stays up until handleFirstPage or requestFinish switches the status
        // layout.
        stateLayout.showLoading();
        ResourceRequest.INSTANCE.getExperts("expert", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the subscriber hands over a plain Object that is taken to be the
                // list of experts.
                handleFirstPage((List<ProfessorListBean>) o);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            public void handleFirstPage(List<ProfessorListBean> list) {
                // An empty first page shows the empty view, and the adapter and refresh listeners
                // are then not set up until a later load or refresh returns data.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // Must run before notifyDataSetChanged below, because it creates the adapter;
                    // each first page with rows, such as one after a retry, builds a new adapter.
                    setupList();
                    professorList.clear();
                    // After page 0 arrives the index becomes 1, so the first load-more asks for
                    // page 1.
                    ++pageIndex;
                    professorList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void setupList() {
        // The casts choose the listener interface each setter expects; because they are set only
        // here, pull and load-more do nothing until a page with rows has arrived.
        swipeRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        swipeRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are inflated from item_find_professor and read straight from professorList.
        adapter = new CommonAdapter<ProfessorListBean>(this, R.layout.item_find_professor, professorList) {
            @Override
            protected void convert(ViewHolder holder, final ProfessorListBean bean, int position) {
                // A null bean leaves the recycled row's views exactly as they were.
                if (null != bean) {
                    ((TextView) holder.getView(R.id.tvName)).setText(bean.getExpertName());
                    ((TextView) holder.getView(R.id.tvDesc)).setText(bean.getIntroduce());
                    ((SimpleDraweeView) holder.getView(R.id.ivIcon)).setImageURI(bean.getHeadImgUrl());
                    // throttled so that a quick double tap opens the details only once
                    com.jakewharton.rxbinding.view.RxView.clicks(holder.getConvertView())
                            .throttleFirst(400L, TimeUnit.MILLISECONDS)
                            .subscribe(v -> ProfessorDetailsActivity.Companion.start(MyProfessorListActivity.this, ProfessorDetailsActivity.class, String.valueOf(bean.getId())));
                    // Industry labels are built for each row by a TagAdapter over the bean's
                    // industry list, each label inflated into the row's container with the shared
                    // itemLayoutParams.
                    DynamicLinearLayout linearLayout = (DynamicLinearLayout) holder.getView(R.id.linear_label);
                    linearLayout.setAdapter(new TagAdapter<RecommendLabelBean>(bean.getExpertIndustry()) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabel) {
                            TextView label = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                            label.setText(recommendLabel.getName());
                            label.setLayoutParams(itemLayoutParams);
                            return label;
                        }
                    });
                    TextView commentView = (TextView) holder.getView(R.id.tvComment);
                    // The message count arrives as a string: "0" shows a fixed label instead of a
                    // number, and any other value such as "12" is shown as it is.
                    if ("0".equals(bean.getMsgsCount())) {
                        commentView.setText("评论");
                    } else {
                        commentView.setText(bean.getMsgsCount());
                    }
                    final TextView followButton = (TextView) holder.getView(R.id.tvFollow);
                    // The follow state is read when the button is tapped, not when the row is
                    // bound, so a second tap after a successful follow unfollows.
                    followButton.setOnClickListener(view -> {
                        if ("1".equals(bean.getIsConcern())) {
                            unfollow(bean, followButton);
                        } else {
                            follow(bean, followButton);
                        }
                    });
                    // Redraws the button from the bean on every bind so that a recycled row does
                    // not keep another expert's follow state.
                    updateFollowButton(bean, followButton);
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * Only the string "1" counts as followed; any other value, including null, shows the
     * unfollowed icon and text.
     */
    private void updateFollowButton(final ProfessorListBean bean, final TextView followButton) {
        if ("1".equals(bean.getIsConcern())) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
            followButton.setText("已关注");
        } else {
            followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
            followButton.setText("关注");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfessorRefreshEvent(ProfessorRefreshEvent event) {
        // Any non-null event triggers a refresh; nothing in the event is read.
        if (null != event) {
            refreshProfessors();
        }
    }

    /**
     * Only onNext changes local state: the bean is marked "1", the tapped button is redrawn at
     * once and the adapter is told to rebind.
     */
    private void follow(final ProfessorListBean bean, final TextView followButton) {
        ResourceRequest.INSTANCE.setExpertConcern(String.valueOf(bean.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleFollowResult((ResponseInfo) o);
            }

            public void handleFollowResult(ResponseInfo info) {
                bean.setIsConcern("1");
                updateFollowButton(bean, followButton);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirror of follow: on an answer the bean is marked "0" and the button and list are redrawn.
     */
    private void unfollow(final ProfessorListBean bean, final TextView followButton) {
        ResourceRequest.INSTANCE.setExpertConcernCancel(String.valueOf(bean.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUnfollowResult((ResponseInfo) o);
            }

            public void handleUnfollowResult(ResponseInfo info) {
                bean.setIsConcern("0");
                updateFollowButton(bean, followButton);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for page 0. The page index is reset only when the refresh brings back rows.
     */
    private void refreshProfessors() {
        ResourceRequest.INSTANCE.getExperts("expert", 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleRefreshResult((List<ProfessorListBean>) o);
            }

            @Override
            public void requestFinish() {
                // Reports a failed refresh; a successful result reports success in handleRefreshResult
                // below.
                swipeRefreshLayout.finishRefresh(false);
            }

            public void handleRefreshResult(List<ProfessorListBean> list) {
                // Success is reported before the list is checked, so an empty page 0 stops the
                // spinner but keeps the current rows and pageIndex.
                swipeRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(list)) {
                    // A null adapter means no page with rows has arrived yet, either because the
                    // first load came back empty or because it failed, so the list is built now.
                    if (adapter == null) {
                        stateLayout.showContent();
                        setupList();
                    }
                    professorList.clear();
                    // Page 0 is loaded again, so the next load-more asks for page 1 however far
                    // the list had been paged before.
                    pageIndex = 1;
                    professorList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two names
        // must stay equal.
        MobclickAgent.onPageStart("所有专家列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所有专家列表页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull runs the same refresh as a ProfessorRefreshEvent.
        refreshProfessors();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current pageIndex; the index only moves forward when that page comes back
        // with rows, so a failed or empty page is asked for again on the next load-more.
        ResourceRequest.INSTANCE.getExperts("expert", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleNextPage((List<ProfessorListBean>) o);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishLoadMore(false);
            }

            public void handleNextPage(List<ProfessorListBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    professorList.addAll(list);
                    ++pageIndex;
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.finishLoadMore(true);
                } else {
                    // An empty page ends loading on the refresh layout. A failed request reports
                    // failure to the refresh layout in requestFinish.
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
