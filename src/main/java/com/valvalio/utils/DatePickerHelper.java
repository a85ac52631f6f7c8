/*
 * Wraps a date-and-time picker from the Android-PickerView library whose range runs from now to
 * the fixed end set in the constructor. Static helpers format a time as a Chinese-style string
 * with 24-hour hours and minutes.
 */
package com.valvalio.utils;

import android.support.v4.app.FragmentActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerHelper {
    private TimePickerView picker;

    private DatePickerHelper(FragmentActivity activity, OnTimeSelectListener listener) {
        Calendar startDate = Calendar.getInstance();
        // Starting at the current moment keeps past times out of the pickable range.
        startDate.setTimeInMillis(new Date().getTime());

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is the last month; hour and minute keep the values
        // getInstance took from the current time.
        endDate.set(2050, 11, 31);

        // The six flags switch on year, month, day, hour and minute and switch off seconds.
        picker = new TimePickerBuilder(activity, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate)
                .build();
    }

    public static DatePickerHelper createPicker(FragmentActivity activity,
                                                OnTimeSelectListener listener) {
        return new DatePickerHelper(activity, listener);
    }

    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }


    public static String formatDate(Date date) {
        // A new formatter is made per call, so no formatter instance is shared between callers.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    public static String formatMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        // Logs the formatted value, then formats the same Date again for the return value.
        Logger.d("转换时间: " + format.format(calendar.getTime()), new Object[0]);
        return format.format(calendar.getTime());
    }
}
