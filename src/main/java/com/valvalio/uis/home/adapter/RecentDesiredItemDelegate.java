/*
 * Fills the home recent-needs row (item type 3) with a LimitScrollerView of cooperation cards
 * under a category title. convert reads the row's list of ListBean and shows the first item's
 * category title. It wires the more link to switch MainActivity to its help tab and gives the
 * scroller a new RecentDesiredScroller holding that list. The scroller inflates one card per
 * position with user info, a colored type label, the description, an optional urgent icon, tags, a
 * pinned marker and one action button. Card actions either open the help details screen or call
 * solveHelp. solveHelp confirms the cooperation as solved and posts an EventBus event.
 */
package com.valvalio.uis.home.adapter;

import org.greenrobot.eventbus.EventBus;
import com.umeng.analytics.MobclickAgent;
import com.jakewharton.rxbinding.view.RxView;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.MainActivity;
import com.valvalio.R;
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 资源适配器
 */
public class RecentDesiredItemDelegate implements ItemViewDelegate<MultiItem> {

    /**
     * Server flags are compared as strings, so only the exact value "1" counts as set; null, "0"
     * or "true" all read as unset.
     */
    private static final String YES_FLAG = "1";

    private FragmentActivity activity;


    /**
     * One params instance shared by every tag view; its right margin is dp2px of 0, so tags sit
     * side by side with no gap.
     */
    private LinearLayout.LayoutParams tagLayoutParams;


    RecentDesiredItemDelegate(FragmentActivity activity) {
        this.activity = activity;
        tagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0F), 0);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recom_recent_desired;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {

        return 3 == item.getItemType();


    }

    /**
     * Holds only the scroller adapter from the most recent bind; each convert replaces it.
     */
    private RecentDesiredScroller scrollAdapter;

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Only the container type is checked; models.get(0) below throws on an empty list, so rows
        // of this type must carry at least one item.
        if (item.getModel() == null || !(item.getModel() instanceof List)) return;
        List<RecommendsCooperationBean.ListBean> models = (List<RecommendsCooperationBean.ListBean>) item.getModel();

        ((TextView) holder.getView(R.id.tvCategoryTitle)).setText(models.get(0).getCateTitle());

        // Repeat taps within 400 ms are dropped. The cast to MainActivity requires the delegate to
        // be built with that activity; any other FragmentActivity throws ClassCastException on
        // click.
        RxView.clicks((TextView) holder.getView(R.id.tvMore)).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            //友盟埋点
            MobclickAgent.onEvent(activity, "首页_最新需求_查看全部");
            ((MainActivity) activity).selectHelpTab();
        });

        LimitScrollerView limitView = (LimitScrollerView) holder.getView(R.id.limitScroll);
        // A new scroller adapter on every bind; setItems stores the models list itself, not a
        // copy.
        scrollAdapter = new RecentDesiredScroller();
        limitView.setDataAdapter(scrollAdapter);
        scrollAdapter.setItems(models);

    }

    /**
     * Shared target of the contact, publish and whole-card clicks, each passing the card's
     * cooperation id.
     */
    private void openHelpDetails(String tid) {
        HelpDetailsActivity.start(activity,HelpDetailsActivity.class,tid);
    }


    /**
     * Sends the confirm-solved request. On success it shows a toast and posts a TitledItem
     * carrying the cooperation id, the tag "help" and channel "1" to any EventBus subscriber.
     * requestFinish is left empty.
     */
    public void solveHelp(String cooperationId) {
        CooperationApi.CooperationConcernRequest.confirmSolved(cooperationId, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The value is cast to ResponseInfo without a check, and handleSolved ignores its
                // content, so any onNext call is treated as solved.
                handleSolved((ResponseInfo) o);
            }

            @Override
            public void requestFinish() {

            }

            public void handleSolved(ResponseInfo model) {
                ToastUtils.show("已确认解决");
                EventBus.getDefault().post(new TitledItem(cooperationId, "help").setChannel("1"));
            }
        });
    }

    /**
     * Data source for LimitScrollerView: the count comes from the stored list, or zero when it is
     * null, and getView inflates a new view for each position without reuse.
     */
    class RecentDesiredScroller implements LimitScrollerView.DataAdapter {
        public void setItems(List<RecommendsCooperationBean.ListBean> items) {
            this.items = items;
        }

        private List<RecommendsCooperationBean.ListBean> items;

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position) {
            final RecommendsCooperationBean.ListBean item = items.get(position);

            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied and the scroller decides the card's size.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.recommend_help_item, null, false);

            //user head icon
            SimpleDraweeView headView = (SimpleDraweeView) itemView.findViewById(R.id.ivUserLogo);
            headView.setImageURI(item.getHeadImgUrl());
            headView.setOnClickListener(v -> EmbaCardActivity.start(activity, item.getUserId(), item.getRealName()));

            SimpleDraweeView authIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivAuthOk);
            ScreenUtils.DensityHelper.loadIcon(authIcon, item.getAuthIcon());

            SimpleDraweeView vipIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivVipIcon);
            ScreenUtils.DensityHelper.loadIcon(vipIcon, item.getVipIcon());
            //user name
            ((TextView) itemView.findViewById(R.id.tvSchoolfellowName)).setText(item.getRealName());
            //user school & sessional
            ((TextView) itemView.findViewById(R.id.tvSchoolName)).setText(activity.getString(R.string.school_and_class_v2, item.getSchool(), item.getSessional()));

            //user company & position
            ((TextView) itemView.findViewById(R.id.tvCompanyName)).setText(activity.getString(R.string.company_and_position, item.getCustomerName(), item.getPosition()));

            // help detail content
            TextView description = (TextView) itemView.findViewById(R.id.tvHelpTitle);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // The span covers only the label's own SpannableString, from 0 to its length, so the
            // description appended next keeps the default text color.
            SpannableString helpType = new SpannableString(activity.getString(R.string.help_label, item.getType()));
            helpType.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4325")), 0, helpType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(helpType);
            builder.append(item.getDescribe());

            //旁边添加 flag 标签
            if (RecentDesiredItemDelegate.YES_FLAG.equals(item.getUrgentFlag())) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_help_hot);
                // The icon is scaled to 15 dp square, for example 45 px on a screen with density
                // 3.0.
                drawable.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15), ScreenUtils.DensityHelper.dp2px(activity, 15));
                SpannableString urgent = new SpannableString("(紧急)");
                // The image span draws the drawable in place of the characters of "(紧急)", so the
                // urgent marker appears as the icon rather than as text.
                com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan span = new com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan(drawable, -100);
                urgent.setSpan(span, 0, urgent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(urgent);
            }
            description.setText(builder);

            //tag
            DynamicLinearLayout ll_labels = (DynamicLinearLayout) itemView.findViewById(R.id.ll_labels);
            // Each label becomes a TextView inflated against the parent without attaching, then
            // given the shared tagLayoutParams.
            ll_labels.setAdapter(new TagAdapter<RecommendLabelBean>(item.getLabel()) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                    TextView itemView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                    itemView.setText(labelBean.getName());
                    itemView.setLayoutParams(tagLayoutParams);
                    return itemView;
                }
            });

            ImageView ivLabel = (ImageView) itemView.findViewById(R.id.ivLabel);
            if (RecentDesiredItemDelegate.YES_FLAG.equals(item.getTopFlag())) {//置顶项
                ivLabel.setVisibility(View.VISIBLE);
            } else {
                ivLabel.setVisibility(View.GONE);
            }
            //动态添加合作按钮
            //我要解决
            TextView completeBtn = (TextView) itemView.findViewById(R.id.tvCompleteBtn);
            // All four buttons are hidden first so that the branches below make exactly one of
            // them visible, even when the card layout shows them by default.
            completeBtn.setVisibility(View.GONE);
            //联系TA
            TextView contractBtn = (TextView) itemView.findViewById(R.id.tvContractBtn);
            contractBtn.setVisibility(View.GONE);
            //已解决
            TextView solveBtn = (TextView) itemView.findViewById(R.id.tvSolveBtn);
            solveBtn.setVisibility(View.GONE);
            //我要发布
            TextView publishBtn = (TextView) itemView.findViewById(R.id.tvPublish);
            publishBtn.setVisibility(View.GONE);


            // Resource and own shows the complete button, which calls solveHelp; resource and
            // another user's shows contact, which opens details. Need and own shows the solve
            // button, which calls solveHelp; need and another user's shows publish, which opens
            // details.
            if (item.isResource()) { //我有资源
                if (RecentDesiredItemDelegate.YES_FLAG.equals(item.getIsMyself())) {//自己创建的资源
                    completeBtn.setVisibility(View.VISIBLE);
                    completeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            solveHelp(item.getCooperationId());
                        }
                    });
                } else {//他人创建的资源
                    contractBtn.setVisibility(View.VISIBLE);
                    contractBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openHelpDetails(item.getCooperationId());
                        }
                    });
                }
            } else { //我有需求
                if (RecentDesiredItemDelegate.YES_FLAG.equals(item.getIsMyself())) {//自己创建的需求
                    solveBtn.setVisibility(View.VISIBLE);
                    solveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            solveHelp(item.getCooperationId());
                        }
                    });
                } else {//他人创建的需求
                    publishBtn.setVisibility(View.VISIBLE);
                    publishBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openHelpDetails(item.getCooperationId());
                        }
                    });
                }
            }
            //整个视图单击
            ((CardView) itemView.findViewById(R.id.cardView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHelpDetails(item.getCooperationId());
                }
            });

            //发布时间
            ((TextView) itemView.findViewById(R.id.tvCreateTime)).setText(item.getShortDate());
            //评论数
            TextView comment = (TextView) itemView.findViewById(R.id.tvComment);
            // A help count of exactly "0" shows a fixed reply label instead of the number; any
            // other value is shown as given.
            if ("0".equals(item.getHelpCount())) {
                comment.setText("回复");
            } else {
                comment.setText(item.getHelpCount());
            }
            return itemView;
        }
    }
}
