/*
 * Shows impression labels on a business card, together with a line giving the impression count and
 * a link to the full list. bind fills the shared impressions list and chooses one of two adapters:
 * a read-only one on the viewer's own card, or one with a trailing add tile on other cards. Both
 * adapters are given the same list instance, so appendImpression can insert into it and ask
 * labelAdapter to redraw. Clicks on labels and on the add tile go to listeners set through the two
 * setters. These are read when the click happens, so they can be set before or after bind.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.UserImpressionBean;
import com.valvalio.uis.user.activity.UserEffectActivity;
import com.valvalio.utils.ColorClickableSpan;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.SimpleFlowLayout;
import com.valvalio.weight.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusCardEffectView extends FrameLayout {

    @BindView(R.id.tvEffectModify)
    TextView tvEffectModify;
    @BindView(R.id.simpleFlowLayout)
    SimpleFlowLayout simpleFlowLayout;
    @BindView(R.id.tvEffectDesc)
    TextView tvEffectDesc;
    /**
     * Backing list for whichever adapter is current; in add mode its last element is the add tile.
     */
    private List<UserImpressionBean> impressions = new ArrayList<>();
    /**
     * Kept so appendImpression can refresh the adapter that is currently showing.
     */
    private TagAdapter<UserImpressionBean> labelAdapter;
    private ImpressionClickListener likeListener;
    public AppendImpressionListener appendListener;

    public BusCardEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.card_company_effect_item, this));
    }

    public void bind(FragmentActivity activity, List<UserImpressionBean> recommendLabelBeans, boolean isMySelf, int impressionCount, String userId, String realName) {
        // Cleared first so that rebinding does not keep labels, or an add tile, from the previous
        // call.
        impressions.clear();
        if (isMySelf) {
            if (!CollectionUtils.isEmpty(recommendLabelBeans)) {
                impressions.addAll(recommendLabelBeans);
                showReadOnlyAdapter();
                setVisibility(VISIBLE);
                tvEffectDesc.setVisibility(VISIBLE);
            } else {
                // On the viewer's own card with no impressions, the entire view is hidden.
                setVisibility(GONE);//印象非编辑
            }
        } else {
            if (!CollectionUtils.isEmpty(recommendLabelBeans)) {
                tvEffectDesc.setVisibility(VISIBLE);
                impressions.addAll(recommendLabelBeans);
            } else {
                tvEffectDesc.setVisibility(GONE);
            }
            // On other cards the tag area is shown even with no impressions, so the add tile is
            // still available; only the description line depends on the list.
            showAddLabelAdapter();
        }
        // The description is rebuilt on every path, including when the view was just hidden.
        bindDescription(activity, String.valueOf(impressionCount), userId, realName, isMySelf);
    }

    /**
     * Builds the text as two segments in one builder: the formatted count in a muted colour, then
     * a clickable link that opens UserEffectActivity for this user.
     */
    private void bindDescription(FragmentActivity activity, String impressionCount, String userId, String name, boolean isMySelf
    ) {
        // 第一条
        SpannableStringBuilder spannablePhone = new SpannableStringBuilder();
        SpannableString beanSpannableString = new SpannableString(getResources().getString(R.string.card_effect_first_label, impressionCount));
        // The colour span covers the whole first segment; SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
        // spreading to the text appended after it.
        beanSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C0C0C0")), 0,
                beanSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePhone.append(beanSpannableString);
        // 第二条
        SpannableString showPagerSpannableString = new SpannableString("查看详情");
        showPagerSpannableString.setSpan(new ColorClickableSpan(Color.parseColor("#F14400")) {
            @Override
            public void onClick(View widget) {
                UserEffectActivity.start(activity, userId, name, isMySelf);
            }
        }, 0, showPagerSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablePhone.append(showPagerSpannableString);
        // Without LinkMovementMethod the TextView would not deliver clicks to the ClickableSpan.
        tvEffectDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvEffectDesc.setText(spannablePhone);

    }

    private void showAddLabelAdapter() {
        // Appends a marker bean that the adapter draws as the add tile, placed last in the list.
        UserImpressionBean bean = UserImpressionBean.buildAddLabel();
        impressions.add(bean);
        simpleFlowLayout.setAdapter(labelAdapter = new TagAdapter<UserImpressionBean>(impressions) {
            @Override
            public View getView(ViewGroup parent, int position, UserImpressionBean bean) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_card_effect_label_item, parent, false);
                TextView textAdd = view.findViewById(R.id.tvLabelAdd);
                TextView textLabel = view.findViewById(R.id.tvLabel);
                LinearLayout llLabel = view.findViewById(R.id.llLabel);
                TextView tvLabelMask = view.findViewById(R.id.tvLabelMask);
                TextView tvNumber = view.findViewById(R.id.tvNumber);
                // A set impression flag draws the label in its selected state.
                if (ScreenUtils.DensityHelper.isFlagSet(bean.getImpressionFlag())) {
                    textLabel.setSelected(true);
                } else {
                    textLabel.setSelected(false);
                }
                if (bean.isAddLabel()) {
                    textAdd.setVisibility(VISIBLE);
                    llLabel.setVisibility(GONE);
                    textLabel.setVisibility(GONE);
                    // appendListener is read at click time, so it must be set before the tile is
                    // tapped.
                    textAdd.setOnClickListener(v -> appendListener.onAppendImpression());
                } else {
                    textAdd.setVisibility(GONE);
                    llLabel.setVisibility(VISIBLE);
                    textLabel.setVisibility(VISIBLE);
                    tvLabelMask.setText(bean.getImpression());
                    textLabel.setText(bean.getImpression());
                    // A zero count hides the number badge, although its text is still set to 0.
                    if (bean.getImpressionNum() == 0) {
                        tvNumber.setVisibility(GONE);
                    } else {
                        tvNumber.setVisibility(VISIBLE);
                    }
                    tvNumber.setText(String.valueOf(bean.getImpressionNum()));
                    // Clicking a label calls onLike when its flag is set and onUnlike otherwise.
                    // The view itself neither changes the bean nor redraws.
                    llLabel.setOnClickListener(v -> {
                        if (ScreenUtils.DensityHelper.isFlagSet(bean.getImpressionFlag())) {
                            likeListener.onLike(bean);
                        } else {
                            likeListener.onUnlike(bean);
                        }
                    });
                }
                return view;
            }
        });
    }

    public void setOnLikeClickListener(ImpressionClickListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Refreshes only the description line with a new count and leaves the labels untouched.
     */
    public void bindDescriptionCount(FragmentActivity activity, int impressNum, String userId, String name, boolean isMySelf) {
        bindDescription(activity, String.valueOf(impressNum), userId, name, isMySelf);
    }

    public void setOnAppendImpressionListener(AppendImpressionListener listener) {
        this.appendListener = listener;
    }

    /**
     * Only the first element of list is used, so the list must not be empty. The bean is inserted
     * at size minus one to keep the add tile last: with [A, B, add] the new bean C goes to index
     * 2, giving [A, B, C, add]. This depends on the add-mode adapter being current and on
     * labelAdapter having been set by an earlier bind.
     */
    public void appendImpression(List<UserImpressionBean> list) {
        UserImpressionBean bean = list.get(0);
        impressions.add(impressions.size() - 1, bean);
        labelAdapter.notifyDataChanged();
    }

    /**
     * Callbacks for clicks on existing labels, chosen by the clicked bean's impression flag.
     */
    public interface ImpressionClickListener {
        void onLike(UserImpressionBean bean);

        void onUnlike(UserImpressionBean bean);
    }

    public interface AppendImpressionListener {
        void onAppendImpression();
    }

    /**
     * Uses the same item layout as the add-mode adapter, but every item is a plain label with no
     * add tile and no click handler.
     */
    private void showReadOnlyAdapter() {
        simpleFlowLayout.setAdapter(labelAdapter = new TagAdapter<UserImpressionBean>(impressions) {

            @Override
            public View getView(ViewGroup parent, int position, UserImpressionBean bean) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_card_effect_label_item, parent, false);
                TextView textAdd = view.findViewById(R.id.tvLabelAdd);
                TextView textLabel = view.findViewById(R.id.tvLabel);
                LinearLayout llLabel = view.findViewById(R.id.llLabel);
                TextView tvLabelMask = view.findViewById(R.id.tvLabelMask);
                TextView tvNumber = view.findViewById(R.id.tvNumber);
                if (ScreenUtils.DensityHelper.isFlagSet(bean.getImpressionFlag())) {
                    textLabel.setSelected(true);
                } else {
                    textLabel.setSelected(false);
                }
                textAdd.setVisibility(GONE);
                llLabel.setVisibility(VISIBLE);
                textLabel.setVisibility(VISIBLE);
                tvLabelMask.setText(bean.getImpression());
                textLabel.setText(bean.getImpression());
                if (bean.getImpressionNum() == 0) {
                    tvNumber.setVisibility(GONE);
                } else {
                    tvNumber.setVisibility(VISIBLE);
                }
                tvNumber.setText(String.valueOf(bean.getImpressionNum()));
                return view;
            }
        });
    }
}
