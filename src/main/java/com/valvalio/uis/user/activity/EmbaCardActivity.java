/*
 * Shows one user's business card. handleIntent reads the user id and display name, and initViews
 * registers with EventBus, wires the title bar and impression callbacks, and starts loadCard.
 * loadCard stores its result in businessCard, and bindCard and showCard spread it over the section
 * views. businessCard is the shared state: the follow, like, impression and edit-result handlers
 * change its fields after each successful request, then redraw only the affected view. Edits
 * returned through onActivityResult are applied locally without reloading the card.
 */
package com.valvalio.uis.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.api.FollowService;
import com.valvalio.api.UserRequest;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.beans.FollowBean;
import com.valvalio.beans.UserImpressionBean;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.dialog.EffectAddConfirmDialogFragment;
import com.valvalio.dialog.EmbaCardAddEffectDialogFragment;
import com.valvalio.dialog.OnEmbaCardAddEffectListener;
import com.valvalio.event.BusinessCardRefreshEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.im.MessageActivity;
import com.valvalio.uis.user.views.BusCardBannerView;
import com.valvalio.uis.user.views.BusCardCompanyContactView;
import com.valvalio.uis.user.views.BusCardCompanyProductView;
import com.valvalio.uis.user.views.BusCardCompanyView;
import com.valvalio.uis.user.views.BusCardDomainView;
import com.valvalio.uis.user.views.BusCardEffectView;
import com.valvalio.uis.user.views.BusCardHelpResourceView;
import com.valvalio.uis.user.views.BusCardWithUserInfoView;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.KeyboardUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.utils.ShareHelper;
import com.valvalio.utils.UserInfoSync;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmbaCardActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in handleIntent; both sides must use these same
     * constants.
     */
    private static final String USER_ID_KEY = "userId";
    private static final String USER_NAME_KEY = "userName";
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.userInfoCardView)
    BusCardWithUserInfoView userInfoCardView;
    @BindView(R.id.businessCardBannerView)
    BusCardBannerView businessCardBannerView;
    @BindView(R.id.busCardCompanyView)
    BusCardCompanyView busCardCompanyView;
    @BindView(R.id.busCardDomainView)
    BusCardDomainView busCardDomainView;
    @BindView(R.id.busCardEffectView)
    BusCardEffectView busCardEffectView;
    @BindView(R.id.busCardCompanyProductView)
    BusCardCompanyProductView busCardCompanyProductView;
    @BindView(R.id.busCardCompanyContactView)
    BusCardCompanyContactView busCardCompanyContactView;
    @BindView(R.id.rlToolkitMySelf)
    RelativeLayout rlToolkitMySelf;
    @BindView(R.id.rlShareGuest)
    RelativeLayout rlShareGuest;
    @BindView(R.id.rlLikeGuest)
    RelativeLayout rlLikeGuest;
    @BindView(R.id.rlFollowGuest)
    RelativeLayout rlFollowGuest;
    @BindView(R.id.rlLeaveWordGuest)
    RelativeLayout rlLeaveWordGuest;
    @BindView(R.id.llToolkitGuest)
    LinearLayout llToolkitGuest;
    @BindView(R.id.tvLikeGuest)
    TextView tvLikeGuest;
    @BindView(R.id.tvFollowGuest)
    TextView tvFollowGuest;

    @BindView(R.id.busCardHelpResourceView)
    BusCardHelpResourceView busCardHelpResourceView;

    /**
     * Both come from the launching intent. bindCard overwrites userName with the card's real name,
     * so the title and later impression bindings use the server value.
     */
    private String userId;
    private String userName;

    /**
     * Null until loadCard receives a non-null card. shareCard, toggleFollow, leaveMessage,
     * onBusinessCardRefresh and onActivityResult check it for null; the other handlers read it
     * directly.
     */
    private BusinessCardBean businessCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emba_card;
    }

    @Override
    protected void handleIntent() {
        Intent intent = getIntent();
        userId = intent.getStringExtra(USER_ID_KEY);
        userName = intent.getStringExtra(USER_NAME_KEY);
    }

    @Override
    protected void initViews() {
        // Removes the window's background drawable so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        // Paired with the unregister in onDestroy; onBusinessCardRefresh receives events only
        // between the two calls.
        EventBus.getDefault().register(this);

        loadCard();
        // The retry button reruns the same request, which puts the status layout back into its
        // loading state.
        stateLayout.setOnRequestRetryListener(this::loadCard);
        // The title first uses the name from the intent; bindCard replaces it with the card's real
        // name after the load.
        tvTitleLayout.setTitle(getString(R.string.e_business_card_title, userName));
        // Back navigation runs first, then the soft keyboard is hidden for this activity.
        tvTitleLayout.setLeftEvent(view -> {
            onBackPressed();
            KeyboardUtils.hideKeyboard(this);
        });
        tvTitleLayout.setRightEvent(R.drawable.icon_card_title_share, view -> {
            shareCard();
        });

        // Each callback sends the opposite request: onLike calls unlikeImpression and onUnlike
        // calls likeImpression. Both paths end in updateImpressionState.
        busCardEffectView.setOnLikeClickListener(new BusCardEffectView.ImpressionClickListener() {
            @Override
            public void onLike(UserImpressionBean bean) {
                unlikeImpression(bean);
            }

            @Override
            public void onUnlike(UserImpressionBean bean) {
                likeImpression(bean);
            }
        });

        busCardEffectView.setOnAppendImpressionListener(() -> {
            // Adding an impression first goes through the "setUserImpression" permission check;
            // addUserImpression runs only from its callback.
            AppPermissionConfig.INSTANCE.checkPermission(this, "setUserImpression", () -> addUserImpression());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加用户印象
     */
    private void addUserImpression() {
        // Adding requires mutualFlag "1", and any other value, including null, shows the
        // confirmation dialog instead. The follow and unfollow responses update this flag, so
        // following can change which branch runs without a reload.
        if (!"1".equals(businessCard.getMutualFlag())) {
            EffectAddConfirmDialogFragment.Companion.newInstance().show(getSupportFragmentManager());
            return;
        }

        // getUserImpressionNum counts how many impressions may still be added. Zero or less stops
        // here with a toast; otherwise the count is passed to the dialog.
        if (businessCard.getUserImpressionNum() < 1) {
            ToastUtils.show("只能给该用户设置3个标签");
            return;
        }

        EmbaCardAddEffectDialogFragment addEffectDialog = EmbaCardAddEffectDialogFragment.Companion.newInstance(businessCard.getUserImpressionNum());
        addEffectDialog.show(getSupportFragmentManager());
        addEffectDialog.setOnEmbaCardAddEffectListener(new OnEmbaCardAddEffectListener() {
            @Override
            public void onPost(String impression) {
                showLoading2();
                UserRequest.INSTANCE.setUserImpression(userId, impression, new EmbaSubscriber<List<UserImpressionBean>>() {
                    @Override
                    public void requestFinish() {
                        hideLoading2();
                    }

                    @Override
                    public void onNext(List<UserImpressionBean> userImpressionBeans) {
                        hideLoading2();
                        // A null or empty list changes nothing. Otherwise the view appends the
                        // whole list, but the card records only its first element. Example: count
                        // 4 and remaining 2 become count 5 and remaining 1, so the check above
                        // allows one more add and then blocks.
                        if (!CollectionUtils.isEmpty(userImpressionBeans)) {
                            busCardEffectView.appendImpression(userImpressionBeans);
                            businessCard.setUserImpressionCount(businessCard.getUserImpressionCount() + 1);
                            businessCard.setUserImpressionNum(businessCard.getUserImpressionNum() - 1);
                            businessCard.getUserImpression().add(userImpressionBeans.get(0));

                            // Rebinds the description count with the new total so the header
                            // matches the appended impression.
                            busCardEffectView.bindDescriptionCount(EmbaCardActivity.this, businessCard.getUserImpressionCount(), userId, userName, ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()));
                        }
                    }
                });
            }

            @Override
            public void onNest() {
            }
        });
    }

    /**
     * Sends the agree request for the impression's id; only after a response does
     * updateImpressionState raise its count.
     */
    private void likeImpression(UserImpressionBean bean) {
        showLoading2();
        UserRequest.INSTANCE.setAgreeUserImpression(String.valueOf(bean.getId()), new EmbaSubscriber<String>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(String s) {
                hideLoading2();
                updateImpressionState(bean, true);
            }
        });
    }

    /**
     * Mirror of likeImpression using the cancel request; a response lowers the count by one.
     */
    private void unlikeImpression(UserImpressionBean bean) {
        showLoading2();
        UserRequest.INSTANCE.setAgreeUserImpressionCancel(String.valueOf(bean.getId()), new EmbaSubscriber<String>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(String s) {
                hideLoading2();
                updateImpressionState(bean, false);
            }
        });
    }

    /**
     * @param bean  the state to be updated bean
     * @param state true like, false unlike.
     */
    private void updateImpressionState(UserImpressionBean bean, boolean state) {
        // Items are matched by id against the card's own list, so the change lands on the card's
        // entry whatever object the view passed in.
        List<UserImpressionBean> evaluates = businessCard.getUserImpression();

        for (UserImpressionBean item : evaluates) {
            if (item.getId() == bean.getId()) {
                // Example: an impression with impressionNum 3 becomes 4 with flag "1" when liked,
                // or 2 with flag "0" when unliked.
                if (state) {
                    item.setImpressionNum(item.getImpressionNum() + 1);
                    item.setImpressionFlag("1");
                } else {
                    item.setImpressionNum(item.getImpressionNum() - 1);
                    item.setImpressionFlag("0");
                }
            }
        }

        // Rebinds the whole impression section from the card's list so the view shows the updated
        // counts and flags.
        busCardEffectView.bind(this, evaluates, ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()), businessCard.getUserImpressionCount(), userId, userName);

    }

    /**
     * 分享名片
     */
    private void shareCard() {

        // Runs before the card check below, so it is called even when nothing is shared.
        ToastUtil.showToast("ECardPage_share");

        // Sharing needs a loaded card with a non-empty share URL; otherwise the tap does nothing
        // more. The title and description are built from the card's real name, customer name and
        // school, and the head image is used as the thumbnail.
        if (businessCard != null && !TextUtils.isEmpty(businessCard.getH5ShareUrl())) {
            ShareHelper.shareWebLink(this, businessCard.getH5ShareUrl(),
                    "您好，" + businessCard.getRealName() + "的名片，请惠存",
                    businessCard.getRealName() + "，" + businessCard.getCustomerName() + "，" + businessCard.getSchool(),
                    businessCard.getHeadImgUrl(),
                    0);
        }
    }

    private void loadCard() {
        stateLayout.showLoading();
        // A non-null card is stored and rendered by bindCard, then showCard sets up the toolbars;
        // a null card leaves the error state with its retry button. The order matters because
        // showCard's label updates read businessCard, which bindCard sets.
        UserRequest.INSTANCE.getBusinessCard(userId,new EmbaSubscriber<BusinessCardBean>(){

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }

            @Override
            public void onNext(BusinessCardBean businessCardBean) {
                if(businessCardBean!=null){
                    stateLayout.showContent();
                    bindCard(businessCardBean);
                    showCard(businessCardBean);
                }else{
                    stateLayout.showError();
                }
            }
        });
    }

    private void showCard(BusinessCardBean card) {

        // Only one toolkit is made visible here and neither is hidden, so the other keeps whatever
        // visibility the layout gives it.
        if (ScreenUtils.DensityHelper.isFlagSet(card.getIsMyself())) {//我自己
            rlToolkitMySelf.setVisibility(View.VISIBLE);
        } else {
            llToolkitGuest.setVisibility(View.VISIBLE);
        }

        // setOnClickListener replaces any earlier listener, so running this again after a retry
        // does not stack handlers.
        rlLeaveWordGuest.setOnClickListener(view -> {
            leaveMessage();
            ToastUtil.showToast("ECardPage_sendMessage");
        });
        rlFollowGuest.setOnClickListener(view -> {
            toggleFollow();
            ToastUtil.showToast("ECardPage_concern");
        });
        rlLikeGuest.setOnClickListener(view -> {
            toggleLike();
            ToastUtil.showToast("ECardPage_like");
        });
        rlToolkitMySelf.setOnClickListener(view -> {
                    shareCard();
                    ToastUtil.showToast("ECardPage_share");
                }
        );
        rlShareGuest.setOnClickListener(view -> {
                    shareCard();
                    ToastUtil.showToast("ECardPage_share");
                }
        );


        // Both labels are set from the freshly loaded flags before any tap.
        updateFollowView();
        updateLikeView();
    }

    //关注
    private void followUser() {
        showLoading2();
        // The response marks the card as followed ("1") and stores the returned mutualFlag, which
        // addUserImpression checks. Nothing changes locally before the response arrives.
        FollowService.INSTANCE.follow(userId,new EmbaSubscriber<FollowBean>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(FollowBean bean) {
                hideLoading2();
                businessCard.setIsConcern("1");
                updateFollowView();
                businessCard.setMutualFlag(bean.getMutualFlag());
                ToastUtils.show("关注成功");
            }
        });
    }

    //取消关注
    private void unfollowUser() {
        showLoading2();
        // Same as followUser but with "0". Here mutualFlag is stored before the label refresh,
        // which does not read it.
        FollowService.INSTANCE.unfollow(userId,new EmbaSubscriber<FollowBean>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(FollowBean bean) {
                hideLoading2();
                businessCard.setIsConcern("0");
                businessCard.setMutualFlag(bean.getMutualFlag());
                updateFollowView();
                ToastUtils.show("已取消关注");
            }
        });
    }

    private void updateFollowView() {
        // Only the exact string "0" counts as not followed; null or any other value shows the
        // followed icon and label. toggleFollow uses the same test, so the label and the action
        // taken agree.
        if ("0".equals(businessCard.getIsConcern())) {//取消关注
            ScreenUtils.DensityHelper.setTextViewDrawable(this, tvFollowGuest, R.drawable.icon_card_follow);
            tvFollowGuest.setText("关注");
        } else {
            ScreenUtils.DensityHelper.setTextViewDrawable(this, tvFollowGuest, R.drawable.icon_card_followed);
            tvFollowGuest.setText("已关注");
        }
    }

    private void likeCard() {
        showLoading2();
        // After the response the card's upvoteFlag becomes "1" and the label is refreshed; nothing
        // changes locally before it.
        UserRequest.INSTANCE.setUserUpvote(userId, new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("已点赞");
                businessCard.setUpvoteFlag("1");
                updateLikeView();
            }
        });
    }

    private void cancelLikeCard() {
        showLoading2();
        // Mirror of likeCard that sets upvoteFlag back to "0".
        UserRequest.INSTANCE.setUserUpvoteCancel(userId,  new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(ResponseInfo responseInfo) {
                hideLoading2();
                ToastUtils.show("已取消点赞");
                businessCard.setUpvoteFlag("0");
                updateLikeView();
            }
        });
    }

    private void updateLikeView() {
        // Uses the same isFlagSet test as toggleLike, so the state shown decides which request a
        // tap sends.
        if (ScreenUtils.DensityHelper.isFlagSet(businessCard.getUpvoteFlag())) {
            ScreenUtils.DensityHelper.setTextViewDrawable(this, tvLikeGuest, R.drawable.icon_card_tab_like_checked);
            tvLikeGuest.setText("已赞");
        } else {
            ScreenUtils.DensityHelper.setTextViewDrawable(this, tvLikeGuest, R.drawable.icon_card_tab_like);
            tvLikeGuest.setText("点赞");
        }
    }

    private void toggleLike() {
        if (ScreenUtils.DensityHelper.isFlagSet(businessCard.getUpvoteFlag())) {
            cancelLikeCard();
        } else {
            likeCard();
        }
    }

    private void toggleFollow() {
        // A tap before the card has loaded is ignored.
        if (businessCard != null) {
            if ("0".equals(businessCard.getIsConcern())) {
                followUser();
            } else {
                unfollowUser();
            }
        }
    }

    /**
     * 点击留言
     */
    private void leaveMessage() {

        // The message screen opens only after the "businessCardMsg" permission check passes and
        // only once the card has loaded. It receives the card's real name and the viewed user's
        // id.
        AppPermissionConfig.INSTANCE.checkPermission(this, "businessCardMsg", () -> {
            if (businessCard != null) {
                MessageActivity.start(this, businessCard.getRealName(), userId);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, so the views below can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusinessCardRefresh(BusinessCardRefreshEvent event) {

        // Acts only on the viewer's own card. The current user's info is fetched again through
        // UserInfoSync, and seven profile fields are copied into the card. Only the user info view
        // is then redrawn; the title and the other sections keep their values.
        if (event != null && businessCard != null && ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself())) {
            UserInfoSync.fetchAndCacheUserThen(new EmbaSubscriber<UserInformationBean>() {
                @Override
                public void onNext(UserInformationBean bean) {
                    if (bean != null) {
                        businessCard.setSchool(bean.getSchool());
                        businessCard.setSessional(bean.getSessional());
                        businessCard.setCustomerName(bean.getCustomerName());
                        businessCard.setPosition(bean.getPosition());
                        businessCard.setEmail(bean.getEmail());
                        businessCard.setRealName(bean.getRealName());
                        businessCard.setHeadImgUrl(bean.getHeadImgUrl());
                        userInfoCardView.setData(businessCard);
                    }
                }
            });
        }

    }

    /**
     * 根据接口填入数据
     */
    private void bindCard(BusinessCardBean userInfo) {
        // The card is stored first because the section views and later handlers read businessCard.
        this.businessCard = userInfo;
        //userinfo
        tvTitleLayout.setTitle(getString(R.string.e_business_card_title, userInfo.getRealName()));
        userName = userInfo.getRealName();
        userInfoCardView.setData(userInfo);
        //bannerview
        businessCardBannerView.updateCounts(userInfo, ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself()));
        busCardCompanyView.bindCompanyInfo(this, userInfo, userId);
        busCardCompanyProductView.bindProducts(this, userInfo.getProduct(), ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself()));
        busCardCompanyContactView.updateContactInfo(this, userInfo, ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself()));

        // help resources
        if (!ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself())) {
            busCardHelpResourceView.setVisibility(View.VISIBLE);
            busCardHelpResourceView.bind(this, userInfo.getCooperationDemands(), userInfo.getCooperationResources());
        } else {
            busCardHelpResourceView.setVisibility(View.GONE);
        }

        //domains
        busCardDomainView.bind(this, userInfo.getLabel(), ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself()), userId);
        //user impression
        busCardEffectView.bind(this, userInfo.getUserImpression(), ScreenUtils.DensityHelper.isFlagSet(userInfo.getIsMyself()), userInfo.getUserImpressionCount(), userId, userName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first, so share callbacks are handled whatever the
        // branch below does.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Edits are applied only with a loaded card, RESULT_OK and a data intent; any other
        // result, including a cancelled screen, is ignored.
        if (businessCard != null && resultCode == Activity.RESULT_OK && data != null) {

            // Each request code selects one section: 257 company, 258 products, 259 contact and
            // 260 industry labels. Other codes have no effect.
            switch (requestCode) {
                case 257:
                    applyCompanyResult(data);
                    break;

                case 258:
                    applyProductResult(data);
                    break;

                case 259:
                    applyContactResult(data);
                    break;

                case 260:
                    applyIndustryResult(data);
                    break;
            }
        }
    }

    private void applyIndustryResult(Intent data) {

        // The "industry" extra replaces the labels as a raw List. A missing extra sets the labels
        // to null before the domain view is rebound.
        List industrys = (List) data.getSerializableExtra("industry");

        businessCard.setLabel(industrys);
        busCardDomainView.bind(this, businessCard.getLabel(), ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()), userId);
    }

    private void applyContactResult(Intent data) {
        // getStringExtra returns null for an absent key, so a missing field clears the matching
        // contact value on the card.
        String mobile = data.getStringExtra("mobile");
        String address = data.getStringExtra("address");
        String email = data.getStringExtra("email");
        String website = data.getStringExtra("website");

        businessCard.setCustomerMobile(mobile);
        businessCard.setCustomerAddress(address);
        businessCard.setCustomerEmail(email);
        businessCard.setCustomerWebsite(website);

        busCardCompanyContactView.updateContactInfo(this, businessCard, ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()));
    }

    private void applyProductResult(Intent data) {
        // The whole product list is replaced, not merged, and then the product view is refreshed
        // from the card.
        List products = (List) data.getSerializableExtra("products");

        businessCard.setProduct(products);
        busCardCompanyProductView.updateProducts(this, businessCard.getProduct(), ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()));

    }

    private void applyCompanyResult(Intent data) {
        String desc = data.getStringExtra("desc");
        String logo = data.getStringExtra("logo");

        // The view is updated from the extras before the card fields are set. Both receive the
        // same description and logo, so this order does not change the result.
        busCardCompanyView.updateCompanyInfo(this, ScreenUtils.DensityHelper.isFlagSet(businessCard.getIsMyself()), desc, logo, userId);
        businessCard.setCustomerIntroduction(desc);
        businessCard.setCustomerIntroductionImgUrl(logo);
    }


    /**
     * Packs the id and name under the keys handleIntent reads, then launches through
     * BaseActivity.startActivity2. userName fills the title only until the card loads.
     */
    public static void start(Context context, String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID_KEY, userId);
        bundle.putString(USER_NAME_KEY, userName);
        BaseActivity.startActivity2(context, EmbaCardActivity.class, bundle);
    }
}
