/*
 * Shows a pull-to-refresh, paged list of resource projects fetched from CooperationApi, either as
 * the "all" listing (TYPE_ALL, which also shows a publish bar and a search button) or as the
 * "project" listing. The intent extras fill mType and mTitle before initViews starts the first
 * load. The first non-empty page builds the adapter over the shared mProjects list, and later
 * refreshes and load-more calls change that same list and advance mPage. EventBus events either
 * reload the list or patch the follow flag and message count of matching rows in place. Each row
 * can open its details, share a web link, and follow or unfollow through a server call.
 */
package com.valvalio.uis.help.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MyResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.ResourceListRefreshEvent;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.publish.PublishResourceActivity;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.TagAdapter;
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
 * 项目资源列表页
 */
public class MyResourceListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra key; start writes it and handleIntent reads it back.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Only this value selects the "all" listing. Any other type, including the -1 used when the
     * extra is missing, requests "project" and hides the publish bar.
     */
    public static final int TYPE_ALL = 2;
    private static final String KEY_TITLE = "title";
    private int mType;
    private String mTitle;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.llPublishProject)
    LinearLayout llPublishProject;
    @BindView(R.id.tvCallbackProfessor)
    TextView tvCallbackProfessor;
    private CommonAdapter<MyResourceBean.ProjectBean> mAdapter;
    /**
     * Next page index to request. It starts at 0, becomes 1 after a first non-empty load, and
     * grows by one for each non-empty load-more page, so two pages loaded leave it at 2.
     */
    private int mPage = 0;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing every update.
     */
    private List<MyResourceBean.ProjectBean> mProjects = new ArrayList<>();
    /**
     * One layout params object reused for every label view, with a right margin of 0 dp converted
     * to pixels.
     */
    private LinearLayout.LayoutParams mItemLayoutParams;

    @Override
    public int getLayoutId() {
        return R.layout.user_resource_list_activity;
    }

    @Override
    protected void handleIntent() {
        // Falls back to -1 when the caller passed no type.
        mType = getIntent().getIntExtra(KEY_TYPE, -1);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the two event handlers below receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        // This button and the publish and search actions each go through a permission check keyed
        // by a feature string, and they navigate only inside its callback.
        tvCallbackProfessor.setOnClickListener(view -> AppPermissionConfig.INSTANCE.checkPermission(this, "requirement_publish",
                () -> PublishHelpActivity.start(MyResourceListActivity.this, 3)));
        mItemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mItemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 0.0f), 0);
        if (mType == TYPE_ALL) {
            llPublishProject.setVisibility(View.VISIBLE);
            llPublishProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("ProjectListPage_submit");
                    AppPermissionConfig.INSTANCE.checkPermission(MyResourceListActivity.this, "resources_publish", () -> PublishResourceActivity.start(MyResourceListActivity.this));
                }
            });
            tvTitleLayout.setRightEvent(R.drawable.icon_recommend_search, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("ProjectListPage_search");
                    AppPermissionConfig.INSTANCE.checkPermission(MyResourceListActivity.this, "resources_search", () -> EmbaSearchActivity.start(MyResourceListActivity.this, 1));
                }
            });
        } else {
            llPublishProject.setVisibility(View.GONE);
        }
        tvTitleLayout.setTitle(mTitle);
        stateLayout
                .setOnRequestRetryListener(() -> retry());
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        // Loading starts at once. The list view and its refresh listeners are set up only after a
        // non-empty page comes back.
        loadProjects();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void handleCommonDetails(TitledItem titledItem) {
        // Only events whose subtitle is "project" update rows; any other subtitle is ignored.
        if ("project".equals(titledItem.getSubtitle())) {
            updateProjectStatus(titledItem.getTitle(), titledItem.getStatus(), titledItem.getSource());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectListRefreshEvent(ResourceListRefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            refreshProjects();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem titledItem) {
        // Events with an empty title or subtitle are dropped before they reach
        // handleCommonDetails.
        if (titledItem != null
                && !TextUtils.isEmpty(titledItem.getTitle())
                && !TextUtils.isEmpty(titledItem.getSubtitle())) {
            handleCommonDetails(titledItem);
        }
    }

    /**
     * Matches rows by comparing the event's title with each project id. For every match, a
     * non-empty status replaces the follow flag and a non-empty source replaces the message count,
     * while empty values leave the field unchanged.
     */
    private void updateProjectStatus(final String title, final String status, final String source) {
        // mProjects becomes non-empty only after setupRecyclerView has created mAdapter, so the
        // notify call below always has an adapter.
        if (!CollectionUtils.isEmpty(mProjects)) {
            for (MyResourceBean.ProjectBean projectBean : mProjects) {
                if (title.equals(projectBean.getId())) {
                    if (!TextUtils.isEmpty(status)) {
                        projectBean.setIsConcern(status);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        projectBean.setMsgsCount(source);
                    }
                }
            }
            // A single full notify after the loop redraws every changed row at once.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retrying from the status layout's error state reruns the initial load with the current
     * mPage.
     */
    private void retry() {
        loadProjects();
    }

    private void loadProjects() {
        stateLayout.showLoading();
        CooperationApi.CooperationConcernRequest.getResourceList(
                mType == TYPE_ALL ? "all" : "project",
                mPage,
                new EmbaSubscriber<List<MyResourceBean.ProjectBean>>() {
                    @Override
                    public void onNext(List<MyResourceBean.ProjectBean> projects) {
                        // An empty first page shows the empty state and does not build the list.
                        if (CollectionUtils.isEmpty(projects)) {
                            stateLayout.showEmpty();
                        } else {
                            stateLayout.showContent();
                            setupRecyclerView();
                            // The list is cleared before adding, so a repeated load replaces the
                            // rows instead of duplicating them. mPage is bumped so the next
                            // load-more asks for the following page.
                            mProjects.clear();
                            mPage++;
                            mProjects.addAll(projects);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestFinish() {
                        stateLayout.showError();
                    }
                }
        );
    }

    /**
     * Registers this activity as the refresh and load-more listener. It then builds an adapter
     * that renders each ProjectBean in mProjects as a row and attaches it with a vertical linear
     * layout manager.
     */
    private void setupRecyclerView() {
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        mAdapter =
                new CommonAdapter<MyResourceBean.ProjectBean>(this, R.layout.user_resource_publish_item, mProjects) {
                    @Override
                    protected void convert(ViewHolder holder, final MyResourceBean.ProjectBean project, int position) {
                        ((TextView) holder.getView(R.id.tvProjectTitle)).setText(project.getTitle());
                        // Only the first tap in each 400 ms window is handled, so a quick double
                        // tap opens the detail page once.
                        com.jakewharton.rxbinding.view.RxView.clicks((RelativeLayout) holder.getView(R.id.rlContentLayout))
                                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                                .subscribe(v -> {
                                    ProjectDetailsActivity.Companion.start(MyResourceListActivity.this, ProjectDetailsActivity.class, project.getId());
                                });
                        final DynamicLinearLayout dynamicLayout = holder.getView(R.id.dlLabels);
                        // A new TagAdapter is built on every bind from the project's labels. Rows
                        // without labels hide the label strip, so a recycled view does not keep
                        // old labels.
                        if (!CollectionUtils.isEmpty(project.getLabel())) {
                            dynamicLayout.setVisibility(View.VISIBLE);
                            TagAdapter<RecommendLabelBean> tagAdapter = new TagAdapter<RecommendLabelBean>(project.getLabel()) {
                                @Override
                                public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                                    TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_red_label_text, parent, false);
                                    tvLabel.setText(labelBean.getName());
                                    tvLabel.setLayoutParams(mItemLayoutParams);
                                    return tvLabel;
                                }
                            };
                            dynamicLayout.setAdapter(tagAdapter);
                        } else {
                            dynamicLayout.setVisibility(View.GONE);
                        }
                        final SimpleDraweeView ivProjectImage = holder.getView(R.id.ivProjectImage);
                        // Only the first image's view URL is shown. A project with no images hides
                        // the image view.
                        if (!CollectionUtils.isEmpty(project.getImageUrl())) {
                            ivProjectImage.setVisibility(View.VISIBLE);
                            String imgUrl = project.getImageUrl().get(0).getImgviewurl();
                            ivProjectImage.setImageURI(imgUrl);
                        } else {
                            ivProjectImage.setVisibility(View.GONE);
                        }
                        ((TextView) holder.getView(R.id.tvCreateTime)).setText(project.getDate());
                        TextView tvTransmit = (TextView) holder.getView(R.id.tvTransmit);
                        tvTransmit.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sharing does nothing without a share URL. The share
                                        // image is the first entry's image URL, and it falls back
                                        // to a fixed default icon when there are no images or that
                                        // URL is empty.
                                        if (!TextUtils.isEmpty(project.getH5ShareUrl())) {
                                            String defaultImage = null;
                                            if (!CollectionUtils.isEmpty(project.getImageUrl())) {
                                                defaultImage = project.getImageUrl().get(0).getImgurl();
                                            }
                                            if (TextUtils.isEmpty(defaultImage)) {
                                                defaultImage = "http://api.example/static/share_icon.png";
                                            }
                                            ShareHelper.shareWebLink(
                                                    MyResourceListActivity.this, project.getH5ShareUrl(), project.getTitle(), project.getResourceDesc(), defaultImage, 0);
                                        }
                                    }
                                });
                        TextView tvComment = (TextView) holder.getView(R.id.tvComment);
                        // A count of exactly "0" shows the plain comment label instead of the
                        // number.
                        if ("0".equals(project.getMsgsCount())) {
                            tvComment.setText("评论");
                        } else {
                            tvComment.setText(project.getMsgsCount());
                        }
                        final TextView tvFollow = (TextView) holder.getView(R.id.tvFollow);
                        tvFollow.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The flag "1" means followed. A tap on a followed item
                                        // therefore unfollows it, and any other value follows it.
                                        if ("1".equals(project.getIsConcern())) {
                                            unfollow(project, tvFollow);
                                        } else {
                                            follow(project, tvFollow);
                                        }
                                    }
                                });
                        // Sets the button's icon and text from the current flag on every bind,
                        // which also resets recycled rows.
                        updateFollowButton(project, tvFollow);
                    }
                };
        recycleView.setLayoutManager(
                new LinearLayoutManager(this));
        recycleView.setAdapter(mAdapter);
    }

    /**
     * 更改关注按钮显示状态
     *
     * @param projectBean 项目
     * @param tvFollow    关注按钮
     */
    private void updateFollowButton(MyResourceBean.ProjectBean projectBean, TextView tvFollow) {
        // Any value other than "1", including null, gets the not-followed icon and text.
        if ("1".equals(projectBean.getIsConcern())) {
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
            tvFollow.setText("已关注");
        } else {
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
            tvFollow.setText("关注");
        }
    }

    /**
     * 关注
     *
     * @param projectBean 项目
     * @param tvFollow    关注按钮
     */
    private void follow(final MyResourceBean.ProjectBean projectBean, TextView tvFollow) {
        // The flag is set to "1" only after the server call succeeds. The whole list is then
        // redrawn, which refreshes this button through updateFollowButton.
        ActivityApi.concernResource(
                projectBean.getId(),
                new EmbaSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo responseInfo) {
                        projectBean.setIsConcern("1");
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * 取消关注
     *
     * @param projectBean 项目
     * @param tvFollow    关注按钮
     */
    private void unfollow(final MyResourceBean.ProjectBean projectBean, TextView tvFollow) {
        // Works like follow: it sets the flag to "0" only on success and then redraws the list.
        ActivityApi.cancelResourceConcern(
                projectBean.getId(),
                new EmbaSubscriber<ResponseInfo>() {
                    @Override
                    public void onNext(ResponseInfo responseInfo) {
                        projectBean.setIsConcern("0");
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * 启动列表页
     *
     * @param context 默认context
     * @param type TYPE_ALL：所有
     * @param title 标题
     */
    public static void start(Context context, int type, String title) {
        // Uses the same bundle keys that handleIntent reads.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_TITLE, title);
        startActivity2(context, MyResourceListActivity.class, bundle);
    }

    /**
     * 下拉刷新
     */
    private void refreshProjects() {
        // Requests the first page and resets to it once the request succeeds. A full first page
        // then leaves mPage at 1.
        smartRefreshLayout.setEnableLoadMore(true);
        // Re-enables paging, which onLoadMore turns off after a short page.
        smartRefreshLayout.setNoMoreData(false);
        CooperationApi.CooperationConcernRequest.getResourceList(
                mType == TYPE_ALL ? "all" : "project",
                0,
                new EmbaSubscriber<List<MyResourceBean.ProjectBean>>() {
                    @Override
                    public void onNext(List<MyResourceBean.ProjectBean> projects) {
                        smartRefreshLayout.finishRefresh(true);
                        mPage = 0;
                        mProjects.clear();
                        if (!CollectionUtils.isEmpty(projects)) {
                            // The adapter does not exist yet if the first load came back empty. In
                            // that case it is created here, on the first non-empty refresh.
                            if (mAdapter == null) {
                                stateLayout.showContent();
                                setupRecyclerView();
                            }
                            mPage++;
                            mProjects.addAll(projects);
                            mAdapter.notifyDataSetChanged();
                            // Pages hold up to 10 items. A shorter page, for example 6 items, is
                            // treated as the last one and closes load-more.
                            if (projects.size() < 10) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty refresh still clears the visible rows when the adapter
                            // exists.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the title plus a fixed suffix. onPause ends the page under
        // the same name.
        MobclickAgent.onPageStart(mTitle + "列表页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mTitle + "列表页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshProjects();
    }

    /**
     * Requests page mPage and appends it to the rows already shown.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        CooperationApi.CooperationConcernRequest.getResourceList(
                mType == TYPE_ALL ? "all" : "project",
                mPage,
                new EmbaSubscriber<List<MyResourceBean.ProjectBean>>() {
                    @Override
                    public void onNext(List<MyResourceBean.ProjectBean> projects) {
                        // An empty page leaves mPage unchanged and marks the end of the data.
                        if (CollectionUtils.isEmpty(projects)) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mProjects.addAll(projects);
                            mPage++;
                            mAdapter.notifyDataSetChanged();
                            // A full page of 10 or more keeps load-more open. A shorter page, say
                            // 4 items, marks no more data and disables load-more until the next
                            // refresh turns it back on.
                            if (projects.size() >= 10) {
                                smartRefreshLayout.finishLoadMore(true);
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishLoadMore(false);
                    }
                }
        );
    }
}
