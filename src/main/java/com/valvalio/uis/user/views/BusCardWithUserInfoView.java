/*
 * Fills a business card header with a user's icons, name, counts, school, company, email and
 * mobile number. The constructor inflates the layout and looks up every child view once. setData
 * then copies a BusinessCardBean into these views and wires two click actions. Whether the mobile
 * number is shown comes from the bean at first, and afterwards from the server reply to
 * setMobileShowFlag. updateMobileVisibility is the one place that draws either state.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.beans.MobileShowFlagBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.user.activity.UserInformationActivity;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class BusCardWithUserInfoView extends RelativeLayout {
    private SimpleDraweeView vipIconView, authIconView, headImgView;
    private TextView realNameView, fansCountView, likeCountView, hotCountView,
            mobileView, mobileActionView, schoolView, companyView, emailView, editInfoView;

    public BusCardWithUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this attaches the layout, so the findViewById calls below search this
        // view's own children.
        LayoutInflater
                .from(context)
                .inflate(R.layout.include_user_card_base_info, this);
        vipIconView = (SimpleDraweeView) findViewById(R.id.sdvVipIcon);
        realNameView = (TextView) findViewById(R.id.tvRealName);
        authIconView = (SimpleDraweeView) findViewById(R.id.sdvAuthIcon);
        fansCountView = (TextView) findViewById(R.id.tvFansCountShow);
        likeCountView = (TextView) findViewById(R.id.tvLikeCountShow);
        hotCountView = (TextView) findViewById(R.id.tvHotCountShow);
        headImgView = (SimpleDraweeView) findViewById(R.id.sdvHeadImg);
        mobileView = (TextView) findViewById(R.id.tvUserMobile);
        mobileActionView = (TextView) findViewById(R.id.tvMobileAction);
        schoolView = (TextView) findViewById(R.id.tvUserSchool);
        companyView = (TextView) findViewById(R.id.tvUserCompanyName);
        emailView = (TextView) findViewById(R.id.tvUserEmail);
        editInfoView = (TextView) findViewById(R.id.tvUserInfoEdit);
    }

    public void setData(BusinessCardBean bean) {
        ScreenUtils.DensityHelper.loadIcon(vipIconView, bean.getVipIcon());
        ScreenUtils.DensityHelper.loadIcon(authIconView, bean.getAuthIcon());
        headImgView.setImageURI(bean.getHeadImgUrl());
        realNameView.setText(bean.getRealName());
        // Each count is formatted into its string resource instead of being set directly.
        fansCountView.setText(getResources().getString(R.string.fans_str, bean.getFansNum()));
        likeCountView.setText(getResources().getString(R.string.like_str, bean.getUpvoteNum()));
        hotCountView.setText(getResources().getString(R.string.hot_str, bean.getHotNum()));
        mobileView.setText(bean.getMobile());
        schoolView.setText(getResources().getString(R.string.school_and_class_v3, bean.getSchool(), bean.getSessional()));
        // safeText is applied to the company name and position before formatting, unlike school
        // and class.
        companyView.setText(getResources().getString(R.string.company_and_position_v3, ScreenUtils.DensityHelper.safeText(bean.getCustomerName()), ScreenUtils.DensityHelper.safeText(bean.getPosition())));
        ScreenUtils.DensityHelper.setTextOrDefault(emailView, bean.getEmail());

        // The show/hide action is only offered on the viewer's own card.
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getIsMyself())) {
            mobileActionView.setVisibility(VISIBLE);
        } else {
            mobileActionView.setVisibility(GONE);
        }
        // This overwrites the mobileView text set above in both states, so this call decides what
        // the number line finally shows.
        updateMobileVisibility(ScreenUtils.DensityHelper.isFlagSet(bean.getMobileShowFlag()), bean.getMobile());
        mobileActionView.setOnClickListener(view -> {
            // The click does not flip the state locally; the new state comes from the server
            // reply.
            setMobileShowFlag(bean.getMobile());
        });

        // Hidden on other cards; on the viewer's own card the visibility is left as inflated.
        if (!ScreenUtils.DensityHelper.isFlagSet(bean.getIsMyself())) {
            editInfoView.setVisibility(GONE);
        }
        editInfoView.setOnClickListener(view -> {
            UserInformationActivity.Companion.start(getContext());
        });
    }

    /**
     * mobile is captured so the reply handler can redraw the number without keeping the bean. The
     * flag in the reply decides the new state, and no onError is overridden here.
     */
    private void setMobileShowFlag(final String mobile) {

        UserRequest.INSTANCE.setMobileShowFlag(new EmbaSubscriber<MobileShowFlagBean>() {
            @Override
            public void onNext(MobileShowFlagBean mobileShowFlagBean) {
                updateMobileShowFlag(mobileShowFlagBean);
            }

            public void updateMobileShowFlag(MobileShowFlagBean data) {
                updateMobileVisibility(ScreenUtils.DensityHelper.isFlagSet(data.getMobileShowFlag()), mobile);
            }

        });
    }

    /**
     * When shown, the action text offers hiding and the number appears at size 15 in one colour.
     * When hidden, the action text offers showing, and a fixed placeholder replaces the number at
     * size 12 in a second colour.
     */
    private void updateMobileVisibility(boolean isShow, String mobile) {
        if (isShow) {
            mobileActionView.setText("隐藏");
            ScreenUtils.DensityHelper.setTextOrDefault(mobileView, mobile);
            mobileView.setTextColor(Color.parseColor("#FF0EB7FD"));
            mobileView.setTextSize(15);
        } else {
            mobileActionView.setText("显示");
            // The sizes are in scaled pixels, the unit that setTextSize with one argument uses.
            mobileView.setTextSize(12);
            mobileView.setText("手机号码已隐藏");
            mobileView.setTextColor(Color.parseColor("#FF777777"));
        }
    }
}
