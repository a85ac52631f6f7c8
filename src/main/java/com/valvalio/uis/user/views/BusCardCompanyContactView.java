/*
 * Shows four company contact lines (mobile, address, email, website) from a BusinessCardBean and
 * opens CompanyContactWayActivity to edit them. updateContactInfo first calls isContactEmpty,
 * which is true only when all four values count as missing. On the owner's card, the empty case
 * shows a prompt that opens the editor with no extras. The filled case shows all lines plus an
 * edit button that passes the current values. On another user's card an empty contact hides the
 * whole view, and a filled one shows the lines without the edit button.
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
import com.valvalio.beans.BusinessCardBean;
import com.valvalio.uis.user.activity.CompanyContactWayActivity;
import com.valvalio.utils.ScreenUtils.DensityHelper;

public class BusCardCompanyContactView extends FrameLayout {
    /**
     * Request code given to startActivityForResult; it differs from the product (0x102) and
     * company (0x101) codes, so the host activity can tell which editor returned.
     */
    public static final int CONTACT_REQUEST_CODE = 0x103;

    @BindView(R.id.tvContactModify)
    TextView tvContactModify;
    @BindView(R.id.tvModifyContactInfo)
    TextView tvModifyContactInfo;
    @BindView(R.id.tvMobileContent)
    TextView tvMobileContent;
    @BindView(R.id.tvAddressContent)
    TextView tvAddressContent;
    @BindView(R.id.tvEmailContent)
    TextView tvEmailContent;
    @BindView(R.id.tvWebsiteContent)
    TextView tvWebsiteContent;
    @BindView(R.id.llMobileContact)
    LinearLayout llMobileContact;
    @BindView(R.id.llAddressContact)
    LinearLayout llAddressContact;
    @BindView(R.id.llEmailContact)
    LinearLayout llEmailContact;
    @BindView(R.id.llWebsiteContact)
    LinearLayout llWebsiteContact;

    /**
     * Intent extra keys for the contact editor; startContactEditor adds a key only when its value
     * is non-empty.
     */
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_WEBSITE = "website";

    public BusCardCompanyContactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bus_card_contact_item, this);
        ButterKnife.bind(this, inflate);
    }


    /**
     * The editor is launched from activity, not from this view's context, so activity is the one
     * that receives the result.
     */
    public
    void updateContactInfo(FragmentActivity activity, final BusinessCardBean bean, boolean isMyCard) {
        if (isContactEmpty(bean)) {
            if (isMyCard) {
                tvModifyContactInfo.setVisibility(View.VISIBLE);
                llMobileContact.setVisibility(View.GONE);
                llAddressContact.setVisibility(View.GONE);
                llEmailContact.setVisibility(View.GONE);
                llWebsiteContact.setVisibility(View.GONE);
                tvContactModify.setVisibility(View.GONE);
                tvModifyContactInfo.setOnClickListener(v -> {
                    startContactEditor(activity, null, null, null, null);
                });
            } else {
                setVisibility(View.GONE);
            }
        } else {
            tvModifyContactInfo.setVisibility(View.GONE);
            if (isMyCard) {
                tvContactModify.setVisibility(View.VISIBLE);
            } else {
                tvContactModify.setVisibility(View.GONE);
            }
            llMobileContact.setVisibility(View.VISIBLE);
            llAddressContact.setVisibility(View.VISIBLE);
            llEmailContact.setVisibility(View.VISIBLE);
            llWebsiteContact.setVisibility(View.VISIBLE);
            // All four lines are shown even when only some values exist; what appears for a
            // missing value is left to DensityHelper.setTextOrDefault.
            DensityHelper.setTextOrDefault(tvMobileContent, bean.getCustomerMobile());
            DensityHelper.setTextOrDefault(tvAddressContent, bean.getCustomerAddress());
            DensityHelper.setTextOrDefault(tvEmailContent, bean.getCustomerEmail());
            DensityHelper.setTextOrDefault(tvWebsiteContent, bean.getCustomerWebsite());

            // The lambda calls the bean's getters at tap time, not when the listener is set, so it
            // sends whatever values the bean holds then.
            tvContactModify.setOnClickListener(v -> startContactEditor(activity, bean.getCustomerMobile(), bean.getCustomerAddress(), bean.getCustomerEmail(), bean.getCustomerWebsite()));
        }
    }

    private void startContactEditor(FragmentActivity activity, String mobile, String address, String email, String website) {
        Intent intent = new Intent(activity, CompanyContactWayActivity.class);
        // TextUtils.isEmpty is true for null and "", so those values add no extra. A value of "暂无"
        // still counts as non-empty here, even though isNone treats it as missing.
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra(KEY_MOBILE, mobile);
        }
        if (!TextUtils.isEmpty(address)) {
            intent.putExtra(KEY_ADDRESS, address);
        }
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra(KEY_EMAIL, email);
        }
        if (!TextUtils.isEmpty(website)) {
            intent.putExtra(KEY_WEBSITE, website);
        }
        activity.startActivityForResult(intent, CONTACT_REQUEST_CODE);
    }

    /**
     * A contact value of "暂无" counts as empty, like a missing one.
     */
    private boolean isContactEmpty(BusinessCardBean bean) {
        return isNone(bean.getCustomerMobile()) && isNone(bean.getCustomerAddress()) && isNone(bean.getCustomerEmail()) && isNone(bean.getCustomerWebsite());
    }

    /**
     * A value counts as none when DensityHelper.isAllEmpty reports it empty or it trims to "暂无".
     * For example, " 暂无 " counts as none, but "暂无 x" does not.
     */
    private static boolean isNone(String value) {
        return DensityHelper.isAllEmpty(value) || "暂无".equals(value.trim());
    }
}
