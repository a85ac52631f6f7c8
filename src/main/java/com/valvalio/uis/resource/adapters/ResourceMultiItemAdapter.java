/*
 * Extends ReplyAdapter into a list adapter that registers four more item delegates in its
 * constructor; the adapter picks a delegate for each item through that delegate's isForViewType.
 * The listeners are routed by role: report and share go to ProjectDetailsShareDelegate,
 * extensionCallback to UserRecommendDelegate, and the rest to ReplyAdapter.
 */
package com.valvalio.uis.resource.adapters;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.home.extension.ExtensionCallback;
import com.valvalio.uis.reply.PageSizeDelegate;
import com.valvalio.uis.reply.ReplyAdapter;
import com.valvalio.uis.user.adapter.ProjectDetailsShareDelegate;
import com.valvalio.uis.user.listeners.OnReportListener;
import com.valvalio.uis.user.listeners.OnShareEventListener;

import java.util.List;

public class ResourceMultiItemAdapter extends ReplyAdapter {

    /**
     * These are item-type codes compared with MultiItem.getItemType(); UserRecommendDelegate
     * claims ITEM_TYPE_2.
     */
    public static final int ITEM_TYPE_1 = 0x00001;
    public static final int ITEM_TYPE_2 = 0x00002;
    public static final int ITEM_TYPE_3 = 0x00003;

    public ResourceMultiItemAdapter(FragmentActivity activity, List<MultiItem> dataList, ReportListener response,
            ReplySendListener sendListener, ExtensionCallback extensionCallback,
            OnReportListener onReportListener, OnShareEventListener onShareEventListener,
            String currentUserId) {
        super(activity, dataList, response, sendListener, currentUserId);
        addItemViewDelegate(new ProfessorDetailsHeaderDelegate(activity));
        addItemViewDelegate(new ProjectDetailsShareDelegate(activity,onReportListener,onShareEventListener));
        addItemViewDelegate(new UserRecommendDelegate(activity,extensionCallback));
        addItemViewDelegate(new PageSizeDelegate(activity, 5));
    }
}
