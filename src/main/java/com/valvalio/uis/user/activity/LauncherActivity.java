/*
 * Shows a full-screen splash for three seconds, then opens the login screen if no token is stored,
 * or the main screen otherwise, and finishes itself. While the splash is shown, a statistics
 * report request is sent; its reply and errors are ignored, and it does not hold up navigation.
 */
package com.valvalio.uis.user.activity;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.valvalio.MainActivity;
import com.valvalio.R;
import com.valvalio.api.AppApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.db.dao.TokenDaoManager;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    @Override
    public void initWindow() {
        // Android honours window features only when they are requested before the content view is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initViews() {
        // The token is checked when the 3000 ms delay ends, not when the screen opens, so a token
        // stored during those three seconds still leads to the main screen.
        ivSplash.postDelayed(() -> {
            if (TextUtils.isEmpty(TokenDaoManager.getInstance().getToken())) {
                MultiLoginActivity.Companion.start(this);
            } else {
                MainActivity.start(this);
            }
            // Finishing removes the splash, so pressing back from the next screen does not return
            // to it.
            finish();
        }, 3000);
        AppApi.reportStatistics(new EmbaSubscriber<ResponseInfo>() {
            @Override
            public void onNext(ResponseInfo responseInfo) {
                handleResponse(responseInfo);
            }

            public void handleResponse(ResponseInfo response) {
            }

            @Override
            public void onError(Throwable e) {
                // Failures of this request are ignored on launch.
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laucher;
    }
}
