package com.valvalio.uis.resource.fragment;

import android.support.v4.app.Fragment;

/**
 * Makes the pages of the EMBA resource screen: all news, or only the news the user follows.
 */
public class ResourceFragmentFactory {

    /**
     * The flag is inverted on the way in: newInstance gets true exactly when all is false.
     */
    public static Fragment create(boolean all) {
        return EmbaInfoListFragment.newInstance(!all);
    }
}
