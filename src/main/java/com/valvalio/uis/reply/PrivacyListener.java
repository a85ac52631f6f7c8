/*
 * Callback fired when the user taps the privacy checkbox on a reply row, carrying that row's
 * message.
 */
package com.valvalio.uis.reply;

import com.valvalio.beans.MsgBean;

public interface PrivacyListener {
    /**
     * 私密展示
     */
    void onPrivacyChanged(MsgBean model);
}
