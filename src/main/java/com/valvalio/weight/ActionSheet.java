/*
 * build makes the dialog only once: a grey vertical root holding an empty items container and a
 * 50dp cancel row set 8dp below it, with the window pinned to the bottom at full width. show calls
 * build, then rebuilds one row per current item, so setItems takes effect at the next show. The
 * listener field is read when a row is tapped, not when the row is made, so setListener applies to
 * rows already shown.
 */
package com.valvalio.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.utils.ScreenUtils;

/**
 * A menu that slides up from the bottom: one row per item and a cancel row. build() prepares the
 * dialog, setItems() gives the rows, show() shows them.
 */
public class ActionSheet {

    /**
     * For the cancel row, a listener's onCancel replaces the dismiss, so the listener must call
     * dismiss itself; item taps also leave the sheet open.
     */
    public interface ActionSheetListener<T> {
        void onItemClick(int position, View view, ViewGroup parent, T item);

        void onCancel();
    }

    private final Activity activity;
    private Dialog dialog;
    private LinearLayout itemsLayout;
    private String[] items = new String[0];
    private ActionSheetListener<String> listener;

    public ActionSheet(Activity activity) {
        this.activity = activity;
    }

    /**
     * The null check makes repeated calls, such as the one in each show, keep the first dialog and
     * its views.
     */
    public void build() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = createRow("取消");
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.DensityHelper.dp2px(activity, 50));
        cancelParams.topMargin = ScreenUtils.DensityHelper.dp2px(activity, 8);
        root.addView(cancel, cancelParams);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismiss();
            }
        });
        dialog.setContentView(root);
        // A back press or outside tap closes the dialog by itself; this only lets the listener
        // know.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setItems(String... items) {
        this.items = items == null ? new String[0] : items;
    }

    public void setListener(ActionSheetListener<String> listener) {
        this.listener = listener;
    }

    public void show() {
        build();
        // Old rows are removed first, so showing again does not stack a second copy of the items.
        itemsLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final String item = items[i];
            TextView row = createRow(item);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, v, itemsLayout, item);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.DensityHelper.dp2px(activity, 50));
            // A 1px gap (px, not dp) lets the grey root show through as a line between rows.
            params.bottomMargin = 1;
            itemsLayout.addView(row, params);
        }
        // For a finishing activity the rows are still rebuilt, but the dialog is not shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before build or while the sheet is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView createRow(String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        return row;
    }
}
