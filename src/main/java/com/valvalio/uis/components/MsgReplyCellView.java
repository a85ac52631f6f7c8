/*
 * A reply row showing sender and recipient avatars and names, a text reply, post time, reply and
 * delete controls and top and bottom spacers. The constructor inflates the layout and caches each
 * child; callers then fill the row through the setters, each of which writes to cached children
 * only.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MsgReplyCellView extends RelativeLayout {

  private TextView topSpaceView;
  private SimpleDraweeView replyFromAvatar;
  private SimpleDraweeView replyToAvatar;
  private TextView replyFromNameView;
  private TextView replyToNameView;
  private RelativeLayout audioReplyLayout;
  private ImageView audioVolumeIcon;
  private TextView audioTimeView;
  private TextView replyMessageView;
  private TextView createTimeView;
  private TextView replyButton;
  private TextView replyDelView;
  private TextView bottomSpaceView;

  public MsgReplyCellView(Context context) {
    this(context, null);
  }

  public MsgReplyCellView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MsgReplyCellView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    layoutInflater.inflate(R.layout.widget_msg_reply_cell_view, this);

    topSpaceView = findViewById(R.id.tvTopSpace);
    replyFromAvatar = findViewById(R.id.ivReplyFromAvatar);
    replyToAvatar = findViewById(R.id.ivReplyToAvatar);
    replyFromNameView = findViewById(R.id.tvReplyFromName);
    replyToNameView = findViewById(R.id.tvReplyToName);
    audioReplyLayout = findViewById(R.id.rlAudioReply);
    audioVolumeIcon = findViewById(R.id.ivAudioVolume);
    audioTimeView = findViewById(R.id.tvAudioTime);
    replyMessageView = findViewById(R.id.tvReplyMessage);
    createTimeView = findViewById(R.id.tvCreateTime);
    replyButton = findViewById(R.id.tvReplyButton);
    replyDelView = findViewById(R.id.tvReplyDel);
    bottomSpaceView = findViewById(R.id.tvBottomSpace);
  }

  /**
   * Replaces any earlier listener; the button's visibility is left unchanged.
   */
  public void setOnReplyButtonListener(OnClickListener onClickListener) {
    replyButton.setOnClickListener(onClickListener);
  }

  /**
   * Removes compound drawables on all four sides of the reply button, not just one.
   */
  public void clearReplyButtonIcon() {
    replyButton.setCompoundDrawables(null, null, null, null);
  }

  public void setShowBottomSpace(boolean isShow) {
    bottomSpaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

  public void setOnReplyDelListener(OnClickListener onClickListener) {
    // The delete view is shown only while a listener is set; passing null hides it again on a
    // reused row.
    replyDelView.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
    replyDelView.setOnClickListener(onClickListener);
  }

  /**
   * Only the sender avatar gets the click listener; the recipient avatar and both names get none
   * from this method.
   */
  public void setUserInfo(String headFrom, String headTo, String nameFrom, String nameTo,
                          OnClickListener fromOnClickListener) {
    replyFromAvatar.setImageURI(headFrom);
    replyToAvatar.setImageURI(headTo);
    replyFromNameView.setText(nameFrom);
    replyToNameView.setText(nameTo);
    replyFromAvatar.setOnClickListener(fromOnClickListener);
  }

  public void setAudioReply(String duration) {
    // Does nothing.
  }

  /**
   * Showing the text hides the audio block, so the two are not shown together after this call.
   */
  public void setTextReply(String replyMsg) {
    replyMessageView.setVisibility(View.VISIBLE);
    audioReplyLayout.setVisibility(View.GONE);
    replyMessageView.setText(replyMsg);
  }

  /**
   * The time view is made visible on each call, so setting a time also reveals it.
   */
  public void setReplyTime(String postTime) {
    createTimeView.setVisibility(View.VISIBLE);
    createTimeView.setText(postTime);
  }

  /**
   * Hidden spacers use GONE rather than INVISIBLE, so they take no room in the row.
   */
  public void setShowTopSpace(boolean isShow) {
    topSpaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }

}
