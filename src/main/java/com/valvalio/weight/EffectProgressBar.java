/*
 * A horizontal bar that shows a like count and a row of user avatars. The constructor inflates the
 * layout, binds its child views and works out two pixel widths from the screen width.
 * setMaxProgress stores the divisor, and setProgress then sizes the bar from it, so call
 * setMaxProgress with a positive value before setProgress is given anything above 1.
 * setUserAvatars fills the avatar row through a TagAdapter with at most two round images. The
 * append listener and selected state go straight to the append label.
 */
package com.valvalio.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效进度条
 */
public class EffectProgressBar extends RelativeLayout {

    @BindView(R.id.tvAppendLike)
    TextView tvAppendLike;
    @BindView(R.id.rlProgressBarContent)
    RelativeLayout rlProgressBarContent;
    @BindView(R.id.dllAvatar)
    DynamicLinearLayout dllAvatar;
    @BindView(R.id.ivMoreLabel)
    ImageView ivMoreLabel;
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;

    /**
     * Bar width in pixels for progress 0 or 1, and the fixed starting part of every longer bar.
     */
    private int minProgressWidth;
    /**
     * Extra pixels that full progress adds on top of minProgressWidth.
     */
    private int trackWidth;
    /**
     * Divisor for setProgress; it stays 0 until setMaxProgress is called.
     */
    private int maxProgress;
    public EffectProgressBar(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.effect_progressbar,this);
        ButterKnife.bind(this,contentView);

        int screenWidth = ScreenUtils.DensityHelper.getScreenWidth(context);
        minProgressWidth = ScreenUtils.DensityHelper.dp2px(getContext(), 87f);
        // The space left on screen after 12dp on both sides, 20dp, 26dp and the minimum bar. For
        // example, a 1080px screen at density 3 gives 1080 - 72 - 60 - 78 - 261 = 609px.
        trackWidth = screenWidth - ScreenUtils.DensityHelper.dp2px(getContext(), 12f)*2 - ScreenUtils.DensityHelper.dp2px(getContext(), 20f) - ScreenUtils.DensityHelper.dp2px(getContext(), 26f) - minProgressWidth;
    }

    public void setOnEffectAppendListener(OnClickListener onEffectAppendListener)
    {
        tvAppendLike.setOnClickListener(onEffectAppendListener);
    }

    public void setOnEffectAppendState(boolean selected)
    {
       tvAppendLike.setSelected(selected);
    }

    public void setMaxProgress(int maxProgress)
    {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress)
    {
        int width = minProgressWidth;
        // Progress 0 or 1 keeps the minimum width and skips the division. Larger values scale
        // linearly, so progress 50 of 100 on the example screen gives 261 + 609 * 0.5 = 565px
        // after truncation. Progress above maxProgress makes the bar wider than the track.
        if (progress > 1) {
            float progressRate = progress * 1.0f / (maxProgress * 1.0f);
            width = (int) (minProgressWidth + trackWidth * progressRate);
        }

        // New params are built on every call. The 12dp left margin matches one of the two 12dp
        // margins taken out of trackWidth.
        RelativeLayout.LayoutParams rayoutParams = new LayoutParams(width,LayoutParams.MATCH_PARENT);
        rayoutParams.leftMargin = ScreenUtils.DensityHelper.dp2px(getContext(),12f);
        rlProgressBarContent.setLayoutParams(rayoutParams);
        tvLikeNumber.setText(String.valueOf(progress));
    }

    /**
     * When CollectionUtils reports the list as empty, nothing is changed, so the avatars and label
     * from an earlier call stay on screen.
     */
    public void setUserAvatars(List<String> userAvatrs)
    {
        if (!CollectionUtils.isEmpty(userAvatrs))
        {
            final List<String> userAvatrsList = new ArrayList<>();

            // Only the first two URLs are kept, in list order.
            if (userAvatrs.size() > 2)
            {
                for (int i = 0; i < userAvatrs.size() && i < 2; i++) {
                    userAvatrsList.add(userAvatrs.get(i));
                }
            }else {
                userAvatrsList.addAll(userAvatrs);
            }

            // The label shows whenever two avatars are kept, which means an input of exactly two
            // also shows it.
            if (userAvatrsList.size() >= 2)
            {
                ivMoreLabel.setVisibility(View.VISIBLE);
            }else {
                ivMoreLabel.setVisibility(View.GONE);
            }
            // One 25dp-square params object with 2dp margins on every side is built here and given
            // to each avatar view the adapter creates.
            final ViewGroup.MarginLayoutParams params = new DrawerLayout.LayoutParams(ScreenUtils.DensityHelper.dp2px(getContext(),25f), ScreenUtils.DensityHelper.dp2px(getContext(),25f));
            int margin = ScreenUtils.DensityHelper.dp2px(getContext(), 2f);
            params.setMargins(margin, margin, margin, margin);
            dllAvatar.setAdapter(new TagAdapter<String>(userAvatrsList){
                @Override
                public View getView(ViewGroup parent, int position, String s) {
                    // Each avatar is drawn as a circle with a 1.5dp white border. The same
                    // drawable is used as its placeholder while loading and after a failed load.
                    SimpleDraweeView avatar = new SimpleDraweeView(parent.getContext());
                    avatar.setImageURI(s);
                    avatar.setLayoutParams(params);
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
                    roundingParams.setBorder(Color.parseColor("#FFFFFF"), ScreenUtils.DensityHelper.dp2px(EffectProgressBar.this.getContext(),1.5f));
                    roundingParams.setRoundAsCircle(true);
                    avatar.getHierarchy().setRoundingParams(roundingParams);
                    avatar.getHierarchy().setPlaceholderImage(R.drawable.icon_user_avatar);
                    avatar.getHierarchy().setFailureImage(R.drawable.icon_user_avatar);
                    return avatar;
                }
            });
        }
    }

}
