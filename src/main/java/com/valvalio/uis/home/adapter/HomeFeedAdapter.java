/*
 * Feed adapter built on ReplyAdapter. The superclass constructor receives the activity, the data,
 * the report and send listeners and the resource type. This constructor then registers five more
 * item delegates, so the same list can also show company intro, rich text, company product,
 * schoolfellow and page-size rows.
 */
package com.valvalio.uis.home.adapter;

import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.MultiItem;
import com.valvalio.uis.help.listeners.ReplySendListener;
import com.valvalio.uis.help.listeners.ReportListener;
import com.valvalio.uis.home.extension.ExtensionCallback;
import com.valvalio.uis.reply.PageSizeDelegate;
import com.valvalio.uis.reply.ReplyAdapter;

import java.util.List;

public class HomeFeedAdapter extends ReplyAdapter {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    public HomeFeedAdapter(FragmentActivity activity, List<MultiItem> datas, ReportListener reportListener, ReplySendListener sendListener, ExtensionCallback extensionCallback, String resourceType) {
        super(activity, datas, reportListener, sendListener, resourceType);
        addItemViewDelegate(new CompanyIntroItemDelegate(activity));
        addItemViewDelegate(new RichTextItemDelegate());
        addItemViewDelegate(new CompanyProductDelegate(activity));
        // Only the schoolfellow delegate receives the extension callback, while PageSizeDelegate
        // gets the activity and the value 6.
        addItemViewDelegate(new SchoolfellowItemDelegate(activity,extensionCallback));
        addItemViewDelegate(new PageSizeDelegate(activity,6));
    }
}
