/*
 * A horizontal strip of recently viewed items: a header icon plus a RecyclerView whose
 * CommonAdapter renders each ViewHistoryBean either as a logo with title or as text only. The
 * adapter is built over historyItems, the same list that setData clears and refills before
 * notifying, so updates happen in place. Tapping a row routes through openDetail, which picks the
 * detail screen from the bean's from value and passes the id that screen needs. The icon's click
 * is left to the caller via setHistoryListener.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.ViewHistoryBean;
import com.valvalio.uis.action.activitys.ActionDetailActivity;
import com.valvalio.uis.help.activitys.HelpDetailsActivity;
import com.valvalio.uis.home.activitys.CompanyDisplayDetailsActivity;
import com.valvalio.uis.resource.activitys.CapitalResourceDetailsActivity;
import com.valvalio.uis.resource.activitys.EmbaInfoDetailsActivity;
import com.valvalio.uis.resource.activitys.ProfessorDetailsActivity;
import com.valvalio.uis.user.activity.ProjectDetailsActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryView extends LinearLayout {
    private ImageView historyIcon;
    /**
     * This exact list instance is handed to the adapter below, so it must be mutated, never
     * reassigned, or the adapter keeps showing the old one.
     */
    private List<ViewHistoryBean> historyItems = new ArrayList<>();
    private CommonAdapter<ViewHistoryBean> adapter;
    private RecyclerView historyList;

    public UserHistoryView(Context context) {
        this(context, null);
    }

    public UserHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.user_history_layout, this);
        historyIcon = this.findViewById(R.id.ivViewHistory);
        historyList = this.findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // convert runs for each bound row; the mContext it passes to openDetail is the adapter's,
        // built here from this view's context.
        adapter = new CommonAdapter<ViewHistoryBean>(getContext(), R.layout.user_history_item, historyItems) {

            @Override
            protected void convert(ViewHolder holder, ViewHistoryBean item, int position) {
                // A null entry leaves the recycled row exactly as last bound.
                if (item != null) {
                    SimpleDraweeView logoView = holder.getView(R.id.ivHistoryLogo);
                    TextView tvHistoryTitle = holder.getView(R.id.tvHistoryTitle);
                    TextView tvHistoryContent = holder.getView(R.id.tvHistoryContent);
                    LinearLayout llRoot = holder.getView(R.id.llRoot);

                    // No logo means a text-only row: the content view receives the detail text
                    // while title and logo are hidden. With a logo, the title receives it instead.
                    // Visibility is set in both branches because rows are recycled.
                    if (TextUtils.isEmpty(item.getShowLogo())) {
                        tvHistoryContent.setVisibility(VISIBLE);
                        item.getShowDetail(tvHistoryContent);
                        tvHistoryTitle.setVisibility(GONE);
                        logoView.setVisibility(GONE);
                    } else {
                        tvHistoryTitle.setVisibility(VISIBLE);
                        logoView.setVisibility(VISIBLE);
                        tvHistoryContent.setVisibility(GONE);

                        logoView.setImageURI(item.getShowLogo());
                        item.getShowDetail(tvHistoryTitle);
                    }

                    // The click goes on whichever text path is visible: the content view when
                    // there is no logo, otherwise the whole row. A recycled row drops the row
                    // listener from an earlier bind when the content view takes the click.
                    if (tvHistoryContent.getVisibility() == VISIBLE) {
                        tvHistoryContent.setOnClickListener(v -> openDetail(item, mContext));
                        llRoot.setOnClickListener(null);
                    } else {
                        // The content view is GONE here, so a listener left on it from an earlier
                        // bind gets no taps.
                        llRoot.setOnClickListener(v -> openDetail(item, mContext));
                    }

                }
            }
        };
        historyList.setAdapter(adapter);
    }

    private void openDetail(ViewHistoryBean item, Context mContext) {
        // Matches exact from strings. A value not listed does nothing, and a null from throws
        // NullPointerException, as switching on a null String does. The activity detail takes
        // activityId and cooperation takes cooperationId; the others take the bean's id, with
        // customer detail also getting customerName.
        switch (item.getFrom()) {
            case "getActivityDetail":
                ActionDetailActivity.start(mContext, item.getActivityId());
                break;
            case "getResourcesDetail":
                ProjectDetailsActivity.Companion.start(mContext, ProjectDetailsActivity.class, item.getId());
                break;
            case "getCapitalDetail":
                CapitalResourceDetailsActivity.Companion.start(mContext, CapitalResourceDetailsActivity.class, item.getId());
                break;
            case "getCustomerDetail":
                CompanyDisplayDetailsActivity.Companion.start(mContext, CompanyDisplayDetailsActivity.class, item.getId(),item.getCustomerName());
                break;
            case "getCooperationDetail":
                HelpDetailsActivity.start(mContext, HelpDetailsActivity.class, item.getCooperationId());
                break;
            case "getExpertDetail":
                ProfessorDetailsActivity.Companion.start(mContext, ProfessorDetailsActivity.class, item.getId());
                break;
            case "getNewsDetail":
                EmbaInfoDetailsActivity.Launcher.start(mContext, EmbaInfoDetailsActivity.class, item.getId());
                break;
        }
    }

    public void setHistoryListener(OnClickListener listener) {
        historyIcon.setOnClickListener(listener);
    }

    public void setData(List<ViewHistoryBean> list) {
        // Clears before adding so the strip shows only the new list, and makes the view visible
        // even when that list is empty. A null list throws after the old items are already
        // cleared.
        historyItems.clear();
        setVisibility(VISIBLE);
        historyItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

}
