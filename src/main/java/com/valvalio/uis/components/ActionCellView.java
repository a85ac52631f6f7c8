/*
 * Lays out one activity cell by inflating a fixed layout into this RelativeLayout and caching its
 * six child views once in initView, which every constructor reaches. Callers fill it through
 * bindData, which shows or hides the banner, location and label row depending on the inputs and
 * highlights a keyword in the title. setActionState can then be called to map a state code to a
 * badge. Each bind sets visibility in both branches, so a reused cell keeps nothing from an
 * earlier item.
 */
package com.valvalio.uis.components;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.RecommendLabelBean;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.SearchResultTextView;
import com.valvalio.weight.TagAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ActionCellView extends RelativeLayout {

    private SimpleDraweeView bannerView;

    private SearchResultTextView titleView;

    private DynamicLinearLayout labelLayout;

    private TextView createTimeView;

    private TextView locationView;

    private TextView stateView;

    public ActionCellView(Context context) {
        this(context, null);
    }

    public ActionCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance whichever
     * constructor the inflater picks.
     */
    public ActionCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Usable only on API 21 and up, where the four-argument RelativeLayout constructor exists. It
     * calls initView itself because it does not chain to the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActionCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the attached root makes the layout's children descendants of this
        // view, so the findViewById calls below can reach them. The casts throw ClassCastException
        // if the layout declares different view types.
        LayoutInflater.from(context).inflate(R.layout.widget_action_cell_view, this);
        this.bannerView = (SimpleDraweeView) findViewById(R.id.ivActionBanner);
        this.titleView = (SearchResultTextView) findViewById(R.id.tvActionTitle);
        this.labelLayout = (DynamicLinearLayout) findViewById(R.id.dlLabel);
        this.createTimeView = (TextView) findViewById(R.id.tvCreateTime);
        this.locationView = (TextView) findViewById(R.id.tvLocation);
        this.stateView = (TextView) findViewById(R.id.tvCheckState);
    }

    /**
     * 绑定数据
     * @param banner 活动图
     * @param title  活动标题
     * @param time   活动时间
     * @param location 活动地点
     * @param list 活动标签
     * @param kw 关键字
     */
    public void bindData(String banner, String title, String time, String location, List<RecommendLabelBean> list, String kw, int color) {
        if (TextUtils.isEmpty(banner)) {
            bannerView.setVisibility(GONE);
        } else {
            bannerView.setVisibility(VISIBLE);
            bannerView.setImageURI(banner);
        }
        // A null kw means plain text. An empty but non-null kw still takes the highlight path,
        // with color used for matches and a fixed base color for the rest.
        if (kw == null) {
            titleView.setText(title);
        } else {
            titleView.setHighlightText(title, kw, Color.parseColor("#333333"), color);
        }
        createTimeView.setText(time);
        if (TextUtils.isEmpty(location)) {
            locationView.setVisibility(GONE);
        } else {
            locationView.setVisibility(VISIBLE);
            locationView.setText(location);
        }
        // At most two labels are shown: a list of five yields items 0 and 1, and a list of one is
        // shown whole. Copying into a new list keeps the adapter off a subList view of the
        // caller's list.
        if(!CollectionUtils.isEmpty(list)) {
            List<RecommendLabelBean> labelBeanList = new ArrayList<>();
            if (list.size() > 2) {
                labelBeanList.addAll(list.subList(0, 2));
            } else {
                labelBeanList.addAll(list);
            }
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setAdapter(new TagAdapter<RecommendLabelBean>(labelBeanList) {
                @Override
                public View getView(ViewGroup parent, int position, RecommendLabelBean bean) {
                    TextView tagText = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_noborder_label_text, parent, false);
                    tagText.setText(bean.getName());
                    return tagText;
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the label row still takes up its space in the layout.
            labelLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plain overload: a null kw skips highlighting, so the 0 color is never read.
     */
    public void bindData(String banner, String title, String time, String location, List<RecommendLabelBean> list) {
        bindData(banner, title, time, location, list, null, 0);
    }

    /**
     * Code 1 shows the pending badge, 2 the rejected one and 3 the published one; any other value,
     * null included, hides the badge. The banner is made visible in every case, which overrides
     * the GONE that bindData sets for an empty banner URL, so the call order matters.
     */
    public void setActionState(String state) {
        bannerView.setVisibility(VISIBLE);
        if ("2".equals(state)) {
            stateView.setVisibility(VISIBLE);
            stateView.setText("申请未通过");
            stateView.setBackgroundResource(R.drawable.icon_publish_failure);
        } else if ("1".equals(state)) {
            stateView.setVisibility(VISIBLE);
            stateView.setText("申请中");
            stateView.setBackgroundResource(R.drawable.icon_publish_wait);
        } else if ("3".equals(state)) {
            stateView.setVisibility(VISIBLE);
            stateView.setText("已发布");
            stateView.setBackgroundResource(R.drawable.icon_action_published);
        } else {
            stateView.setVisibility(GONE);
        }
    }

}
