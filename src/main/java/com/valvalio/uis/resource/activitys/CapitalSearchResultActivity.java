/*
 * Shows investment-institution search results as a list of cards and keeps each card's follow
 * state and comment count in step with the server and with other screens. search() fetches results
 * for the typed keyword into resourceList, and the adapter built in createAdapter binds each bean
 * to a card. The follow button sends a follow or unfollow request, and when the request succeeds
 * it flips the bean's isConcern flag and rebinds the card. The activity registers with the default
 * EventBus in createAdapter and unregisters in onDestroy; while registered, TitledItem events
 * whose subtitle is "capital" patch the matching bean by id.
 */
package com.valvalio.uis.resource.activitys;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.ResourceRequest;
import com.valvalio.api.SearchApi;
import com.valvalio.beans.CapitalResourceBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.search.CommonSearchResultActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资机构搜索结果
 */
public class CapitalSearchResultActivity extends CommonSearchResultActivity {

    /**
     * Built once in createAdapter; follow, unfollow, search and updateItem all call
     * notifyDataSetChanged on it, so they rely on createAdapter having already run.
     */
    private CommonAdapter<CapitalResourceBean> adapter;
    /**
     * Handed to the adapter by reference and only ever cleared and refilled in place, so the
     * adapter and every update path keep working on the same list.
     */
    private List<CapitalResourceBean> resourceList = new ArrayList<>();
    /**
     * Shared by every tag view the tag adapters inflate: wrap-content size with a 15 dp right
     * margin, which makes the gap between tags.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Registers this activity for EventBus events as a side effect of building the adapter, so
     * event delivery starts once this method runs and lasts until onDestroy.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        EventBus.getDefault().register(this);
        itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // dp2px converts 15 dp to pixels for the current screen density.
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 15), 0);
        adapter = new CommonAdapter<CapitalResourceBean>(
                CapitalSearchResultActivity.this,
                R.layout.capital_find_item,
                resourceList) {

            // Binds one bean to a recycled card and reattaches every listener, so a reused holder
            // never keeps callbacks for its previous bean; a null bean returns early and leaves
            // the holder as it was.
            @Override
            protected void convert(ViewHolder holder, final CapitalResourceBean bean, int position) {
                if (bean == null) {
                    return;
                }
                TextView divideSpace = holder.getView(R.id.tvDivideSpace);
                RelativeLayout capitalBtn = holder.getView(R.id.rlCapitalContentLayout);
                capitalBtn.setOnClickListener(v -> {
                    // The detail screen receives the numeric id converted to a string.
                    CapitalResourceDetailsActivity.Companion.start(CapitalSearchResultActivity.this,
                            CapitalResourceDetailsActivity.class, String.valueOf(bean.getId()));
                });
                TextView transmit = holder.getView(R.id.tvTransmit);
                transmit.setOnClickListener(v -> {
                    // Sharing happens only when the bean has a share URL. The image is the first
                    // entry's imgurl, or a fixed fallback icon when the image list is empty or
                    // that URL is empty.
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        String imgUrl = null;
                        if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                            imgUrl = bean.getImageUrl().get(0).getImgurl();
                        }
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = "http://api.app.example/static/share_icon.png";
                        }
                        ShareHelper.shareWebLink(CapitalSearchResultActivity.this,
                                bean.getH5ShareUrl(),
                                bean.getTitle(),
                                bean.getResourceDesc(),
                                imgUrl, 0);
                    }
                });
                TextView tvFollow = holder.getView(R.id.tvFollow);
                tvFollow.setOnClickListener(v -> {
                    // isConcern is read at click time, not at bind time, so a second tap acts on
                    // the state left by the first. "1" leads to unfollow, and any other value,
                    // null included, leads to follow.
                    if ("1".equals(bean.getIsConcern())) {
                        unfollow(bean, tvFollow);
                    } else {
                        follow(bean, tvFollow);
                    }
                });
                // Sets the button's icon and text from the bean each time the card is bound.
                updateFollowView(bean, tvFollow);

                TextView tvComment = holder.getView(R.id.tvComment);
                // A count of exactly "0" shows the fixed comment label instead of a number; any
                // other string is shown as it is.
                if ("0".equals(bean.getMsgsCount())) {
                    tvComment.setText("评论");
                } else {
                    tvComment.setText(bean.getMsgsCount());
                }

                TextView tvCapitalTitle = holder.getView(R.id.tvCapitalTitle);
                tvCapitalTitle.setText(bean.getTitle());

                SimpleDraweeView ivCapitalImage = holder.getView(R.id.ivCapitalImage);
                // The card shows the first image's view URL and hides the image entirely when
                // there are no images.
                if (!CollectionUtils.isEmpty(bean.getImageUrl())) {
                    ivCapitalImage.setVisibility(View.VISIBLE);
                    ivCapitalImage.setImageURI(bean.getImageUrl().get(0).getImgviewurl());
                } else {
                    ivCapitalImage.setVisibility(View.GONE);
                }
                DynamicLinearLayout tvTagLayout = holder.getView(R.id.flLabelLayout);
                if (!CollectionUtils.isEmpty(bean.getLabel())) {
                    tvTagLayout.setVisibility(View.VISIBLE);
                    List<RecommendLabelBean> tagList = new ArrayList<>();
                    // Only the first two labels are shown. With 5 labels the loop adds indices 0
                    // and 1 and breaks when i reaches 2; with 1 or 2 labels the whole list is
                    // copied.
                    if (bean.getLabel().size() > 2) {
                        for (int i = 0; i < bean.getLabel().size(); i++) {
                            if (i == 2) {
                                break;
                            }
                            tagList.add(bean.getLabel().get(i));
                        }
                    } else {
                        tagList.addAll(bean.getLabel());
                    }
                    // A new TagAdapter is set on every bind, so the tag row always matches the
                    // current bean.
                    tvTagLayout.setAdapter(new TagAdapter<RecommendLabelBean>(tagList) {
                        @Override
                        public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabelBean) {
                            TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                                    R.layout.recommend_red_label_text, parent, false);
                            tvLabel.setText(recommendLabelBean.getName());
                            tvLabel.setLayoutParams(itemLayoutParams);
                            return tvLabel;
                        }
                    });
                } else {
                    tvTagLayout.setVisibility(View.GONE);
                }
            }
        };
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isConcern "1" gives the checked icon with the followed text; any other value gives the
     * normal icon with the follow text. The icon goes in the left drawable slot.
     */
    private void updateFollowView(CapitalResourceBean bean, TextView button) {
        if ("1".equals(bean.getIsConcern())) {
            button.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_recommend_follow_checked),
                    null, null, null);
            button.setText("已关注");
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_recommend_follow_normal),
                    null, null, null);
            button.setText("关注");
        }
    }

    /**
     * Sends the follow request for the bean's id. The local flag, the button and the list change
     * only inside onNext, so the card keeps its old state until the server answers.
     */
    private void follow(CapitalResourceBean bean, TextView button) {
        ResourceRequest.INSTANCE.setCapitalConcern(
                String.valueOf(bean.getId()), new EmbaSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onFollowed((ResponseInfo) o);
                    }

                    @Override
                    public void requestFinish() {
                    }

                    // The adapter refresh rebinds every visible card from its bean, so the new
                    // flag shows even if the captured button has since been reused for another
                    // item.
                    public void onFollowed(ResponseInfo rsp) {
                        bean.setIsConcern("1");
                        updateFollowView(bean, button);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Mirror of follow: it sends the cancel request, and only onNext sets the flag to "0" and
     * refreshes.
     */
    private void unfollow(CapitalResourceBean bean, TextView button) {
        ResourceRequest.INSTANCE.setCapitalConcernCancel(
                String.valueOf(bean.getId()), new EmbaSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onUnfollowed((ResponseInfo) o);
                    }

                    @Override
                    public void requestFinish() {
                    }

                    // Same update steps as onFollowed, with the flag set to "0".
                    public void onUnfollowed(ResponseInfo rsp) {
                        bean.setIsConcern("0");
                        updateFollowView(bean, button);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Searches for the current text of the keyword box, with the loading view shown first.
     */
    @Override
    protected void search() {
        stateLayout.showLoading();
        SearchApi.instance.searchCapital(etSearchKeyword.getText().toString(),
                new EmbaSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showResults((List<CapitalResourceBean>) o);
                    }

                    @Override
                    public void requestFinish() {
                        // requestFinish switches the state layout to its error view.
                        stateLayout.showError();
                    }

                    public void showResults(List<CapitalResourceBean> lst) {
                        // A null or empty result shows the empty view and leaves resourceList
                        // untouched; a non-empty result replaces the whole list.
                        if (lst == null || lst.size() == 0) {
                            stateLayout.showEmpty();
                        } else {
                            stateLayout.showContent();
                            resourceList.clear();
                            resourceList.addAll(lst);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void handleCommonDetailsEvent(TitledItem event) {
        // Only "capital" events concern this list. title carries the item id, status carries the
        // follow flag and source carries the comment count.
        if ("capital".equals(event.getSubtitle())) {
            updateItem(event.getTitle(), event.getStatus(), event.getSource());
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter can be refreshed
     * directly. Events with an empty title or subtitle are dropped, which also keeps a null itemId
     * out of updateItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem event) {
        if (event == null || TextUtils.isEmpty(event.getTitle()) ||
                TextUtils.isEmpty(event.getSubtitle())) {
            return;
        }
        handleCommonDetailsEvent(event);
    }

    /**
     * Matches by comparing itemId with the id as a string, for example "42" against id 42, and
     * updates every bean that matches. An empty status or comment count leaves that field
     * unchanged. An empty list skips the refresh.
     */
    private void updateItem(String itemId, String status, String comments) {
        if (!CollectionUtils.isEmpty(resourceList)) {
            for (CapitalResourceBean resource : resourceList) {
                if (itemId.equals(String.valueOf(resource.getId()))) {
                    if (!TextUtils.isEmpty(status)) {
                        resource.setIsConcern(status);
                    }
                    if (!TextUtils.isEmpty(comments)) {
                        resource.setMsgsCount(comments);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
