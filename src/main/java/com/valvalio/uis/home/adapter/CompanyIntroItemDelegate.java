/*
 * Fills the company-introduction row (item type 1) with a description, a date, a read count, and
 * either a static image or an inline video player. The constructor builds one shared layout-params
 * object whose height follows the screen width. It is applied to the video frame on every bind so
 * the player keeps that aspect. A separate play overlay forwards its click to the player's own
 * start view. The player's playing-state listener then shows or hides the overlay.
 */
package com.valvalio.uis.home.adapter;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvalio.R;
import com.valvalio.beans.CompanyDetailsBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.EmbaVideoPlayer;

import cn.jzvd.Jzvd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CompanyIntroItemDelegate implements ItemViewDelegate<MultiItem> {

    private FragmentActivity activity;

    CompanyIntroItemDelegate(FragmentActivity activity) {
        this.activity = activity;
        // Height is screen width divided by 1.77, truncated by the int cast; a 1080 px wide screen
        // gives 1080 / 1.77 ≈ 610 px.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (ScreenUtils.DensityHelper.getScreenWidth(activity) / 1.77f));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.company_display_intro_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return 1 == item.getItemType();
    }

    /**
     * One instance shared by every row this delegate binds, so the frame size is computed once per
     * delegate rather than per bind.
     */
    private LinearLayout.LayoutParams itemLayoutParams ;
    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof CompanyDetailsBean)) return;
        CompanyDetailsBean bean = (CompanyDetailsBean) item.getModel();

        //设置公司简介描述
        ((TextView) (holder.getView(R.id.tvCompanyTitle))).setText(bean.getDetail());

        FrameLayout video = (FrameLayout) holder.getView(R.id.flVideoPlayer);
        ImageView ivPlay = (ImageView) holder.getView(R.id.ivStartPlay);
        // Clicking the overlay performs a click on the player's start view and hides the overlay
        // at once, before the playing listener reports the change.
        ivPlay.setOnClickListener(v -> {
            View btn = holder.getView(R.id.start);
            btn.performClick();
            ivPlay.setVisibility(View.GONE);
        });
        video.setLayoutParams(itemLayoutParams);
        EmbaVideoPlayer player = (EmbaVideoPlayer) holder.getView(R.id.videoplayer);
        // Keeps the overlay in step with playback: hidden while playing, shown whenever playback
        // is not running.
        player.setOnEmbaVideoPlayerListener(isPlaying -> {
            if (isPlaying) {
                ivPlay.setVisibility(View.GONE);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

        ((TextView) (holder.getView(R.id.tvDetailsDate))).setText(bean.getDate());

        ((TextView) (holder.getView(R.id.tvDetailsViews))).setText(bean.getReadNum());

        SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.ivThumbImageView);
        draweeView.setImageURI(bean.getImageUrl());

        // A null or empty video URL shows only the image view. Otherwise the image view is hidden
        // and the player is set up with the URL, an empty title and list-window mode. The player's
        // thumbnail is loaded with Glide only when an image URL exists.
        if (TextUtils.isEmpty(bean.getVideo())) {
            video.setVisibility(View.GONE);
            draweeView.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.VISIBLE);
            draweeView.setVisibility(View.GONE);
            player.setUp(bean.getVideo(), "", Jzvd.SCREEN_WINDOW_LIST);
            // FIT_XY stretches the thumbnail to fill the fixed-aspect frame, ignoring the image's
            // own proportions.
            player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!TextUtils.isEmpty(bean.getImageUrl())){
                Glide.with(activity).load(Uri.parse(bean.getImageUrl())).into(player.thumbImageView);
            }
        }
    }
}
