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
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

public class CompanyIntroItemDelegate implements a_2<MultiItem> {

    private FragmentActivity activity;

    CompanyIntroItemDelegate(FragmentActivity activity) {
        this.activity = activity;
        // The video box height is fixed once per delegate as screen width / 1.77, about 16:9; a
        // 1080 px wide screen gives 610 px.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) (ScreenUtils.DensityHelper.getScreenWidth(activity) / 1.77f));
    }

    @Override
    public int a() {
        return R.layout.company_display_intro_item;
    }

    @Override
    public boolean a(MultiItem item, int position) {
        return 1 == item.getItemType();
    }

    private LinearLayout.LayoutParams itemLayoutParams ;
    @Override
    public void a(c_2 holder, MultiItem item, int position) {
        // Anything other than a CompanyDetailsBean model leaves the recycled views showing
        // whatever they last held.
        if (item.getModel() == null || !(item.getModel() instanceof CompanyDetailsBean)) return;
        CompanyDetailsBean bean = (CompanyDetailsBean) item.getModel();

        //设置公司简介描述
        ((TextView) (holder.a(R.id.tvCompanyTitle))).setText(bean.getDetail());

        FrameLayout video = (FrameLayout) holder.a(R.id.flVideoPlayer);
        ImageView ivPlay = (ImageView) holder.a(R.id.ivStartPlay);
        // Tapping the overlay forwards a click to the player's own start button, then hides the
        // overlay so it does not cover playback.
        ivPlay.setOnClickListener(v -> {
            View btn = holder.a(R.id.start);
            btn.performClick();
            ivPlay.setVisibility(View.GONE);
        });
        video.setLayoutParams(itemLayoutParams);
        EmbaVideoPlayer player = (EmbaVideoPlayer) holder.a(R.id.videoplayer);
        // The overlay follows the player state: hidden while playing, shown again when paused or
        // stopped.
        player.setOnEmbaVideoPlayerListener(isPlaying -> {
            if (isPlaying) {
                ivPlay.setVisibility(View.GONE);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

        ((TextView) (holder.a(R.id.tvDetailsDate))).setText(bean.getDate());

        ((TextView) (holder.a(R.id.tvDetailsViews))).setText(bean.getReadNum());

        SimpleDraweeView draweeView = (SimpleDraweeView) holder.a(R.id.ivThumbImageView);
        draweeView.setImageURI(bean.getImageUrl());

        // With no video URL only the thumbnail is shown; otherwise the player takes its place and
        // the same image URL becomes the cover.
        if (TextUtils.isEmpty(bean.getVideo())) {
            video.setVisibility(View.GONE);
            draweeView.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.VISIBLE);
            draweeView.setVisibility(View.GONE);
            player.play(bean.getVideo(),1,"");
            player.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty image URL is skipped so it is never parsed into a Uri for Glide.
            if (!TextUtils.isEmpty(bean.getImageUrl())){
                Glide.with(activity).a(Uri.parse(bean.getImageUrl())).a(player.coverImage);
            }
        }
    }
}
