package com.valvalio.weight;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 底部虚拟导航栏
 */
public class NavBarUtils {

    /**
     * True when the real screen is taller or wider than the area the app may use, that is when a
     * navigation bar takes part of it.
     */
    public static boolean hasNavBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        // Real metrics cover the whole display and plain metrics leave out the system decorations.
        // Any difference is taken as a navigation bar.
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * Height of the navigation bar in px as the system declares it, 0 when it declares none.
     */
    public static int getNavBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // The height is read even when no bar is shown; pair this with hasNavBar when presence
        // matters.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
