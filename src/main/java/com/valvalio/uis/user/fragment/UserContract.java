/*
 * Declares the contract between the user page and its presenter. The presenter loads user info,
 * builds the grid of entries and stores the message red-dot count. The view shows those results
 * and supplies the user id and real name that the grid's card entry reads.
 */
package com.valvalio.uis.user.fragment;

import com.valvalio.base.ActivityProvider;
import com.valvalio.base.PageLifecycle;
import com.valvalio.beans.UserGridModel;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.beans.ViewHistoryBean;

import java.util.List;

public interface UserContract {

    interface Presenter extends PageLifecycle {

        void loadUserInfo();

        List<UserGridModel> buildGridModels();

        void setRedDot(int redDot);
    }

    interface View2 extends ActivityProvider<Presenter> {

        void showUserInfo(UserInformationBean userInfo);

        void showHistory(List<ViewHistoryBean> beans);

        void showAuthentication(boolean has);

        void showOperationEntry();

        void showRedDot(int redDot);

        String getRealName();
        String getUserId();
    }
}
