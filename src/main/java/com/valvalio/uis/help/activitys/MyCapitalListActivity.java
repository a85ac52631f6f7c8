/*
 * Shows a paged list of capital resources. Each row shows a title, its first image, at most two
 * labels, a follow toggle, a share button and a comment count, and tapping the row opens the
 * detail screen. Paging is tracked in pageIndex: a full load resets it to 0 and a non-empty first
 * page moves it to 1, refresh sets it to 1, and each non-empty load-more page adds one. The
 * activity registers on EventBus in initViews and unregisters in onDestroy, and a
 * CapitalRefreshEvent runs a full load again. The adapter and gesture listeners are set up only
 * after a full load returns data.
 */
package com.valvalio.uis.help.activitys;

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
import com.valvalio.api.ResourceRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.CapitalResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.CapitalRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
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

public class MyCapitalListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    private List<CapitalResourceBean> capitals = new ArrayList<>();
    private CommonAdapter<CapitalResourceBean> capitalAdapter;
    /**
     * Index of the next page to request. Example: after the first page it is 1, so load-more asks
     * for page 1 and then moves it to 2.
     */
    private int pageIndex = 0;
    /**
     * A single params object is shared by every tag view in every row and gives each tag a 15 dp
     * right margin.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @BindView(R.id.stateLayout) StatusLayout stateLayout;
    @BindView(R.id.tvTitleLayout) TitleLayout tvTitleLayout;
    @BindView(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView) RecyclerView recycleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_capital_list;
    }

    @Override
    protected void initViews() {

        // 标签布局边距样式
        itemLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15.0F), 0);

        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // activity.
        EventBus.getDefault().register(this);

        tvTitleLayout.setLeftEvent(view-> {
            onBackPressed();
        });

        stateLayout.setOnRequestRetryListener(() -> {
            reloadCapitals();
        });
        tvTitleLayout.setRightEvent(R.drawable.icon_recommend_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens only after the permission check for the "captial_search" key
                // passes.
                AppPermissionConfig.INSTANCE.checkPermission(MyCapitalListActivity.this, "captial_search",() -> {
                    EmbaSearchActivity.start(MyCapitalListActivity.this, 5);
                });
            }
        });

        loadCapitals();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCapitalRefresh(CapitalRefreshEvent event) {
        // Null events are ignored. Any other event runs a full load again, which also resets
        // paging.
        if (event != null) {
            loadCapitals();
        }
    }

    private void reloadCapitals() {
        loadCapitals();
    }

    private void loadCapitals() {
        // A full load always starts from page 0 and shows the loading state.
        stateLayout.showLoading();
        pageIndex = 0;

        ResourceRequest.INSTANCE.getCapitals("capital", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object t) {
                handleCapitals((List) t);
            }

            @Override
            public void requestFinish() {
                // Whenever requestFinish runs, it switches the page to the error state.
                stateLayout.showError();
            }

            public void handleCapitals(List<CapitalResourceBean> list) {
                if (CollectionUtils.isEmpty(list)) {
                    stateLayout.showEmpty();
                }else{
                    stateLayout.showContent();
                    // This is the only call to setupRecyclerView, so the refresh and load-more
                    // listeners are attached only after a non-empty full load. Each such load also
                    // builds a new adapter over the same capitals list.
                    setupRecyclerView();
                    capitals.clear();
                    // Page 0 is now loaded, so the next load-more asks for page 1.
                    pageIndex++;
                    capitals.addAll(list);
                    capitalAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupRecyclerView() {
        smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        capitalAdapter = new CommonAdapter<CapitalResourceBean>(this, R.layout.capital_find_item, capitals) {
            @Override
            protected void convert(ViewHolder viewHolder, CapitalResourceBean bean, int position) {
                // A null bean leaves the recycled row as it was.
                if (bean == null) {
                    return;
                }
                RelativeLayout rlCapitalContentLayout = (RelativeLayout) viewHolder.getView(R.id.rlCapitalContentLayout);
                rlCapitalContentLayout.setOnClickListener(v-> {
                    // The detail screen is opened with the resource id as a string.
                    CapitalResourceDetailsActivity.Companion.start(MyCapitalListActivity.this, CapitalResourceDetailsActivity.class, String.valueOf(bean.getId()));
                });

                TextView tvDivideSpace = (TextView) viewHolder.getView(R.id.tvDivideSpace);
                // The divider is hidden on the first row only and set again on every other bind,
                // because rows are recycled.
                if (position == 0) {
                    tvDivideSpace.setVisibility(View.GONE);
                } else {
                    tvDivideSpace.setVisibility(View.VISIBLE);
                }
                TextView tvTransmit = (TextView) viewHolder.getView(R.id.tvTransmit); // 分享
                tvTransmit.setOnClickListener(v-> {
                    // Share works only when the item has an H5 URL. The logo is the first image's
                    // imgurl, or the fixed share icon when there are no images or that URL is
                    // empty.
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        String logoUrl = null;
                        if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                            logoUrl = bean.getImageUrl().get(0).getImgurl();
                        }
                        if (TextUtils.isEmpty(logoUrl)) {
                            logoUrl = "http://api.resource-share.example/static/share_icon.png";
                        }
                        ShareHelper.shareWebLink(MyCapitalListActivity.this, bean.getH5ShareUrl(), bean.getTitle(), bean.getResourceDesc(), logoUrl, 0);
                    }
                });
                TextView tvFollow = (TextView) viewHolder.getView(R.id.tvFollow); // 关注
                tvFollow.setOnClickListener(v-> {
                    // "1" means followed, so a tap unfollows; any other value, null included,
                    // follows.
                    if("1".equals(bean.getIsConcern())){
                        unfollowCapital(bean, tvFollow);
                    }else {
                        followCapital(bean, tvFollow);
                    }
                });
                // Drawn from the bean on every bind, so a recycled row never keeps another item's
                // follow state.
                updateFollowView(bean, tvFollow);
                TextView tvComment = (TextView) viewHolder.getView(R.id.tvComment); // 评论
                // A count of exactly "0" shows the placeholder text; any other value is shown as
                // it is.
                if ("0".equals(bean.getMsgsCount())) {
                    tvComment.setText("评论");
                }else{
                    tvComment.setText(bean.getMsgsCount());
                }

                // 标题
                TextView tvCapitalTitle = (TextView) viewHolder.getView(R.id.tvCapitalTitle);
                tvCapitalTitle.setText(bean.getTitle());

                // 配图
                SimpleDraweeView ivCapitalImage = (SimpleDraweeView) viewHolder.getView(R.id.ivCapitalImage);
                // The row image uses the imgviewurl of the first image, while share uses its
                // imgurl.
                if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                    ivCapitalImage.setVisibility(View.VISIBLE);
                    ivCapitalImage.setImageURI(bean.getImageUrl().get(0).getImgviewurl());
                }else{
                    ivCapitalImage.setVisibility(View.GONE);
                }

                // 拼装标签
                DynamicLinearLayout layout = viewHolder.getView(R.id.flLabelLayout);
                // When there are no labels the tag layout is hidden, so a recycled row does not
                // show tags from a previous item.
                if (!CollectionUtils.isEmpty(bean.getLabel())) {
                    layout.setVisibility(View.VISIBLE);
                    List<RecommendLabelBean> tagList = new ArrayList<>();
                    // 最多显示两个标签
                    for (int i = 0; i < bean.getLabel().size(); i++) {
                        if(i > 1) break;
                        tagList.add(bean.getLabel().get(i));
                    }
                    layout.setAdapter(new TagAdapter<RecommendLabelBean>(tagList) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                            // Each tag is inflated into the parent without being attached, then
                            // given the shared margin params.
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_red_label_text, parent, false);
                            tv.setText(bean.getName());
                            tv.setLayoutParams(itemLayoutParams);
                            return tv;
                        }
                    });
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        };

        recycleView.setAdapter(capitalAdapter);
    }

    private void updateFollowView(CapitalResourceBean bean, TextView tvFollow) {
        // Both the icon and the text depend only on whether the flag equals "1".
        if ("1".equals(bean.getIsConcern())) {
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_checked), null, null, null);
            tvFollow.setText("已关注");
        }else{
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_recommend_follow_normal), null, null, null);
            tvFollow.setText("关注");
        }
    }

    private void followCapital(final CapitalResourceBean capital, TextView tvFollow) {
        // No loading indicator and no failure handling. Only a successful response changes the
        // flag and redraws the row.
        ResourceRequest.INSTANCE.setCapitalConcern(String.valueOf(capital.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object t) {
                onSuccess((ResponseInfo) t);
            }

            @Override
            public void requestFinish() {
            }

            public void onSuccess(ResponseInfo result) {
                // The flag is updated in place on the bean held in capitals, so the next bind and
                // the next tap both see it.
                capital.setIsConcern("1");
                updateFollowView(capital, tvFollow);
                capitalAdapter.notifyDataSetChanged();
            }
        });
    }

    private void unfollowCapital(final CapitalResourceBean capital, TextView tvFollow) {
        ResourceRequest.INSTANCE.setCapitalConcernCancel(String.valueOf(capital.getId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object t) {
                onSuccess((ResponseInfo) t);
            }

            @Override
            public void requestFinish() {
            }

            public void onSuccess(ResponseInfo result) {
                // Writing "0" makes the next tap on this row call followCapital.
                capital.setIsConcern("0");
                updateFollowView(capital, tvFollow);
                capitalAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ResourceRequest.INSTANCE.getCapitals("capital", 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object t) {
                handleCapitals((List) t);
            }

            @Override
            public void requestFinish() {
                // Whenever requestFinish runs, it calls finishRefresh(false).
                smartRefreshLayout.finishRefresh(false);
            }

            public void handleCapitals(List<CapitalResourceBean> list) {
                smartRefreshLayout.finishRefresh(true);
                if (!CollectionUtils.isEmpty(list)) {
                    capitals.clear();
                    pageIndex = 1;
                    capitals.addAll(list);
                    capitalAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current pageIndex. Data is appended and the index moves on; an empty page
        // marks the list as finished so no further load-more starts.
        ResourceRequest.INSTANCE.getCapitals("capital", pageIndex, new EmbaSubscriber() {
            @Override
            public void onNext(Object t) {
                handleCapitals((List) t);
            }

            public void handleCapitals(List<CapitalResourceBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    capitals.addAll(list);
                    capitalAdapter.notifyDataSetChanged();
                    pageIndex++;
                    smartRefreshLayout.finishLoadMore(true);
                }else{
                    // 没有更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void requestFinish() {
                // Whenever requestFinish runs, it calls finishLoadMore(false).
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }
}
