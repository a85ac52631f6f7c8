/*
 * Callback carrying the message being replied to and the reply text.
 */
package com.valvalio.uis.help.listeners;

import com.valvalio.beans.MsgBean;

public interface ReplySendListener {
    void onReplySent(MsgBean bean, String content);
}
