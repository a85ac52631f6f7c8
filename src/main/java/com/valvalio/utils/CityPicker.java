package com.valvalio.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.valvalio.beans.ProvinceCityLinkBean;

import java.util.List;

/**
 * 地址选择器
 */

public class CityPicker {
    private com.bigkoo.pickerview.f.b_2 pickerView;

    /**
     * Three linked lists: cities and areas are indexed by province position, and areas again by
     * city position, so their sizes must line up.
     */
    public CityPicker(FragmentActivity activity,
                      List<ProvinceCityLinkBean> provinces,
                      List<List<String>> cities,
                      List<List<List<String>>> areas,
                      com.bigkoo.pickerview.d.e_2 listener) {
        pickerView = new com.bigkoo.pickerview.b.a_2(activity, listener)
                .c("城市选择")
                .j(Color.BLACK)
                .k(Color.BLACK)
                .i(20)
                .a();

        // Data must be set before show, or the wheels are empty.
        pickerView.a(provinces, cities, areas);
    }

    public static CityPicker create(FragmentActivity activity,
                                    List<ProvinceCityLinkBean> provinces,
                                    List<List<String>> cities,
                                    List<List<List<String>>> areas,
                                    com.bigkoo.pickerview.d.e_2 listener) {
        return new CityPicker(activity, provinces, cities, areas, listener);
    }

    public void show() {
        pickerView.d();
    }

}
