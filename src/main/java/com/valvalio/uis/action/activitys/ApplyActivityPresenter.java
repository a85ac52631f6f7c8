/*
 * Drives the activity sign-up page as an ActivityDetailContract presenter: it hands itself to its
 * view on construction, then answers the view's calls by loading the current user's profile
 * through UserInfoSync and passing the real name and mobile on to an ActivityApi enrolment call.
 * submit chooses the path from the view's activity type, while follow and unfollow go straight to
 * theirs. The enrolment paths show the view's loading indicator before calling the API and hide it
 * in the subscriber before reporting the result back. The view is the only state, and sponsor id,
 * count, fee JSON and status are read from it per call.
 */
package com.valvalio.uis.action.activitys;

import android.text.TextUtils;

import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ActivityApi;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.utils.UserInfoSync;

import java.math.BigDecimal;

/**
 * 报名活动
 *
 */

public class ApplyActivityPresenter implements ActivityDetailContract.ActivityDetailPresenter {

    /**
     * Supplies every request parameter apart from the user's profile fields, and receives every
     * result; the anonymous subscribers below read it when their callbacks run, not when they are
     * created.
     */
    private ActivityDetailContract.ActivityDetailView view;

    /**
     * Package-private, so only classes in this package can create it; calling refresh here means
     * the view already holds this presenter when construction ends.
     */
    ApplyActivityPresenter(ActivityDetailContract.ActivityDetailView view) {
        this.view = view;
        refresh();
    }

    @Override
    public void refresh() {
        // Hands this presenter to the view through onResult; nothing else is set up, so calling
        // refresh again only repeats that hand-off.
        this.view.onResult(this);
    }

    /**
     * The presenter keeps no subscriptions or other resources besides the view, so there is
     * nothing to cancel.
     */
    @Override
    public void release() {

    }

    @Override
    public void loadDetail() {
        UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {
            public void onNext(UserInformationBean userInformationBean) {
                handleUserInfo(userInformationBean);
            }

            // Only a non-null profile reaches the view; a null one leaves the displayed name and
            // mobile as they were.
            public void handleUserInfo(UserInformationBean userInformationBean) {
                // 将用户信息更新到界面上
                if (userInformationBean != null) {
                    view.showInfo(userInformationBean.getRealName(), userInformationBean.getMobile());
                }
            }
        });
    }

    @Override
    public void submit() {
        // The toast with this fixed key appears before any profile or type check, so it shows even
        // when the dispatch below does nothing.
        ToastUtil.showToast("ApplyActivityPage_submit");
        // The profile is fetched first because the "20" branch needs its integral and the "30"
        // branch passes the whole bean on; the "10", "40" and "50" branches fetch it again inside
        // their own handlers.
        UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {
            public void onNext(UserInformationBean userInformationBean) {
                dispatchByStatus(userInformationBean);
            }

            public void dispatchByStatus(UserInformationBean userInformationBean) {
                // 根据用户信息的状态做区分操作
                if (userInformationBean == null || view.getActivityType() == null) {
                    // Without a profile or an activity type there is nothing to dispatch on, and a
                    // switch on a null string would throw NullPointerException.
                    return;
                }

                // The value from view.getActivityType() is treated as a status code, and only "10" to
                // "50" lead anywhere; any other value falls through to default and nothing
                // happens.
                String status = view.getActivityType();

                // 根据报名的状态不同，做不同的事件分发
                switch (status) {
                    case "30":
                        // Free enrolment with a fixed status of "0", reusing the bean already
                        // loaded here instead of fetching it again.
                        submitToTarget(userInformationBean,view.getSponsorId());
                        break;
                    case "10":
                        // Goes through follow, so an empty sponsor id makes this branch do
                        // nothing.
                        follow();
                        break;
                    case "20":
                        // Compares the user's integral string with the view's activity id in
                        // checkBalance; for example integral "120" against id 100 passes, while
                        // "80" against 100 brings up the recharge prompt.
                        checkBalance(userInformationBean.getIntegral(),view.getActivityId());
                        break;
                    case "40":
                        payWithPoints();
                        break;
                    case "50":
                        payWithCredit();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Re-reads the profile instead of reusing the one that submit already has, so this costs a
     * second load.
     */
    private void payWithPoints() {
        UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {
            public void onNext(UserInformationBean userInformationBean) {
                handleUserPayment(userInformationBean);
            }

            public void handleUserPayment(UserInformationBean userInformationBean) {
                if (userInformationBean == null) {
                    return;
                }
                view.showLoading2();

                // Paid enrolment that also sends the other-fee JSON and the view's status; the
                // count travels as a decimal string, so 3 becomes "3".
                ActivityApi.enterActivityMix(
                        view.getSponsorId(),
                        userInformationBean.getRealName(),
                        userInformationBean.getMobile(),
                        view.getOtherFeeJson(),
                        String.valueOf(view.getCount()),
                        view.getStatus(),
                        new EmbaSubscriber<BigDecimal>() {
                            public void onNext(BigDecimal decimal) {
                                onPaymentResult(decimal);
                            }

                            // On an application error the loading indicator is hidden first; only
                            // code "1011" adds the recharge prompt, and any other code shows
                            // nothing more from here.
                            protected void doOnAppError(String message, String code) {
                                view.hideLoading2();

                                if ("1011".equals(code)) {
                                    view.showRechargePrompt();
                                }
                            }

                            public void onPaymentResult(BigDecimal decimal) {
                                view.hideLoading2();

                                // The returned amount is converted to double, formatted by
                                // DensityHelper.formatMoney and passed as the second argument of
                                // showStatus, with null as the first.
                                view.showStatus(null,
                                        DensityHelper.formatMoney(decimal.doubleValue()));
                            }
                        });
            }
        });
    }

    private void payWithCredit() {
        UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {
            public void onNext(UserInformationBean userInformationBean) {
                handlePointsUser(userInformationBean);
            }

            public void handlePointsUser(UserInformationBean userInformationBean) {
                if (userInformationBean == null) {
                    return;
                }

                // 展示loading
                view.showLoading2();
                // Sends only sponsor id, name and mobile, with no fee JSON, count or status,
                // unlike the other paid paths.
                ActivityApi.depositActivityEnter(
                        view.getSponsorId(),
                        userInformationBean.getRealName(),
                        userInformationBean.getMobile(),
                        new EmbaSubscriber<BigDecimal>() {
                            public void onNext(BigDecimal decimal) {
                                onPointsResult(decimal);
                            }

                            // hideLoading2 is called here and again in the success handler, so the
                            // view's hide may be called twice for one request.
                            public void requestFinish() {
                                view.hideLoading2();
                            }

                            public void onPointsResult(BigDecimal decimal) {
                                view.hideLoading2();

                                view.showStatus(null,
                                        DensityHelper.formatMoney(decimal.doubleValue()));
                            }
                        });
            }
        });

    }

    @Override
    public void unfollow() {
        // An empty sponsor id skips the whole request with no feedback to the view.
        if (!TextUtils.isEmpty(view.getSponsorId())) {
            UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {
                public void onNext(UserInformationBean userInformationBean) {
                    handleUser(userInformationBean);
                }

                public void handleUser(UserInformationBean userInformationBean) {
                    if (userInformationBean == null) {
                        return;
                    }
                    view.showLoading2();
                    // Free enrolment like submitToTarget, but sending the view's status instead of
                    // "0" and showing the response message as the page title.
                    ActivityApi.enterActivityFree(
                            view.getSponsorId(),
                            userInformationBean.getRealName(),
                            userInformationBean.getMobile(),
                            view.getStatus(),
                            String.valueOf(view.getCount()),
                            new EmbaSubscriber<ResponseInfo>() {
                                public void onNext(ResponseInfo responseInfo) {
                                    handleSubmitResult(responseInfo);
                                }

                                public void requestFinish() {
                                    view.hideLoading2();
                                }

                                public void handleSubmitResult(ResponseInfo responseInfo) {
                                    view.hideLoading2();

                                    view.showTitle(responseInfo.getMsg());
                                }
                            });

                }
            });
        }
    }

    /**
     * Parses the first argument as a long, so a null or non-numeric integral throws
     * NumberFormatException; when it is at least the second argument, that second value is written
     * back through setActivityId, and otherwise the recharge prompt appears. No network call or
     * loading indicator is involved.
     */
    private void checkBalance(String userId, long status){
        if (Long.parseLong(userId) >= status){
            view.setActivityId(status);
        }else{
            view.showRechargePrompt();
        }
    }

    @Override
    public void follow() {
        // Same empty-sponsor-id guard as unfollow, checked before any profile load.
        if (!TextUtils.isEmpty(view.getSponsorId())) {
            UserInfoSync.loadUserInfo(new EmbaSubscriber<UserInformationBean>() {

                public void onNext(UserInformationBean userInformationBean) {
                    handleUser(userInformationBean);
                }

                public void handleUser(UserInformationBean userInformationBean) {
                    if (userInformationBean == null) {
                        return;
                    }
                    payWithBalance(userInformationBean);
                }

            });
        }
    }

    /**
     * Reached from follow only after a non-null profile; pays through enterActivity with fee JSON
     * and count but no status, and shows the formatted amount as the other paid paths do.
     */
    private void payWithBalance(UserInformationBean userInformationBean){
        view.showLoading2();

        ActivityApi.enterActivity(
                view.getSponsorId(),
                userInformationBean.getRealName(),
                userInformationBean.getMobile(),
                view.getOtherFeeJson(),
                String.valueOf(view.getCount()),
                new EmbaSubscriber<BigDecimal>() {
                    public void onNext(BigDecimal decimal) {
                        handleBalance(decimal);
                    }

                    public void requestFinish() {
                        view.hideLoading2();
                    }

                    public void handleBalance(BigDecimal decimal) {
                        view.hideLoading2();

                        view.showStatus(null,
                                DensityHelper.formatMoney(decimal.doubleValue()));
                    }
                });
    }

    /**
     * Takes the profile and sponsor id from submit instead of re-reading them; success shows the
     * followed state and does not read the response body.
     */
    private void submitToTarget(UserInformationBean bean,String sponsorId){
        // 展示loading
        view.showLoading2();
        ActivityApi.enterActivityFree(
                sponsorId,
                bean.getRealName(),
                bean.getMobile(),
                "0",
                String.valueOf(view.getCount()),
                new EmbaSubscriber<ResponseInfo>() {
                    public void onNext(ResponseInfo responseInfo) {
                        handleSubmit(responseInfo);
                    }

                    public void requestFinish() {
                        view.hideLoading2();
                    }

                    public void handleSubmit(ResponseInfo responseInfo) {
                        view.hideLoading2();
                        view.showFollowed();
                    }
                });
    }

}
