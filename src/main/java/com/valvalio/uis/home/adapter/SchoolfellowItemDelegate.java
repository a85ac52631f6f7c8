/*
 * Fills one alumnus card (item type 4) from an ExtensionBean with an avatar, name, school and
 * class, company and position, auth and VIP icons, and a follow button. isFirst decides whether
 * the card shows the section heading and spacer or only a divider line, so the first card of a
 * group opens the section. Tapping the card opens that user's card screen. Tapping follow hands
 * the bean to the ExtensionCallback given at construction, which carries out the follow action.
 */
package com.valvalio.uis.home.adapter;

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

public class SchoolfellowItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    /**
     * May be null; follow taps then do nothing.
     */
    private ExtensionCallback followListener;

    SchoolfellowItemDelegate(FragmentActivity activity, ExtensionCallback followListener) {
        this.activity = activity;
        this.followListener = followListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.company_display_schoolfellow_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 4 == item.getItemType();
    }
    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof ExtensionBean))
            return;

        ExtensionBean bean = (ExtensionBean) item.getModel();
        if (bean != null) {
            ((TextView) holder.getView(R.id.tvSpace)).setVisibility(bean.isFirst()?View.VISIBLE:View.GONE);
            ((TextView)holder.getView(R.id.tvCategoryTitle)).setVisibility(bean.isFirst()?View.VISIBLE:View.GONE);
            ((TextView) holder.getView(R.id.tvSpaceLine)).setVisibility(bean.isFirst()?View.GONE:View.VISIBLE);
            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.ivUserLogo);
            draweeView.setImageURI(bean.getHeadImgUrl());
            ((TextView) holder.getView(R.id.tvSchoolfellowName)).setText(bean.getRealName());
            TextView tvCompanyName =(TextView)holder.getView(R.id.tvCompanyName);
            tvCompanyName.setText(activity.getString(R.string.company_and_position, bean.getCustomerName(), bean.getPosition()));
            ((TextView) holder.getView(R.id.tvSchoolName)).setText(activity.getString(R.string.school_and_class_v2, bean.getSchool(), bean.getSessional()));
            TextView follow = (TextView) holder.getView(R.id.tvFollow);
            ((SimpleDraweeView) holder.getView(R.id.ivAuthOk)).setImageURI(bean.getAuthIcon());
            SimpleDraweeView draweeVipView = (SimpleDraweeView) holder.getView(R.id.ivVipIcon);
            ScreenUtils.DensityHelper.loadIcon(draweeVipView,bean.getVipIcon());
            // The user id is converted with String.valueOf before it is passed to
            // EmbaCardActivity.start.
            holder.getConvertView().setOnClickListener(
                    v -> EmbaCardActivity.start(activity,String.valueOf(bean.getUserId()),bean.getRealName())
            );

            // A mutual follow takes precedence, so a bean that is both mutual and followed shows
            // the mutual label. The button is selected in both followed cases and unselected only
            // when not following.
            if (bean.isEachFollow()) {
                follow.setSelected(true);
                follow.setText(activity.getResources().getString(R.string.each_follow));
            } else if (bean.isFollowUser()) {
                follow.setSelected(true);
                follow.setText(activity.getResources().getString(R.string.followed));
            } else {
                follow.setSelected(false);
                follow.setText(activity.getResources().getString(R.string.to_follow));
            }

            // The delegate does not change the button here, so its state reflects a new follow
            // only after the row is bound again.
            follow.setOnClickListener(view -> {
                if (followListener != null) {
                    followListener.onExtensionSelected(bean);
                }
            });

        }
    }
}
