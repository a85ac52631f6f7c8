package com.valvalio;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvalio.base.BaseActivity;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.utils.AppConstants;

/**
 * The main screen: four tabs (recommend, activities, help, me) over one content area. A forced
 * log-out (the "destroy" extra) leaves it for the login screen.
 */
public class MainActivity extends BaseActivity {
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_ACTION = 1;
    public static final int TAB_HELP = 2;
    public static final int TAB_USER = 3;

    private static final int[] TAB_IDS = {R.id.tvTabRecommend, R.id.tvTabAction, R.id.tvTabHelp, R.id.tvTabUser};
    private static final int[] BADGE_IDS = {R.id.tvBadgeRecommend, R.id.tvBadgeAction, R.id.tvBadgeHelp, R.id.tvBadgeUser};

    private int currentTab = -1;

    public static void start(Context context) {
        startActivity3(context, MainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(TAB_RECOMMEND);
        handleDestroy(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDestroy(intent);
    }

    /**
     * The token is gone (EmbaSubscriber cleared it): the user logs in again.
     */
    private void handleDestroy(Intent intent) {
        if (AppConstants.DESTROY_ACTION.equals(intent.getStringExtra(AppConstants.DESTROY_ACTION))) {
            MultiLoginActivity.Companion.start(this);
            finish();
        }
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    public void selectActionTab() {
        selectTab(TAB_ACTION);
    }

    public void selectHelpTab() {
        selectTab(TAB_HELP);
    }

    /**
     * Shows the count of unread items on a tab; 0 hides it.
     */
    public void updateTabBadge(int tabIndex, int redDot) {
        TextView badge = findViewById(BADGE_IDS[tabIndex]);
        badge.setVisibility(redDot > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(redDot));
    }
}
