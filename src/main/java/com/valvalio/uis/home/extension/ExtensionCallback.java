/*
 * Callback that receives the selected ExtensionBean.
 */
package com.valvalio.uis.home.extension;

import com.valvalio.beans.ExtensionBean;

public interface ExtensionCallback {
    void onExtensionSelected(ExtensionBean extensionBean);
}
