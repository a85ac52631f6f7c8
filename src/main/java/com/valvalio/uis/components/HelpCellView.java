/*
 * Renders one mutual-help post as a list cell. setData takes a PlatformPublishBean and fills the
 * author banner, a coloured title with an optional urgent icon, label tags, the top-flag icon, the
 * flattened reply list, one status button, and the time/share/like/comment row. Taps are not
 * handled here; they are forwarded to up to three optional listeners set by the host:
 * OnReplyDataListener for replies, likes and comments, MessageActionListener for audio playback,
 * and OnRefreshRequestListener after a post is confirmed solved through CooperationApi. Views are
 * bound once in the constructor, and setData can be called again on the same cell to rebind it to
 * another post.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.api.CooperationApi;
import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;
import com.valvalio.beans.PlatformPublishBean;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.dialog.ConfirmDialogListener;
import com.valvalio.dialog.HelpConfirmDialogFragment;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.help.listeners.MessageActionListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.utils.ShareHelper;
import com.valvalio.utils.TextStyleUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;

import java.util.List;

public class HelpCellView extends RelativeLayout {

    @BindView(R.id.userBannerView)
    UserBannerView userBannerView;
    /**
     * 广告求助信息标题
     */
    @BindView(R.id.tvHelpTitle)
    TextView tvHelpTitle;
    /**
     * Top marker icon, shown only when the post's top flag is set (see setLabelIcon).
     */
    @BindView(R.id.ivLabel)
    ImageView ivLabel;
    /**
     * 广告求助信息标签展示
     */
    @BindView(R.id.dynamicLinearLayout)
    DynamicLinearLayout dynamicLinearLayout;
    /**
     * 广告求助信息回复内容列表
     */
    @BindView(R.id.dllMsgReply)
    DynamicLinearLayout dllMsgReply;
    /**
     * 信息创建时间
     */
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    /**
     * 转发按钮
     */
    @BindView(R.id.tvTransmit)
    TextView tvTransmit;
    /**
     * 点赞按钮
     */
    @BindView(R.id.tvLike)
    TextView tvLike;
    /**
     * 评论按钮
     */
    @BindView(R.id.tvComment)
    TextView tvComment;

    /**
     * Shown for someone else's non-resource post while it is unsolved; tapping it opens the detail
     * page.
     */
    @BindView(R.id.tvPublish)
    TextView tvPublish;

    /**
     * Shown for the user's own non-resource post while it is unsolved; tapping it opens the solve
     * confirmation dialog.
     */
    @BindView(R.id.tvSolveBtn)
    TextView tvSolveBtn;

    /**
     * Shown for someone else's resource post while it is unsolved; tapping it opens the detail
     * page.
     */
    @BindView(R.id.tvContractBtn)
    TextView tvContractBtn;

    /**
     * Shown for the user's own resource post while it is unsolved; tapping it opens the same
     * confirmation dialog as tvSolveBtn.
     */
    @BindView(R.id.tvCompleteBtn)
    TextView tvCompleteBtn;

    /**
     * Visible only for solved posts, and its background image differs for resource posts.
     */
    @BindView(R.id.ivCompleteLogo)
    ImageView ivCompleteLogo;


    /**
     * Receives reply, like and comment taps; every use is null-checked, so with no listener those
     * taps are ignored.
     */
    private OnReplyDataListener replyDataListener;
    /**
     * Receives taps on audio replies to drive playback; when it is null, audio taps do nothing.
     */
    private MessageActionListener audioPlayListener;
    /**
     * Given the cooperation id after the server confirms a post solved, so the host can reload;
     * this cell does not update itself.
     */
    private OnRefreshRequestListener refreshListener;
    /**
     * Click callbacks for the cell; each receives the bean bound to the tapped element.
     */
    public interface OnReplyDataListener {
        /**
         * 点击评论回调
         */
        void onReplyClick(MsgBean bean);

        /**
         * 点击问题列表中的回复回调
         */
        void onReplyDataClick(MsgReplyDataBean bean);

        /**
         * 点击点赞回调
         */
        void onLikeClick(PlatformPublishBean bean);

        /**
         * 点击评论回调
         */
        void onCommentClick(PlatformPublishBean bean);
    }

    /**
     * Called only from a response to confirmSolved in markSolved.
     */
    public interface OnRefreshRequestListener {
        void onSolved(String cooperationId);
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so the layout is inflated and
     * bound whichever one is used.
     */
    public HelpCellView(Context context) {
        this(context,null);
    }

    public HelpCellView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HelpCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and binding must happen here, before any setData call, because every setter
        // reads the bound fields.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views directly to this RelativeLayout,
        // and the returned view is this view itself.
        View rootView = inflater.inflate(R.layout.widget_help_cell_view, this);
        // Fills every @BindView field by id; a missing id in the layout fails here rather than
        // later.
        ButterKnife.bind(this,rootView);
    }

    /**
     * Rebinds the whole cell from one post; the activity is needed for sharing and to host the
     * confirmation dialog.
     */
    public void setData(FragmentActivity activity, PlatformPublishBean data) {
        // All four status buttons are hidden first because bindStatusButtons sets only the one
        // that matches the post, so a button left visible by an earlier setData would otherwise
        // stay on screen.
        tvCompleteBtn.setVisibility(GONE);
        tvContractBtn.setVisibility(GONE);
        tvSolveBtn.setVisibility(GONE);
        tvPublish.setVisibility(GONE);

        setUserBanner(data);
        setTitle(data.getUrgentFlag(), data.getType(),data.getDescribe());
        setLabels(data.getLabel());
        setLabelIcon(data.getTopFlag());
        setReplyList(data);
        bindStatusButtons(activity,data);
        bindActions(activity,data);
    }

    /**
     * Fills the bottom row (time, comment count, like count and like state) and wires its taps;
     * bean is a final alias for use inside the lambdas.
     */
    private void bindActions(FragmentActivity activity, PlatformPublishBean data) {
        final PlatformPublishBean bean = data;
        tvCreateTime.setText(data.getDate());
        tvComment.setText(data.showHelpCount());
        // A comment tap only reaches the listener; nothing is opened here.
        tvComment.setOnClickListener(v->{
            if (replyDataListener != null) {
                replyDataListener.onCommentClick(bean);
            }
        });
        tvTransmit.setOnClickListener(v->{
            // Sharing is skipped silently when the post has no H5 share URL; the post description
            // is passed as the share text.
            if (!TextUtils.isEmpty(bean.getH5ShareUrl())) {
                ShareHelper.shareWebLink(activity,bean.getH5ShareUrl(),
                        "EMBA同学互助信息",
                        bean.getDescribe(),
                        "http://api.alumni-share.example/static/share_icon.png",
                        7);
            }
        });
        tvLike.setText(data.showLikeCount());
        // isConcern decides whether the like icon shows as selected. setCompoundDrawables does not
        // size drawables itself, so bounds are set to the drawable's minimum size first, or it
        // would be drawn with empty bounds.
        if (DensityHelper.isFlagSet(data.getIsConcern())) {
            Drawable selectedDrawable = getResources().getDrawable(R.drawable.icon_like_selected);
            selectedDrawable.setBounds(0,0,selectedDrawable.getMinimumWidth(),selectedDrawable.getMinimumHeight());
            tvLike.setCompoundDrawables(selectedDrawable,null,null,null);
        }else{
            Drawable normalDrawable = getResources().getDrawable(R.drawable.icon_like_normal);
            normalDrawable.setBounds(0,0,normalDrawable.getMinimumWidth(),normalDrawable.getMinimumHeight());
            tvLike.setCompoundDrawables(normalDrawable,null,null,null);
        }
        // A tap only reaches the listener; the icon and count change only when setData runs again
        // with updated data.
        tvLike.setOnClickListener(v->{
            if (replyDataListener != null) {
                replyDataListener.onLikeClick(data);
            }
        });
    }

    /**
     * setData never changes tvLike's visibility, so a value set here survives rebinding.
     */
    public void setLikeVisible(boolean isVisible){
        tvLike.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Shows the flattened reply list, whose items are handled as MsgBean or MsgReplyDataBean
     * objects; an empty list hides the container.
     */
    private void setReplyList(PlatformPublishBean data) {
        if(CollectionUtils.isEmpty(data.getFlatData())) {
            dllMsgReply.setVisibility(GONE);
        }else{
            final PlatformPublishBean bean = data;
            dllMsgReply.setVisibility(VISIBLE);
            // Each item view is inflated per position through getView and filled by bindReplyItem.
            dllMsgReply.setAdapter(new TagAdapter<Object>(data.getFlatData()) {
                @Override
                public View getView(ViewGroup parent, int position, Object data) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View v = inflater.inflate(R.layout.help_list_msg_item,parent,false);
                    bindReplyItem(v,data);
                    TextView tvMsgCount = (TextView) v.findViewById(R.id.tvMsgCount);
                    // The total-count link appears only under the last shown reply, and only when
                    // the post has more than two messages. For example, getMsgsNum() of 5 with
                    // three flat items shows it at position 2, while getMsgsNum() of 2 shows it
                    // nowhere.
                    if (position == bean.getFlatData().size() - 1 && bean.getMsgsNum() > 2) {
                        tvMsgCount.setVisibility(VISIBLE);
                        tvMsgCount.setText(getResources().getString(R.string.help_msg_count,bean.getMsgsNum()));
                    }else{
                        tvMsgCount.setVisibility(GONE);
                    }
                    // The click listener is set even when the count is hidden; a tap opens the
                    // post's detail page.
                    tvMsgCount.setOnClickListener(v1 -> {
                        HelpDetailsActivity.start(getContext(), HelpDetailsActivity.class,bean.getCooperationId());
                    });
                    return v;
                }
            });
        }
    }

    /**
     * Fills one reply row. Text replies show a single coloured line, and audio replies show a play
     * widget with the duration. Items of any other type are left as inflated.
     */
    private void bindReplyItem(View item, Object data) {
        LinearLayout llReplyAudio = (LinearLayout) item.findViewById(R.id.llReplyAudio);
        TextView tvReplyUser = (TextView) item.findViewById(R.id.tvReplyUser);
        ImageView ivAudioVolume = (ImageView) item.findViewById(R.id.ivAudioVolume);
        TextView tvAudioTime = (TextView) item.findViewById(R.id.tvAudioTime);
        TextView tvReplyText = (TextView) item.findViewById(R.id.tvReplyText);
        RelativeLayout rlAudioReply = (RelativeLayout) item.findViewById(R.id.rlAudioReply);
        // Top-level message: the text is the reply label with the author's name, followed by the
        // content.
        if(data instanceof MsgBean){
            final MsgBean bean = (MsgBean) data;
            // An empty audio field selects the text layout; any non-empty value selects the audio
            // layout.
            if (TextUtils.isEmpty(bean.getAudio())) {
                llReplyAudio.setVisibility(GONE);
                tvReplyText.setVisibility(VISIBLE);
                TextStyleUtils.setColoredText(tvReplyText,getResources().getString(R.string.reply_label1,bean.getRealName()),bean.getContent(),
                        Color.parseColor("#999999"),Color.parseColor("#333333"));
                tvReplyText.setOnClickListener(v->{
                    if(replyDataListener != null){
                        replyDataListener.onReplyClick(bean);
                    }
                });
            }else{
                llReplyAudio.setVisibility(VISIBLE);
                tvReplyText.setVisibility(GONE);
                // The image is reset to the animation before starting or stopping it. The cast
                // requires audio_play to be an AnimationDrawable, or a ClassCastException is
                // thrown. The playing state is shown only through the bean's isAudioPlay flag at
                // bind time.
                ivAudioVolume.setImageResource(R.drawable.audio_play);
                if (bean.isAudioPlay()) {
                    ((AnimationDrawable)ivAudioVolume.getDrawable()).start();
                }else {
                    ((AnimationDrawable)ivAudioVolume.getDrawable()).stop();
                }
                tvAudioTime.setText(getResources().getString(R.string.audio_time,bean.getAudioSize()));
                TextStyleUtils.setColoredText(tvReplyUser,getResources().getString(R.string.reply_label1,bean.getRealName()),
                        Color.parseColor("#999999"));
                // Audio rows split their taps: rlAudioReply triggers playback through
                // audioPlayListener, and llReplyAudio starts a reply through replyDataListener.
                rlAudioReply.setOnClickListener(v->{
                    if(audioPlayListener != null){
                        audioPlayListener.onMessageClick(bean);
                    }
                });
                llReplyAudio.setOnClickListener(v->{
                    if(replyDataListener != null){
                        replyDataListener.onReplyClick(bean);
                    }
                });
            }
        }else if(data instanceof MsgReplyDataBean){
            final MsgReplyDataBean bean = (MsgReplyDataBean) data;
            if (TextUtils.isEmpty(bean.getAudio())) {
                llReplyAudio.setVisibility(GONE);
                tvReplyText.setVisibility(VISIBLE);
                TextStyleUtils.setColoredText(tvReplyText,bean.getRealName(),getResources().getString(R.string.reply_label2)
                        ,getResources().getString(R.string.reply_label1,bean.getReplyedRealName()),bean.getContent(),
                        Color.parseColor("#999999"),Color.parseColor("#333333"),
                        Color.parseColor("#999999"),Color.parseColor("#333333"));
                tvReplyText.setOnClickListener(v->{
                    if(replyDataListener != null){
                        replyDataListener.onReplyDataClick(bean);
                    }
                });
            }else {
                llReplyAudio.setVisibility(VISIBLE);
                tvReplyText.setVisibility(GONE);
                llReplyAudio.setVisibility(VISIBLE);
                tvReplyText.setVisibility(GONE);
                ivAudioVolume.setImageResource(R.drawable.audio_play);
                if (bean.isAudioPlay()) {
                    ((AnimationDrawable)ivAudioVolume.getDrawable()).start();
                }else {
                    ((AnimationDrawable)ivAudioVolume.getDrawable()).stop();
                }
                tvAudioTime.setText(getResources().getString(R.string.audio_time,bean.getAudioSize()));
                TextStyleUtils.setColoredText(tvReplyUser,bean.getRealName(),getResources().getString(R.string.reply_label2)
                        ,getResources().getString(R.string.reply_label1,bean.getReplyedRealName()),
                        Color.parseColor("#999999"),Color.parseColor("#333333"),
                        Color.parseColor("#999999"));
                // Same split as the MsgBean case, but routed to onReplyDataClick and to
                // audioPlayListener.onReplyClick.
                llReplyAudio.setOnClickListener(v->{
                    if(replyDataListener != null){
                        replyDataListener.onReplyDataClick(bean);
                    }
                });
                rlAudioReply.setOnClickListener(v->{
                    if(audioPlayListener != null){
                        audioPlayListener.onReplyClick(bean);
                    }
                });
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null turns off the reply, like and comment callbacks.
     */
    public void setOnReplyDataListener(OnReplyDataListener l){
        this.replyDataListener = l;
    }

    /**
     * Replaces any earlier listener; passing null makes audio taps do nothing.
     */
    public void setOnAudioMessagePlayListener(MessageActionListener l) {
        this.audioPlayListener = l;
    }

    /**
     * Chooses which single status button to show. Resource versus non-resource posts and own
     * versus others' posts give four cases, and in every case the button is hidden once the post
     * is solved. For example, an unsolved resource post by someone else shows only tvContractBtn,
     * since setData hid the rest.
     */
    private void bindStatusButtons(FragmentActivity activity, PlatformPublishBean data) {
        // The done logo appears only for solved posts, and its image depends on the resource flag.
        if(data.isSolve()){
            ivCompleteLogo.setVisibility(VISIBLE);
        }else{
            ivCompleteLogo.setVisibility(GONE);
        }
        if(data.isResource()){
            ivCompleteLogo.setBackgroundResource(R.drawable.icon_complete_logo_green);
        }else{
            ivCompleteLogo.setBackgroundResource(R.drawable.icon_complete_logo);
        }
        if(data.isResource()){//对方为资源还为需求
            // Own post: marking it complete goes through the confirmation dialog.
            if(DensityHelper.isFlagSet(data.getIsMyself())){//判断是否为自己创建的
                tvCompleteBtn.setVisibility(VISIBLE);
                tvCompleteBtn.setOnClickListener(v->{
                    showConfirmDialog(data,activity);
                });
                if(data.isSolve()){
                    tvCompleteBtn.setVisibility(GONE);
                }else {
                    tvCompleteBtn.setVisibility(VISIBLE);
                }
            }else{
                // Others' post: the button opens its detail page instead.
                tvContractBtn.setVisibility(VISIBLE);
                tvContractBtn.setOnClickListener(v->{
                    openHelpDetail(data.getCooperationId());
                });
                if(data.isSolve()){
                    tvContractBtn.setVisibility(GONE);
                }else {
                    tvContractBtn.setVisibility(VISIBLE);
                }
            }
        }else{//对方为需求，还为资源
            if(DensityHelper.isFlagSet(data.getIsMyself())){
                tvSolveBtn.setOnClickListener(v -> {
                   showConfirmDialog(data,activity);
                });
                if(data.isSolve()){
                    tvSolveBtn.setVisibility(GONE);
                }else {
                    tvSolveBtn.setVisibility(VISIBLE);
                }
            }else{
                tvPublish.setVisibility(VISIBLE);
                tvPublish.setOnClickListener(v -> {
                    openHelpDetail(data.getCooperationId());
                });
                if(data.isSolve()){
                    tvPublish.setVisibility(GONE);
                }else {
                    tvPublish.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a confirmation dialog whose message depends on the kind of post: resource posts get
     * one text, and other posts get one of two texts chosen by isHelp(). Confirming calls
     * markSolved; cancelling does nothing.
     */
    private void showConfirmDialog(PlatformPublishBean data, FragmentActivity activity) {
        HelpConfirmDialogFragment dialog = null;
        if(data.isResource()){
            dialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的资源帮助\n已完成");
        }else{
            if(data.isHelp()){
                dialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的求助已解决");
            }else{
                dialog = HelpConfirmDialogFragment.Companion.newInstance("请确认您的需求已解决");
            }
        }
        dialog.show(activity.getSupportFragmentManager());
        final HelpConfirmDialogFragment d = dialog;
        d.setHelpConfirmListener(new ConfirmDialogListener(){

            @Override
            public void onConfirm() {
                markSolved(data.getCooperationId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends the solved confirmation to the server. On a result it shows a toast and passes the
     * same id to refreshListener. No view state changes here, so the cell shows solved only after
     * the host rebinds it with fresh data.
     */
    private void markSolved(String cooperationId) {
        CooperationApi.CooperationConcernRequest.confirmSolved(cooperationId, new EmbaSubscriber(){

            @Override
            public void onNext(Object result) {
                // The result is cast to ResponseInfo and its content is not inspected, so any
                // delivered result is treated as success.
                onSolveConfirmed((ResponseInfo) result);
            }

            public void onSolveConfirmed(ResponseInfo responseInfo) {
                ToastUtils.show("已确认解决");
                if (refreshListener != null) {
                    refreshListener.onSolved(cooperationId);
                }
            }

            // Nothing needs handling when the request finishes.
            @Override
            public void requestFinish() {

            }
        });
    }

    /**
     * Replaces any earlier listener; with null, a confirmed solve only shows the toast.
     */
    public void setOnRefreshRequestListener(OnRefreshRequestListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Used by both buttons that open someone else's post.
     */
    private void openHelpDetail(String cooperationId) {
        HelpDetailsActivity.start(getContext(), HelpDetailsActivity.class,cooperationId);
    }


    /**
     * Rebuilds the tag row from the post's labels, one inflated TextView per label showing its
     * name.
     */
    private void setLabels(List<RecommendLabelBean> labels) {
        dynamicLinearLayout.setAdapter(new TagAdapter<RecommendLabelBean>(labels) {
            @Override
            public View getView(ViewGroup parent,int position, RecommendLabelBean data) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                TextView tv = (TextView) inflater.inflate(R.layout.recommend_noborder_label_text,parent,false);
                tv.setText(data.getName());
                return tv;
            }
        });
    }

    /**
     * The top icon is shown only when topFlag passes DensityHelper.isFlagSet.
     */
    private void setLabelIcon(String topFlag) {
        if(DensityHelper.isFlagSet(topFlag)){
            ivLabel.setVisibility(VISIBLE);
        }else{
            ivLabel.setVisibility(GONE);
        }
    }

    /**
     * Builds the title as one spannable: help_label formatted with the post type in an accent
     * colour, then the description, then, for urgent posts only, two spaces and an icon span.
     */
    private void setTitle(String urgentFlag, String type,String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(getResources()
                .getString(R.string.help_label,type));
        // The colour covers only the label part; because the span is exclusive at its end, the
        // description appended afterwards keeps the view's default colour.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4325")),0,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss);
        builder.append(text);
        if(DensityHelper.isFlagSet(urgentFlag)){
            builder.append("  ");
            Drawable urgent = getResources().getDrawable(R.drawable.icon_help_hot);
            urgent.setBounds(0,0, DensityHelper.dp2px(getContext(),15),DensityHelper.dp2px(getContext(),15));
            // The placeholder text is covered by the image span, so the 15dp-square icon is drawn
            // in its place while the text stays in the string.
            SpannableString urgentSpan = new SpannableString("(紧急)");
            urgentSpan.setSpan(new QMUIAlignMiddleImageSpan(urgent, -100),0,urgentSpan.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(urgentSpan);
        }
        tvHelpTitle.setText(builder);
    }

    /**
     * Maps the post's author fields into the banner; the school and company lines are each
     * formatted from two fields. Tapping the banner opens that user's card page.
     */
    private void setUserBanner(PlatformPublishBean data) {
        UserBannerView.BannerInfo bannerInfo = new UserBannerView.BannerInfo();
        bannerInfo.avatarUrl = data.getHeadImgUrl();
        bannerInfo.coverUrl = data.getAuthIcon();
        bannerInfo.logoUrl = data.getVipIcon();
        bannerInfo.name = data.getRealName();
        bannerInfo.school = getResources().getString(R.string.school_and_class_v2,data.getSchool(),data.getSessional());
        bannerInfo.company = getResources().getString(R.string.company_and_position,data.getCustomerName(),data.getPosition());
        userBannerView.bindBannerInfo(bannerInfo,view -> EmbaCardActivity.start(getContext(), data.getUserId(), data.getRealName()));
    }
}
