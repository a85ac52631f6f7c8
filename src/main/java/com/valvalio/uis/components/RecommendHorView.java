/*
 * A horizontal scroll strip of single-choice radio buttons built from a list of items. setItems
 * gives the bound DynamicRadioGroup a TagAdapter that inflates one button per item, checked from
 * the item's isChecked flag; a tap moves the flag to that item across the whole list, calls
 * notifyDataChanged and then reports the item.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.beans.HorViewBean;
import com.valvalio.weight.DynamicRadioGroup;
import com.valvalio.weight.TagAdapter;

import java.util.List;

public class RecommendHorView extends HorizontalScrollView {
    @BindView(R.id.radioGroup)
    DynamicRadioGroup radioGroup;
    public RecommendHorView(Context context) {
        this(context,null);
    }

    public RecommendHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so ButterKnife can bind radioGroup from the
        // inflated children; setItems needs that binding in place.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_hor_view,this,true);
        ButterKnife.bind(this, view);
    }

    public void setItems(final List<HorViewBean.HorViewItem> items, final OnItemCheckedListener listener) {
        radioGroup.setAdapter(new TagAdapter<HorViewBean.HorViewItem>(items) {
            @Override
            public View getView(ViewGroup radioGroup, int position, final HorViewBean.HorViewItem horViewItem) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(radioGroup.getContext()).inflate(R.layout.recommend_hor_view_item, radioGroup,false);
                radioButton.setText(horViewItem.labelName);
                radioButton.setChecked(horViewItem.isChecked);
                radioButton.setOnClickListener(view -> {
                    // Selection lives in the item objects, not the buttons: every flag is cleared
                    // and the tapped one set, so the caller's items change in place and exactly
                    // one is checked afterwards.
                    for (HorViewBean.HorViewItem horViewItem1 : items) {
                        horViewItem1.isChecked = false;
                    }
                    horViewItem.isChecked = true;
                    notifyDataChanged();
                    // A null listener is allowed; the selection still changes.
                    if(listener != null) {
                        listener.onItemChecked(horViewItem);
                    }
                });
                return radioButton ;
            }
        });

    }

    public interface OnItemCheckedListener {
        void onItemChecked(HorViewBean.HorViewItem horViewItem);
    }
}
