/*
 * Shows a user's domain labels on a business card, or a prompt when there are none. A caller
 * inflates the view and then calls bind with the hosting activity, the labels and whether the card
 * is the viewer's own. bind picks one of three states and wires the click handlers.
 * openIndustryPage starts the editing screen for a result that the activity receives under
 * REQUEST_CODE_INDUSTRY. Each bind overwrites the listeners and visibilities set by the previous
 * one, so the view can be rebound.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.api.UserRequest;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.resource.activitys.ProfessorIndustryActivity;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class BusCardDomainView extends FrameLayout {

    @BindView(R.id.tvModifyDomainInfo)
    TextView tvModifyDomainInfo;
    @BindView(R.id.simpleFlowLayout)
    SimpleFlowLayout simpleFlowLayout;
    @BindView(R.id.tvDomainModify)
    TextView tvDomainModify;

    public BusCardDomainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout and returns this view, so
        // ButterKnife resolves the three fields from the view itself; bind must not run before
        // this.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.card_company_domain_item, this));
    }


    public void bind(FragmentActivity activity, List<RecommendLabelBean> recommendLabelBeans, boolean isMySelf, String userId) {
        // A null or empty list hides the tag area and the modify button, and shows the tip text in
        // their place. The tip's text and action depend on whose card it is.
        if (CollectionUtils.isEmpty(recommendLabelBeans)) {
            tvDomainModify.setVisibility(GONE);
            tvModifyDomainInfo.setVisibility(VISIBLE);
            simpleFlowLayout.setVisibility(GONE);
            if (isMySelf) {
                tvModifyDomainInfo.setText(getResources().getString(R.string.modify_company_domain_tip_myself));
                tvModifyDomainInfo.setOnClickListener(v -> {
                    // Passing null opens the editing screen with no preselected labels.
                    openIndustryPage(activity, null);
                });
            } else {
                tvModifyDomainInfo.setText(getResources().getString(R.string.modify_company_domain_tip));
                tvModifyDomainInfo.setOnClickListener(v -> {
                    // On someone else's card, clicking the tip asks the server to remind that
                    // user. Only a successful response shows a toast; onError is empty, so a
                    // failed request changes nothing on screen.
                    UserRequest.INSTANCE.remindUserPerfectInfo(userId, "10", new EmbaSubscriber<ResponseInfo>() {
                        @Override
                        public void onNext(ResponseInfo responseInfo) {
                            showRemindSuccess(responseInfo);
                        }

                        public void showRemindSuccess(ResponseInfo responseInfo) {
                            ToastUtils.show("提醒成功");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
                });
            }
        } else {
            simpleFlowLayout.setVisibility(VISIBLE);
            tvModifyDomainInfo.setVisibility(GONE);
            // The modify button is only offered on the viewer's own card.
            if (!isMySelf) {
                tvDomainModify.setVisibility(GONE);
            } else {
                tvDomainModify.setVisibility(VISIBLE);
            }
            // Each label becomes one inflated TextView showing its name, and a new adapter is
            // built on every bind.
            TagAdapter adapter = new TagAdapter<RecommendLabelBean>(recommendLabelBeans) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                    TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_card_domain_item, parent, false);
                    view.setText(bean.getName());
                    return view;
                }
            };
            simpleFlowLayout.setAdapter(adapter);
            // The current labels are passed along so the editing screen can start from them.
            tvDomainModify.setOnClickListener(v -> {
                openIndustryPage(activity, recommendLabelBeans);
            });
        }
    }


    /**
     * Extra keys and request code shared with the screen that is opened and with whatever reads
     * its result.
     */
    public static final String EXTRA_INDUSTRY = "industry";
    public static final String EXTRA_EMBA_CARD = "emba_card";
    public static final int REQUEST_CODE_INDUSTRY = 260;

    private void openIndustryPage(FragmentActivity activity, List<RecommendLabelBean> recommendLabelBeans) {
        Intent intent = new Intent(activity, ProfessorIndustryActivity.class);
        // The cast requires the list to be null or a Serializable implementation such as
        // ArrayList; any other List type throws ClassCastException here.
        intent.putExtra(EXTRA_INDUSTRY, (Serializable) recommendLabelBeans);
        intent.putExtra(EXTRA_EMBA_CARD, true);
        intent.putExtra("title", "所属领域");
        // The screen is started from the activity rather than a fragment, so the result arrives in
        // that activity's onActivityResult with request code 260.
        activity.startActivityForResult(intent, REQUEST_CODE_INDUSTRY);
    }
}
