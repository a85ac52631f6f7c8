/*
 * Binds a recommended-user card for an ExtensionBean model in a multi-type list: avatar, name,
 * company and position, school and class, certification and VIP icons, and a follow button whose
 * label reflects the follow state. Tapping the card opens EmbaCardActivity for that user. Tapping
 * the follow button only hands the bean to the ExtensionCallback, so any change of follow state
 * after binding comes from outside this delegate.
 */
package com.valvalio.uis.resource.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ExtensionBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.home.extension.ExtensionCallback;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UserRecommendDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    /**
     * Optional; when it is null, taps on the follow button do nothing.
     */
    private ExtensionCallback followListener;

    public UserRecommendDelegate(FragmentActivity activity, ExtensionCallback followListener) {
        this.activity = activity;
        this.followListener = followListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.professor_details_recommend_user;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ResourceMultiItemAdapter.ITEM_TYPE_2 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof ExtensionBean)) {
            return;
        }

        final ExtensionBean bean = (ExtensionBean) item.getModel();
        if (bean == null) {
            return;
        }


        TextView tvSpace = holder.getView(R.id.tvSpace);
        // The first user in the group shows the spacer and category title; every later user shows
        // only the separator line.
        tvSpace.setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);

        TextView tvCategoryTitle = holder.getView(R.id.tvCategoryTitle);
        tvCategoryTitle.setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);

        TextView tvSpaceLine = holder.getView(R.id.tvSpaceLine);
        tvSpaceLine.setVisibility(!bean.isFirst() ? View.VISIBLE : View.GONE);

        SimpleDraweeView sdvHeader = holder.getView(R.id.sdvUserHeader);
        sdvHeader.setImageURI(bean.getHeadImgUrl());

        // 姓名

        TextView tvUserName = holder.getView(R.id.tvUserName);
        tvUserName.setText(bean.getRealName());

        // 公司 职位
        TextView tvPosition = holder.getView(R.id.tvPosition);

        final String customerName = bean.getCustomerName();

        // Company and position are combined through a format string resource rather than joined in
        // code.
        tvPosition.setText(activity.getString(R.string.company_and_position, customerName, bean.getPosition()));

        // 学校班级
        TextView tvSchoolName = holder.getView(R.id.tvSchoolName);

        tvSchoolName.setText(
                activity.getString(R.string.school_and_class_v2, bean.getSchool(), bean.getSessional()));

        // 关注
        final TextView tvFocus = holder.getView(R.id.tvFollow);

        // 认证
        final SimpleDraweeView verificationLabelIv = holder.getView(R.id.verificationLabelIv);
        verificationLabelIv.setImageURI(bean.getAuthIcon());

        // vip
        SimpleDraweeView vipIconLabelIv = holder.getView(R.id.vipIconLabelIv);
        ScreenUtils.DensityHelper.loadIcon(vipIconLabelIv, bean.getVipIcon());

        // A tap anywhere on the row opens the user card, passing the numeric user id as a string
        // together with the real name.
        holder.getConvertView().setOnClickListener(
                v -> EmbaCardActivity.start(activity, String.valueOf(bean.getUserId()), bean.getRealName()));

        // Mutual follow is checked first, so it wins when both flags are set; both followed states
        // mark the button selected, and only the not-followed state clears it.
        if (bean.isEachFollow()) {
            tvFocus.setSelected(true);
            tvFocus.setText(activity.getResources().getString(R.string.each_follow));
        } else if (bean.isFollowUser()) {
            tvFocus.setSelected(true);
            tvFocus.setText(activity.getResources().getString(R.string.followed));
        } else {
            tvFocus.setSelected(false);
            tvFocus.setText(activity.getResources().getString(R.string.to_follow));
        }

        // The button's text and selection are not changed here; the callback receives the bean,
        // and the view reflects a new state only when the row is bound again.
        tvFocus.setOnClickListener(v -> {
            if(followListener!=null){
                followListener.onExtensionSelected(bean);
            }
        });
    }
}
