/*
 * Search screen for publishes, built on CommonSearchResultActivity, whose stateLayout and
 * etSearchKeyword it uses. search() sends the keyword to SearchApi and replaces the shared result
 * list in place, and the adapter from createAdapter renders each item. A row shows either a
 * success-case block or a HelpCellView whose like button toggles the follow state through
 * ApiClient.ConcernRequest. On a successful follow change the item's isConcern value is updated
 * locally and the list is rebound. onResume and onPause report this page's start and end to Umeng
 * MobclickAgent.
 */
package com.valvalio.uis.help.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.umeng.analytics.MobclickAgent;
import com.valvalio.api.ApiClient;
import com.valvalio.api.CooperationApi;
import com.valvalio.api.SearchApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.components.HelpCellView;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpSearchResultActivity extends CommonSearchResultActivity {

    /**
     * The adapter holds this same list object, so search refills it rather than replacing it.
     */
    private List<PlatformPublishBean> resultList = new ArrayList<>();
    private CommonAdapter<PlatformPublishBean> adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new CommonAdapter<PlatformPublishBean>(this, R.layout.help_platform_publish_item, resultList) {
            @Override
            protected void convert(ViewHolder viewHolder, PlatformPublishBean item, int i) {
                bindItem(viewHolder, item, i);
            }
        };
        return adapter;
    }

    private void bindItem(ViewHolder viewHolder, PlatformPublishBean item, int i) {
        if (item != null) {
            LinearLayout llSuccessCase = viewHolder.getView(R.id.llSuccessCase);
            HelpCellView helpCellView = viewHolder.getView(R.id.helpCellView);
            TextView tvSuccessCaseTime = viewHolder.getView(R.id.tvSuccessCaseTime);
            // With a success-case bean, only the success block is shown and clicking it opens that
            // case by id and share URL; otherwise only the HelpCellView is shown.
            if (item.getSuccessCaseBean() != null) {
                llSuccessCase.setVisibility(View.VISIBLE);
                helpCellView.setVisibility(View.GONE);
                tvSuccessCaseTime.setText(item.getSuccessCaseBean().getCaseTitle());
                llSuccessCase.setOnClickListener(v -> HelpSuccessfulCaseActivity.launch(this, item.getSuccessCaseBean().getId(), item.getSuccessCaseBean().getH5ShareUrl()));
            } else {
                llSuccessCase.setVisibility(View.GONE);
                helpCellView.setVisibility(View.VISIBLE);
                // Rows are recycled, so the case title is cleared when a row switches to the cell
                // view.
                tvSuccessCaseTime.setText("");
                helpCellView.setData(this, item);
            }
            // The cell's click and reply listeners are set in both modes, even when the cell is
            // hidden.
            helpCellView.setOnClickListener(v -> HelpDetailsActivity.start(this, HelpDetailsActivity.class, item.getCooperationId()));
            helpCellView.setOnReplyDataListener(new HelpCellView.OnReplyDataListener() {
                @Override
                public void onLikeClick(PlatformPublishBean bean) {
                    toggleFollow(bean);
                }

                @Override
                public void onCommentClick(PlatformPublishBean bean) {
                    HelpDetailsActivity.start(HelpSearchResultActivity.this, HelpDetailsActivity.class, bean.getCooperationId());
                }

                @Override
                public void onReplyClick(MsgBean bean) {

                }

                @Override
                public void onReplyDataClick(MsgReplyDataBean bean) {

                }
            });
        }
    }

    private void toggleFollow(PlatformPublishBean item) {
        // The current isConcern value picks the request. On success it is overwritten with "1"
        // after a follow or "0" after an unfollow, so the next tap sends the opposite request.
        if (ScreenUtils.DensityHelper.isFlagSet(item.getIsConcern())) {
            unfollow(item);
        } else {
            follow(item);
        }
    }

    private void unfollow(PlatformPublishBean item) {
        // A blocking loader is shown for the request and hidden again in requestFinish and in the
        // success handler.
        showLoading2();
        ApiClient.ConcernRequest.cancelConcern(CooperationApi.CooperationConcernRequest.buildCancelConcern(item.getCooperationId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUnfollowSuccess((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onUnfollowSuccess(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("已取消关注");
                // The bean is changed in place, and notifyDataSetChanged rebinds the rows so the
                // cell shows the new follow state without a new search.
                item.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void follow(PlatformPublishBean item) {
        showLoading2();
        ApiClient.ConcernRequest.addConcern(CooperationApi.CooperationConcernRequest.buildConcern(item.getCooperationId()), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onFollowSuccess((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onFollowSuccess(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("关注成功");
                item.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void search() {
        stateLayout.showLoading();
        // The keyword is sent exactly as typed, without trimming.
        SearchApi.instance.searchPublishes(etSearchKeyword.getText().toString(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                handleList((List<PlatformPublishBean>) o);
            }

            public void handleList(List<PlatformPublishBean> resultlist) {
                // A null or empty result shows the empty state but leaves the earlier results in
                // resultList.
                if (resultlist != null && resultlist.size() != 0) {
                    stateLayout.showContent();
                    resultList.clear();
                    resultList.addAll(resultlist);
                    adapter.notifyDataSetChanged();
                } else {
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
        // The page name passed here must match the one passed to onPageEnd in onPause for Umeng to
        // pair the two calls.
        MobclickAgent.onPageStart("互助搜索结果页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("互助搜索结果页面");
        MobclickAgent.onPause(this);
    }
}
