/*
 * Wires the message field, submit button, counter and title bar of CustomerServiceActivity into
 * its fields and nulls them on unbind.
 */
package com.valvalio.uis.commons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvalio.R;
import com.valvalio.weight.TitleLayout;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        // Searches from the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view's type differs; the field name string
        // labels that failure.
        target.etFeedbackMessage = Utils.findRequiredViewAsType(source, R.id.etFeedbackMessage, "field 'etFeedbackMessage'", EditText.class);
        target.tvServiceSubmit = Utils.findRequiredViewAsType(source, R.id.tvServiceSubmit, "field 'tvServiceSubmit'", TextView.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
        target.tvTitleLayout = Utils.findRequiredViewAsType(source, R.id.tvTitleLayout, "field 'tvTitleLayout'", TitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // Calling unbind twice throws; target is released first, then each field is set to null so
        // the activity drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedbackMessage = null;
        target.tvServiceSubmit = null;
        target.tvMessageCount = null;
        target.tvTitleLayout = null;
    }
}
