/*
 * Shows a company introduction and logo on a business card, or an empty prompt. Depending on
 * ownership, it opens CompanyContentActivity to edit or sends a reminder request for the card's
 * user. bindCompanyInfo reads the values from a BusinessCardBean, and updateCompanyInfo takes them
 * directly; both end in renderCompanyInfo. A description that is empty or trims to "暂无" selects
 * the empty branch: the owner gets an edit prompt, and anyone else a prompt that calls
 * UserRequest.remindUserPerfectInfo with the id. Otherwise the text and logo are shown, the logo
 * opens a preview when its URL is non-empty, and only the owner sees the edit button.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.user.activity.CompanyContentActivity;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.utils.PhotoPreviewLauncher;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BusCardCompanyView extends FrameLayout {
    public static final String KEY_DESC = "desc";
    public static final String KEY_LOGO = "logo";

    /**
     * Request code for the company editor, distinct from the product (0x102) and contact (0x103)
     * codes.
     */
    public static final int COMPANY_REQUEST_CODE = 0x101;

    @BindView(R.id.tvModifyCompanyInfo)
    TextView tvModifyCompanyInfo;
    @BindView(R.id.llCompanyEmptyView)
    LinearLayout llCompanyEmptyView;
    @BindView(R.id.llCompanyContent)
    LinearLayout llCompanyContent;
    @BindView(R.id.tvCompanyDesc)
    TextView tvCompanyDesc;
    @BindView(R.id.ivCompanyLogo)
    SimpleDraweeView ivCompanyLogo;
    @BindView(R.id.tvCompanyEdit)
    TextView tvCompanyEdit;

    public BusCardCompanyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bus_card_company_item, this);
        ButterKnife.bind(this, inflate);
    }

    public void bindCompanyInfo(FragmentActivity activity, BusinessCardBean bean, String userId) {
        // DensityHelper.isFlagSet turns the bean's isMyself value into the owner flag; userId is
        // used only by the reminder request.
        renderCompanyInfo(activity, bean.getCustomerIntroduction(), bean.getCustomerIntroductionImgUrl(), DensityHelper.isFlagSet(bean.getIsMyself()), userId);
    }


    private void renderCompanyInfo(FragmentActivity activity, String desc, String logo, boolean isMyCard, final String id) {
        // The || short-circuits, so a null description takes this branch before trim could run on
        // it.
        if (TextUtils.isEmpty(desc) || "暂无".equals(desc.trim())) {
            llCompanyEmptyView.setVisibility(View.VISIBLE);
            llCompanyContent.setVisibility(View.GONE);
            tvCompanyEdit.setVisibility(View.GONE);
            if (isMyCard) {
                tvModifyCompanyInfo.setText(getResources().getString(R.string.modify_company_content_tip_myself));
                tvModifyCompanyInfo.setOnClickListener(v -> {
                    startCompanyEditor(activity, null, null);
                });
            } else {
                tvModifyCompanyInfo.setText(getResources().getString(R.string.modify_company_content_tip));
                tvModifyCompanyInfo.setOnClickListener(v -> {//提醒邀请完善
                    // The "20" argument is passed as is. Only onNext reacts, and the empty onError
                    // means a failed request shows no message.
                    UserRequest.INSTANCE.remindUserPerfectInfo(id, "20", new EmbaSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The emitted item is cast to ResponseInfo, but showRemindSuccess
                            // ignores it and only shows a fixed toast.
                            showRemindSuccess((ResponseInfo) o);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        public void showRemindSuccess(ResponseInfo info) {
                            ToastUtils.show("提醒成功");
                        }
                    });
                });
            }
        } else {
            llCompanyContent.setVisibility(View.VISIBLE);
            tvCompanyEdit.setVisibility(View.VISIBLE);
            llCompanyEmptyView.setVisibility(View.GONE);
            tvCompanyDesc.setText(desc);
            DensityHelper.loadIcon(ivCompanyLogo, logo);
            // The preview listener is attached only for a non-empty URL; it opens a one-item list
            // starting at index 0.
            if (!TextUtils.isEmpty(logo)) {
                ivCompanyLogo.setOnClickListener(v -> {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(logo);
                    PhotoPreviewLauncher.previewPhotos(activity, strings, 0);
                });
            }
            if (!isMyCard) {
                tvCompanyEdit.setVisibility(View.GONE);
            }
            // The listener is set even when the button was hidden for another user's card, but a
            // GONE view cannot be tapped.
            tvCompanyEdit.setOnClickListener(v -> startCompanyEditor(activity, desc, logo));
        }
    }

    private void startCompanyEditor(FragmentActivity activity, String tempDesc, String tempLogo) {
        Intent intent = new Intent(activity, CompanyContentActivity.class);
        // These are null checks, not emptiness checks, so an empty string is still sent as an
        // extra.
        if (tempDesc != null) {
            intent.putExtra(KEY_DESC, tempDesc);
        }
        if (tempLogo != null) {
            intent.putExtra(KEY_LOGO, tempLogo);
        }
        activity.startActivityForResult(intent, COMPANY_REQUEST_CODE);
    }

    public void updateCompanyInfo(FragmentActivity activity, boolean isMyCard, String desc, String logo, String id) {
        renderCompanyInfo(activity, desc, logo, isMyCard, id);
    }
}
