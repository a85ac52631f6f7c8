/*
 * Provides one lazily created instance through getInstance and the nested InstanceHolder, exposing
 * load, clear, cancel and release calls; loading takes a recipient id, a last-update time string
 * and a subscriber for a list of message detail beans.
 */
package com.valvalio.uis.im;

import com.valvalio.beans.MessageDetailBean;
import com.valvalio.http.EmbaSubscriber;

import java.util.List;

public class MessageDetailLoader {

    public static MessageDetailLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadMessageDetails(int toUserId,
            String lastUpdateTime,
            EmbaSubscriber<List<MessageDetailBean>> subscriber) {

    }

    public void clear() {

    }

    public void cancel() {

    }

    public void release() {
    }

    private static class InstanceHolder {
        private static final MessageDetailLoader INSTANCE = new
                MessageDetailLoader();
    }

}
