/*
 * Presenter for the settings screen: checks the server for a newer app version, logs the user out,
 * and reports the image cache size. Each network call shows the view's loading indicator first. It
 * hides it again when a result arrives and when the request finishes, through requestFinish.
 * Logout clears the stored user and token, then finishes the stacked activities before telling the
 * view.
 */
package com.valvalio.uis.user.activity;

import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.AppApi;
import com.valvalio.api.UserRequest;
import com.valvalio.beans.CheckVersionBean;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.AppInfoUtil;
import com.valvalio.utils.ActivityStack;
import com.valvalio.weight.ToastUtils;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.math.BigDecimal;

public class SettingPresenter implements CheckVersionContract.Presenter {

    private CheckVersionContract.View2 view;

    SettingPresenter(CheckVersionContract.View2 view) {
        this.view = view;

        // refresh() runs from the constructor, so the view already holds this presenter when
        // construction returns.
        refresh();
    }

    @Override
    public void refresh() {
        view.onResult(this);
    }

    @Override
    public void checkVersion() {
        view.showLoading2();
        AppApi.checkVersion(new EmbaSubscriber<CheckVersionBean>() {
            @Override
            public void onNext(CheckVersionBean bean) {
                onVersionChecked(bean);
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }

            public void onVersionChecked(CheckVersionBean bean) {
                view.hideLoading2();
                if (bean != null) {
                    // The installed version code comes back as a string and is parsed to int. For
                    // example, a server code of 12 against an installed "11" shows the update,
                    // while 11 or lower, or a null bean, toasts that the app is current.
                    if (bean.getVersionCode() > Integer.parseInt(AppInfoUtil.getVersionCode(view.getActivity2()))) {
                        view.showVersion(bean);
                    } else {
                        ToastUtils.show("当前已经是最新版本");
                    }
                } else {
                    ToastUtils.show("当前已经是最新版本");
                }
            }
        });
    }

    @Override
    public void logout() {
        view.showLoading2();
        ToastUtil.showToast("SettingPage_logout");
        UserRequest.INSTANCE.logout(new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo info) {
                onLoggedOut(info);
            }

            public void onLoggedOut(ResponseInfo info) {
                view.hideLoading2();
                // Local user and token are cleared inside onNext, so only once the logout request
                // delivers a response.
                UserDaoManager.getInstance().clearUser();
                TokenDaoManager.getInstance().clearToken();
                // All stacked activities, the pinned ones included, are finished before the view is
                // told.
                ActivityStack.getInstance().finishActivities();
                ActivityStack.getInstance().finishPinnedActivities();
                view.onLogoutSuccess();
            }

            @Override
            public void requestFinish() {
                view.hideLoading2();
            }
        });
    }

    @Override
    public String getCacheSize() {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileCache mainFileCache = imagePipelineFactory.getMainFileCache();
        // The main disk cache is trimmed to its minimum first, so the reported size is what
        // remains after trimming.
        mainFileCache.trimToMinimum();

        long cacheSize2 = imagePipelineFactory.getMainFileCache().getSize();
        return formatSize(cacheSize2);
    }

    /**
     * Picks the largest unit in which the value is at least 1, dividing by 1024 per step, and
     * prints it with two decimals rounded half up. For example, 1536 gives "1.50KB" and 5242880
     * gives "5.00MB". 500 gives "500.0Byte", unrounded, since size is a double.
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the rounding act on the printed decimal value
            // rather than the binary double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    @Override
    public void release() {
    }
}
