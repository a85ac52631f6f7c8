/*
 * Settings screen with rows for password, about, update check, feedback, cache clearing and help,
 * plus a log-out button. Log-out, the version check and the cache size go through a
 * CheckVersionContract.Presenter, which reports back through the View2 methods: showVersion opens
 * the update screen with its result, onLogoutSuccess clears the image cache and opens login, and
 * onResult can swap in a different presenter. User info arrives as a serializable extra under
 * "user" and is only passed on to the password screen. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package com.valvalio.uis.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.CheckVersionBean;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.uis.commons.AppUpdateActivity;
import com.valvalio.uis.commons.EmbaWebkitActivity;
import com.valvalio.uis.components.ListCellView;
import com.valvalio.utils.ActivityStack;
import com.valvalio.utils.AppInfoUtil;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements CheckVersionContract.View2 {

    /**
     * start writes and handleIntent reads the user under this same key, so the two stay in step.
     */
    private static final String USER_KEY = "user";
    private CheckVersionContract.Presenter presenter;
    private UserInformationBean userInfo;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.tvExitLogin)
    TextView tvExitLogin;
    @BindView(R.id.lcvSetPass)
    ListCellView lcvSetPass;
    @BindView(R.id.lcvAbout)
    ListCellView lcvAbout;
    @BindView(R.id.lcvUpdate)
    ListCellView lcvUpdate;
    @BindView(R.id.lcvFeedback)
    ListCellView lcvFeedback;
    @BindView(R.id.lcvClearCache)
    ListCellView lcvClearCache;
    @BindView(R.id.lcvHelp)
    ListCellView lcvHelp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void handleIntent() {
        // This is null when the screen is started without the extra; the value is passed on
        // unchanged to the password screen.
        userInfo = (UserInformationBean) getIntent().getSerializableExtra(USER_KEY);
    }

    @Override
    protected void initViews() {
        // The presenter is created first: the listeners and the cache label below use it.
        presenter = new SettingPresenter(this);
        ActivityStack.getInstance().addPinnedActivity(this);
        tvTitleLayout.setLeftEvent(v -> onBackPressed());
        // The listeners read the presenter field each time they are clicked, so a presenter set
        // later through onResult is the one that handles the click.
        tvExitLogin.setOnClickListener(v -> presenter.logout());
        lcvSetPass.setOnClickListener(view -> openSetPassword());
        lcvAbout.setOnClickListener(view -> openAbout());
        lcvUpdate.setOnClickListener(view -> presenter.checkVersion());
        lcvFeedback.setOnClickListener(view -> openFeedback());
        lcvClearCache.setOnClickListener(view -> clearCache());
        lcvHelp.setOnClickListener(view ->
                EmbaWebkitActivity.start(this, "http://test.app-portal.example/h5/help.html"
                        , "使用帮助"));

        // The label is built from a string resource with the installed version name filled in.
        lcvUpdate.setLabel(getString(R.string.check_upload, AppInfoUtil.getVersionName(this)));
        // The cache row description is filled from presenter.getCacheSize() and refreshed after
        // every cache clear.
        lcvClearCache.setDesc(presenter.getCacheSize());
    }

    private void clearCache() {
        ToastUtil.showToast("SettingPage_clear");
        clearImageCache();
        ToastUtils.show("清理完成");
        lcvClearCache.setDesc(presenter.getCacheSize());
    }

    private void clearImageCache() {
        // Fresco's clearCaches empties both its memory and disk image caches, after which the size
        // label is read again.
        Fresco.getImagePipeline().clearCaches();
        lcvClearCache.setDesc(presenter.getCacheSize());
    }

    private void openFeedback() {
        SuggestFeedbackActivity.Companion.start(this);
    }

    private void openAbout() {
        AboutUsActivity.Companion.start(this);
    }

    private void openSetPassword() {
        SetPasswordActivity.Companion.start(this, userInfo);
    }

    /**
     * The user is bundled under USER_KEY so handleIntent can read it back when the screen opens.
     */
    public static void start(Context context, UserInformationBean user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        startActivity2(context, SettingActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each page start here is paired with the page end in onPause, so every visible period is
        // reported as one session.
        MobclickAgent.onPageStart(getString(R.string.mobclickagent_st_resume));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.mobclickagent_st_pause));
        MobclickAgent.onPause(this);
    }

    @Override
    public FragmentActivity getActivity2() {
        return this;
    }

    @Override
    public void onResult(CheckVersionContract.Presenter presenter) {
        // This replaces the presenter made in initViews, and every later click and cache size read
        // uses it.
        this.presenter = presenter;
    }

    @Override
    public void showVersion(CheckVersionBean checkVersion) {
        Bundle bundle = new Bundle();
        // The version result travels as a serializable extra under "checkVersion" to the update
        // screen.
        bundle.putSerializable("checkVersion", checkVersion);
        Intent intent = new Intent(this, AppUpdateActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLogoutSuccess() {
        // After the log-out: clears the image cache and then opens login.
        clearImageCache();
        MultiLoginActivity.Companion.start(this);
    }
}
