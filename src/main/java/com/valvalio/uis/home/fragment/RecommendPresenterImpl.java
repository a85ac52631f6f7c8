/*
 * Handles the recommend page's actions for a provider that supplies the activity and the fragment.
 * On construction it registers itself with the provider. It starts the scan screen once camera and
 * storage permissions are granted, and routes the scan result to a ScanResultHandler. It opens the
 * VIP and search pages through an AppPermissionConfig check, and release clears the subscription
 * container.
 */
package com.valvalio.uis.home.fragment;

import android.Manifest;
import android.content.Intent;

import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.uis.search.PlatformSearchActivity;
import com.valvalio.uis.user.activity.UpgradeVipActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.ScanResultHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.subscriptions.CompositeSubscription;

import org.chris.zxing.library.CaptureActivity;

public class RecommendPresenterImpl implements RecommendContract.RecommendView {
    private RecommendContract.RecommendPresenterProvider view;

    /**
     * Request code for the capture screen; handleActivityResult matches it against the code the
     * fragment started that screen with.
     */
    private static final int REQUEST_SCAN = 256;

    private CompositeSubscription dataLoader;
    private ScanResultHandler scanResultHandler;

    RecommendPresenterImpl(RecommendContract.RecommendPresenterProvider view) {
        this.view = view;
        dataLoader = new CompositeSubscription();
        // Hands this object to the provider through onResult before the scan handler is built from
        // the provider's activity.
        this.view.onResult(this);
        scanResultHandler = new ScanResultHandler(view.getActivity2());
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void release() {
        dataLoader.clear();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (-1 != resultCode) return;
        switch (requestCode) {
            case REQUEST_SCAN:
                if (data != null) {
                    scanResultHandler.handle(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void showError() {
        ToastUtil.showToast("MainPage_scan");
        // RxPermissions emits true only when every requested permission is granted. The screen is
        // started from the fragment, so the result comes back there with REQUEST_SCAN.
        new RxPermissions(view.getActivity2()).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent(view.getActivity2(), CaptureActivity.class);
                view.getFragment().startActivityForResult(intent, REQUEST_SCAN);
            }
        });
    }

    @Override
    public void openVipPage() {
        ToastUtil.showToast("MainPage_userUpgrade");
        AppPermissionConfig.INSTANCE.checkPermission(view.getActivity2(), "getVipInfoDesc", () -> {
            BaseActivity.startActivity3(view.getActivity2(), UpgradeVipActivity.class);
        });
    }

    @Override
    public void openSearchPage() {
        ToastUtil.showToast("MainPage_search");
        AppPermissionConfig.INSTANCE.checkPermission(view.getActivity2(), "getHomeSearch", () -> {
            PlatformSearchActivity.start(view.getActivity2());
        });
    }

}
