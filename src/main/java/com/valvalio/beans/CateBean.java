/*
 * Describes one category entry: an int resource id, a title, the Activity class it targets, two
 * message Strings and an optional Bundle, all supplied at once through the constructor and
 * changeable later through setters.
 */
package com.valvalio.beans;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

public class CateBean implements Serializable {
    private String eventMsg;
    private String authMessage;

    private int resId;
    private Bundle bundle;

    /**
     * Arguments are stored as given, with no null checks; the bound on routerClass accepts only
     * Activity subclasses, and the compiler enforces this.
     */
    public CateBean(int resId, String title, Class<? extends Activity> routerClass, String eventMsg, String authMessage, Bundle bundle) {
        this.resId = resId;
        this.title = title;
        this.bundle = bundle;
        this.eventMsg = eventMsg;
        this.authMessage = authMessage;
        this.routerClass = routerClass;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * title and routerClass are declared after the constructor, but field order has no effect, and
     * the constructor already assigns both.
     */
    private String title;
    private Class<? extends Activity> routerClass;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public Class<? extends Activity> getRouterClass() {
        return routerClass;
    }

    public void setRouterClass(Class<? extends Activity> routerClass) {
        this.routerClass = routerClass;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public String getAuthMessage() {
        return authMessage;
    }

    public void setAuthMessage(String authMessage) {
        this.authMessage = authMessage;
    }
}
