/*
 * Callback contract for an action on a reply, identified by bbsId, msgId, messageId and list
 * position.
 */
package com.valvalio.uis.reply;

public interface ReplyActionListener {

    void onAction(String bbsId, String msgId, String messageId, int position);
}
