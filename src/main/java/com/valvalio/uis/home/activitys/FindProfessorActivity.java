/*
 * Shows a pull-to-refresh, page-by-page list of professors from ResourceRequest.getExperts, with
 * follow toggles, tag chips and links to the publish and search screens. initViews wires the views
 * and starts loadProfessors. The first non-empty result builds the adapter over the shared
 * professorList. After that, onRefresh and EventBus refresh events reload page 0, and onLoadMore
 * appends the next page. The page counter and professorList are shared by all three load paths,
 * and follow changes or events from other screens edit beans in place and then redraw the whole
 * adapter.
 */
package com.valvalio.uis.home.activitys;

import com.jakewharton.rxbinding.view.RxView;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ResourceRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ProfessorListBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.ProfessorRefreshEvent;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.publish.PublishProfessorActivity;
import com.valvalio.uis.publish.PublishProfessorMySelfActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.utils.AppPermissionConfig;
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
 * 找教授页
 */
public class FindProfessorActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.tvCallbackProfessor)
    TextView tvCallbackProfessor;
    @BindView(R.id.flCapitalProject)
    FrameLayout flCapitalProject;
    @BindView(R.id.flProjectCapital)
    FrameLayout flProjectCapital;
    @BindView(R.id.tvTitleLayout)
    com.valvalio.weight.TitleLayout tvTitleLayout;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    /**
     * Backing list read by every adapter that setupRecyclerView builds; the load paths clear it or
     * append to it and then call notifyDataSetChanged.
     */
    private List<ProfessorListBean> professorList = new ArrayList<>();
    private CommonAdapter<ProfessorListBean> adapter;
    private static final String SOURCE_TYPE_KEY = "sourceType";
    private static final String RESOURCE_TITLE_KEY = "resourceTitle";
    private String resourceTitle;
    /**
     * Value of sourceType that turns on recommend mode: the request's category argument becomes
     * empty instead of "expert", and a search icon is added to the title bar.
     */
    public static final int TYPE_RECOMMEND = 1;
    private int sourceType;
    /**
     * Next page index to request, 0 before any rows arrive. For example, a first load at 0 sets it
     * to 1, a load-more then asks for 1 and moves it to 2, and a refresh resets it to 1.
     */
    private int page = 0;
    /**
     * A single LayoutParams instance with a 15dp right margin, shared by every tag label built in
     * setupRecyclerView.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    protected void handleIntent() {
        resourceTitle = getIntent().getStringExtra(RESOURCE_TITLE_KEY);
        // A missing extra gives -1, which is not TYPE_RECOMMEND, so the screen then queries the
        // "expert" category and shows no search icon.
        sourceType = getIntent().getIntExtra(SOURCE_TYPE_KEY, -1);
    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(null);
        // Must happen before any ProfessorRefreshEvent or TitledItem can reach this screen;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);
        // The status layout's retry button repeats loadProfessors with whatever page value is
        // current.
        stateLayout.setOnRequestRetryListener(this::retryLoad);
        tvTitleLayout.setTitle(resourceTitle);
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        if (sourceType == TYPE_RECOMMEND) {
            tvTitleLayout.setRightEvent(R.drawable.icon_recommend_search, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("ExpertListPage_search");
                    AppPermissionConfig.INSTANCE.checkPermission(FindProfessorActivity.this, "expert_search",
                            () -> EmbaSearchActivity.start(FindProfessorActivity.this, 6));
                }
            });
        }
        tvCallbackProfessor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPermissionConfig.INSTANCE.checkPermission(FindProfessorActivity.this, "requirement_publish",
                        () -> PublishHelpActivity.start(FindProfessorActivity.this, 3));
            }
        });
        // Starts before the click handlers below are set; the refresh and load-more listeners are
        // only attached once rows arrive.
        loadProfessors();
        // Both publish entries pass a page-event key to ToastUtil and open their screen only
        // through the expert_publish permission check.
        flCapitalProject.setOnClickListener(view -> {
            ToastUtil.showToast("ExpertListPage_recommend");
            AppPermissionConfig.INSTANCE.checkPermission(this, "expert_publish", () -> PublishProfessorActivity.start(this));
        });
        flProjectCapital.setOnClickListener(view -> {
            ToastUtil.showToast("ExpertListPage_recommendMyself");
            AppPermissionConfig.INSTANCE.checkPermission(this, "expert_publish", () -> PublishProfessorMySelfActivity.start(this));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void retryLoad() {
        loadProfessors();
    }

    private void loadProfessors() {
        stateLayout.showLoading();
        // Passes page rather than 0, so a retry after earlier successes asks for that later page.
        ResourceRequest.INSTANCE.getExperts(sourceType == TYPE_RECOMMEND ? "" : "expert", page, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleProfessors((List<ProfessorListBean>) o);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            void handleProfessors(List<ProfessorListBean> list) {
                // An empty result shows the empty state and leaves both page and the list
                // unchanged.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // Builds a fresh adapter on each non-empty load through this path and replaces
                    // any earlier one on the RecyclerView.
                    setupRecyclerView();
                    professorList.clear();
                    // Advanced only when rows come back, so the next load-more asks for the
                    // following page.
                    page++;
                    professorList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Attaches the refresh and load-more listeners here, so pull gestures only act after the first
     * non-empty load, then binds each row's text, image, tags, comment count and follow button.
     */
    @SuppressLint("InflateParams")
    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<ProfessorListBean>(this, R.layout.item_find_professor, professorList) {
            @Override
            protected void convert(ViewHolder holder, final ProfessorListBean bean, int position) {
                if (bean != null) {
                    ((TextView) holder.getView(R.id.tvName)).setText(bean.getExpertName());
                    ((TextView) holder.getView(R.id.tvDesc)).setText(bean.getExpertHonor());
                    ((SimpleDraweeView) holder.getView(R.id.ivIcon)).setImageURI(bean.getHeadImgUrl());
                    // throttleFirst keeps only the first tap in each 400 ms window, so a fast
                    // double tap opens the details screen once; a new subscription is made each
                    // time the row is bound.
                    RxView.clicks(holder.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> ProfessorDetailsActivity.Companion.start(FindProfessorActivity.this, ProfessorDetailsActivity.class, String.valueOf(bean.getId())));
                    DynamicLinearLayout dynamicLinearLayout = holder.getView(R.id.linear_label);
                    // Each binding makes a new tag adapter over the bean's industry labels, and
                    // each label inflates its own TextView using the shared itemLayoutParams.
                    TagAdapter<RecommendLabelBean> tagAdapter = new TagAdapter<RecommendLabelBean>(bean.getExpertIndustry()) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                            TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                            tvLabel.setText(labelBean.getName());
                            tvLabel.setLayoutParams(itemLayoutParams);
                            return tvLabel;
                        }
                    };
                    dynamicLinearLayout.setAdapter(tagAdapter);
                    TextView tvComment = holder.getView(R.id.tvComment);
                    // A count of exactly "0" shows the plain comment label instead; any other
                    // string is shown as it is.
                    if ("0".equals(bean.getMsgsCount())) {
                        tvComment.setText("评论");
                    } else {
                        tvComment.setText(bean.getMsgsCount());
                    }
                    final TextView tvFollow = holder.getView(R.id.tvFollow);
                    tvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "1" marks a followed professor, so a tap on a followed row unfollows
                            // and any other value follows; the bean changes only after the server
                            // call returns.
                            if ("1".equals(bean.getIsConcern())) {
                                unfollowProfessor(bean, tvFollow);
                            } else {
                                followProfessor(bean, tvFollow);
                            }
                        }
                    });
                    // Sets the icon and text from the current flag on every bind, because recycled
                    // views still carry the previous row's state.
                    updateFollowButton(bean, tvFollow);
                }
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * Any flag other than "1" is drawn as not followed.
     */
    private void updateFollowButton(ProfessorListBean bean, TextView tvFollow) {
        if ("1".equals(bean.getIsConcern())) {
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
            tvFollow.setText("已关注");
        } else {
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
            tvFollow.setText("关注");
        }
    }

    /**
     * 其它页面更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfessorRefreshEvent(ProfessorRefreshEvent event) {
        // Any non-null event triggers a page-0 reload, whatever it contains.
        if (event != null) {
            refreshProfessors();
        }
    }

    private void followProfessor(ProfessorListBean bean, TextView tvFollow) {
        // On success the flag becomes "1" locally, then the tapped view and the whole list are
        // redrawn.
        ResourceRequest.INSTANCE.setExpertConcern(bean.getId() + "", new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleConcernResult((ResponseInfo) o);
            }

            void handleConcernResult(ResponseInfo responseInfo) {
                bean.setIsConcern("1");
                updateFollowButton(bean, tvFollow);
                adapter.notifyDataSetChanged();
            }

        });
    }

    private void unfollowProfessor(ProfessorListBean bean, TextView tvFollow) {
        // Mirror of followProfessor that sets the flag to "0" on success.
        ResourceRequest.INSTANCE.setExpertConcernCancel(bean.getId() + "", new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleConcernResult((ResponseInfo) o);
            }

            void handleConcernResult(ResponseInfo responseInfo) {
                bean.setIsConcern("0");
                updateFollowButton(bean, tvFollow);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the type and title under the same keys that handleIntent reads back.
     */
    public static void start(Context context, int sourceType, String resourceTitle) {
        Bundle args = new Bundle();
        args.putInt(SOURCE_TYPE_KEY, sourceType);
        args.putString(RESOURCE_TITLE_KEY, resourceTitle);
        startActivity2(context, FindProfessorActivity.class, args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.professor_find_activity;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshProfessors();
    }

    private void refreshProfessors() {
        // The request always asks for page 0; page is reset when rows come back.
        ResourceRequest.INSTANCE.getExperts(sourceType == TYPE_RECOMMEND ? "" : "expert", 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleRefreshResult((List<ProfessorListBean>) o);
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishRefresh(false);
            }

            void handleRefreshResult(List<ProfessorListBean> list) {
                // Success closes the refresh animation before the rows are checked.
                swipeRefreshLayout.finishRefresh(true);
                // An empty result keeps the current rows and page and only marks load-more as
                // having no more data.
                if (!CollectionUtils.isEmpty(list)) {
                    professorList.clear();
                    page = 1;
                    professorList.addAll(list);
                    // A refresh can arrive before any successful first load, for example from an
                    // event after an empty or failed start, so the adapter and listeners are built
                    // here when needed.
                    if (adapter == null) {
                        stateLayout.showContent();
                        setupRecyclerView();
                    }
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 rows means page 0 was the last page; 7 rows blocks further
                    // load-more, while exactly 10 leaves it enabled.
                    if (list.size() < 10) {
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page name and context to MobclickAgent each time the screen comes to the
        // front; onPause ends the same page.
        MobclickAgent.onPageStart("所有专家列表页面");
        MobclickAgent.onResume(FindProfessorActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("所有专家列表页面");
        MobclickAgent.onPause(FindProfessorActivity.this);
    }

    private void handleCommonDetailsEvent(TitledItem event) {
        // Only events whose subtitle is "professor" are applied; the title is passed as the expert
        // id, the status as the follow flag and the source as the comment count.
        if ("professor".equals(event.getSubtitle())) {
            updateProfessorStatus(event.getTitle(), event.getStatus(), event.getSource());
        }
    }

    /**
     * 其它页面更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem event) {
        if (event != null) {
            // Title and subtitle must both be non-empty, so events without an id are dropped.
            if (!TextUtils.isEmpty(event.getTitle()) && !TextUtils.isEmpty(event.getSubtitle())) {
                handleCommonDetailsEvent(event);
            }
        }
    }

    /**
     * Updates every matching bean in place, and an empty isConcern or msgCount leaves that field
     * unchanged. adapter is set here because professorList only gains rows right after
     * setupRecyclerView has run.
     */
    private void updateProfessorStatus(String expertId, String isConcern, String msgCount) {
        if (!CollectionUtils.isEmpty(professorList)) {
            for (ProfessorListBean bean : professorList) {
                // Compares as strings, so an id of 42 matches the text "42".
                if (expertId.equals(String.valueOf(bean.getId()))) {
                    if (!TextUtils.isEmpty(isConcern)) {
                        bean.setIsConcern(isConcern);
                    }
                    if (!TextUtils.isEmpty(msgCount)) {
                        bean.setMsgsCount(msgCount);
                    }
                }
            }
            // Redraws all rows even when no id matched.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page; page only moves when rows come back, so a call that returns
        // nothing leaves the next pull on the same page.
        ResourceRequest.INSTANCE.getExperts(sourceType == TYPE_RECOMMEND ? "" : "expert", page, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleMoreProfessors((List<ProfessorListBean>) o);
            }

            void handleMoreProfessors(List<ProfessorListBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    professorList.addAll(list);
                    page++;
                    adapter.notifyDataSetChanged();
                    // A full page keeps load-more enabled: 10 rows on page 2 moves page to 3 and
                    // allows another pull, while 4 rows ends paging.
                    if (list.size() >= 10) {
                        swipeRefreshLayout.finishLoadMore(true);
                    } else {
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void requestFinish() {
                swipeRefreshLayout.finishLoadMore(false);
            }
        });
    }

}
