package com.valvalio.base;

import android.support.v4.app.FragmentActivity;

/**
 * The view side of a Java contract: it receives its presenter and gives the screen it runs in.
 */
public interface ActivityProvider<P> {
    void onResult(P presenter);

    /**
     * Named getActivity2 because a support Fragment's getActivity() is final and cannot implement
     * an interface method.
     */
    FragmentActivity getActivity2();
}
