/*
 * Lets the user offer a sponsorship for one action: pick one of four sponsor types, describe it,
 * and submit it to the server. The four SponsorTypeBean entries are both the data behind the type
 * row and the selection state; the adapter rebinds them on each change, which also sets the
 * message hint. When opened with hasRollback, an earlier sponsorship is fetched first to prefill
 * the type and text, and its id goes with the next submit. Leaving with unsaved text asks for
 * confirmation.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionSponsorBean;
import com.valvalio.beans.SponsorTypeBean;
import com.valvalio.http.EmbaRequest;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.SimpleTextWatcher;
import com.valvalio.weight.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SponsorPublishActivity extends BaseActivity {

    @BindView(R.id.dlTypeLayout)
    DynamicLinearLayout dlTypeLayout;
    @BindView(R.id.etSponsorMessage)
    EditText etSponsorMessage;
    @BindView(R.id.tvBottomSubmit)
    TextView tvBottomSubmit;
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.tvTitleLayout)
    TitleLayout tvTitleLayout;

    /**
     * Action the sponsorship belongs to, read from the intent extras and sent with every save and
     * detail request.
     */
    private String actionId;

    /**
     * Extra keys shared by start and handleIntent; the two must stay in step.
     */
    private static final String ACTION_ID_KEY = "actionId";

    private static final String ROLLBACK_KEY = "hasRollback";

    /**
     * Type codes sent as the sponsor type on save and matched against an earlier sponsorship's
     * type when prefilling.
     */
    private static final String TYPE_CAPITAL = "10";

    private static final String TYPE_GIFT = "20";

    private static final String TYPE_SERVICE = "30";

    private static final String TYPE_OTHER = "40";

    private TagAdapter<SponsorTypeBean> typeAdapter;

    /**
     * When true, initViews fetches the earlier sponsorship before the user edits.
     */
    private boolean rollbackEnabled = false;

    /**
     * Display order of the type row; exactly one entry is checked after any tile click.
     */
    private List<SponsorTypeBean> sponsorTypes = new ArrayList<>();

    /**
     * Earlier sponsorship from loadSponsorDetail, or null; its id is sent on submit so the save
     * refers to it.
     */
    private ActionSponsorBean existingSponsor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sponsor_publish;
    }

    @Override
    protected void handleIntent() {
        // Missing extras give a null actionId and a false rollback flag, which skips the detail
        // fetch.
        actionId = getIntent().getStringExtra(ACTION_ID_KEY);
        rollbackEnabled = getIntent().getBooleanExtra(ROLLBACK_KEY, false);
    }

    @Override
    protected void initViews() {
        // The title bar's back arrow follows the same rule as the back key: unsaved text opens the
        // discard sheet.
        tvTitleLayout.setLeftEvent(v -> {
            if (!isMessageEmpty()) {
                showDiscardDialog();
            } else {
                onBackPressed();
            }
        });
        // Capital is checked by default, so a type is already selected when the screen opens.
        sponsorTypes.add(
                new SponsorTypeBean(R.drawable.icon_sponsor_capital, "资金赞助", TYPE_CAPITAL).setChecked(true));
        sponsorTypes.add(new SponsorTypeBean(R.drawable.icon_sponsor_gift, "物品赞助", TYPE_GIFT));
        sponsorTypes.add(new SponsorTypeBean(R.drawable.icon_sponsor_service, "服务赞助", TYPE_SERVICE));
        sponsorTypes.add(new SponsorTypeBean(R.drawable.icon_sponsor_other, "其它赞助", TYPE_OTHER));
        typeAdapter = new TagAdapter<SponsorTypeBean>(sponsorTypes) {
            @Override
            public View getView(ViewGroup parent, int position, SponsorTypeBean data) {
                View typeItem =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsor_type_item, parent, false);
                // Each tile is a 70dp square; weight 1 asks for an equal share of any spare width.
                int itemSize = ScreenUtils.DensityHelper.dp2px(parent.getContext(), 70.0F);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(itemSize, itemSize);
                params.weight = 1;
                typeItem.setLayoutParams(params);
                ImageView ivSponsorLogo = typeItem.findViewById(R.id.ivSponsorLogo);
                TextView tvSponsorTitle = typeItem.findViewById(R.id.tvSponsorTitle);
                ivSponsorLogo.setImageResource(data.getSponsorTypeIcon());
                tvSponsorTitle.setText(data.getSponsorTypeName());
                LinearLayout llSponsorType = typeItem.findViewById(R.id.llSponsorType);
                // The hint is set while binding the checked item, so every notifyDataChanged
                // refreshes it to match the current type.
                if (data.isChecked()) {
                    if (data.getSponsorType().equals(TYPE_CAPITAL)) {
                        etSponsorMessage.setHint("请填写您的赞助，例如：我想现金赞助两万元。");
                    } else if (data.getSponsorType().equals(TYPE_GIFT)) {
                        etSponsorMessage.setHint("请填写您的赞助，例如：我想赞助10部华为手机作为活动抽奖。");
                    } else if (data.getSponsorType().equals(TYPE_SERVICE)) {
                        etSponsorMessage.setHint("请填写您的赞助，例如：我想为本次活动赞助摄影摄像服务。");
                    } else if (data.getSponsorType().equals(TYPE_OTHER)) {
                        etSponsorMessage.setHint("请填写您的赞助 例如：我想为本次活动提供场地");
                    }
                    llSponsorType.setBackgroundResource(R.drawable.sponsor_type_checked_shape);
                } else {
                    llSponsorType.setBackgroundResource(R.drawable.sponsor_type_normal_shape);
                }
                // Clears every type before checking this one, keeping the choice single;
                // notifyDataChanged then rebinds all tiles, refreshing backgrounds and the hint.
                llSponsorType.setOnClickListener(v -> {
                    for (SponsorTypeBean type : sponsorTypes) {
                        type.setChecked(false);
                    }
                    data.setChecked(true);
                    notifyDataChanged();
                    updateSubmitState();
                });
                return typeItem;
            }
        };
        dlTypeLayout.setAdapter(typeAdapter);
        // Checks the type first, then the text, and shows a toast for the first that is missing.
        tvBottomSubmit.setOnClickListener(v -> {
            if (!hasCheckedType()) {
                ToastUtils.show("请选择赞助类型");
                return;
            }
            if (TextUtils.isEmpty(etSponsorMessage.getText().toString())) {
                ToastUtils.show("请填写赞助说明");
                return;
            }
            SponsorTypeBean checkedSponsorType = getCheckedSponsorType();
            // id stays null for a new sponsorship; with an earlier one loaded, its sponsor id is
            // sent instead.
            String id = null;
            if (null != existingSponsor) {
                id = existingSponsor.getSponsorId();
            }
            // hasCheckedType passed above, so a checked type exists and the request is sent.
            if (null != checkedSponsorType) {
                showLoading2();
                ActivityApi
                        .saveActivitySponsor(actionId, checkedSponsorType.getSponsorType(),
                                etSponsorMessage.getText().toString(), id, new EmbaSubscriber<ResponseInfo>() {
                                    @Override
                                    public void onNext(ResponseInfo ri) {
                                        // On success the server's message is shown and the screen
                                        // closes; the loading dialog is also hidden in
                                        // requestFinish.
                                        hideLoading2();
                                        ToastUtils.show(ri.getMsg());
                                        finish();
                                    }

                                    @Override
                                    public void requestFinish() {
                                        hideLoading2();
                                    }
                                });
            }
        });
        // Every text change recomputes the submit button's selected state.
        etSponsorMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        });
        if (rollbackEnabled) {
            loadSponsorDetail();
        }
    }

    /**
     * Only toggles the selected look of the button; the click handler still validates on its own,
     * so an unselected button can still be tapped.
     */
    private void updateSubmitState() {
        boolean enable =
                !TextUtils.isEmpty(etSponsorMessage.getText().toString()) && hasCheckedType();
        tvBottomSubmit.setSelected(enable);
    }

    private Subscription loadSponsorDetail() {
        stateLayout.showLoading();
        return EmbaRequest.with().setObservable(ActivityApi.buildActivitySponsor(actionId),
                new EmbaSubscriber<ActionSponsorBean>() {
                    @Override
                    public void requestFinish() {
                        // requestFinish puts the status layout into its error state, while onNext
                        // switches it to content.
                        stateLayout.showError();
                    }

                    @Override
                    public void onNext(ActionSponsorBean bean) {
                        stateLayout.showContent();
                        existingSponsor = bean;
                        Logger.d("mActionSponsorBean->" + existingSponsor);
                        // The form is prefilled only when the handle flag is present and not "3";
                        // otherwise it keeps the default type and an empty message.
                        if (existingSponsor != null && existingSponsor.getHandleFlag() != null
                                && !"3".equals(existingSponsor.getHandleFlag())) {
                            etSponsorMessage.setText(existingSponsor.getContent());
                            // If the saved type matches none of the four codes, every tile ends up
                            // unchecked and submit shows the type toast until one is picked.
                            for (SponsorTypeBean sponsorType : sponsorTypes) {
                                if (sponsorType.getSponsorType()
                                        .equals(existingSponsor.getSponsorType())) {
                                    sponsorType.setChecked(true);
                                } else {
                                    sponsorType.setChecked(false);
                                }
                            }
                            // Rebinding after the loop redraws the tiles and sets the hint for the
                            // saved type.
                            typeAdapter.notifyDataChanged();
                            if (existingSponsor.getHandleFlag() == null) {
                                tvBottomSubmit.setText("提交");
                            } else {
                                tvBottomSubmit.setText("重新提交");
                            }
                        }
                    }
                });
    }

    /**
     * Returns the first checked type, or null when none is checked, as after a prefill with an
     * unknown type.
     */
    private SponsorTypeBean getCheckedSponsorType() {
        for (SponsorTypeBean type : sponsorTypes) {
            if (type.isChecked()) {
                return type;
            }
        }
        return null;
    }

    /**
     * True as soon as one checked type is found; false for an all-unchecked list.
     */
    private boolean hasCheckedType() {
        boolean hasChecked = false;
        for (SponsorTypeBean type : sponsorTypes) {
            if (type.isChecked()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * Puts the action id and rollback flag under the same keys handleIntent reads.
     */
    public static void start(Context context, String actionId, boolean hasRollback) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_ID_KEY, actionId);
        bundle.putBoolean(ROLLBACK_KEY, hasRollback);
        startActivity2(context, SponsorPublishActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved text the back key opens the discard sheet and returns true so the activity
        // stays; with an empty message back works as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isMessageEmpty()) {
                showDiscardDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isMessageEmpty() {
        return TextUtils.isEmpty(etSponsorMessage.getText().toString());
    }

    /**
     * Shows a bottom sheet with one item that finishes the activity without saving; tapping the
     * sheet's root view or the cancel button only dismisses it.
     */
    protected void showDiscardDialog() {
        QMUIBottomSheet actionSheetDialog = new QMUIBottomSheet(this);

        View itemView = LayoutInflater.from(this).inflate(R.layout.actionsheet_layout, null);
        itemView.setOnClickListener(v -> actionSheetDialog.dismiss());

        DynamicLinearLayout layout = (DynamicLinearLayout) itemView.findViewById(R.id.contentPanel);
        TextView cancleBtn = itemView.findViewById(R.id.cancle_button);
        cancleBtn.setOnClickListener(v -> actionSheetDialog.dismiss());

        String[] items = new String[] {"放弃发布"};
        layout.setAdapter(new TagAdapter<String>(Arrays.asList(items)) {
            @Override
            public View getView(ViewGroup parent, int position, String item) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.actionsheet_default_item, parent, false);
                textView.setTextColor(Color.parseColor("#F14400"));
                textView.setTextSize(16);
                textView.setText(item);
                textView.setOnClickListener(v -> {
                    finish();

                });
                return textView;
            }
        });
        actionSheetDialog.setContentView(itemView);
        actionSheetDialog.show();
    }

}
