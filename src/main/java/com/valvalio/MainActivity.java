/*
 * Shows one of four tab fragments in a shared content area. Each fragment is created the first
 * time its tab is chosen and after that is only hidden and shown, so a tab keeps its state while
 * another is on screen. The first intent, and every later one that reaches onNewIntent, goes
 * through handleDestroy and then handlePush. Each fragment is tagged "tab" plus its index, so
 * after the activity is recreated the copies the fragment manager restored are found and reused.
 * Other screens switch tabs through selectActionTab and selectHelpTab, and set counts through
 * updateTabBadge.
 */
package com.valvalio;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvalio.base.BaseActivity;
import com.valvalio.jpush.PushRouter;
import com.valvalio.uis.action.fragment.ActionFragment;
import com.valvalio.uis.help.fragment.HelpFragment;
import com.valvalio.uis.home.fragment.RecommendFragment;
import com.valvalio.uis.user.activity.MultiLoginActivity;
import com.valvalio.uis.user.fragment.UserFragment;
import com.valvalio.utils.ActivityStack;
import com.valvalio.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * The main screen: four tabs (recommend, activities, help, me) over one content area. A forced
 * log-out (the "destroy" extra) leaves it for the login screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * Each index is a position in TAB_IDS, BADGE_IDS and fragments, so these constants and both
     * arrays must keep one order.
     */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_ACTION = 1;
    public static final int TAB_HELP = 2;
    public static final int TAB_USER = 3;

    private static final int[] TAB_IDS = {R.id.tvTabRecommend, R.id.tvTabAction, R.id.tvTabHelp, R.id.tvTabUser};
    private static final int[] BADGE_IDS = {R.id.tvBadgeRecommend, R.id.tvBadgeAction, R.id.tvBadgeHelp, R.id.tvBadgeUser};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 matches no tab, so the first selectTab call is never skipped.
     */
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
        // log-out (SettingPresenter) closes the pinned screens, this one among them
        ActivityStack.getInstance().addPinnedActivity(this);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        selectTab(TAB_RECOMMEND);
        handleDestroy(getIntent());
        handlePush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the intent
        // that first started the activity.
        setIntent(intent);
        handleDestroy(intent);
        handlePush(intent);
    }

    /**
     * A tapped notification (EMBAJPushMessageReceiver) opens the screen of its "type".
     */
    private void handlePush(Intent intent) {
        // The extra defaults to 0, so only intents that set it to 1 are routed.
        if (intent.getIntExtra(AppConstants.JPUSH_TYPE_KEY, 0) != 1) {
            return;
        }
        try {
            // If parsing fails or a null turns up, the catch prints the stack trace and no screen
            // is opened.
            String type = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("type");
            PushRouter.getInstance().openActivity(this, intent.getExtras(), type);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token is gone (EmbaSubscriber cleared it): the user logs in again.
     */
    private void handleDestroy(Intent intent) {
        // Comparing from the constant's side turns a missing extra into a plain false; the extra's
        // value must equal the key's own text.
        if (AppConstants.DESTROY_ACTION.equals(intent.getStringExtra(AppConstants.DESTROY_ACTION))) {
            MultiLoginActivity.Companion.start(this);
            finish();
        }
    }

    private void selectTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Fragments the fragment manager restored after recreation are picked up by their tag,
            // so a second copy is never added.
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.flMainContent, fragments[index], "tab" + index);
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw.
        transaction.show(fragments[index]).commitAllowingStateLoss();
        currentTab = index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case TAB_ACTION:
                return ActionFragment.newInstance();
            case TAB_HELP:
                return HelpFragment.newInstance();
            case TAB_USER:
                return UserFragment.newInstance();
            // TAB_RECOMMEND, and any index outside the other three, gets the recommend fragment.
            default:
                return RecommendFragment.newInstance();
        }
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
        // tabIndex must be 0 to 3 or the array lookup throws; a negative count also hides the
        // badge, and the text is set either way.
        TextView badge = findViewById(BADGE_IDS[tabIndex]);
        badge.setVisibility(redDot > 0 ? View.VISIBLE : View.GONE);
        badge.setText(String.valueOf(redDot));
    }
}
