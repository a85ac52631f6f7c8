package com.valvalio.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: onCreate runs the hooks in a fixed order (window, content view, view
 * binding, intent, views, events, after-create work), and it holds the loading dialog and the
 * static starters.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading2 and reused after that; onDestroy dismisses it.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        // Binding needs the content view, so it must come after setContentView.
        ButterKnife.bind(this);
        handleIntent();
        // Subclasses create their presenters here; initViews already asks them for data.
        initAfterCreate();
        initViews();
        bindEventWithLayout();
    }

    protected abstract int getLayoutId();

    /**
     * Runs before the content view is set (window features and flags).
     */
    public void initWindow() {
    }

    protected void handleIntent() {
    }

    protected void initViews() {
    }

    protected void bindEventWithLayout() {
    }

    protected void initAfterCreate() {
    }

    public void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so only hideLoading2 closes it; every show needs a matching hide.
            loadingDialog.setCancelable(false);
        }
        // Skipped while the activity finishes or when the dialog is already up, so repeated calls
        // open only one dialog.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The loading dialog with a message, e.g. while an image uploads; hideLoading2 closes it.
     */
    public void showProgressMessage(String message) {
        showLoading2();
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog does not outlive its window.
        hideLoading2();
        super.onDestroy();
    }

    public static void startActivity2(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Pass an Activity context; no FLAG_ACTIVITY_NEW_TASK is set here, and a non-Activity
        // context needs it.
        context.startActivity(intent);
    }

    public static void startActivity3(Context context, Class<? extends Activity> cls) {
        startActivity2(context, cls, null);
    }
}
