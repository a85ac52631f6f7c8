// Stand-in for bigkoo pickerview's TimePickerView (not served by the registry): wheels for the date and time parts the type asks for, within a range; confirm reports the date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    /** Calendar fields in the order of the type flags: year, month, day, hours, minutes, seconds. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheelOf = new WheelView[FIELDS.length];
    private final List<List<Integer>> values = new ArrayList<>();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start, Calendar end) {
        super(context);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar now = Calendar.getInstance();
        if (start != null && now.before(start)) {
            now = (Calendar) start.clone();
        }
        if (end != null && now.after(end)) {
            now = (Calendar) end.clone();
        }
        for (int i = 0; i < FIELDS.length; i++) {
            values.add(new ArrayList<>());
            if (type[i]) {
                wheelOf[i] = addWheel();
                if (i < 2) {
                    wheelOf[i].setOnItemSelectedListener(index -> fill(Calendar.DAY_OF_MONTH, selected()));
                }
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            fill(FIELDS[i], now);
        }
    }

    /** Puts the possible values of one field on its wheel and selects the value in when. */
    private void fill(int field, Calendar when) {
        int i = indexOf(field);
        if (wheelOf[i] == null) {
            return;
        }
        List<Integer> list = values.get(i);
        list.clear();
        int from;
        int to;
        if (field == Calendar.YEAR) {
            // With no range start or end, this stub's year wheel spans 50 years either side of the
            // shown date, whereas the library's default year range runs from 1900 to 2100.
            from = start != null ? start.get(Calendar.YEAR) : when.get(Calendar.YEAR) - 50;
            to = end != null ? end.get(Calendar.YEAR) : when.get(Calendar.YEAR) + 50;
        } else {
            from = when.getActualMinimum(field);
            to = when.getActualMaximum(field);
        }
        List<String> labels = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            list.add(v);
            labels.add((field == Calendar.MONTH ? v + 1 : v) + UNITS[i]);
        }
        int wanted = Math.min(Math.max(when.get(field), from), to);
        wheelOf[i].setAdapter(new ArrayWheelAdapter<>(labels));
        wheelOf[i].setCurrentItem(list.indexOf(wanted));
    }

    private static int indexOf(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        throw new IllegalArgumentException("field " + field);
    }

    /** The date the wheels show; the date parts without a wheel come from the range start, the time parts are 0. */
    private Calendar selected() {
        Calendar base = start != null ? start : Calendar.getInstance();
        int[] v = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheelOf[i] != null && !values.get(i).isEmpty()) {
                v[i] = values.get(i).get(wheelOf[i].getCurrentItem());
            } else {
                v[i] = i < 3 ? base.get(FIELDS[i]) : 0;
            }
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = selected();
        if (start != null && c.before(start)) {
            c = (Calendar) start.clone();
        }
        if (end != null && c.after(end)) {
            c = (Calendar) end.clone();
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
