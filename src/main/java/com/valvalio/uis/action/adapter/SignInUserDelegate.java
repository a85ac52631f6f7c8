/*
 * Binds the sign-up section: a title that includes the sign-up count only once it reaches 10, a
 * more link to the full sign-up user list, and a row of avatar cells built by a TagAdapter. Avatar
 * size and margins are computed once in the constructor from the screen width and reused by every
 * cell, and tapping a cell opens that user's card screen.
 */
package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ActionEnterUserBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionSignInUserActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SignInUserDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;
    private String actionId;
    /**
     * One LayoutParams instance shared by every avatar cell; it is only read after construction.
     */
    private LinearLayout.LayoutParams imgParams;

    SignInUserDelegate(final FragmentActivity activity, final String actionId) {
        this.activity = activity;
        this.actionId = actionId;

        // Width left after 104dp is taken off the screen, split six ways. At a density where 1dp
        // is 3px, a 1080px screen gives (1080 - 312) / 6 = 128px wide, 128 - 30 = 98px tall, and
        // 24px on each side, so six cells take 1056px.
        int itemWidth = (ScreenUtils.DensityHelper.getScreenWidth(activity) - ScreenUtils.DensityHelper.dp2px(activity, 104.0F)) / 6;
        imgParams = new LinearLayout.LayoutParams(itemWidth,
                itemWidth - ScreenUtils.DensityHelper.dp2px(activity, 10.0F));

        imgParams.leftMargin = ScreenUtils.DensityHelper.dp2px(activity, 8.0F);
        imgParams.rightMargin = ScreenUtils.DensityHelper.dp2px(activity, 8.0F);
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return ActionDetailAdapter.TYPE_SIGN_IN == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, final MultiItem item, final int position) {
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;
        final List<ActionEnterUserBean> list = (List<ActionEnterUserBean>) item.getModel();
        // An empty list returns before any view is touched, which also keeps the list.get(0) reads
        // below in range.
        if (CollectionUtils.isEmpty(list))
            return;
        final TextView tvTitle = holder.getView(R.id.tvSignTitle);
        // Counts below 10 use the v2 string with no number; 10 or more put getEnterNumber into
        // action_detail_sign_up.
        if (list.get(0).getEnterNumberInt() >= 10) {
            tvTitle.setText(activity.getString(R.string.action_detail_sign_up, list.get(0).getEnterNumber()));
        } else {
            tvTitle.setText(activity.getString(R.string.action_detail_sign_up_v2));
        }

        TextView tvMore = holder.getView(R.id.tvSignMore);
        tvMore.setOnClickListener(v -> {
            // The more link passes the count from the first bean, as the title does.
            ActionSignInUserActivity.start(activity, actionId, list.get(0).getEnterNumber());
        });

        DynamicLinearLayout dyLayout = (DynamicLinearLayout) holder.getView(R.id.dllSignInUser);
        dyLayout.setAdapter(new TagAdapter<ActionEnterUserBean>(list) {
            @Override
            public View getView(ViewGroup parent, int position, final ActionEnterUserBean userBean) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View cell = inflater.inflate(R.layout.action_details_main_sign_in_cell, parent, false);
                RelativeLayout relUserAvatar = (RelativeLayout) cell.findViewById(R.id.relUserAvatar);
                // Applying the shared params sizes every avatar identically, so the row width
                // depends only on the screen width.
                relUserAvatar.setLayoutParams(imgParams);
                SimpleDraweeView ivHeader = (SimpleDraweeView) cell.findViewById(R.id.ivHeaderImg);
                ivHeader.setImageURI(userBean.getHeadImgUrl());
                SimpleDraweeView ivAuthIcon = (SimpleDraweeView) cell.findViewById(R.id.ivAuthIcon);
                ScreenUtils.DensityHelper.loadIcon(ivAuthIcon, userBean.getAuthIcon());
                TextView tvName = (TextView) cell.findViewById(R.id.tvName);
                tvName.setText(userBean.getRealName());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmbaCardActivity.start(activity, userBean.getUserId(), userBean.getRealName());
                    }
                });
                return cell;
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.action_details_main_sign_in_item;
    }
}
