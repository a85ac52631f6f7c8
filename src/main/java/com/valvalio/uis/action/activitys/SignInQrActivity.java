/*
 * Shows a sign-in QR code for an activity along with its logo, theme, date and label tags, all
 * taken from a SignInQrParams object passed in the start bundle. handleIntent must run before
 * initViews, since initViews reads params; when params is null every view keeps its layout
 * defaults. Labels are drawn as inflated TextViews that share one layout params object built at
 * the top of initViews.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.beans.SignInQrParams;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import org.chris.zxing.library.QRCodeEncoder;

public class SignInQrActivity extends BaseActivity {

    /**
     * Key under which start stores the serializable params and handleIntent reads them back.
     */
    private static final String PARAMS_KEY = "params";
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;
    @BindView(R.id.ivActionLogo)
    SimpleDraweeView ivActionLogo;
    @BindView(R.id.tvActionTheme)
    TextView tvActionTheme;
    @BindView(R.id.dllDomain)
    DynamicLinearLayout dllDomain;
    @BindView(R.id.tvDate)
    TextView tvDate;

    private SignInQrParams params;

    /**
     * Shared by every tag view; it is built before the adapter is set, so getView never finds it
     * null.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    protected void handleIntent() {
        params = (SignInQrParams) getIntent().getSerializableExtra(PARAMS_KEY);
    }

    @Override
    protected void initViews() {
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(0, 0, ScreenUtils.DensityHelper.dp2px(this, 0f), 0);


        tvTitleLayout.setLeftEvent(view -> {
            onBackPressed();
        });
        if (params != null) {
            // Encodes the params' QR JSON into a 400 by 400 bitmap, passing the launcher icon
            // decoded from resources as the last argument.
            Bitmap bitmap = QRCodeEncoder.createQRCode(params.getQrJson(), 400, 400, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));

            ivQRCode.setImageBitmap(bitmap);
            ivActionLogo.setImageURI(params.getActivityImageUrl());
            tvActionTheme.setText(params.getTheme());
            tvDate.setText(params.getActivityDate());

            // With no labels the tag row is set to GONE, so it takes no space.
            if (!CollectionUtils.isEmpty(params.getLabel())) {
                dllDomain.setVisibility(View.VISIBLE);
                dllDomain.setAdapter(new TagAdapter<RecommendLabelBean>(params.getLabel()) {
                    @Override
                    public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                        // Inflated against the parent but not attached, then given the shared
                        // wrap-content params before being returned.
                        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                        textView.setText(bean.getName());
                        textView.setLayoutParams(itemLayoutParams);
                        return textView;
                    }
                });
            } else dllDomain.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, SignInQrParams data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_KEY, data);
        BaseActivity.startActivity2(context, SignInQrActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_qr;
    }
}
