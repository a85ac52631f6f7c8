package com.valvalio.uis.action.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The description tab of the activity detail: title (1), description blocks and images (2),
 * guests (3), schedule (4), enrolled users (5) and sponsors (6). A follow change among the
 * enrolled users rebinds the list.
 */
public class ActivityDetailsDescAdapter extends MultiItemTypeAdapter<MultiItem> implements Refreshable {

    public ActivityDetailsDescAdapter(FragmentActivity activity, List<MultiItem> datas, String actionId) {
        super(activity, datas);
        addItemViewDelegate(new ActionDescTitleDelegate());
        addItemViewDelegate(new ActionDescContentDelegate(activity));
        addItemViewDelegate(new HonoredGuestDelegate(activity));
        addItemViewDelegate(new ScheduleItemDelegate());
        // Passed this adapter as Refreshable, so a follow change among enrolled users rebinds the
        // list through refresh().
        addItemViewDelegate(new ActionEnterUserDelegate(activity, this));
        addItemViewDelegate(new SponsorItemDelegate(activity, actionId));
    }

    @Override
    public void refresh() {
        // Rebinds every row, not only the one that changed.
        notifyDataSetChanged();
    }
}
