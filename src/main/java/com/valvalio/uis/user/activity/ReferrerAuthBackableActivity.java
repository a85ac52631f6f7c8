/*
 * Lets the user submit a country code and mobile number for referrer authentication and shows the
 * state of an earlier request. On opening, the screen fetches the current state and sets the
 * submit button's text and enabled state from the returned flag. Submitting sends the country code
 * label's text and the typed number; on success it posts AuthStateChangedEvent and closes. The
 * country code dialog reports its choice through onConfirm. A loading overlay is shown before each
 * request and hidden in requestFinish.
 */
package com.valvalio.uis.user.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.CountryCodeBean;
import com.valvalio.beans.RecommendAuthBean;
import com.valvalio.dialog.CountryCodeDialogFragment;
import com.valvalio.event.AuthStateChangedEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.weight.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ReferrerAuthBackableActivity extends BaseActivity implements CountryCodeDialogFragment.OnConfirmListener {

    /**
     * The last chosen code, against which onConfirm compares a new pick; it starts with this
     * default before any choice is made.
     */
    private String countryCode = "+86";
    private CountryCodeDialogFragment countryCodeDialog;

    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.tvEntryApp)
    TextView tvEntryApp;
    @BindView(R.id.et_user_mobile)
    EditText etUserMobile;
    @BindView(R.id.tvFailureReason)
    TextView tvFailureReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referrer_auth_backable;
    }

    @Override
    protected void initViews() {

        tvTitleLayout.setLeftEvent(view -> onBackPressed());

        // A single dialog instance is made here and reused for every tap, with this activity as
        // its confirm listener.
        countryCodeDialog = new CountryCodeDialogFragment();
        countryCodeDialog.setOnConfirmListener(this);

        tvCountryCode.setOnClickListener(view -> {
            countryCodeDialog.show(getSupportFragmentManager(), "country");
        });

        tvEntryApp.setOnClickListener(view -> {
            showLoading2();
            ToastUtil.showToast("AuthenticationPage_apply");
            // The label's text is sent, not the countryCode field; the two match after any
            // confirmed change because onConfirm sets both together.
            UserRequest.INSTANCE.setUserAuthentication(tvCountryCode.getText().toString(), etUserMobile.getText().toString(), new EmbaSubscriber<ResponseInfo>() {
                @Override
                public void onNext(ResponseInfo o) {
                    handleResponse(o);
                }

                @Override
                public void requestFinish() {
                    hideLoading2();
                }

                public void handleResponse(ResponseInfo response) {
                    hideLoading2();
                    // Subscribers on the default EventBus receive this event and can refresh their
                    // authentication state before this screen closes.
                    EventBus.getDefault().post(new AuthStateChangedEvent());
                    finish();
                }
            });
        });

        showLoading2();
        UserRequest.INSTANCE.getUserRecommendAuthentication(new EmbaSubscriber<RecommendAuthBean>() {
            @Override
            public void onNext(RecommendAuthBean o) {
                showRecommendAuth(o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void showRecommendAuth(RecommendAuthBean recommendAuth) {
                hideLoading2();
                if (recommendAuth != null) {
                    // Flag "1" disables the button, "2" shows the returned reason and allows a new
                    // submission, and "3" disables the button; any other value leaves the button
                    // as it was.
                    switch (recommendAuth.getRecommendFlag()) {
                        case "1":
                            tvEntryApp.setText("认证中");
                            tvEntryApp.setEnabled(false);
                            break;
                        case "2":
                            tvFailureReason.setText(recommendAuth.getReason());
                            tvEntryApp.setText("重新认证");
                            tvEntryApp.setEnabled(true);
                            break;
                        case "3":
                            tvEntryApp.setText("认证成功");
                            tvEntryApp.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onConfirm(@NotNull CountryCodeBean bean) {
        // Picking the code already chosen does nothing, so the typed number is kept; picking a
        // different code updates the label and field and clears the number entered for the old
        // code.
        if (!countryCode.equals(bean.getId())) {
            tvCountryCode.setText(bean.getId());
            etUserMobile.getText().clear();
            countryCode = bean.getId();
        }
    }
}
