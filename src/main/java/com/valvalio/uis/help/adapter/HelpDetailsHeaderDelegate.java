/*
 * Binds the header row of a help-details list from a CooperationDetailBean, showing the author
 * avatar and badges, company and school lines, coloured help text, labels, up to six concern-user
 * avatars, attached images and one action button. Layout parameters for the labels and the image
 * grids are computed once in the constructor from the screen width and reused on every bind. For
 * the item's own author the action button only passes a refresh request to the RefreshListener.
 * For anyone else it follows or unfollows the author through FollowService, and the success
 * handlers write the returned mutual flag back to the bean and post HelpDetailsRefreshEvent on the
 * default EventBus.
 */
package com.valvalio.uis.help.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.FollowService;
import com.valvalio.beans.CooperationDetailBean;
import com.valvalio.beans.FollowBean;
import com.valvalio.beans.ImageUrlBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.event.HelpDetailsRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.help.listeners.RefreshListener;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.FrescoImageLoader;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HelpDetailsHeaderDelegate implements ItemViewDelegate<MultiItem> {

    /**
     * Bean flags such as isMyself and urgentFlag are strings, and calling equals on this constant
     * gives false rather than throwing when a getter returns null.
     */
    private static final String FLAG_YES = "1";

    /**
     * One instance is set on every label view and gives each label a 10 dp right margin.
     */
    private LinearLayout.LayoutParams labelLayoutParams;
    /**
     * Fixed square size for every grid image, used by both grid adapters, so four-image grids and
     * larger grids have cells of the same size.
     */
    private ViewGroup.MarginLayoutParams imageLayoutParams;
    private FrameLayout.LayoutParams multiImageLayoutParams;
    /**
     * Has the same margins as multiImageLayoutParams except for a right margin enlarged by a third
     * of the usable width, which narrows the two-column grid.
     */
    private FrameLayout.LayoutParams fourImageLayoutParams;
    private FragmentActivity activity;
    private RefreshListener callback;

    HelpDetailsHeaderDelegate(FragmentActivity activity, RefreshListener callback) {
        this.activity = activity;
        labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 10), 0);
        this.callback = callback;
        // The cell side is a third of what remains of the screen width after 7 dp on each side and
        // three 9 dp gaps. For example, on a 1080-pixel screen where 7 dp and 9 dp come to 21 and
        // 27 pixels, (1080 - 21 - 21 - 81) / 3 = 319 pixels.
        int gridImageLength = (ScreenUtils.DensityHelper.getScreenWidth(activity) - ScreenUtils.DensityHelper.dp2px(activity, 7) - ScreenUtils.DensityHelper.dp2px(activity, 7) - ScreenUtils.DensityHelper.dp2px(activity, 9) * 3) / 3;
        imageLayoutParams = new ViewGroup.MarginLayoutParams(gridImageLength, gridImageLength);
        int gridMargin = ScreenUtils.DensityHelper.dp2px(activity, 4.5f);
        // 4.5 dp on every side puts 9 dp between neighbouring cells, which matches the three 9 dp
        // gaps allowed for in the cell size.
        imageLayoutParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);

        int imageMarginBottom = ScreenUtils.DensityHelper.dp2px(activity, 15);
        int imageMarginLeft = ScreenUtils.DensityHelper.dp2px(activity, 7);
        int imageMarginRight = ScreenUtils.DensityHelper.dp2px(activity, 7);
        int imageMarginTop = ScreenUtils.DensityHelper.dp2px(activity, 15);
        multiImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        multiImageLayoutParams.setMargins(imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);

        // 获取四张图片的布局参数
        imageMarginRight += (ScreenUtils.DensityHelper.getScreenWidth(activity) - imageMarginLeft - imageMarginRight) / 3;
        // Continuing the example, the usable width is 1080 - 21 - 21 = 1038 and a third of it is
        // 346, so the right margin becomes 21 + 346 = 367. That leaves about 692 pixels, enough
        // for two 319-pixel cells plus their margins.
        fourImageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fourImageLayoutParams.setMargins(imageMarginLeft, imageMarginTop, imageMarginRight, imageMarginBottom);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.help_details_header_item;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return item.getItemType() == HelpDetailsAdapter.ITEM_TYPE_HEADER;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {

        CooperationDetailBean model;
        // Rows whose model is not a CooperationDetailBean are left unbound.
        if (item.getModel() == null || (!(item.getModel() instanceof CooperationDetailBean)) || (model = (CooperationDetailBean) item.getModel()) == null) {
            return;
        }

        ImageView ivCompleteLogo = holder.getView(R.id.ivCompleteLogo);
        // Resource posts use the green completion logo and all other posts the default one, and
        // the logo is shown only when the item is solved.
        if (model.isResource()) {
            ivCompleteLogo.setBackgroundResource(R.drawable.icon_complete_logo_green);
        } else {
            ivCompleteLogo.setBackgroundResource(R.drawable.icon_complete_logo);
        }
        ivCompleteLogo.setVisibility(model.isSolved() ? View.VISIBLE : View.GONE);

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.ivAvatar);
        simpleDraweeView.setImageURI(model.getHeadImgUrl());
        // throttleFirst passes the first tap and drops further taps for 400 ms, so a double tap
        // opens the author's card only once.
        com.jakewharton.rxbinding.view.RxView.clicks(simpleDraweeView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    EmbaCardActivity.start(activity, model.getUserId(), model.getRealName());
                });

        LinearLayout llEnterUsers = holder.getView(R.id.llEnterUsers);
        DynamicLinearLayout dllEnterUsers = holder.getView(R.id.dllEnterUsers);
        // An empty concern list hides the whole strip. Otherwise only the first six users are
        // kept, so a list of eight shows six avatars.
        if (CollectionUtils.isEmpty(model.getConcernUserImage())) {
            llEnterUsers.setVisibility(View.GONE);
        } else {
            llEnterUsers.setVisibility(View.VISIBLE);
            final List<CooperationDetailBean.ConcernUser> concernUserImage = new ArrayList<>();
            if (model.getConcernUserImage().size() > 6) {
                concernUserImage.addAll(model.getConcernUserImage().subList(0, 6));
            } else {
                concernUserImage.addAll(model.getConcernUserImage());
            }
            // Each avatar is built in code at 35 dp square with 2.5 dp side margins, and tapping
            // it opens that user's card.
            dllEnterUsers.setAdapter(new TagAdapter<CooperationDetailBean.ConcernUser>(concernUserImage) {
                @Override
                public View getView(ViewGroup parent, int position, CooperationDetailBean.ConcernUser concernUser) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(parent.getContext());
                    int avatarSize = ScreenUtils.DensityHelper.dp2px(parent.getContext(), 35);
                    int avatarMargin = ScreenUtils.DensityHelper.dp2px(parent.getContext(), 2.5f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                    layoutParams.setMargins(avatarMargin, 0, avatarMargin, 0);
                    draweeView.setLayoutParams(layoutParams);
                    draweeView.setImageURI(concernUser.getHeadImage());
                    draweeView.setOnClickListener(v -> EmbaCardActivity.start(activity, concernUser.getUserId(), concernUser.getUserName()));
                    return draweeView;
                }
            });
        }

        TextView tvSolveBtn = holder.getView(R.id.tvSolveBtn);
        // When the item belongs to the current user the button becomes a solve action; otherwise
        // it is a follow toggle for the author.
        if (FLAG_YES.equals(model.getIsMyself())) {
            // Resource posts read confirm completion in green and other posts confirm solved in
            // orange, and the button disappears once the item is solved.
            if (model.isResource()) {
                tvSolveBtn.setText("确认完成");
                tvSolveBtn.setTextColor(Color.parseColor("#5FA306"));
                tvSolveBtn.setBackgroundResource(R.drawable.help_publish_bg_green);
            } else {
                tvSolveBtn.setText("确认解决");
                tvSolveBtn.setTextColor(Color.parseColor("#FD5A0F"));
                tvSolveBtn.setBackgroundResource(R.drawable.help_publish_bg);
            }
            if (model.isSolved()) {
                tvSolveBtn.setVisibility(View.GONE);
            } else {
                tvSolveBtn.setVisibility(View.VISIBLE);
            }
            // The click only asks the RefreshListener to handle the request, so with no listener
            // the tap does nothing.
            tvSolveBtn.setOnClickListener(view -> {
                if (callback != null)
                    callback.onRefreshRequested();
            });
        } else {
            tvSolveBtn.setTextColor(R.drawable.follow_text_color);
            tvSolveBtn.setBackgroundResource(R.drawable.follow_selector_radius);
            // Mutual follow is checked before plain follow, so a bean with both flags shows the
            // mutual label. The selected state drives follow_selector_radius, and grey text marks
            // an existing follow.
            if (model.isEachFollow()) {
                tvSolveBtn.setSelected(true);
                tvSolveBtn.setText("互相关注");
                tvSolveBtn.setTextColor(Color.parseColor("#C4C4C4"));
            } else if (model.isFollowUser()) {
                tvSolveBtn.setSelected(true);
                tvSolveBtn.setText("已关注");
                tvSolveBtn.setTextColor(Color.parseColor("#C4C4C4"));
            } else {
                tvSolveBtn.setSelected(false);
                tvSolveBtn.setText("关注");
                tvSolveBtn.setTextColor(Color.parseColor("#FD5A0F"));
            }
            tvSolveBtn.setOnClickListener(view -> {
                ToastUtil.showToast("CooperationDetailPage_concern");
                // An existing follow, plain or mutual, is undone by the tap; otherwise the author
                // is followed.
                if (model.isFollowUser()||model.isEachFollow()) {
                    unfollowUser(model);
                } else {
                    followUser(model);
                }
            });
            tvSolveBtn.setVisibility(View.VISIBLE);
        }
        DynamicLinearLayout dllLabels = holder.getView(R.id.dllLabels);

        // Labels are rebuilt on every bind from model.getLabel(), each inflated from
        // recommend_noborder_label_text and given the shared 10 dp margin.
        dllLabels.setAdapter(new TagAdapter<RecommendLabelBean>(model.getLabel()) {
            @Override
            public View getView(ViewGroup parent, int position, RecommendLabelBean labelBean) {
                TextView labelView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                labelView.setText(labelBean.getName());
                labelView.setLayoutParams(labelLayoutParams);
                return labelView;
            }

        });

        SimpleDraweeView ivAuthLabel = holder.getView(R.id.ivAuthLabel);
        ivAuthLabel.setImageURI(model.getAuthIcon());
        SimpleDraweeView ivVipLabel = holder.getView(R.id.ivVipLabel);
        ScreenUtils.DensityHelper.loadIcon(ivVipLabel, model.getVipIcon());
        TextView tvRealName = holder.getView(R.id.tvRealName);
        tvRealName.setText(model.getRealName());
        TextView tvUserCompany = holder.getView(R.id.tvUserCompany);
        tvUserCompany.setText(activity.getString(R.string.company_and_position, model.getCustomerName(), model.getPosition()));
        TextView tvUserSchool = holder.getView(R.id.tvUserSchool);
        tvUserSchool.setText(activity.getString(R.string.school_and_class, model.getSchool(), model.getSessional()));

        TextView tvHelpMessage = holder.getView(R.id.tvHelpMessage);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The help type is formatted through help_label and coloured red across its full length,
        // and the description follows in the default colour.
        SpannableString spanPrefix = new SpannableString(activity.getString(R.string.help_label, model.getType()));
        spanPrefix.setSpan(new ForegroundColorSpan(Color.parseColor("#EA4325")), 0, spanPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spanPrefix);
        ssb.append(model.getDescribe());
        // For urgent items, two spaces and the suffix text are appended. The image span covering
        // the whole suffix draws the 15 dp hot icon in place of that text.
        if (FLAG_YES.equals(model.getUrgentFlag())) {
            ssb.append("  ");
            Drawable hotDrawable = activity.getResources().getDrawable(R.drawable.icon_help_hot);
            hotDrawable.setBounds(0, 0, ScreenUtils.DensityHelper.dp2px(activity, 15), ScreenUtils.DensityHelper.dp2px(activity, 15));
            SpannableString spanSuffix = new SpannableString("(紧急)");
            QMUIAlignMiddleImageSpan spanHot = new QMUIAlignMiddleImageSpan(hotDrawable, -100);
            spanSuffix.setSpan(spanHot, 0, spanSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(spanSuffix);
        }
        tvHelpMessage.setText(ssb);

        TextView tvCreateTime = holder.getView(R.id.tvCreateTime);
        tvCreateTime.setText(model.getDate());

        SimpleDraweeView ivSingletonImage = holder.getView(R.id.ivSingletonImage);
        RecyclerView rvImageList = holder.getView(R.id.ivMultiImage);

        // With one image the single view is used, with exactly four a two-column grid, and with
        // any other count above one a three-column grid capped at nine, so twelve images show
        // nine.
        if (!CollectionUtils.isEmpty(model.getImgList())) {
            if (model.getImgList().size() == 1) {
                ivSingletonImage.setVisibility(View.VISIBLE);
                rvImageList.setVisibility(View.GONE);
                ivSingletonImage.setImageURI(model.getImgList().get(0).getImgurl());
                // The single image is fitted into a box as wide as the screen minus 77 dp and 165
                // dp high.
                FrescoImageLoader.loadImageFit(ivSingletonImage, model.getImgList().get(0).getImgurl(), ScreenUtils.DensityHelper.getScreenWidth(activity) - ScreenUtils.DensityHelper.dp2px(activity, 77), ScreenUtils.DensityHelper.dp2px(activity, 165));

                // Tapping opens the preview with only this one full-size URL, at index 0.
                ivSingletonImage.setOnClickListener(view -> {
                    ArrayList<String> imageUrlSet = new ArrayList<>();
                    imageUrlSet.add(model.getImgList().get(0).getImgurl());
                    PhotoPreviewLauncher.previewPhotos(activity, imageUrlSet, 0);
                });
            } else {
                ivSingletonImage.setVisibility(View.GONE);
                rvImageList.setVisibility(View.VISIBLE);
                List<ImageUrlBean> imageUrls = new ArrayList<>();
                // The four-image grid binds model.getImgList() directly, and its preview list is
                // built from that same list.
                if (model.getImgList().size() == 4) {
                    rvImageList.setLayoutParams(fourImageLayoutParams);
                    rvImageList.setLayoutManager(new GridLayoutManager(activity, 2));
                    rvImageList.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, model.getImgList()) {
                        @Override
                        protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, int position) {
                            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getConvertView();
                            // Grid cells load getImgviewurl, while the preview receives each
                            // image's getImgurl.
                            draweeView.setImageURI(imageUrlBean.getImgviewurl());
                            draweeView.setLayoutParams(imageLayoutParams);
                            draweeView.setOnClickListener(view -> {
                                ArrayList<String> imageUrlSet = new ArrayList<>();
                                for (ImageUrlBean url : model.getImgList()) {
                                    imageUrlSet.add(url.getImgurl());
                                }
                                // position is the tapped cell's index, so the preview opens on
                                // that image.
                                PhotoPreviewLauncher.previewPhotos(activity, imageUrlSet, position);
                            });
                        }
                    });
                } else {
                    rvImageList.setLayoutParams(multiImageLayoutParams);
                    // Keeps the first nine images. The preview is built from this same capped
                    // list, so cell indices and preview indices line up.
                    if (model.getImgList().size() > 9) {
                        imageUrls.addAll(model.getImgList().subList(0, 9));
                    } else {
                        imageUrls.addAll(model.getImgList());
                    }
                    rvImageList.setLayoutManager(new GridLayoutManager(activity, 3));
                    rvImageList.setAdapter(new CommonAdapter<ImageUrlBean>(activity, R.layout.action_meeting_image_item, imageUrls) {
                        @Override
                        protected void convert(ViewHolder holder, ImageUrlBean imageUrlBean, int position) {
                            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getConvertView();
                            draweeView.setImageURI(imageUrlBean.getImgviewurl());
                            draweeView.setLayoutParams(imageLayoutParams);
                            draweeView.setOnClickListener(view -> {
                                ArrayList<String> imageUrlSet = new ArrayList<>();
                                for (ImageUrlBean url : imageUrls) {
                                    imageUrlSet.add(url.getImgurl());
                                }
                                PhotoPreviewLauncher.previewPhotos(activity, imageUrlSet, position);
                            });
                        }
                    });
                }
            }
        } else {
            // With no images, both image views are hidden.
            rvImageList.setVisibility(View.GONE);
            ivSingletonImage.setVisibility(View.GONE);
        }
    }

    /**
     * On success, this stores the returned mutual flag on the bean and posts HelpDetailsRefreshEvent so
     * that listeners can reload. Failures are left to EmbaSubscriber.
     */
    private void followUser(CooperationDetailBean companionAskQuestionBean) {
        FollowService.INSTANCE.follow(companionAskQuestionBean.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object object) {
                // The cast assumes the service delivers a FollowBean, so any other type throws
                // ClassCastException here.
                onFollowSuccess((FollowBean) object);
            }

            public void onFollowSuccess(FollowBean responseInfo) {
                ToastUtils.show("关注成功");
                companionAskQuestionBean.setMutualFlag(responseInfo.getMutualFlag());
                // This handler changes no views apart from the toast, so the button's label
                // changes only when the row is bound again.
                EventBus.getDefault().post(new HelpDetailsRefreshEvent());
            }

        });
    }

    /**
     * This mirrors followUser: it stores the returned mutual flag and posts HelpDetailsRefreshEvent.
     */
    private void unfollowUser(CooperationDetailBean companionAskQuestionBean) {
        FollowService.INSTANCE.unfollow(companionAskQuestionBean.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object object) {
                // The cast assumes the service delivers a FollowBean, so any other type throws
                // ClassCastException here.
                onUnfollowSuccess((FollowBean) object);
            }

            public void onUnfollowSuccess(FollowBean responseInfo) {
                ToastUtils.show("已取消关注");
                companionAskQuestionBean.setMutualFlag(responseInfo.getMutualFlag());
                EventBus.getDefault().post(new HelpDetailsRefreshEvent());
            }
        });
    }

}
