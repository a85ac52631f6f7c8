/*
 * Shows a paged list of projects from the "project" resource list, with pull-to-refresh,
 * load-more, sharing and a follow toggle on each row. initViews shows the first page through the
 * status layout. The adapter and the refresh and load-more listeners are set up in setupList only
 * once a page with rows arrives. pageIndex and the projects list are shared by the first load,
 * refresh and load-more; a non-empty page advances the index, and a refresh with rows refills the
 * list and sets the index to 1. A TitledItem posted on the EventBus triggers the same refresh
 * while the activity is registered, from initViews to onDestroy.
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
import com.valvalio.api.ActivityApi;
import com.valvalio.api.CooperationApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MyResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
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

public class MyProjectListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    /**
     * Null until a page with rows arrives; refreshProjects builds the list when it is still null.
     */
    private CommonAdapter<MyResourceBean.ProjectBean> adapter;
    /**
     * Extra key for the int passed to start.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Extra key for the string passed to start.
     */
    private static final String KEY_TITLE = "title";
    /**
     * Next page to request: 0 at first, 1 after the first page, then one more after each non-empty
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * Handed to the adapter in setupList and then cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private List<MyResourceBean.ProjectBean> projects = new ArrayList<MyResourceBean.ProjectBean>();
    /**
     * Shared by every label view in every row: wrap-content size with a 15 dp right margin.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_project_list;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().register(this);
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);
        stateLayout.setOnRequestRetryListener(() -> onRetry());
        tvTitleLayout.setLeftEvent(view -> onBackPressed());
        loadProjects();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem event) {
        // Any non-null event triggers a refresh; nothing in the event is read.
        if (null != event) {
            refreshProjects();
        }
    }

    private void onRetry() {
        loadProjects();
    }

    private void loadProjects() {
        // The loading view stays up until handleFirstPage or requestFinish switches the status
        // layout.
        stateLayout.showLoading();
        CooperationApi.CooperationConcernRequest.getResourceList("project", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the subscriber hands over a plain Object that is taken to be the
                // list of projects.
                handleFirstPage((List<MyResourceBean.ProjectBean>) o);
            }

            @Override
            public void requestFinish() {
                // Treated as the failure path of the first load, so the error view appears, where
                // the retry listener can load again.
                stateLayout.showError();
            }

            public void handleFirstPage(List<MyResourceBean.ProjectBean> list) {
                // An empty first page shows the empty view and leaves the adapter and the refresh
                // listeners unset until a refresh returns rows.
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    // Creates the adapter, so it has to run before notifyDataSetChanged below.
                    setupList();
                    projects.clear();
                    // After page 0 arrives the index becomes 1, so the first load-more asks for
                    // page 1.
                    ++pageIndex;
                    projects.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupList() {
        // Registered only here, so pull and load-more do nothing until a page with rows has
        // arrived.
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Rows are inflated from user_resource_publish_item and read straight from projects.
        adapter = new CommonAdapter<MyResourceBean.ProjectBean>(this, R.layout.user_resource_publish_item, projects) {
            @Override
            protected void convert(ViewHolder holder, final MyResourceBean.ProjectBean bean, int position) {
                ((TextView) holder.getView(R.id.tvProjectTitle)).setText(bean.getTitle());
                // throttled so that a quick double tap opens the details only once
                com.jakewharton.rxbinding.view.RxView.clicks(((RelativeLayout) holder.getView(R.id.rlContentLayout)))
                        .throttleFirst(400L, TimeUnit.MILLISECONDS)
                        .subscribe(v -> ProjectDetailsActivity.Companion.start(MyProjectListActivity.this, ProjectDetailsActivity.class, bean.getId()));
                // Labels are shown only when the bean has some; otherwise the container is hidden
                // so a recycled row does not show another project's labels.
                DynamicLinearLayout linearLayout = (DynamicLinearLayout) holder.getView(R.id.dlLabels);
                if (!CollectionUtils.isEmpty(bean.getLabel())) {
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout.setAdapter(new TagAdapter<RecommendLabelBean>(bean.getLabel()) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabel) {
                            TextView label = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_red_label_text, parent, false);
                            label.setText(recommendLabel.getName());
                            label.setLayoutParams(itemLayoutParams);
                            return label;
                        }
                    });
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
                SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.ivProjectImage);
                // Only the first image is shown, using its view address; an empty image list hides
                // the view.
                if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageURI(bean.getImageUrl().get(0).getImgviewurl());
                } else {
                    imageView.setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tvCreateTime)).setText(bean.getDate());
                ((TextView) holder.getView(R.id.tvTransmit)).setOnClickListener(v -> {
                    // Sharing does nothing without a share page address; the cover is the first
                    // image's full address, or a fixed fallback address when there is no image or
                    // that address is empty.
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        String coverUrl = null;
                        if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                            coverUrl = bean.getImageUrl().get(0).getImgurl();
                        }
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = "http://api.app.example/static/share_icon.png";
                        }
                        ShareHelper.shareWebLink(MyProjectListActivity.this, bean.getH5ShareUrl(), bean.getTitle(), bean.getResourceDesc(),
                                coverUrl, 0);
                    }
                });
                TextView commentView = (TextView) holder.getView(R.id.tvComment);
                // The message count arrives as a string: "0" shows a fixed label instead of a
                // number, and any other value such as "7" is shown as it is.
                if ("0".equals(bean.getMsgsCount())) {
                    commentView.setText("评论");
                } else {
                    commentView.setText(bean.getMsgsCount());
                }
                final TextView followButton = (TextView) holder.getView(R.id.tvFollow);
                // The follow state is read at tap time, so the same button unfollows after a
                // successful follow.
                followButton.setOnClickListener(v -> {
                    if ("1".equals(bean.getIsConcern())) {
                        unfollow(bean);
                    } else {
                        follow(bean);
                    }
                });
                // Redraws the button from the bean on every bind, which is also how follow and
                // unfollow results reach the screen.
                updateFollowButton(bean, followButton);
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    private void updateFollowButton(MyResourceBean.ProjectBean bean, TextView followButton) {
        // Only the string "1" counts as followed; any other value, including null, shows the
        // unfollowed icon and text.
        if ("1".equals(bean.getIsConcern())) {
            followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
            followButton.setText("已关注");
        } else {
            followButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
            followButton.setText("关注");
        }
    }

    private void follow(final MyResourceBean.ProjectBean bean) {
        // Only onNext changes local state; the button is not redrawn here but through the rebind
        // that notifyDataSetChanged causes.
        ActivityApi.concernResource(bean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleFollowResult((ResponseInfo) o);
            }

            public void handleFollowResult(ResponseInfo info) {
                bean.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void unfollow(final MyResourceBean.ProjectBean bean) {
        // Mirror of follow: the bean is marked "0" and the rebind redraws its button.
        ActivityApi.cancelResourceConcern(bean.getId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUnfollowResult((ResponseInfo) o);
            }

            public void handleUnfollowResult(ResponseInfo info) {
                bean.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Puts the type and title in the extras.
     */
    public static void start(Context context, int type, String title) {
        Bundle extras = new Bundle();
        extras.putInt(KEY_TYPE, type);
        extras.putString(KEY_TITLE, title);
        startActivity2(context, MyProjectListActivity.class, extras);
    }

    private void refreshProjects() {
        // Requests page 0; the index is reset to 1 only when a non-empty page comes back.
        CooperationApi.CooperationConcernRequest.getResourceList("project", 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleRefreshResult((List<MyResourceBean.ProjectBean>) o);
            }

            @Override
            public void requestFinish() {
                // Reports a failed refresh; a successful result reports success in handleRefreshResult
                // below.
                smartRefreshLayout.finishRefresh(false);
            }

            public void handleRefreshResult(List<MyResourceBean.ProjectBean> list) {
                // Success is reported before the list is checked, so an empty page 0 stops the
                // spinner but keeps the current rows and pageIndex.
                smartRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(list)) {
                    projects.clear();
                    // Page 0 is loaded again, so the next load-more asks for page 1.
                    pageIndex = 1;
                    projects.addAll(list);
                    // A null adapter means no page with rows has arrived yet, so the status layout
                    // switches to content and the list is built over the rows just added.
                    if (adapter == null) {
                        stateLayout.showContent();
                        setupList();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull runs the same refresh as a TitledItem event.
        refreshProjects();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current pageIndex, which only moves forward when the page comes back with
        // rows, so a failed or empty page is asked for again next time.
        CooperationApi.CooperationConcernRequest.getResourceList("project", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleNextPage((List<MyResourceBean.ProjectBean>) o);
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishLoadMore(false);
            }

            public void handleNextPage(List<MyResourceBean.ProjectBean> list) {
                if (CollectionUtils.isEmpty(list)) {
                    // An empty page ends loading on the refresh layout; a failed request
                    // reports failure to it in requestFinish.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    projects.addAll(list);
                    ++pageIndex;
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore(true);
                }
            }
        });
    }
}
