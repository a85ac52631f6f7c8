// Stand-in for bigkoo pickerview's OptionsPickerView (not served by the registry): up to three linked wheels (e.g. province, city, district); confirm reports the selected indices.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                      int textColorCenter, int textSize) {
        super(context);
        this.listener = listener;
        titleView.setText(title);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        for (WheelView w : new WheelView[]{wheel1, wheel2, wheel3}) {
            w.setDividerColor(dividerColor);
            w.setTextColorCenter(textColorCenter);
            w.setTextSize(textSize);
        }
        wheel1.setOnItemSelectedListener(index -> {
            fillSecond();
            fillThird();
        });
        wheel2.setOnItemSelectedListener(index -> fillThird());
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(items1));
        wheel1.setCurrentItem(0);
        fillSecond();
        fillThird();
    }

    private void fillSecond() {
        int i = wheel1.getCurrentItem();
        boolean has = items2 != null && i < items2.size();
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        wheel2.setAdapter(new ArrayWheelAdapter<>(has ? items2.get(i) : Collections.<T>emptyList()));
        wheel2.setCurrentItem(0);
    }

    private void fillThird() {
        int i = wheel1.getCurrentItem();
        int j = wheel2.getCurrentItem();
        boolean has = items3 != null && i < items3.size() && j < items3.get(i).size();
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        wheel3.setAdapter(new ArrayWheelAdapter<>(has ? items3.get(i).get(j) : Collections.<T>emptyList()));
        wheel3.setCurrentItem(0);
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null && !items1.isEmpty()) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), v);
        }
    }
}
