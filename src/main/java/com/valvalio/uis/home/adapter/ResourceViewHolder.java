/*
 * Binds one mixed-resource card whose look depends on the bean's bigType: "1" and "2" show a
 * description and an image grid, "3" an expert card and "4" a company card. bind runs bindContent
 * for the body and labels, then bindFooter for the author row, the counters and the follow,
 * comment and share actions. goDetails maps bigType to the matching detail screen and serves both
 * the body click and the comment button. Visibility of each type-dependent view is set on every
 * bind, because recycled holders keep what the last card left.
 */
package com.valvalio.uis.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.HomeMixResourceBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.uis.components.ImageGridView;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class ResourceViewHolder extends RecyclerView.ViewHolder {
    private FragmentActivity activity;
    private RecommendAdapter.RecommendItemListener listener;

    public ResourceViewHolder(FragmentActivity activity, View itemView, RecommendAdapter.RecommendItemListener listener) {
        super(itemView);
        this.listener = listener;
        this.activity = activity;
    }

    public void bind(final MultiItem item) {
        // A model that is not a HomeMixResourceBean leaves the card as it was last bound.
        if (item.getModel() != null && item.getModel() instanceof HomeMixResourceBean) {
            HomeMixResourceBean bean = (HomeMixResourceBean) item.getModel();
            if (bean != null) {
                bindContent(bean);

                bindFooter(bean);
            }
        }
    }

    private void bindContent(HomeMixResourceBean bean) {
        //标签
        DynamicLinearLayout dllLabel = (DynamicLinearLayout) itemView.findViewById(R.id.dllLabel);

        TextView tvContentDesc = (TextView) itemView.findViewById(R.id.tvContentDesc);
        ImageGridView imageGridView = (ImageGridView) itemView.findViewById(R.id.imageGridView);
        //专家容器
        RelativeLayout rlExpertCard = (RelativeLayout) itemView.findViewById(R.id.rlExpertCard);
        SimpleDraweeView iv_expert_avatar = (SimpleDraweeView) itemView.findViewById(R.id.ivExpertAvatar);
        TextView tvExpertName = (TextView) itemView.findViewById(R.id.tvExpertName);
        TextView tvExpertDesc = (TextView) itemView.findViewById(R.id.tvExpertDesc);
        // Both cards start hidden, and only the branch for the bean's type shows one.
        rlExpertCard.setVisibility(View.GONE);
        //公司容器
        LinearLayout llCompanyCard = (LinearLayout) itemView.findViewById(R.id.llCompanyCard);
        SimpleDraweeView ivCompanyAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivCompanyAvatar);
        TextView tvCompanyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
        TextView tvCompanyDesc = (TextView) itemView.findViewById(R.id.tvContentDesc1);
        llCompanyCard.setVisibility(View.GONE);
        tvCompanyDesc.setVisibility(View.GONE);

        tvContentDesc.setVisibility(View.VISIBLE);

        LinearLayout llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
        // Tapping the body opens the detail screen chosen by goDetails.
        llContent.setOnClickListener(v -> goDetails(bean));

        // Both text blocks end up hidden here, overriding the VISIBLE set above; bindImages,
        // bindExpert and bindCompany each show the one they fill.
        tvContentDesc.setVisibility(View.GONE);
        tvCompanyDesc.setVisibility(View.GONE);
        // Switching on a String needs a non-null bigType. A value outside "1" to "4" shows no card
        // and no description, and leaves the image grid as the previous bind set it.
        switch (bean.getBigType()) {
            case "1":
                bindImages(bean, tvContentDesc, imageGridView);
                imageGridView.setVisibility(View.VISIBLE);
                break;
            case "2":
                bindImages(bean, tvContentDesc, imageGridView);
                imageGridView.setVisibility(View.VISIBLE);
                break;
            case "3":
                rlExpertCard.setVisibility(View.VISIBLE);
                bindExpert(bean, iv_expert_avatar, tvContentDesc, tvExpertName, tvExpertDesc);
                imageGridView.setVisibility(View.GONE);
                break;
            case "4":
                llCompanyCard.setVisibility(View.VISIBLE);
                bindCompany(bean, tvCompanyName, ivCompanyAvatar, tvCompanyDesc);
                imageGridView.setVisibility(View.GONE);
                break;
        }

        // Labels are shown only when the list has entries, and hidden otherwise so a recycled card
        // does not keep old tags.
        if (!CollectionUtils.isEmpty(bean.getLabelList())) {
            dllLabel.setVisibility(View.VISIBLE);
            dllLabel.setAdapter(new TagAdapter<RecommendLabelBean>(bean.getLabelList()) {

                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean data) {
                    TextView tvLabel = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.recommend_noborder_label_text_v2, parent, false);
                    tvLabel.setText(data.getName());
                    return tvLabel;
                }
            });
        } else {
            dllLabel.setVisibility(View.GONE);
        }
    }

    private void bindCompany(HomeMixResourceBean bean, TextView tvCompanyName, SimpleDraweeView ivCompanyAvatar, TextView tvCompanyDesc) {
        // The company text goes to tvContentDesc1, not the shared tvContentDesc, which stays
        // hidden for this type.
        tvCompanyDesc.setText(bean.getDetail());
        tvCompanyDesc.setVisibility(View.VISIBLE);
        tvCompanyName.setText(bean.getCustomerName());
        ivCompanyAvatar.setImageURI(bean.getCustomerImgUrl());
    }

    private void bindExpert(HomeMixResourceBean bean, SimpleDraweeView iv_expert_avatar, TextView tvContentDesc, TextView tvExpertName, TextView tvExpertDesc) {
        // Experts reuse the main description view for their introduction.
        tvContentDesc.setVisibility(View.VISIBLE);
        tvContentDesc.setText(bean.getIntroduce());
        iv_expert_avatar.setImageURI(bean.getHeadImgUrl());
        tvExpertName.setText(bean.getExpertName());
        tvExpertDesc.setText(bean.getExpertHonor());
    }

    private void bindImages(HomeMixResourceBean bean, TextView tvContentDesc, ImageGridView imageGridView) {
        // Types "1" and "2" share this path, filling the resource description and the image list.
        tvContentDesc.setVisibility(View.VISIBLE);
        tvContentDesc.setText(bean.getResourceDesc());
        imageGridView.setImages(activity, bean.getImageUrlList());
    }

    private void bindFooter(HomeMixResourceBean bean) {
        SimpleDraweeView ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.ivAvatar);
        TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
        TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
        TextView tvRedirect = (TextView) itemView.findViewById(R.id.tvRedirect);
        TextView tvCollection = (TextView) itemView.findViewById(R.id.tvCollection);
        TextView tvCommit = (TextView) itemView.findViewById(R.id.tvCommit);

        // Company cards hide the author avatar, name and time. The values below are still set, so
        // these views stay filled while hidden.
        if ("4".equals(bean.getBigType())) {
            ivAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvCreateTime.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvCreateTime.setVisibility(View.VISIBLE);
        }

        ivAvatar.setImageURI(bean.getHeadImageUrl());
        tvName.setText(bean.getRealName());
        tvCreateTime.setText(bean.getShortDate());
        //打开个人主页
        ivAvatar.setOnClickListener(v -> {
            // Only types "1" and "2" open the author's card; for "3" and "4" the avatar tap does
            // nothing.
            if ("2".equals(bean.getBigType()) || "1".equals(bean.getBigType())) {
                EmbaCardActivity.start(activity, bean.getUserId(), bean.getRealName());
            }
        });

        //关注
        if (bean.getMsgsCount() > 0) {
            // A positive message count replaces the label, so 12 shows "12"; zero or a negative
            // count shows the comment label.
            tvCommit.setText(String.valueOf(bean.getMsgsCount()));
        } else {
            tvCommit.setText("评论");
        }
        tvCollection.setText("关注");
        // This branch overrides the label set just above. setBounds uses the drawable's minimum
        // size because setCompoundDrawables draws with the current bounds.
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getIsConcern())) {
            Drawable drawableTop = activity.getResources().getDrawable(R.drawable.icon_like_checked);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvCollection.setCompoundDrawables(drawableTop, null, null, null);
            tvCollection.setText("已关注");
        } else {
            Drawable drawableTop = activity.getResources().getDrawable(R.drawable.icon_like_normal);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvCollection.setCompoundDrawables(drawableTop, null, null, null);
            tvCollection.setText("关注");
        }
        // Follow taps go only to the listener, and the icon is not updated by the tap; with no
        // listener, nothing happens.
        tvCollection.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMixResourceClick(bean);
            }
        });

        tvCommit.setOnClickListener(v -> {
            goDetails(bean);
        });

        // Sharing happens only when the bean has a non-empty H5 share URL. Each type picks its own
        // title, description and image, plus the trailing number passed to ShareHelper.
        tvRedirect.setOnClickListener(v -> {
            switch (bean.getBigType()) {
                case "1":
                case "2":
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        String imageUrl = null;
                        // Types "1" and "2" use the first image's URL, which requires the list
                        // elements to be ImageUrlBean. An empty list or an empty URL falls back to
                        // a fixed share icon address.
                        if (!CollectionUtils.isEmpty(bean.getImageUrlList())) {
                            imageUrl = ((ImageUrlBean) bean.getImageUrlList().get(0)).getImgviewurl();
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = "http://api.app.example/static/share_icon.png";
                        }
                        ShareHelper.shareWebLink(activity, bean.getH5ShareUrl(),
                                bean.getTitle(), bean.getResourceDesc(),
                                imageUrl,
                                5);
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        // Experts share their name as the title and their honor as the
                        // description, with the head image.
                        ShareHelper.shareWebLink(activity, bean.getH5ShareUrl(),
                                bean.getExpertName(), bean.getExpertHonor(),
                                bean.getHeadImageUrl(),
                                3);
                    }
                    break;
                case "4":
                    if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                        // Companies share the share detail as the title and the detail text as the
                        // description, with the customer image.
                        ShareHelper.shareWebLink(activity, bean.getH5ShareUrl(),
                                bean.getShareDetail(), bean.getDetail(),
                                bean.getCustomerImgUrl(),
                                4);
                    }
                    break;
            }
        });
    }

    /**
     * Maps type to a detail screen: "1" opens project, "2" capital resource, "3" professor and "4"
     * company display, which also receives the customer name. Other values open nothing.
     */
    private void goDetails(HomeMixResourceBean bean) {
        switch (bean.getBigType()) {
            case "1":
                ProjectDetailsActivity.Companion.start(activity, ProjectDetailsActivity.class, bean.getId());
                break;
            case "2":
                CapitalResourceDetailsActivity.Companion.start(activity, CapitalResourceDetailsActivity.class, bean.getId());
                break;
            case "4":
                CompanyDisplayDetailsActivity.Companion.start(activity, CompanyDisplayDetailsActivity.class, bean.getId(),bean.getCustomerName());
                break;
            case "3":
                ProfessorDetailsActivity.Companion.start(activity, ProfessorDetailsActivity.class, bean.getId());
                break;
        }
    }
}
