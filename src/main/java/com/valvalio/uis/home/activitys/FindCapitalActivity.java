/*
 * Shows a paged list of capital resource entries fetched through ResourceRequest.getCapitals, with
 * a status layout for loading, empty and error states, and pull-to-refresh and load-more through
 * SmartRefreshLayout. handleIntent reads the source type and title from the launch extras,
 * initViews wires the title bar and buttons and starts the first load, and a first non-empty reply
 * builds the adapter over resourceList. resourceList and pageIndex are shared by the first-load,
 * refresh and load-more callbacks. Follow taps and EventBus events change items in that list in
 * place and redraw through notifyDataSetChanged. The activity registers with EventBus in initViews
 * and unregisters in onDestroy.
 */
package com.valvalio.uis.home.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.event.CapitalRefreshEvent;
import com.valvalio.event.TitledItem;
import com.valvalio.api.ResourceRequest;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.CapitalResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.publish.PublishCapitalActivity;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.publish.PublishResourceActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.utils.AppPermissionConfig;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both SmartRefreshLayout listeners itself, but they are attached only in
 * setupRecycler, so until a first non-empty load succeeds no refresh or load-more listener is set
 * on the layout.
 */
public class FindCapitalActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    public static final String SOURCE_TYPE_KEY = "sourceType";
    public static final String RESOURCE_TITLE_KEY = "resourceTitle";
    /**
     * The only source type the code compares against: with 1 the request filter is the empty
     * string and the publish card is shown; any other value, including the -1 default, requests
     * with "capital".
     */
    public static final int SOURCE_TYPE_CAPITAL = 1;


    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;

    private String resourceTitle;

    private int sourceType;
    /**
     * Handed to the adapter by reference; every load path clears or appends to this same instance
     * and then notifies, so reassigning the field would detach it from the adapter.
     */
    private List<CapitalResourceBean> resourceList = new ArrayList<>();

    /**
     * Index of the next page to request on load-more. The first load and refresh both leave it at
     * 1 after a non-empty reply, and each non-empty load-more adds one; after a refresh and two
     * non-empty load-mores it is 3.
     */
    private int pageIndex = 0;

    /**
     * Null until a non-empty reply in loadCapitals calls setupRecycler; applyDetailsUpdate and the
     * follow callbacks only reach it once resourceList has items or rows exist, which happens only
     * after that call.
     */
    private CommonAdapter<CapitalResourceBean> adapter;

    @BindView(R.id.tvCapitalProject)
    TextView tvCapitalProject;
    @BindView(R.id.tvProjectCapital)
    TextView tvProjectCapital;

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.flCapitalProject)
    FrameLayout flCapitalProject;
    @BindView(R.id.flProjectCapital)
    FrameLayout flProjectCapital;
    @BindView(R.id.tvMoreCapital)
    TextView tvMoreCapital;
    /**
     * One wrap-content params object with a 15dp right margin, created in initViews before the
     * first load and reused for every label view the adapter inflates.
     */
    private LinearLayout.LayoutParams labelLayoutParams;


    @Override
    protected void handleIntent() {
        resourceTitle = getIntent().getStringExtra(RESOURCE_TITLE_KEY);

        // Falls back to -1 when the extra is absent, which is not SOURCE_TYPE_CAPITAL and so
        // selects the "capital" request filter and leaves the card without handlers.
        sourceType = getIntent().getIntExtra(SOURCE_TYPE_KEY, -1);
    }

    @Override
    protected void initViews() {
        // Removes the window background, so only the layout's own backgrounds are drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        labelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);
        // Registered here and unregistered in onDestroy; both @Subscribe methods run on the main
        // thread, so they can touch views and resourceList directly.
        EventBus.getDefault().register(this);

        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // A retry from the status layout reruns the full first-page load, including the state
        // reset and adapter rebuild.
        stateLayout.setOnRequestRetryListener(() -> retryLoad());

        tvTitleLayout.setTitle(resourceTitle);
        tvTitleLayout.setRightEvent(R.drawable.icon_recommend_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("CapitalListPage_search");
                // The search screen opens only through the callback passed to checkPermission,
                // with argument 5; the toast call runs before and regardless of the check.
                AppPermissionConfig.INSTANCE.checkPermission(FindCapitalActivity.this, "captial_search", () -> EmbaSearchActivity.start(FindCapitalActivity.this, 5));
            }
        });
        tvMoreCapital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the search button, the publish screen opens with argument 3 only through
                // the checkPermission callback.
                AppPermissionConfig.INSTANCE.checkPermission(FindCapitalActivity.this, "requirement_publish", () -> PublishHelpActivity.start(FindCapitalActivity.this, 3));
            }
        });
        loadCapitals();

        // Only the capital source type gets the icons, the two publish entry points and a visible
        // card; for other types these views keep their layout state and have no click handlers.
        if (SOURCE_TYPE_CAPITAL == sourceType) {
            setCompoundIcon(this, tvCapitalProject, R.drawable.icon_capital_project);
            setCompoundIcon(this, tvProjectCapital, R.drawable.icon_project_capital);
            flCapitalProject.setOnClickListener(view -> {
                ToastUtil.showToast("CapitalListPage_publishCapital");
                AppPermissionConfig.INSTANCE.checkPermission(this, "captial_publish", () -> PublishCapitalActivity.start(this));
            });

            flProjectCapital.setOnClickListener(view -> {
                ToastUtil.showToast("CapitalListPage_publishProject");
                AppPermissionConfig.INSTANCE.checkPermission(this, "resources_publish", () -> PublishResourceActivity.start(this));
            });
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already on the drawable, so the 17dp by 15dp
     * bounds are set first; the icon goes on the left side. The context argument is used only for
     * the dp conversion.
     */
    private void setCompoundIcon(Context context, TextView textView, int iconId) {
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(context, 17.0F), ScreenUtils.DensityHelper.dp2px(context, 15.0F));
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Any non-null CapitalRefreshEvent reloads from page 0 through the same path as the first
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCapitalRefresh(CapitalRefreshEvent event) {
        if (event != null) {
            loadCapitals();
        }
    }


    private void retryLoad() {
        loadCapitals();
    }

    private void loadCapitals() {
        // Puts the status layout into its loading-style state before the request. A later
        // successful non-empty reply switches it to showContent.
        stateLayout.showLoading();
        // Resetting to 0 makes the request fetch the first page; a non-empty reply then increments
        // it to 1.
        pageIndex = 0;
        // Type 1 requests with an empty filter and every other type with "capital"; onRefresh and
        // onLoadMore repeat the same choice.
        ResourceRequest.INSTANCE.getCapitals(sourceType == SOURCE_TYPE_CAPITAL ? "" : "capital", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object obj) {
                handleCapitals((List<CapitalResourceBean>) obj);
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }


            // An empty reply shows the empty state and leaves resourceList and any existing
            // adapter untouched. Otherwise setupRecycler runs before the list is refilled, so each
            // non-empty first load builds a fresh adapter over the same list and reattaches the
            // refresh listeners.
            public void handleCapitals(List<CapitalResourceBean> responseInfo) {
                if (CollectionUtils.isEmpty(responseInfo)) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    setupRecycler();
                    resourceList.clear();
                    pageIndex++;
                    resourceList.addAll(responseInfo);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Attaches this activity as refresh and load-more listener, sets a vertical
     * LinearLayoutManager and creates an adapter that binds each CapitalResourceBean into
     * capital_find_item. A later call replaces the previous adapter.
     */
    private void setupRecycler() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CapitalResourceBean>(this, R.layout.capital_find_item, resourceList) {
            @Override
            protected void convert(ViewHolder holder, CapitalResourceBean item, int position) {
                // A null entry is skipped, so that row keeps whatever a recycled view last showed.
                if (item == null) {
                    return;
                }

                // Tapping the row opens the details screen with the item id converted to a string.
                RelativeLayout rlItem = holder.getView(R.id.rlCapitalContentLayout);
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CapitalResourceDetailsActivity.Companion.start(FindCapitalActivity.this, CapitalResourceDetailsActivity.class, String.valueOf(item.getId()));
                    }
                });
                TextView tvDivide = holder.getView(R.id.tvDivideSpace);
                // The divider view is hidden only at position 0 and shown on every later row.
                if (position == 0) {
                    tvDivide.setVisibility(View.GONE);
                } else {
                    tvDivide.setVisibility(View.VISIBLE);
                }
                TextView transmit = holder.getView(R.id.tvTransmit);
                transmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing needs a non-empty share URL. The image is the first image's
                        // imgurl when the image list is non-empty and that value is non-empty,
                        // otherwise a fixed default image URL.
                        if (!TextUtils.isEmpty(item.getH5ShareUrl())) {
                            String shareImgUrl = null;
                            if (!CollectionUtils.isEmpty(item.getImageUrl()))
                                shareImgUrl = item.getImageUrl().get(0).getImgurl();
                            if (TextUtils.isEmpty(shareImgUrl))
                                shareImgUrl = "http://share.example/static/share_icon.png";
                            ShareHelper.shareWebLink(FindCapitalActivity.this, item.getH5ShareUrl(),
                                    item.getTitle(), item.getResourceDesc(), shareImgUrl, 0);
                        }
                    }
                });


                TextView follow = holder.getView(R.id.tvFollow);
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads isConcern at tap time: "1" sends the cancel request, any other
                        // value, null included, sends the follow request. The button changes only
                        // in the subscriber after a reply.
                        if ("1".equals(item.getIsConcern())) {
                            unfollowResource(item, follow);
                        } else {
                            followResource(item, follow);
                        }
                    }
                });
                // Styles the button for the current state on every bind, so a recycled row never
                // keeps another item's follow look.
                updateFollowButton(item, follow);

                TextView tvComment = holder.getView(R.id.tvComment);
                // A count of exactly "0" is replaced by fixed text; any other value is shown as it
                // is.
                if ("0".equals(item.getMsgsCount()))
                    tvComment.setText("评论");
                else
                    tvComment.setText(item.getMsgsCount());

                TextView tvCapitalTitle = holder.getView(R.id.tvCapitalTitle);
                tvCapitalTitle.setText(item.getTitle());
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.ivCapitalImage);
                // The thumbnail uses the first image's imgviewurl, a different field from the
                // imgurl used for sharing; with no images the view is hidden.
                if (!CollectionUtils.isEmpty(item.getImageUrl())) {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setImageURI(item.getImageUrl().get(0).getImgviewurl());
                } else {
                    simpleDraweeView.setVisibility(View.GONE);
                }

                DynamicLinearLayout label = holder.getView(R.id.flLabelLayout);
                if (!CollectionUtils.isEmpty(item.getLabel())) {
                    label.setVisibility(View.VISIBLE);
                    // show at most the first two labels
                    List<RecommendLabelBean> temp = new ArrayList<>();
                    // Keeps at most the first two labels: with five labels the loop adds indices 0
                    // and 1 and breaks at i = 2; with one or two, all are copied.
                    if (item.getLabel().size() > 2)
                        for (int i = 0; i < item.getLabel().size(); i++) {
                            if (i > 1) {
                                break;
                            }
                            temp.add(item.getLabel().get(i));
                        }
                    else
                        temp.addAll(item.getLabel());
                    // A new TagAdapter is set on every bind, inflating one text view per kept
                    // label and applying the shared labelLayoutParams.
                    label.setAdapter(new TagAdapter<RecommendLabelBean>(temp) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabelBean) {
                            TextView divFlTag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_red_label_text, parent, false);
                            divFlTag.setText(recommendLabelBean.getName());
                            divFlTag.setLayoutParams(labelLayoutParams);
                            return divFlTag;
                        }
                    });
                } else {
                    label.setVisibility(View.GONE);
                }
            }
        };
        recycleView.setAdapter(adapter);

    }


    /**
     * Only "1" counts as followed; any other isConcern value gets the normal icon and text.
     * setCompoundDrawablesWithIntrinsicBounds sizes the icon from the drawable itself, unlike
     * setCompoundIcon, which sets bounds by hand.
     */
    private void updateFollowButton(CapitalResourceBean item, TextView follow) {
        if ("1".equals(item.getIsConcern())) {
            Drawable drawableFollow = getResources().getDrawable(R.drawable.icon_recommend_follow_checked);
            follow.setCompoundDrawablesWithIntrinsicBounds(drawableFollow, null, null, null);
            follow.setText("已关注");
        } else {
            Drawable drawableFollow = getResources().getDrawable(R.drawable.icon_recommend_follow_normal);
            follow.setCompoundDrawablesWithIntrinsicBounds(drawableFollow, null, null, null);
            follow.setText("关注");
        }
    }

    /**
     * Sends the follow request for the item's id. On a reply the item is marked "1" in place, the
     * tapped view is restyled at once and the whole list is rebound; the reply body is not
     * inspected.
     */
    private void followResource(CapitalResourceBean item, TextView follow) {
        ResourceRequest.INSTANCE.setCapitalConcern(String.valueOf(item.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object obj) {
                onFollowSuccess((ResponseInfo) obj);
            }

            @Override
            public void requestFinish() {

            }

            public void onFollowSuccess(ResponseInfo responseInfo) {
                item.setIsConcern("1");
                updateFollowButton(item, follow);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirrors followResource with the cancel request, setting isConcern to "0" on a reply.
     */
    private void unfollowResource(CapitalResourceBean item, TextView follow) {
        ResourceRequest.INSTANCE.setCapitalConcernCancel(String.valueOf(item.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object obj) {
                onUnfollowSuccess((ResponseInfo) obj);
            }

            @Override
            public void requestFinish() {

            }

            public void onUnfollowSuccess(ResponseInfo responseInfo) {
                item.setIsConcern("0");
                updateFollowButton(item, follow);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Packs the source type and title under the keys handleIntent reads back.
     */
    public static void start(Context context, int sourceType, String resourceTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(SOURCE_TYPE_KEY, sourceType);
        bundle.putString(RESOURCE_TITLE_KEY, resourceTitle);
        startActivity2(context, FindCapitalActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.capital_find_activity;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Applies only events whose subtitle is "capital"; the title is matched against item ids,
     * status becomes the follow state and source becomes the comment count.
     */
    private void handleDetailsEvent(TitledItem titledItem) {
        String type = titledItem.getSubtitle();
        if ("capital".equals(type)) {
            applyDetailsUpdate(titledItem.getTitle(), titledItem.getStatus(), titledItem.getSource());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem titledItem) {
        // Drops null events and those with an empty title or subtitle, so applyDetailsUpdate can
        // call equals on the title directly.
        if (titledItem != null && !TextUtils.isEmpty(titledItem.getTitle()) && !TextUtils.isEmpty(titledItem.getSubtitle())) {
            handleDetailsEvent(titledItem);
        }
    }

    /**
     * Updates every entry whose id, as a string, equals value; an empty status or source leaves
     * that field unchanged. For value "42", status "1" and source "", item 42 is marked followed
     * and keeps its count. The list is redrawn even when nothing matched, and nothing happens
     * while it is empty.
     */
    private void applyDetailsUpdate(String value, String status, String source) {
        if (!CollectionUtils.isEmpty(resourceList)) {
            for (CapitalResourceBean capitalBean : resourceList) {
                if (value.equals(String.valueOf(capitalBean.getId()))) {
                    if (!TextUtils.isEmpty(status)) {
                        capitalBean.setIsConcern(status);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        capitalBean.setMsgsCount(source);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Always requests page 0 rather than pageIndex. A non-empty reply replaces the list and sets
     * pageIndex to 1, so the next load-more asks for page 1; a reply under 10 items, say 7, also
     * ends load-more. An empty reply keeps the current list and only ends load-more.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ResourceRequest.INSTANCE.getCapitals(sourceType == SOURCE_TYPE_CAPITAL ? "" : "capital",
                0, new EmbaSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        handleCapitals((List<CapitalResourceBean>) obj);
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishRefresh(false);
                    }

                    public void handleCapitals(List<CapitalResourceBean> capitalResourceBeans) {
                        smartRefreshLayout.finishRefresh(true);
                        if (!CollectionUtils.isEmpty(capitalResourceBeans)) {
                            resourceList.clear();
                            pageIndex = 1;
                            resourceList.addAll(capitalResourceBeans);
                            adapter.notifyDataSetChanged();
                            if (capitalResourceBeans.size() < 10)
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Appends the page at pageIndex. A reply of 10 or more items keeps load-more open, a shorter
     * or empty one ends it. After a 10-item refresh, pageIndex 1 and a 10-item reply give 20 rows
     * and pageIndex 2; a following 4-item reply gives 24 rows and no more data.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ResourceRequest.INSTANCE.getCapitals(sourceType == SOURCE_TYPE_CAPITAL ? "" : "capital",
                pageIndex, new EmbaSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        handleCapitals((List<CapitalResourceBean>) obj);
                    }

                    @Override
                    public void requestFinish() {
                        smartRefreshLayout.finishLoadMore(false);
                    }

                    public void handleCapitals(List<CapitalResourceBean> capitalResourceBeans) {
                        if (!CollectionUtils.isEmpty(capitalResourceBeans)) {
                            resourceList.addAll(capitalResourceBeans);
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                            if (capitalResourceBeans.size() >= 10)
                                smartRefreshLayout.finishLoadMore(true);
                            else
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
