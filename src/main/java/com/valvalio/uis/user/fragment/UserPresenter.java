/*
 * Drives the user page, and construction calls refresh, which passes this presenter to the view's
 * onResult. loadUserInfo fetches the user and view history in one request, hands the user to
 * UserDaoManager and pushes its fields to the view. buildGridModels makes the grid of entries,
 * most of which pass a key to ToastUtil.showToast before opening a screen. The message entry is
 * kept in a field so setRedDot can set its count later.
 */
package com.valvalio.uis.user.fragment;

import android.text.TextUtils;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.MergeUserAndHistory;
import com.valvalio.beans.UserGridModel;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.action.activitys.MyActionActivity;
import com.valvalio.uis.commons.EmbaWebkitActivity;
import com.valvalio.uis.help.activitys.MyHelpActivity;
import com.valvalio.uis.resource.activitys.EmbaResourceActivity;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.uis.user.activity.FansAndConnectActivity;
import com.valvalio.uis.user.activity.IntegrationActivity;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;
import com.valvalio.uis.user.activity.InvoiceActivity;
import com.valvalio.uis.user.activity.MyResourceActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;
import com.valvalio.uis.user.activity.UpgradeVipActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPresenter implements UserContract.Presenter {

    private UserContract.View2 view;

    private UserInformationBean userInfo;

    /**
     * Points at the message entry of the latest grid built by buildGridModels; null until that
     * first runs.
     */
    private UserGridModel messageGridModel;

    /**
     * Calls refresh before returning, so the view receives this presenter through onResult during
     * construction, before the caller holds it.
     */
    UserPresenter(UserContract.View2 view) {
        this.view = view;
        refresh();
    }

    @Override
    public void release() {
    }

    @Override
    public void refresh() {
        // Loads nothing itself; it only hands this presenter to the view again.
        view.onResult(this);
    }

    @Override
    public void loadUserInfo() {
        // The response is cast to MergeUserAndHistory; user and history are handled separately, so
        // either can arrive without the other.
        UserRequest.INSTANCE.getUserAndHistory(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUserLoaded((MergeUserAndHistory) o);
            }

            public void onUserLoaded(MergeUserAndHistory mh) {
                if (mh.getUser() != null) {
                    // The user goes to UserDaoManager.insertUser before it is applied to the view.
                    UserDaoManager.getInstance().insertUser(mh.getUser());
                    applyUserInfo(mh.getUser());
                }
                // An empty history list skips showHistory, leaving what the view showed before.
                if (!CollectionUtils.isEmpty(mh.getBeanList())) {
                    view.showHistory(mh.getBeanList());
                }
            }
        });
    }

    @Override
    public List<UserGridModel> buildGridModels() {
        // Builds a fresh list of twelve entries on each call, in the order added, with the message
        // entry last.
        List<UserGridModel> grid = new ArrayList<>();

        grid.add(new UserGridModel(R.drawable.icon_user_card, "我的名片", v -> {
            ToastUtil.showToast("MyPage_myCard");
            // TextUtils.isEmpty treats null as empty, so the card opens only when the view has
            // both a user id and a real name. Otherwise the click only passes its key to
            // ToastUtil.
            if (!TextUtils.isEmpty(view.getUserId()) && !TextUtils.isEmpty(view.getRealName())) {
                EmbaCardActivity.start(view.getActivity2(), view.getUserId(), view.getRealName());
            }
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_fans, "粉丝关注", v -> FansAndConnectActivity.start(view.getActivity2())));
        // The upgrade screen is opened only from the callback given to checkPermission with the
        // key "getVipInfoDesc", not directly from the click.
        grid.add(new UserGridModel(R.drawable.icon_user_grid_vip, "会员中心", v -> AppPermissionConfig.INSTANCE.checkPermission(view.getActivity2(), "getVipInfoDesc", () -> {
            BaseActivity.startActivity3(view.getActivity2(), UpgradeVipActivity.class);
        })));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_emcard, "邀请E同学", v -> {
            ToastUtil.showToast("MyPage_invite");
            InvitationFriendsActivity.Companion.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_action, "我的活动", v -> {
            ToastUtil.showToast("MyPage_myActivity");
            MyActionActivity.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_help, "我的互助", v -> {
            ToastUtil.showToast("MyPage_myHelp");
            MyHelpActivity.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_resource, "我的资源", v -> {
            ToastUtil.showToast("MyPage_myResources");
            MyResourceActivity.Companion.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_score, "积分兑换", v -> {
            ToastUtil.showToast("MyPage_myCredits");
            IntegrationActivity.Companion.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_info, "资讯收藏", v -> {
            ToastUtil.showToast("MyPage_news");
            EmbaResourceActivity.Companion.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_credit, "发票抬头", v -> {
            ToastUtil.showToast("MyPage_credits");
            InvoiceActivity.Companion.start(view.getActivity2());
        }));
        grid.add(new UserGridModel(R.drawable.icon_user_grid_use_help, "使用帮助", v -> EmbaWebkitActivity.start(view.getActivity2(), "http://test.help.example/h5/help.html", "使用帮助")));
        // The assignment keeps this entry for setRedDot; calling buildGridModels again points the
        // field at the newer grid's entry.
        grid.add(messageGridModel = new UserGridModel(R.drawable.icon_user_grid_message, "我的消息", v -> {
            ToastUtil.showToast("MyPage_myMessage");
            UserMessageActivity.Companion.start(view.getActivity2());
        }));
        return grid;
    }

    @Override
    public void setRedDot(int hasMessage) {
        // Before buildGridModels has run, this does nothing. The count is only stored on the
        // entry; nothing here redraws the grid.
        if (messageGridModel != null) {
            messageGridModel.redDot = hasMessage;
        }
    }

    private void applyUserInfo(UserInformationBean bean) {
        view.showUserInfo(bean);
        view.showAuthentication(bean.isAuthentication());

        // The operation entry is only shown here, never hidden, when
        // ScreenUtils.DensityHelper.isFlagSet accepts the operation flag.
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getOperationFlag())) {
            view.showOperationEntry();
        }
        if (!TextUtils.isEmpty(bean.getHasMessage())) {
            // A null or empty hasMessage skips the red dot. Otherwise it is parsed as a decimal
            // int, so "3" gives showRedDot(3), and non-numeric text throws NumberFormatException.
            // This goes to the view's showRedDot, not setRedDot.
            int hasMessage = Integer.parseInt(bean.getHasMessage());
            view.showRedDot(hasMessage);
        }
    }
}
