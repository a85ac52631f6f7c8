/*
 * Binds a type-2 help-list row from a MyHelpBean.ListBean, showing the author avatar and badges,
 * school and company lines, the red type prefix with the description and an optional urgent icon,
 * labels, a top badge, the date and a count. The row flagged first also shows a section header
 * whose more button opens MyHelpListActivity. At most one of four action buttons is shown, chosen
 * by whether the post is a resource and whether it is the user's own. Owner buttons call
 * confirmSolved, which goes through CooperationApi and posts HelpRefreshEvent, while the other
 * buttons and taps on the row itself open HelpDetailsActivity.
 */
package com.valvalio.uis.help.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

public class MyHelpDelegate implements ItemViewDelegate<MultiItem> {

    private static final String FLAG_YES = "1";

    private LinearLayout.LayoutParams labelLayoutParams;
    private FragmentActivity activity;

    public MyHelpDelegate(FragmentActivity activity) {
        this.activity = activity;
        labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin is zero here, so labels get no extra spacing from these params, unlike
        // the 10 dp used in the details header.
        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 0), 0);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_my_publish_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims only rows typed HelpListAdapter.ITEM_TYPE_SECOND, which is 2.
        return HelpListAdapter.ITEM_TYPE_SECOND == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        MyHelpBean.ListBean model;
        // Rows whose model is not a MyHelpBean.ListBean are left unbound.
        if (item.getModel() == null || (!(item.getModel() instanceof MyHelpBean.ListBean)) || (model = (MyHelpBean.ListBean) item.getModel()) == null) {
            return;
        }

        // This final reference and finalModel1 below are the copies the click listeners capture.
        final MyHelpBean.ListBean finalModel = model;

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.ivHeader);

        simpleDraweeView.setImageURI(model.getHeadImgUrl());
        simpleDraweeView.setOnClickListener(v -> EmbaCardActivity.start(activity, finalModel.getUserId(), finalModel.getRealName()));

        TextView tvDivideSpace = holder.getView(R.id.tvDivideSpace);
        RelativeLayout rlExpertTitleLayout = holder.getView(R.id.rlExpertTitleLayout);
        TextView tvFirstGroupTitle = holder.getView(R.id.tvCatTitle);
        TextView tvCatTitleMoreBtn = holder.getView(R.id.tvCatMore);
        // The section title and more button are bound on every row but shown only for the row
        // whose model reports isFirst().
        tvFirstGroupTitle.setText("收藏的互助");
        // The more button opens MyHelpListActivity with the concern key and the same title text.
        tvCatTitleMoreBtn.setOnClickListener(v -> MyHelpListActivity.start(activity, "concern", "收藏的互助"));
        if (model.isFirst()) {
            tvDivideSpace.setVisibility(View.VISIBLE);
            rlExpertTitleLayout.setVisibility(View.VISIBLE);
        } else {
            tvDivideSpace.setVisibility(View.GONE);
            rlExpertTitleLayout.setVisibility(View.GONE);
        }

        SimpleDraweeView ivAuthLabel = holder.getView(R.id.ivAuthLogo);
        ScreenUtils.DensityHelper.loadIcon(ivAuthLabel, model.getAuthIcon());
        SimpleDraweeView ivVipLabel = holder.getView(R.id.ivOtherLogo);
        ScreenUtils.DensityHelper.loadIcon(ivVipLabel, model.getVipIcon());
        TextView tvRealName = holder.getView(R.id.tvHeaderName);
        tvRealName.setText(model.getRealName());
        TextView tvSchoolName = holder.getView(R.id.tvSchoolName);
        tvSchoolName.setText(activity.getString(R.string.school_and_class_v2, model.getSchool(), model.getSessional()));
        TextView tvCompanyName = holder.getView(R.id.tvCompanyName);
        tvCompanyName.setText(activity.getString(R.string.company_and_position, model.getCustomerName(), model.getPosition()));

        TextView tvHelpTitle = holder.getView(R.id.tvHelpTitle);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString spanPrefix = new SpannableString(activity.getString(R.string.help_label, model.getType()));
        spanPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4325")), 0, spanPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spanPrefix);
        ssb.append(model.getDescribe());
        // Unlike the details header, no spaces are added before the urgent icon span.
        if (FLAG_YES.equals(model.getUrgentFlag())) {
            Drawable hotDrawable = activity.getResources().getDrawable(R.drawable.icon_help_hot);
            hotDrawable.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15), ScreenUtils.DensityHelper.dp2px(activity, 15));
            SpannableString spanSuffix = new SpannableString("(紧急)");
            QMUIAlignMiddleImageSpan spanHot = new QMUIAlignMiddleImageSpan(hotDrawable, -100);
            spanSuffix.setSpan(spanHot, 0, spanSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(spanSuffix);
        }
        tvHelpTitle.setText(ssb);

        DynamicLinearLayout dllLabels = holder.getView(R.id.labelGroup);
        dllLabels.setAdapter(new TagAdapter<RecommendLabelBean>(model.getLabel()) {
            @Override
            public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                TextView labelView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                labelView.setText(labelBean.getName());
                labelView.setLayoutParams(labelLayoutParams);
                return labelView;
            }
        });

        ImageView ivLabel = holder.getView(R.id.ivLabel);
        // The top badge is shown only when topFlag equals "1", and a null flag hides it.
        if (FLAG_YES.equals(model.getTopFlag())) {
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            ivLabel.setVisibility(View.GONE);
        }

        TextView tvCompleteBtn = holder.getView(R.id.tvCompleteBtn);
        // All four action buttons are hidden first because row views are recycled. The branches
        // below then show at most one, so a row never keeps a button from an earlier item.
        tvCompleteBtn.setVisibility(View.GONE);
        TextView tvContractBtn = holder.getView(R.id.tvContractBtn);
        tvContractBtn.setVisibility(View.GONE);
        TextView tvSolveBtn = holder.getView(R.id.tvSolveBtn);
        tvSolveBtn.setVisibility(View.GONE);
        TextView tvPublish = holder.getView(R.id.tvPublish);
        tvPublish.setVisibility(View.GONE);

        final MyHelpBean.ListBean finalModel1 = model;

        ImageView ivCompleteLogo = holder.getView(R.id.ivCompleteLogo);
        // The completion logo is shown for solved posts, green for resources and the default image
        // otherwise.
        if (model.isSolve()) {
            ivCompleteLogo.setVisibility(View.VISIBLE);
        } else {
            ivCompleteLogo.setVisibility(View.GONE);
        }
        // On a resource post, the owner sees tvCompleteBtn and anyone else tvContractBtn. On any
        // other post, the owner sees tvSolveBtn and anyone else tvPublish. Each button is hidden
        // again when the post is solved. For example, an unsolved non-resource post with isMyself
        // "0" shows only tvPublish, which opens the details.
        if (model.isResource()) {
            ivCompleteLogo.setImageResource(R.drawable.icon_complete_logo_green);
            if (FLAG_YES.equals(model.getIsMyself())) {
                tvCompleteBtn.setVisibility(View.VISIBLE);
                tvCompleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        confirmSolved(finalModel1.getCooperationId());
                    }
                });
                // This check overrides the VISIBLE set just above and leaves the button hidden for
                // solved posts.
                if (model.isSolve()) {
                    tvCompleteBtn.setVisibility(View.GONE);
                } else {
                    tvCompleteBtn.setVisibility(View.VISIBLE);
                }
            } else {
                tvContractBtn.setVisibility(View.VISIBLE);
                tvContractBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openDetails(finalModel1.getCooperationId());
                    }
                });
                if (model.isSolve()) {
                    tvContractBtn.setVisibility(View.GONE);
                } else {
                    tvContractBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ivCompleteLogo.setImageResource(R.drawable.icon_complete_logo);
            if (FLAG_YES.equals(model.getIsMyself())) {
                tvSolveBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        confirmSolved(finalModel1.getCooperationId());
                    }
                });
                if (model.isSolve()) {
                    tvSolveBtn.setVisibility(View.GONE);
                } else {
                    tvSolveBtn.setVisibility(View.VISIBLE);
                }
            } else {
                tvPublish.setVisibility(View.VISIBLE);
                tvPublish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openDetails(finalModel1.getCooperationId());
                    }
                });
                if (model.isSolve()) {
                    tvPublish.setVisibility(View.GONE);
                } else {
                    tvPublish.setVisibility(View.VISIBLE);
                }
            }
        }

        // Tapping anywhere else on the row opens the details for the same cooperation id.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openDetails(finalModel1.getCooperationId());
            }
        });

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        tvCreateTime.setText(model.getDate());
        TextView tvComments = holder.getView(R.id.tvComment);
        tvComments.setText(model.getHelpCount());
    }

    /**
     * Starts HelpDetailsActivity for the given cooperation id, passing the activity class
     * explicitly to its start helper.
     */
    private void openDetails(String companionQuestionId) {
        HelpDetailsActivity.start(activity, HelpDetailsActivity.class, companionQuestionId);
    }

    /**
     * On success, this posts HelpRefreshEvent so that lists can refresh. The row is not updated in
     * place.
     */
    public void confirmSolved(String companionQuestionId) {
        CooperationApi.CooperationConcernRequest.confirmSolved(companionQuestionId, new EmbaSubscriber() {

            @Override
            public void onNext(Object object) {
                // The cast assumes the API delivers a ResponseInfo, so any other type throws
                // ClassCastException here.
                onSolveSuccess((ResponseInfo) object);
            }

            public void onSolveSuccess(ResponseInfo responseInfo) {
                ToastUtils.show("已确认解决");
                EventBus.getDefault().post(new HelpRefreshEvent());
            }

            // Because this override has an empty body, the superclass version does not run when
            // this request finishes.
            @Override
            public void requestFinish() {

            }
        });
    }

}
