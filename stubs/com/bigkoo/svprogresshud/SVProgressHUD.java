// Stand-in for bigkoo's SVProgressHUD (not served by the registry): the app creates one and dismisses it but never shows it, so there is nothing on screen to hide.
package com.bigkoo.svprogresshud;

import android.content.Context;

public class SVProgressHUD {

    public SVProgressHUD(Context context) {
    }

    public void dismiss() {
    }
}
