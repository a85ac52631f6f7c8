/*
 * Callbacks for clicks on a message and on a reply within it.
 */
package com.valvalio.uis.help.listeners;

import com.valvalio.beans.MsgBean;
import com.valvalio.beans.MsgReplyDataBean;

public interface MessageActionListener {
    void onMessageClick(MsgBean bean);
    void onReplyClick(final MsgReplyDataBean bean);
}
