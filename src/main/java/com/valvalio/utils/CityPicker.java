/*
 * Builds a three-level linked option wheel of province, city and area with the Android-PickerView
 * library once, in the constructor. show only displays it, and the caller's listener receives the
 * chosen indexes.
 */
package com.valvalio.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.ProvinceCityLinkBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * 地址选择器
 */

public class CityPicker {
    private OptionsPickerView pickerView;

    public CityPicker(FragmentActivity activity,
                      List<ProvinceCityLinkBean> provinces,
                      List<List<String>> cities,
                      List<List<List<String>>> areas,
                      OnOptionsSelectListener listener) {
        pickerView = new OptionsPickerBuilder(activity, listener)
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The lists are parallel by index: cities.get(i) holds the cities of provinces.get(i) and
        // areas.get(i).get(j) the areas of that city, so their sizes must line up.
        pickerView.setPicker(provinces, cities, areas);
    }

    /**
     * Static factory with the same arguments as the constructor; the picker is built but stays
     * hidden until show is called.
     */
    public static CityPicker create(FragmentActivity activity,
                                    List<ProvinceCityLinkBean> provinces,
                                    List<List<String>> cities,
                                    List<List<List<String>>> areas,
                                    OnOptionsSelectListener listener) {
        return new CityPicker(activity, provinces, cities, areas, listener);
    }

    public void show() {
        pickerView.show();
    }

}
