/*
 * Binds a MsgBean row (item type 101) into R.layout.help_details_reply_item. The row shows author
 * details, audio or text content, reply and like counters, an optional photo-album entry, and
 * images. The constructor computes three layout-param objects once from the screen width, and
 * convert reuses them for every row: one square cell size for all grid images, a margin set for
 * the three-column grid, and a narrower one for exactly four images in two columns. Reply taps go
 * to the ReportListener, like taps go to the ReplySendListener, and image taps open
 * PhotoPreviewLauncher at the tapped index.
 */
package com.valvalio.uis.reply;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.uis.action.activitys.ActionPhotoAlbumActivity;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.FrescoImageLoader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HelpDetailsReplyDelegate implements ItemViewDelegate<MultiItem> {


    private FragmentActivity activity;
    private ReportListener replyClickListener;
    private ReplySendListener replyActionListener;
    //添加的时候MarginLayoutParams---加上了一个width和height。
    private ViewGroup.MarginLayoutParams imageLayoutParams;
    //多图列表的布局参数
    private LinearLayout.LayoutParams gridLayoutParams;
    //四张图时列表的布局参数
    private LinearLayout.LayoutParams fourGridLayoutParams;

    /**
     * All sizes are fixed here from the screen width at construction time; convert never
     * recomputes them.
     */
    public HelpDetailsReplyDelegate(FragmentActivity activity, ReportListener replyClickListener, ReplySendListener replyActionListener) {
        this.activity = activity;
        this.replyActionListener = replyActionListener;
        this.replyClickListener = replyClickListener;
        //图片宽度
        int imageWidth = (ScreenUtils.DensityHelper.getScreenWidth(activity) - ScreenUtils.DensityHelper.dp2px(activity, 63)
                - ScreenUtils.DensityHelper.dp2px(activity, 10)
                - ScreenUtils.DensityHelper.dp2px(activity, 3) * 3) / 3;
        // The cell side is a third of the screen width left after the 63 dp left margin, the 10 dp
        // right margin and three 3 dp gaps. For example, if dp2px gave 189, 30 and 9 px on a 1080
        // px screen, the side is (1080 - 189 - 30 - 27) / 3 = 278 px, used for both width and
        // height.
        imageLayoutParams = new ViewGroup.MarginLayoutParams(imageWidth, imageWidth);
        //图片间距
        int margin = ScreenUtils.DensityHelper.dp2px(activity, 1.5f);
        // Each cell gets 1.5 dp on every side, so neighbouring cells sit 3 dp apart, matching the
        // 3 dp gaps subtracted above.
        imageLayoutParams.setMargins(margin, margin, margin, margin);
        int marginBottom = ScreenUtils.DensityHelper.dp2px(activity, 15);
        int marginLeft = ScreenUtils.DensityHelper.dp2px(activity, 63);
        int marginRight = ScreenUtils.DensityHelper.dp2px(activity, 10);
        int marginTop = ScreenUtils.DensityHelper.dp2px(activity, 15);
        gridLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        //四张图特殊处理。
        int rightMargin = (ScreenUtils.DensityHelper.getScreenWidth(activity) - marginLeft - marginRight) / 3 + marginRight;
        // The right margin adds a third of the space between the side margins, so the two-column
        // grid for four images gets about two-thirds of the width of the three-column grid. With
        // the numbers above, the margin is (1080 - 189 - 30) / 3 + 30 = 317 px.
        fourGridLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fourGridLayoutParams.setMargins(marginLeft, marginTop, rightMargin, marginBottom);

    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        // Claims item type 101, the same value as CommonMsgDelegate.TYPE_MESSAGE.
        return 101 == item.getItemType();
    }

    @Override
    public void convert(ViewHolder holder, MultiItem t, int position) {
        // Skips the bind for any model that is not a MsgBean, so the recycled row keeps its
        // earlier content.
        if (t.getModel() == null || !(t.getModel() instanceof MsgBean)) {
            return;
        }
        MsgBean msg = (MsgBean) t.getModel();
        if (msg == null) {
            return;
        }
        final TextView tvReplyMessage = holder.getView(R.id.tvReplyMessage);
        RelativeLayout rlAudioReply = holder.getView(R.id.rlAudioReply);
        // A non-empty audio URL shows the audio box and hides the text view. An empty or null URL
        // does the reverse.
        if (!TextUtils.isEmpty(msg.getAudio())) {
            rlAudioReply.setVisibility(View.VISIBLE);
            tvReplyMessage.setVisibility(View.GONE);

            //显示音频
            ImageView tvAudioVolume = holder.getView(R.id.ivAudioVolume);
            // Resetting the image first makes getDrawable return audio_play, which the cast needs
            // to be an AnimationDrawable. isAudioPlay then starts or stops it.
            tvAudioVolume.setImageResource(R.drawable.audio_play);
            if (msg.isAudioPlay()) {
                AnimationDrawable drawable = (AnimationDrawable) tvAudioVolume.getDrawable();
                drawable.start();
            } else {
                AnimationDrawable drawable = (AnimationDrawable) tvAudioVolume.getDrawable();
                drawable.stop();
            }

            TextView tvAudioTime = holder.getView(R.id.tvAudioTime);
            tvAudioTime.setText(activity.getString(R.string.audio_time, msg.getAudioSize()));

        } else {
            rlAudioReply.setVisibility(View.GONE);
            tvReplyMessage.setVisibility(View.VISIBLE);
        }

        // The thanks and reward views are hidden on every bind, whatever the model holds.
        TextView tvThks = holder.getView(R.id.tvThks);
        tvThks.setVisibility(View.GONE);
        TextView tvReward = holder.getView(R.id.tvReward);
        tvReward.setVisibility(View.GONE);
        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        setCompoundDrawable(tvReward, R.drawable.icon_help_reward);

        tvCreateTime.setText(msg.getMsgsDate());

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.ivCover);
        simpleDraweeView.setImageURI(msg.getAuthIcon());

        SimpleDraweeView ivUserGrade = holder.getView(R.id.ivUserGrade);
        ScreenUtils.DensityHelper.loadIcon(ivUserGrade, msg.getVipIcon());

        //设置回复内容
        tvReplyMessage.setText(msg.getContent());
        //设置回复数量
        TextView tvReplyBtn = holder.getView(R.id.tvReplyBtn);
        // When the reply list is empty by CollectionUtils.isEmpty, the button reads 回复. Otherwise
        // it shows the list size, for example 3 for three replies.
        if (CollectionUtils.isEmpty(msg.getReplyData())) {
            tvReplyBtn.setText("回复");
        } else {
            tvReplyBtn.setText(String.valueOf(msg.getReplyData().size()));
        }
        //设置回复点击后的事件。
        tvReplyBtn.setOnClickListener(v -> {
            if (replyClickListener != null) {
                replyClickListener.onReportSubmitted(msg.getMsgsId(), msg.getUserId(), msg.getRealName());
            }
        });

        //设置点赞数量
        TextView tvLike = holder.getView(R.id.tvLike);
        // Only the exact string "0" shows the 点赞 label. Any other value is shown as given, so "12"
        // displays as 12.
        if ("0".equals(msg.getUpvoteNum())) {
            tvLike.setText("点赞");
        } else {
            tvLike.setText(msg.getUpvoteNum());
        }

        // The icon follows isLike, while the count text comes from getUpvoteNum; the two are read
        // separately from the bean.
        if (msg.isLike()) {
            setCompoundDrawable(tvLike, R.drawable.icon_common_reply_checked);
        } else {
            setCompoundDrawable(tvLike, R.drawable.icon_common_reply_normal);
        }
        //点赞事件监听
        tvLike.setOnClickListener(v -> {
            // The like tap passes the whole bean and its message id to the ReplySendListener; this
            // delegate changes neither the count nor the icon itself.
            if (replyActionListener != null) {
                replyActionListener.onReplySent(msg, msg.getMsgsId());
            }
        });

        TextView tvUserSchool = holder.getView(R.id.tvUserSchool);
        TextView tvUserCompany = holder.getView(R.id.tvUserCompany);
        // School text uses the school_and_class resource, and company text uses
        // company_and_position, each formatted from two bean fields.
        tvUserSchool.setText(activity.getString(R.string.school_and_class, msg.getSchool(), msg.getSessional()));
        tvUserCompany.setText(activity.getString(R.string.company_and_position, msg.getCustomerName(), msg.getPosition()));
        TextView tvUserName = holder.getView(R.id.tvUserName);
        tvUserName.setText(msg.getRealName());
        SimpleDraweeView headView = holder.getView(R.id.ivAvatar);
        headView.setImageURI(msg.getHeadImgUrl());

        //400毫秒内只响应第一次点击
        com.jakewharton.rxbinding.view.RxView.clicks(headView)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> EmbaCardActivity.start(activity, msg.getUserId(), msg.getRealName()));

        TextView tvReceiverCount = holder.getView(R.id.tvReceiverCount);
        tvReceiverCount.setText(msg.getMsgLabel());

        //显示上部分空白和相册入口
        TextView tvSpace = holder.getView(R.id.tvSpace);
        // isShowSpace controls both the top spacer and the receiver-count label together.
        if (msg.isShowSpace()) {
            tvSpace.setVisibility(View.VISIBLE);
            tvReceiverCount.setVisibility(View.VISIBLE);

        } else {
            tvReceiverCount.setVisibility(View.GONE);
            tvSpace.setVisibility(View.GONE);
        }

        final TextView tvActionPhotoAlbum = holder.getView(R.id.tvActionPhotoAlbum);
        // Album mode sets the label to 18 sp and gives the spacer new params 5 dp high. Otherwise
        // the label is 16 sp and the spacer 1 dp high.
        if (msg.isShowAlbum()) {
            //显示相册入口
            tvReceiverCount.setTextSize(18);
            tvSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.DensityHelper.dp2px(activity, 5)));
            tvActionPhotoAlbum.setVisibility(View.VISIBLE);
            tvActionPhotoAlbum.setOnClickListener(view -> {
                ToastUtil.showToast("ActivityDetail_photo");
                ActionPhotoAlbumActivity.start(activity, msg.getActivityId());
            });
        } else {
            tvReceiverCount.setTextSize(16);
            tvSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.DensityHelper.dp2px(activity, 1)));
            tvActionPhotoAlbum.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from opening the album for an earlier
            // item's activity id.
            tvActionPhotoAlbum.setOnClickListener(null);
        }


        //处理图片。
        final SimpleDraweeView ivSingletonImage = holder.getView(R.id.ivSingletonImage);
        RecyclerView ivMutableImage = holder.getView(R.id.ivMultiImage);
        // The layout depends on the image count: one image uses the single view and exactly four
        // use a two-column grid. Any other count (two, three, five or more) uses a three-column
        // grid.
        if (!CollectionUtils.isEmpty(msg.getImgList())) {
            //如果只有一张图，则显示单图
            if (msg.getImgList().size() == 1) {
                ivSingletonImage.setVisibility(View.VISIBLE);
                ivMutableImage.setVisibility(View.GONE);
                // getImglimurl is set first. FrescoImageLoader.loadImageFit then receives
                // getImgurl and a box of the screen width minus 77 dp, by 165 dp high.
                ivSingletonImage.setImageURI(msg.getImgList().get(0).getImglimurl());
                FrescoImageLoader.loadImageFit(ivSingletonImage, msg.getImgList().get(0).getImgurl(),
                        ScreenUtils.DensityHelper.getScreenWidth(activity) - ScreenUtils.DensityHelper.dp2px(activity, 77),
                        ScreenUtils.DensityHelper.dp2px(activity, 165));
                ivSingletonImage.setOnClickListener(view -> {
                    // The preview opens a one-item list of getImglimurl at index 0.
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(msg.getImgList().get(0).getImglimurl());
                    PhotoPreviewLauncher.previewPhotos(activity, photos, 0);
                });
            } else if (msg.getImgList().size() == 4) {

                ivSingletonImage.setVisibility(View.GONE);
                ivMutableImage.setVisibility(View.VISIBLE);
                //设置4张图的布局
                ivMutableImage.setLayoutParams(fourGridLayoutParams);
                // A new layout manager and adapter are built on every bind, so a recycled grid
                // shows only this row's images.
                ivMutableImage.setLayoutManager(new GridLayoutManager(activity, 2));
                ivMutableImage.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, msg.getImgList()) {
                    @Override
                    protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, int position) {
                        SimpleDraweeView imageView = (SimpleDraweeView) holder.getConvertView();
                        imageView.setImageURI(imageUrlBean.getImgviewurl());
                        // Every cell receives the same shared imageLayoutParams instance, so all
                        // grid cells in all rows share the square size computed in the
                        // constructor.
                        imageView.setLayoutParams(imageLayoutParams);
                        imageView.setOnClickListener(view -> {
                            ArrayList<String> photos = new ArrayList<>();
                            // The preview list is built from the full image list at tap time, and
                            // position indexes it directly.
                            for (ImageUrlBean imageUrl : msg.getImgList()) {
                                photos.add(imageUrl.getImglimurl());
                            }
                            PhotoPreviewLauncher.previewPhotos(activity, photos, position);
                        });
                    }
                });

            } else {
                //显示多张图。需要显示多张图。
                ivSingletonImage.setVisibility(View.GONE);
                ivMutableImage.setVisibility(View.VISIBLE);
                //设置图片的尺寸
                ivMutableImage.setLayoutParams(gridLayoutParams);

                List<ImageUrlBean> imageLis = new ArrayList<>();
                // At most nine images are shown. With twelve, subList(0, 9) copies the first nine
                // into imageLis, and the other three appear in neither the grid nor the preview.
                if (msg.getImgList().size() > 9) {
                    imageLis.addAll(msg.getImgList().subList(0, 9));
                } else {
                    imageLis.addAll(msg.getImgList());
                }
                // Passed as the span count; with GridLayoutManager's default vertical orientation
                // this gives three columns.
                int rowCount = 3;

                ivMutableImage.setLayoutManager(new GridLayoutManager(activity, rowCount));
                ivMutableImage.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, imageLis) {
                    @Override
                    protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, int position) {
                        SimpleDraweeView imageView = (SimpleDraweeView) holder.getConvertView();
                        imageView.setImageURI(imageUrlBean.getImgviewurl());
                        imageView.setLayoutParams(imageLayoutParams);
                        imageView.setOnClickListener(view -> {
                            ArrayList<String> photos = new ArrayList<>();
                            // The preview uses imageLis rather than the full list, so with twelve
                            // images, tapping the fifth cell opens index 4 of the nine shown.
                            for (ImageUrlBean imageUrl : imageLis) {
                                photos.add(imageUrl.getImglimurl());
                            }
                            PhotoPreviewLauncher.previewPhotos(activity, photos, position);
                        });
                    }
                });

            }
        } else {
            // With no images, both the single view and the grid are hidden.
            ivMutableImage.setVisibility(View.GONE);
            ivSingletonImage.setVisibility(View.GONE);
        }
    }

    /**
     * Places the drawable on the left at its intrinsic size and clears the top, right and bottom
     * drawables.
     */
    private void setCompoundDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(resId),
                null, null, null);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_details_reply_item;
    }
}
