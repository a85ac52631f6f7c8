/*
 * Loads the action bubble through ActivityApi and hands the result to a callback. Success passes
 * the bean, and an error passes null. A null callback is ignored.
 */
package com.valvalio.utils;

import com.valvalio.api.ActivityApi;
import com.valvalio.beans.ActionBubbleBean;
import com.valvalio.http.EmbaSubscriber;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ActionBubbleLoader {

  public static void loadActionBubble(ActionBubbleCallback callback) {
    ActivityApi.loadBubble(new EmbaSubscriber() {
      @Override
      public void onNext(Object data) {
        // The data is cast to ActionBubbleBean, so a different type throws here.
        notifyCallback((ActionBubbleBean) data);
      }

      @Override
      public void onError(Throwable e) {
        ThrowableExtension.printStackTrace(e);
        // Callers get null on failure and must treat null as "no bubble".
        if (callback != null) {
          callback.onResult(null);
        }
      }

      public void notifyCallback(ActionBubbleBean bean) {
        if (callback != null) {
          callback.onResult(bean);
        }
      }
    });
  }

  public interface ActionBubbleCallback {
    void onResult(ActionBubbleBean actionBubbleBean);
  }
}
