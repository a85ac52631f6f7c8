/*
 * Draws a row of dots with left and right arrows that track the current page of a RecyclerView.
 * setIndicatorCount builds one dot per item with the first one checked. setCurrentItem marks one
 * dot, rebuilds the dot adapter and updates the arrow icons. The arrow clicks scroll the
 * RecyclerView given through setUpRecycleView and then move the current item. That RecyclerView
 * must therefore be set before an arrow is tapped.
 */
package com.valvalio.uis.user.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvalio.R;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.TagAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class InvoiceViewIndicator extends RelativeLayout {
  @BindView(R.id.ivLeftArrow)
  ImageView ivLeftArrow;
  @BindView(R.id.ivRightArrow)
  ImageView ivRightArrow;
  @BindView(R.id.dynamicLinearLayout)
  DynamicLinearLayout dynamicLinearLayout;
  private TagAdapter<IndicatorDot> indicatorAdapter;
  private RecyclerView recyclerView;
  /**
   * There is one dot per item. The list stays empty when the count is 0 or 1.
   */
  private List<IndicatorDot> items = new ArrayList<>();
  private int itemCount;
  /**
   * Only the arrow clicks and setCurrentItem change this value. The arrows use it to decide
   * whether a step is possible.
   */
  private int currentItem;

  public InvoiceViewIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    View root = LayoutInflater.from(context).inflate(R.layout.invoice_view_indicator, this);
    ButterKnife.bind(this, root);

    ivLeftArrow.setOnClickListener(v -> {
      // At position 0 the click does nothing. The right arrow likewise stops at itemCount - 1.
      if (currentItem > 0) {
        recyclerView.smoothScrollToPosition(currentItem - 1);
        setCurrentItem(currentItem - 1);
      }
    });
    ivRightArrow.setOnClickListener(v -> {
      if (currentItem < getItemCount() - 1) {
        recyclerView.smoothScrollToPosition(currentItem + 1);
        setCurrentItem(currentItem + 1);
      }
    });
  }

  public int getItemCount() {
    return itemCount;
  }

  /**
   * position is not range-checked. A value outside 0..itemCount-1 leaves every dot unchecked.
   */
  public void setCurrentItem(int position) {
    currentItem = position;
    for (int i = 0; i < items.size(); i++) {
      IndicatorDot item = items.get(i);
      item.setChecked(i == position);
    }
    // A new adapter is built on every call, so the dots redraw with the new checked state.
    indicatorAdapter = new TagAdapter<IndicatorDot>(items) {
      @Override
      public View getView(ViewGroup parent, int position, IndicatorDot item) {
        ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.invoice_imageview, parent, false);
        if (item.isChecked()) {
          imageView.setImageResource(R.drawable.icon_dot_checked);
        } else {
          imageView.setImageResource(R.drawable.icon_dot_normal);
        }
        return imageView;
      }
    };
    dynamicLinearLayout.setAdapter(indicatorAdapter);
    // The last position is tested first. For example, with itemCount 3 and position 2, the right
    // arrow turns normal and the left arrow turns checked. Position 0 reverses this, and a middle
    // position such as 1 makes both arrows checked.
    if (position == getItemCount() - 1) {
      ivRightArrow.setImageResource(R.drawable.icon_right_arrow_normal);
      ivLeftArrow.setImageResource(R.drawable.icon_left_arrow_checked);
    } else if (position == 0) {
      ivLeftArrow.setImageResource(R.drawable.icon_left_arrow_normal);
      ivRightArrow.setImageResource(R.drawable.icon_right_arrow_checked);
    } else {
      ivRightArrow.setImageResource(R.drawable.icon_right_arrow_checked);
      ivLeftArrow.setImageResource(R.drawable.icon_left_arrow_checked);
    }
  }

  public void setIndicatorCount(int itemCount) {
    this.itemCount = itemCount;
    // A count of 0 or 1 hides both arrows and removes every dot, and setCurrentItem is not called.
    if (itemCount <= 1) {
      ivRightArrow.setVisibility(View.GONE);
      ivLeftArrow.setVisibility(View.GONE);
      items.clear();
      // No adapter exists yet if this is the first call, so the notify is skipped.
      if (indicatorAdapter != null) {
        indicatorAdapter.notifyDataChanged();
      }
    } else {
      ivRightArrow.setVisibility(View.VISIBLE);
      ivLeftArrow.setVisibility(View.VISIBLE);
      // The first dot is checked here already. setCurrentItem(0) below rebuilds the adapter again
      // and sets both arrow icons.
      ivLeftArrow.setImageResource(R.drawable.icon_left_arrow_normal);
      items.clear();
      for (int i = 0; i < itemCount; i++) {
        IndicatorDot item = new IndicatorDot();
        if (i == 0) {
          item.setChecked(true);
        }
        items.add(item);
      }
      indicatorAdapter = new TagAdapter<IndicatorDot>(items) {
        @Override
        public View getView(ViewGroup parent, int position, IndicatorDot item) {
          ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext())
              .inflate(R.layout.invoice_imageview, parent, false);
          if (item.isChecked()) {
            imageView.setImageResource(R.drawable.icon_dot_checked);
          } else {
            imageView.setImageResource(R.drawable.icon_dot_normal);
          }
          return imageView;
        }
      };
      dynamicLinearLayout.setAdapter(indicatorAdapter);
      setCurrentItem(0);
    }
  }

  public void setUpRecycleView(@Nullable RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /**
   * Holds only the checked flag that the adapter reads to choose the dot image.
   */
  class IndicatorDot {
    private boolean checked;

    public boolean isChecked() {
      return checked;
    }

    public void setChecked(boolean checked) {
      this.checked = checked;
    }
  }
}
