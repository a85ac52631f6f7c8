/*
 * A profile banner that inflates its own children and fills them with avatar, cover, logo, name,
 * school and company through the bind methods. Each constructor ends in initViews, so the child
 * views exist before any bind call. The bind methods differ only in how text is set: plain, or
 * highlighted when a highlight string is given. The BannerInfo variants both route through the
 * highlighted method, with or without a highlight.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valvalio.R;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.SearchResultTextView;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserBannerView extends RelativeLayout {
    private SimpleDraweeView avatarView, coverView, logoView;

    private SearchResultTextView nameText, schoolText, companyText;

    public UserBannerView(Context context) {
        this(context,null);
    }

    public UserBannerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Public, but each constructor already calls it; calling it again inflates a second copy of
     * the layout into this view.
     */
    public void initViews(Context context) {
        // Inflating with this as root attaches the layout's views as children, which is why the
        // findViewById calls below find them.
        inflate(context, R.layout.widget_user_banner,this);
        avatarView = findViewById(R.id.ivUserLogo);
        coverView = findViewById(R.id.ivIndexTopBg);
        logoView = findViewById(R.id.ivRightBottom);
        nameText = findViewById(R.id.tvUserNameGood);
        schoolText = findViewById(R.id.tvSchool);
        companyText = findViewById(R.id.tvUserCompany);
    }

    public void bindBanner(String avatarUrl, String logoUrl, String coverUrl,
                           String name, String school, String company, OnClickListener avatarClick) {
        avatarView.setImageURI(avatarUrl);
        // The avatar is set by URI directly, while cover and logo go through the shared loadIcon
        // helper.
        ScreenUtils.DensityHelper.loadIcon(coverView, coverUrl);
        ScreenUtils.DensityHelper.loadIcon(logoView, logoUrl);
        nameText.setText(name);
        schoolText.setText(school);
        companyText.setText(company);
        avatarView.setOnClickListener(avatarClick);
    }

    public void bindHighlightedBanner(String avatarUrl, String logoUrl, String coverUrl,
                                      String name, String school, String company, String highlight, int highlightColor, OnClickListener avatarClick) {
        avatarView.setImageURI(avatarUrl);
        ScreenUtils.DensityHelper.loadIcon(coverView, coverUrl);
        ScreenUtils.DensityHelper.loadIcon(logoView, logoUrl);
        if (highlight!=null) {
            // Only the base text colors differ per field: #333333 for the name and #999999 for
            // school and company. The caller's color marks the highlighted part.
            nameText.setHighlightText(name, highlight,Color.parseColor("#333333"),highlightColor);
            schoolText.setHighlightText(school,highlight,Color.parseColor("#999999"),highlightColor);
            companyText.setHighlightText(company,highlight,Color.parseColor("#999999"), highlightColor);
        } else {
            nameText.setText(name);
            schoolText.setText(school);
            companyText.setText(company);
        }

        avatarView.setOnClickListener(avatarClick);
    }

    /**
     * Passes a null highlight, so the plain-text branch runs and the 0 color is never used.
     */
    public void bindBannerInfo(BannerInfo info, OnClickListener avatarClick) {
        bindHighlightedBanner(info.avatarUrl, info.logoUrl, info.coverUrl, info.name, info.school, info.company, null, 0, avatarClick);
    }

    public void bindBannerInfoHighlighted(BannerInfo info, String highlight, int highlightColor, OnClickListener avatarClick) {
        bindHighlightedBanner(info.avatarUrl, info.logoUrl, info.coverUrl, info.name, info.school, info.company, highlight, highlightColor, avatarClick);
    }

    /**
     * Plain public fields with no defaults beyond null; any left unset is passed on as null to the
     * views.
     */
    public static class BannerInfo {
        public String avatarUrl, logoUrl, coverUrl, name, school, company;
    }

}
