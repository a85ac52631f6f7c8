/*
 * Callback contract: the implementer receives one MessageDetailBean each time onMessageDetail is
 * called.
 */
package com.valvalio.uis.im.listener;

import com.valvalio.beans.MessageDetailBean;

/**
 * 识别单一消息
 */

public interface MessageDetailListener {
    void onMessageDetail(MessageDetailBean info);
}
