/*
 * Binds one row of a help list, item type 3, onto the shared help_my_publish_item layout for a
 * multi-type RecyclerView adapter. convert takes a MyHelpBean.ListBean from the MultiItem and
 * fills the author header, a colored type label with the description and an optional urgent icon,
 * a tag strip and the status views. It then picks at most one action button from three facts:
 * whether the item is a resource, whether the current user posted it, and whether it is solved.
 * Each action button either opens the detail screen through openDetail or calls markSolved, which
 * sends a confirm-solved request and relies on HelpRefreshEvent for the list to reload. The
 * activity given to the constructor is used for resources, dp conversion and starting screens.
 */
package com.valvalio.uis.help.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.CooperationApi;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.MyHelpBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.HelpRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.help.activitys.MyHelpListActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class HelpedItemDelegate implements ItemViewDelegate<MultiItem> {
    /**
     * Flags on the bean are strings, and each is tested as FLAG_YES.equals(flag), so a null flag
     * or any value other than "1" counts as unset.
     */
    private static final String FLAG_YES = "1";
    private FragmentActivity activity;
    /**
     * One LayoutParams instance, built once, is given to every label TextView the tag adapter
     * inflates; its right margin is dp2px of 0 dp, so these params add no gap between labels.
     */
    private LinearLayout.LayoutParams labelParams;

    public HelpedItemDelegate(FragmentActivity activity) {
        this.activity = activity;
        labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 0,
                ScreenUtils.DensityHelper.dp2px(this.activity, 0f), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_my_publish_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims rows whose item type is 3; PublishedItemDelegate uses the same layout but claims
        // type 1, so the two never bind the same item.
        return 3 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem multiItem, int position) {
        // When the model is null or not a MyHelpBean.ListBean, the method returns before touching
        // any view, so a recycled row keeps whatever the previous bind put there.
        if (multiItem.getModel() == null || !(multiItem.getModel() instanceof MyHelpBean.ListBean)) {
            return;
        }
        MyHelpBean.ListBean helpBean = (MyHelpBean.ListBean) multiItem.getModel();
        if (helpBean == null) {
            return;
        }

        SimpleDraweeView draweeView = holder.getView(R.id.ivHeader);
        draweeView.setImageURI(helpBean.getHeadImgUrl());
        // Tapping the avatar opens the author's card screen with their user id and real name.
        draweeView.setOnClickListener(v -> EmbaCardActivity.start(activity, helpBean.getUserId(),
                helpBean.getRealName()));

        TextView tvDivideSpace = holder.getView(R.id.tvDivideSpace);
        RelativeLayout rlExpertTitleLayout = holder.getView(R.id.rlExpertTitleLayout);
        TextView tvCatTitle = holder.getView(R.id.tvCatTitle);
        TextView tvCatMore = holder.getView(R.id.tvCatMore);
        tvCatTitle.setText("帮助的互助");
        // The "more" link opens the full list in "help" mode, with the same section title shown
        // here.
        tvCatMore.setOnClickListener(v -> MyHelpListActivity.start(activity, "help", "帮助的互助"));
        // Only the row flagged as first shows the divider and the section title, so the header
        // appears once above the group. Both branches set visibility because a recycled view would
        // otherwise keep the previous row's state.
        if (helpBean.isFirst()) {
            tvDivideSpace.setVisibility(View.VISIBLE);
            rlExpertTitleLayout.setVisibility(View.VISIBLE);
        } else {
            tvDivideSpace.setVisibility(View.GONE);
            rlExpertTitleLayout.setVisibility(View.GONE);
        }

        SimpleDraweeView ivAuthLogo = holder.getView(R.id.ivAuthLogo);
        // The auth badge and the VIP badge are each loaded through loadIcon from the icon value on
        // the bean.
        ScreenUtils.DensityHelper.loadIcon(ivAuthLogo, helpBean.getAuthIcon());
        SimpleDraweeView ivOtherLogo = holder.getView(R.id.ivOtherLogo);
        ScreenUtils.DensityHelper.loadIcon(ivOtherLogo, helpBean.getVipIcon());


        TextView tvHeaderName = holder.getView(R.id.tvHeaderName);
        tvHeaderName.setText(helpBean.getRealName());

        TextView tvSchoolName = holder.getView(R.id.tvSchoolName);
        // School with class, and then company with position, are each filled from a format string
        // that takes two arguments.
        tvSchoolName.setText(this.activity.getString(R.string.school_and_class_v2, helpBean.getSchool(), helpBean.getSessional()));

        TextView tvCompanyName = holder.getView(R.id.tvCompanyName);
        tvCompanyName.setText(this.activity.getString(R.string.company_and_position, helpBean.getCustomerName(), helpBean.getPosition()));

        TextView tvHelpTitle = holder.getView(R.id.tvHelpTitle);
        // The title is one spannable: the formatted type label in a fixed color, then the plain
        // description, then an icon for urgent items.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString labelSpannable = new SpannableString(this.activity.getString(R.string.help_label, helpBean.getType()));
        // The color span covers only the label's own length and is exclusive at both ends, so the
        // description appended next stays uncolored.
        labelSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4325")), 0, labelSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(labelSpannable);
        stringBuilder.append(helpBean.getDescribe());
        // For an urgent item, the text "(紧急)" is appended and its whole range is drawn by
        // QMUIAlignMiddleImageSpan as a 15 dp square icon, so the icon shows in place of those
        // characters.
        if (FLAG_YES.equals(helpBean.getUrgentFlag())) {
            Drawable hotIcon = this.activity.getResources().getDrawable(R.drawable.icon_help_hot);
            hotIcon.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(this.activity, 15f), ScreenUtils.DensityHelper.dp2px(this.activity, 15f));
            SpannableString iconSpannable = new SpannableString("(紧急)");
            iconSpannable.setSpan(new QMUIAlignMiddleImageSpan(hotIcon, -100), 0, iconSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(iconSpannable);
        }
        tvHelpTitle.setText(stringBuilder);

        DynamicLinearLayout labelGroup = holder.getView(R.id.labelGroup);
        // A new TagAdapter over this row's label list is set on every bind, so the strip is
        // rebuilt each time. Each label inflates recommend_noborder_label_text, takes its name and
        // shares labelParams.
        labelGroup.setAdapter(new TagAdapter<RecommendLabelBean>(helpBean.getLabel()) {
            @Override
            public View getView(ViewGroup parent, int position, RecommendLabelBean recommendLabelBean) {
                TextView labelView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recommend_noborder_label_text, parent, false);
                labelView.setText(recommendLabelBean.getName());
                labelView.setLayoutParams(labelParams);
                return labelView;
            }
        });

        ImageView ivLabel = holder.getView(R.id.ivLabel);
        // ivLabel shows only when the top flag equals "1".
        if (FLAG_YES.equals(helpBean.getTopFlag())) {
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            ivLabel.setVisibility(View.GONE);
        }

        // All four action buttons are hidden first, so a recycled row never keeps a button from an
        // earlier item; the branches below reshow at most one. For example, a resource posted by
        // the current user and not yet solved shows only tvCompleteBtn. Once solved, it shows none
        // of the four and shows ivCompleteLogo instead.
        TextView tvCompleteBtn = holder.getView(R.id.tvCompleteBtn);
        tvCompleteBtn.setVisibility(View.GONE);
        TextView tvContractBtn = holder.getView(R.id.tvContractBtn);
        tvContractBtn.setVisibility(View.GONE);
        TextView tvSolveBtn = holder.getView(R.id.tvSolveBtn);
        tvSolveBtn.setVisibility(View.GONE);
        TextView tvPublish = holder.getView(R.id.tvPublish);
        tvPublish.setVisibility(View.GONE);

        ImageView ivCompleteLogo = holder.getView(R.id.ivCompleteLogo);
        // The completion badge shows only for solved items. Its image is chosen next: the green
        // one for resources, the default one otherwise.
        if (helpBean.isSolve()) {
            ivCompleteLogo.setVisibility(View.VISIBLE);
        } else {
            ivCompleteLogo.setVisibility(View.GONE);
        }
        if (helpBean.isResource()) { // 求助是资源
            ivCompleteLogo.setImageResource(R.drawable.icon_complete_logo_green);
            // Own resource: the complete button confirms the item as solved through markSolved. It
            // is set visible and then hidden again if the item is already solved.
            if (FLAG_YES.equals(helpBean.getIsMyself())) { // 是自己发布的互助
                tvCompleteBtn.setVisibility(View.VISIBLE);
                tvCompleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markSolved(helpBean.getCooperationId());
                    }
                });
                if (helpBean.isSolve()) { // 已确认解决的不显示按钮
                    tvCompleteBtn.setVisibility(View.GONE);
                } else {
                    tvCompleteBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Someone else's resource: the contact button only opens the detail screen, sends
                // no request, and is hidden once the item is solved.
                tvContractBtn.setVisibility(View.VISIBLE);
                tvContractBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(helpBean.getCooperationId());
                    }
                });
                if (helpBean.isSolve()) { // 已确认解决的不显示按钮
                    tvContractBtn.setVisibility(View.GONE);
                } else {
                    tvContractBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivCompleteLogo.setImageResource(R.drawable.icon_complete_logo);
            if (FLAG_YES.equals(helpBean.getIsMyself())) { // 是自己发布的互助
                // Own non-resource item: the solve button also calls markSolved. Its visibility
                // comes only from the solved check below, since it was hidden above.
                tvSolveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markSolved(helpBean.getCooperationId());
                    }
                });
                if (helpBean.isSolve()) { // 已确认解决的不显示按钮
                    tvSolveBtn.setVisibility(View.GONE);
                } else {
                    tvSolveBtn.setVisibility(View.VISIBLE);
                }
            } else {
                // Someone else's non-resource item: tvPublish opens the detail screen, and only
                // while the item is unsolved.
                tvPublish.setVisibility(View.VISIBLE);
                tvPublish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(helpBean.getCooperationId());
                    }
                });
                if (helpBean.isSolve()) { // 已确认解决的不显示按钮
                    tvPublish.setVisibility(View.GONE);
                } else {
                    tvPublish.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tapping anywhere else on the row opens the same detail screen as the contact and publish
        // buttons.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(helpBean.getCooperationId());
            }
        });

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        // The date and the help count are shown as the bean returns them, with no formatting here.
        tvCreateTime.setText(helpBean.getDate());
        TextView tvComment = holder.getView(R.id.tvComment);
        tvComment.setText(helpBean.getHelpCount());
    }

    private void openDetail(String cooperationId) {
        // Every path to the detail screen in this class goes through here, keyed only by the
        // cooperation id.
        HelpDetailsActivity.start(activity, HelpDetailsActivity.class, cooperationId);
    }

    /**
     * Sends the confirm-solved request; on success it shows a toast and posts HelpRefreshEvent so
     * listeners can refresh, and this row is not changed directly.
     */
    public void markSolved(String cooperationId) {
        EmbaSubscriber subscriber = new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                // The payload is cast to ResponseInfo and passed to onSuccess, but its contents
                // are never read, so any response delivered to onNext triggers the toast and the
                // refresh.
                onSuccess((ResponseInfo) o);
            }

            public void onSuccess(ResponseInfo responseInfo) {
                ToastUtils.show("已确认解决");
                // Posting on the default EventBus lets each registered HelpRefreshEvent subscriber
                // reload. This delegate holds no per-row state that it could update itself.
                EventBus.getDefault().post(new HelpRefreshEvent());
            }

            @Override
            public void requestFinish() {

            }

        };

        // The request is keyed by the cooperation id, and only the subscriber's callbacks react to
        // its result.
        CooperationApi.CooperationConcernRequest.confirmSolved(cooperationId, subscriber);
    }
}
