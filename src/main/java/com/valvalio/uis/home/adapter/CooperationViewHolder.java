/*
 * Binds the home feed's cooperation card. bind reads a list of cooperation entries from the item,
 * titles the card with the first entry's category, wires the more link to the main activity's help
 * tab, and hands the list to a LimitScrollerView through the inner CooperationListAdapter. That
 * adapter builds one row view per entry on demand, using the holder's activity, the shared
 * labelParams and two actions: openHelpDetail, and markHelpSolved, which calls the server and, on
 * a response, posts a TitledItem over EventBus. Follow taps are passed to the
 * RecommendItemListener rather than handled here.
 */
package com.valvalio.uis.home.adapter;

import com.jakewharton.rxbinding.view.RxView;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.CooperationApi;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.RecommendsCooperationBean;
import com.valvalio.event.TitledItem;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.LimitScrollerView;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CooperationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Channel value set on the EventBus message that is posted after a help request is confirmed
     * solved.
     */
    private static final String HELP_SOLVED_FLAG = "1";
    private FragmentActivity activity;
    private RecommendAdapter.RecommendItemListener listener;
    /**
     * Rebuilt on every bind and given to each label TextView the row adapter creates, so all
     * labels of this holder share one LayoutParams instance.
     */
    private LinearLayout.LayoutParams labelParams;

    CooperationViewHolder(FragmentActivity activity, View itemView, RecommendAdapter.RecommendItemListener listener) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        this.activity = activity;
        this.listener = listener;
    }

    public void bind(final MultiItem item) {
        labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0), 0);
        // Only a List model is bound. The cast below assumes its elements are
        // RecommendsCooperationBean.ListBean, and the list must hold at least one entry because
        // the title comes from get(0).
        if (item.getModel() != null && item.getModel() instanceof List) {
            List<RecommendsCooperationBean.ListBean> list = (List<RecommendsCooperationBean.ListBean>) item.getModel();
            TextView tvCategoryTitle = (TextView) itemView.findViewById(R.id.tvCategoryTitle);
            tvCategoryTitle.setText(list.get(0).getCateTitle());
            TextView tvMore = (TextView) itemView.findViewById(R.id.tvMore);
            // throttleFirst keeps the first tap and drops any further taps for 400 ms, so taps at
            // 0, 200 and 450 ms run the action twice, at 0 and at 450.
            RxView.clicks(tvMore)
                    .throttleFirst(400L, TimeUnit.MILLISECONDS)
                    .subscribe(unused -> {
                        // The holder's activity must be a MainActivity, since the click casts it
                        // to reach selectHelpTab; any other host throws ClassCastException on the
                        // first tap.
                        ToastUtil.showToast("MainPage_cooperation_more");
                        ((MainActivity) activity).selectHelpTab();
                    });

            LimitScrollerView limitScrollerView = (LimitScrollerView) itemView.findViewById(R.id.limitScroll);
            limitScrollerView.setDataAdapter(new CooperationListAdapter(listener, list));
        }
    }

    /**
     * Used by the row root, the contract button and the publish button, and all three open the
     * same detail screen for the entry's id.
     */
    private void openHelpDetail(String cooperationId) {
        HelpDetailsActivity.start(activity, HelpDetailsActivity.class, cooperationId);
    }

    /**
     * Asks the server to confirm the help request as solved. The result arrives asynchronously
     * through the EmbaSubscriber, so this method neither waits nor returns a status.
     */
    public void markHelpSolved(String cooperationId) {
        CooperationApi.CooperationConcernRequest.confirmSolved(cooperationId, new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo response) {
                handleResponse(response);
            }

            // Runs for each onNext without reading the response contents. It shows the
            // confirmation toast, then posts a TitledItem carrying the cooperation id and "help",
            // with channel HELP_SOLVED_FLAG.
            public void handleResponse(ResponseInfo response) {
                ToastUtils.show("已确认解决");
                //发送消息到列表去刷新
                EventBus.getDefault().post(new TitledItem(cooperationId, "help").setChannel(HELP_SOLVED_FLAG));
            }

            @Override
            public void requestFinish() {

            }
        });
    }

    /**
     * Non-static inner class, so its rows can use the outer holder's activity, labelParams,
     * openHelpDetail and markHelpSolved. The listener it keeps is the same one the holder
     * received.
     */
    class CooperationListAdapter implements LimitScrollerView.DataAdapter {

        private RecommendAdapter.RecommendItemListener listener;
        private List<RecommendsCooperationBean.ListBean> list;

        public CooperationListAdapter(RecommendAdapter.RecommendItemListener listener, List<RecommendsCooperationBean.ListBean> list) {
            this.listener = listener;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public View getView(int index) {
            // Each call inflates a new row, and because the parent is null the layout root's own
            // layout_ attributes are not applied.
            RecommendsCooperationBean.ListBean model = list.get(index);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.recommend_help_item, null, false);

            //打开详情
            RelativeLayout helpRoot = (RelativeLayout) itemView.findViewById(R.id.helpRoot);
            helpRoot.setOnClickListener(v -> openHelpDetail(model.getCooperationId()));

            //头像
            SimpleDraweeView ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
            ivAvatar.setImageURI(model.getHeadImgUrl());
            ivAvatar.setOnClickListener(v -> EmbaCardActivity.start(activity, model.getUserId(), model.getRealName()));
            //昵称
            TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvName.setText(model.getRealName());
            //内容
            TextView tvCategoryTitle = (TextView) itemView.findViewById(R.id.tvHelpTitle);
            SpannableStringBuilder sbTitle = new SpannableStringBuilder();
            sbTitle.append(model.getDescribe());
            // Only an urgent flag of exactly "1" adds the marker: two spaces, then the text
            // "(紧急)", covered by a span that draws the hot icon at 15 by 15 dp in its place.
            if ("1".equals(model.getUrgentFlag())) {
                sbTitle.append("  ");
                Drawable urgent = activity.getResources().getDrawable(R.drawable.icon_help_hot);
                urgent.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15), ScreenUtils.DensityHelper.dp2px(activity, 15));
                SpannableString ssUrgent = new SpannableString("(紧急)");
                ssUrgent.setSpan(new com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan(urgent, -100), 0, ssUrgent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sbTitle.append(ssUrgent);
            }
            tvCategoryTitle.setText(sbTitle);
            //标签
            DynamicLinearLayout dllLabels = (DynamicLinearLayout) itemView.findViewById(R.id.dllLabel);
            // Each label name becomes a borderless label TextView inflated against the
            // DynamicLinearLayout, and the holder's shared labelParams then replace the inflated
            // params.
            dllLabels.setAdapter(new TagAdapter<RecommendLabelBean>(model.getLabel()) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean data) {
                    TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                    tvLabel.setText(data.getName());
                    tvLabel.setLayoutParams(labelParams);
                    return tvLabel;
                }
            });
            //关注
            TextView tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            // setBounds is needed because setCompoundDrawables draws with the drawable's current
            // bounds. The icon goes in the left slot, and the text switches between "已关注" and
            // "关注".
            if (ScreenUtils.DensityHelper.isFlagSet(model.getIsConcern())) {
                Drawable drawableTop = activity.getResources().getDrawable(R.drawable.icon_like_checked);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvLike.setCompoundDrawables(drawableTop, null, null, null);
                tvLike.setText("已关注");
            } else {
                Drawable drawableTop = activity.getResources().getDrawable(R.drawable.icon_like_normal);
                drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                tvLike.setCompoundDrawables(drawableTop, null, null, null);
                tvLike.setText("关注");
            }
            // The row only reports the tap to the listener, and nothing happens when there is no
            // listener; the icon and text set above are not changed by the tap.
            tvLike.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCooperationClick(model);
                }
            });

            //已完成、已签约
            TextView tvCompleteBtn = (TextView) itemView.findViewById(R.id.tvCompleteBtn);
            // All four action buttons start hidden, so that exactly one is shown by the branch
            // below.
            tvCompleteBtn.setVisibility(View.GONE);
            TextView tvContractBtn = (TextView) itemView.findViewById(R.id.tvContractBtn);
            tvContractBtn.setVisibility(View.GONE);
            //已解决、发布
            TextView tvSolveBtn = (TextView) itemView.findViewById(R.id.tvSolveBtn);
            tvSolveBtn.setVisibility(View.GONE);
            TextView tvPublish = (TextView) itemView.findViewById(R.id.tvPublish);
            tvPublish.setVisibility(View.GONE);

            // Resource entries show either the complete or the contract button, and other entries
            // show either the solve or the publish button. An isMyself of "1" picks the button
            // that calls markHelpSolved; any other value picks the one that opens the detail. For
            // example, a non-resource entry with isMyself "0" shows only tvPublish.
            if (model.isResource()) {
                if ("1".equals(model.getIsMyself())) {
                    tvCompleteBtn.setVisibility(View.VISIBLE);
                    tvCompleteBtn.setOnClickListener(v -> markHelpSolved(model.getCooperationId()));
                } else {
                    tvContractBtn.setVisibility(View.VISIBLE);
                    tvContractBtn.setOnClickListener(v -> openHelpDetail(model.getCooperationId()));
                }
            } else {
                if ("1".equals(model.getIsMyself())) {
                    tvSolveBtn.setVisibility(View.VISIBLE);
                    tvSolveBtn.setOnClickListener(v -> markHelpSolved(model.getCooperationId()));
                } else {
                    tvPublish.setVisibility(View.VISIBLE);
                    tvPublish.setOnClickListener(v -> openHelpDetail(model.getCooperationId()));
                }
            }

            //时间
            TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
            tvCreateTime.setText(model.getShortDate());
            return itemView;
        }
    }
}
