/*
 * A message row that shows a user banner, a text or an audio reply, a single image or an image
 * grid, and reply, like, reward and privacy controls. The constructor inflates the layout, caches
 * each child, and precomputes from the screen width the shared cell params and the grid params for
 * two- and three-column use. Callers then fill the row through the setters; paired views, text
 * versus audio and single image versus grid, are toggled so one of each pair is shown, which lets
 * a reused row switch kinds.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.utils.FrescoImageLoader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgCellView extends RelativeLayout {

  private UserBannerView userBannerView;
  private RelativeLayout audioReplyLayout;
  private TextView audioTimeView;
  private TextView replyMessageView;
  private SimpleDraweeView singleImageView;
  private RecyclerView multiImageView;
  private TextView createTimeView;
  private TextView replyButton;
  private TextView likeButton;
  private LinearLayout rewardLayout;
  private TextView rewardView;
  private CheckBox privacyCheckBox;
  private TextView topSpaceLine;
  private ImageView audioVolumeIcon;
  private TextView replyDelView;

  private ViewGroup.MarginLayoutParams imageItemParams;
  private LinearLayout.LayoutParams threeColumnParams;
  private LinearLayout.LayoutParams twoColumnParams;

  public MsgCellView(Context context) {
    this(context, null);
  }

  public MsgCellView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MsgCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    layoutInflater.inflate(R.layout.widget_msg_cell_view, this);

    userBannerView = findViewById(R.id.userBannerView);
    audioReplyLayout = findViewById(R.id.rlAudioReply);
    audioTimeView = findViewById(R.id.tvAudioTime);
    replyMessageView = findViewById(R.id.tvReplyMessage);
    singleImageView = findViewById(R.id.ivSingletonImage);
    multiImageView = findViewById(R.id.ivMultiImage);
    createTimeView = findViewById(R.id.tvCreateTime);
    replyButton = findViewById(R.id.tvReplyBtn);
    likeButton = findViewById(R.id.tvLike);
    rewardLayout = findViewById(R.id.llReward);
    rewardView = findViewById(R.id.tvReward);
    privacyCheckBox = findViewById(R.id.ckPrivacy);
    topSpaceLine = findViewById(R.id.tvMsgSpaceLine);
    audioVolumeIcon = findViewById(R.id.ivAudioVolume);
    replyDelView = findViewById(R.id.tvReplyDel);


    // Grid cell side in pixels: screen width minus a 63dp left and a 10dp right inset and 3dp per
    // column for cell margins, split three ways. On a 1080px screen at density 3 this is (1080 -
    // 189 - 30 - 27) / 3 = 278.
    int multiImageWidth = (ScreenUtils.DensityHelper.getScreenWidth(context)
        - ScreenUtils.DensityHelper.dp2px(context, 63)
        - ScreenUtils.DensityHelper.dp2px(context, 10)
        - ScreenUtils.DensityHelper.dp2px(context, 3) * 3) / 3;

    imageItemParams = new ViewGroup.MarginLayoutParams(multiImageWidth, multiImageWidth);
    // Each cell gets 1.5dp on every side, so neighbouring cells sit 3dp apart, matching the 3dp
    // per column subtracted above.
    int margin = ScreenUtils.DensityHelper.dp2px(context, 1.5f);
    imageItemParams.setMargins(margin, margin, margin, margin);

    int leftMargin = ScreenUtils.DensityHelper.dp2px(context, 63);
    int rightMargin = ScreenUtils.DensityHelper.dp2px(context, 10);
    margin = ScreenUtils.DensityHelper.dp2px(context, 15);
    // The two-column grid keeps the three-column cell size by taking one third of the inset width
    // as extra right margin. With the numbers above, (1080 - 189 - 30) / 3 = 287, plus 30 gives
    // 317, leaving 574px, room for two cells of 278 plus their 3dp (about 9px) of margin each.
    int rightMarginMulti = (ScreenUtils.DensityHelper.getScreenWidth(context) - leftMargin - rightMargin) / 3;
    rightMarginMulti += rightMargin;
    threeColumnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    threeColumnParams.setMargins(leftMargin, margin, rightMargin, margin);
    twoColumnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    twoColumnParams.setMargins(leftMargin, margin, rightMarginMulti, margin);
  }

  /**
   * Only ever makes the delete view visible; nothing in this class hides it again, so a row that
   * gets this call keeps showing it.
   */
  public void setOnReplyDel(OnClickListener onClickListener) {
    replyDelView.setVisibility(View.VISIBLE);
    replyDelView.setOnClickListener(onClickListener);
  }

  public void setShowReplyButton(boolean showReplyButton) {
    replyButton.setVisibility(showReplyButton ? View.VISIBLE : View.GONE);
  }

  public void setBannerListener(UserBannerView.BannerInfo bannerInfo, OnClickListener listener) {
    userBannerView.bindBannerInfo(bannerInfo, listener);
  }

  /**
   * Shows the audio block in place of the text. The icon is reset to audio_play on each call and
   * then cast to AnimationDrawable, so that resource must be an animation drawable or the cast
   * throws; the animation is then started or stopped to match isPlaying.
   */
  public void setAudioReply(String duration, boolean isPlaying, OnClickListener listener) {
    audioReplyLayout.setVisibility(View.VISIBLE);
    replyMessageView.setVisibility(View.GONE);
    audioTimeView.setText(duration);
    audioVolumeIcon.setImageResource(R.drawable.audio_play);
    if (isPlaying) {
      AnimationDrawable audioAnim = (AnimationDrawable) audioVolumeIcon.getDrawable();
      audioAnim.start();
    } else {
      AnimationDrawable audioAnim = (AnimationDrawable) audioVolumeIcon.getDrawable();
      audioAnim.stop();
    }
    audioReplyLayout.setOnClickListener(listener);
  }

  public void setTextMsg(String replyMsg) {
    replyMessageView.setVisibility(View.VISIBLE);
    audioReplyLayout.setVisibility(View.GONE);
    replyMessageView.setText(replyMsg);
  }

  public void setCreateTime(String posttime) {
    createTimeView.setText(posttime);
  }

  /**
   * A count of zero or below shows the msg_reply string instead of a number; the listener is
   * attached either way.
   */
  public void setReplyCount(int replyCount, OnClickListener onClickListener) {
    if (replyCount <= 0) {
      replyButton.setText(getResources().getString(R.string.msg_reply));
    } else {
      replyButton.setText(String.valueOf(replyCount));
    }
    replyButton.setOnClickListener(onClickListener);
  }

  /**
   * Counts of zero or below show a fixed text label instead of a number. setCompoundDrawables
   * draws using the drawable's current bounds, so each icon is given bounds from its minimum size
   * before it is placed at the left.
   */
  public void setLikeState(int count, boolean bIsLike, OnClickListener onClickListener) {
    likeButton.setVisibility(VISIBLE);

    if (0 >= count) {
      likeButton.setText("点赞");
    } else {
      likeButton.setText(String.valueOf(count));
    }

    if (bIsLike) {
      Drawable drawable = getResources().getDrawable(R.drawable.icon_like_selected_v2);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      likeButton.setCompoundDrawables(drawable, null, null, null);
    } else {
      Drawable drawable = getResources().getDrawable(R.drawable.icon_like_normal_v2);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      likeButton.setCompoundDrawables(drawable, null, null, null);
    }

    likeButton.setOnClickListener(onClickListener);
  }

  public void setReward(String giftsnum, OnClickListener onClickListener) {
    rewardView.setText(giftsnum);
    rewardLayout.setOnClickListener(onClickListener);
  }

  /**
   * The click listener is attached even while the box is hidden. setChecked runs afterwards but
   * does not fire an OnClickListener, so restoring the state here is not seen as a tap.
   */
  public void setPrivacy(boolean displayBox, boolean isPrivacy, OnClickListener onClickListener) {
    if (displayBox) {
      privacyCheckBox.setVisibility(View.VISIBLE);
    } else {
      privacyCheckBox.setVisibility(View.GONE);
    }
    privacyCheckBox.setOnClickListener(onClickListener);
    privacyCheckBox.setChecked(isPrivacy);
  }

  public void setTopSpaceLine(boolean isVisible) {
    topSpaceLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  public void hideImages() {
    singleImageView.setVisibility(View.GONE);
    multiImageView.setVisibility(View.GONE);
  }

  /**
   * Sets the URL on the view and also passes it to FrescoImageLoader.loadImageFit with a width of
   * the screen minus 77dp and a height of 165dp. A tap opens the preview with a one-item list at
   * index 0.
   */
  public void setSingleImage(final FragmentActivity activity, String imageUrl) {
    singleImageView.setVisibility(View.VISIBLE);
    multiImageView.setVisibility(View.GONE);

    singleImageView.setImageURI(imageUrl);
    FrescoImageLoader.loadImageFit(singleImageView, imageUrl,
        ScreenUtils.DensityHelper.getScreenWidth(getContext())
            - ScreenUtils.DensityHelper.dp2px(activity, 77),
        ScreenUtils.DensityHelper.dp2px(activity, 165));

    final String finalImageUrl = imageUrl;
    singleImageView.setOnClickListener(v -> {
      ArrayList<String> imageList = new ArrayList<>();
      imageList.add(finalImageUrl);
      PhotoPreviewLauncher.previewPhotos(activity,
          imageList, 0);
    });
  }

  /**
   * Shows at most nine images in three columns: a longer list is cut to its first nine and put in
   * a new list, so later changes to the caller's list do not reach the adapter. Cells show
   * getImgviewurl, while a tap previews the getImglimurl of every shown image, starting at the
   * tapped position; with 12 images, cells 0 to 8 appear and tapping cell 4 previews those nine
   * from index 4.
   */
  public void setMultiImagesThree(final FragmentActivity activity,
                                  final List<ImageUrlBean> imageUrlBeans) {
    singleImageView.setVisibility(View.GONE);
    multiImageView.setVisibility(View.VISIBLE);
    multiImageView.setLayoutParams(threeColumnParams);

    final List<ImageUrlBean> images = new ArrayList<>();
    if (imageUrlBeans.size() > 9) {
      images.addAll(imageUrlBeans.subList(0, 9));
    } else {
      images.addAll(imageUrlBeans);
    }

    multiImageView.setLayoutManager(new GridLayoutManager(activity, 3));
    multiImageView.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, images) {
      @Override
      protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, final int position) {
        // The item layout's root is used as the SimpleDraweeView and given the shared cell params,
        // so each cell gets the side computed in initViews.
        final SimpleDraweeView imageView = (SimpleDraweeView) holder.getConvertView();
        imageView.setImageURI(imageUrlBean.getImgviewurl());
        imageView.setLayoutParams(imageItemParams);

        imageView.setOnClickListener(v -> {
          // The URL list is rebuilt on each tap from the captured list; the cast below holds
          // because it is created as an ArrayList.
          List<String> imageUrls = new ArrayList<>();
          for (ImageUrlBean tempImage : images) {
            imageUrls.add(tempImage.getImglimurl());
          }
          PhotoPreviewLauncher.previewPhotos(activity,
              (ArrayList<String>) imageUrls, position);
        });
      }
    });
  }

  /**
   * Like the three-column variant but with two columns, the narrower grid params and no cap on the
   * count; the caller's list is used as is, so later changes to it also show up in the preview
   * list built on a tap.
   */
  public void setMultiImagesTwo(final FragmentActivity activity,
                                final List<ImageUrlBean> imageUrlBeans) {
    singleImageView.setVisibility(View.GONE);
    multiImageView.setVisibility(View.VISIBLE);
    multiImageView.setLayoutParams(twoColumnParams);

    final List<ImageUrlBean> images = imageUrlBeans;

    multiImageView.setLayoutManager(new GridLayoutManager(activity, 2));
    multiImageView.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, images) {
      @Override
      protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, final int position) {
        final SimpleDraweeView imageView = (SimpleDraweeView) holder.getConvertView();
        imageView.setImageURI(imageUrlBean.getImgviewurl());
        imageView.setLayoutParams(imageItemParams);

        imageView.setOnClickListener(v -> {
          List<String> imageUrls = new ArrayList<>();
          for (ImageUrlBean bean : images) {
            imageUrls.add(bean.getImglimurl());
          }
          PhotoPreviewLauncher.previewPhotos(activity,
              (ArrayList<String>) imageUrls, position);
        });
      }
    });
  }

}
