/*
 * Fills the home category row with a four-column grid of icon-and-title cells taken from a list of
 * CateBean. A tap logs the cell's analytics event and builds an intent for its router class,
 * adding its bundle when present. With no auth message the screen starts at once. Known publish
 * messages instead pass the launch to AppPermissionConfig.checkPermission under a permission key.
 */
package com.valvalio.uis.home.adapter;

import com.umeng.analytics.MobclickAgent;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.CateBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.AppPermissionConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class CategoryHolder extends RecyclerView.ViewHolder {
    private FragmentActivity activity;
    /**
     * Number of columns in the category grid, so eight categories fill two rows.
     */
    private static final int SPAN_COUNT = 4;

    CategoryHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        this.activity = activity;
    }

    /**
     * Binds only when the model is a non-null List; elements are cast unchecked to CateBean.
     */
    public void bind(MultiItem multiItem) {
        if (multiItem.getModel() != null && multiItem.getModel() instanceof List) {
            List<CateBean> dataList = (List<CateBean>) multiItem.getModel();
            if (dataList != null) {
                RecyclerView rvSlideBanner = itemView.findViewById(R.id.rvSlideBanner);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, SPAN_COUNT);

                rvSlideBanner.setLayoutManager(gridLayoutManager);
                CommonAdapter<CateBean> adapter = new CommonAdapter<CateBean>(activity,
                        R.layout.item_category_banner,
                        dataList) {
                    @Override
                    protected void convert(ViewHolder holder, CateBean t, int position) {
                        if (t == null) {
                            return;
                        }
                        ImageView imageView = holder.getView(R.id.ivCateLogo);
                        TextView tvTitle = holder.getView(R.id.tvCateTitle);
                        // Icon is a local drawable resource id, not a loaded URL.
                        imageView.setImageResource(t.getResId());
                        tvTitle.setText(t.getTitle());

                        // throttleFirst drops repeat taps within 400 ms of the first, so a cell
                        // does not start its screen twice.
                        RxView.clicks(holder.getConvertView())
                                .throttleFirst(400L,
                                        TimeUnit.MILLISECONDS)
                                .subscribe(v -> {
                                    MobclickAgent.onEvent(activity, t.getEventMsg());
                                    Intent intent = new Intent(activity, t.getRouterClass());
                                    if (t.getBundle() != null) {
                                        intent.putExtras(t.getBundle());
                                    }

                                    // An empty or null auth message means no permission check is
                                    // needed.
                                    if (TextUtils.isEmpty(t.getAuthMessage())) {
                                        activity.startActivity(intent);
                                        return;
                                    }

                                    // The two messages map to "cooperation_publish", the project
                                    // message to "resources_publish" and the activity message to
                                    // "activity_publish". Any other non-empty message matches no
                                    // branch and starts nothing.
                                    if ("发资源".equals(t.getAuthMessage()) || "发求助".equals(t.getAuthMessage())) {
                                        AppPermissionConfig.INSTANCE.checkPermission(activity,
                                                "cooperation_publish", () -> activity.startActivity(intent));
                                    } else if ("发项目".equals(t.getAuthMessage())) {
                                        AppPermissionConfig.INSTANCE.checkPermission(activity,
                                                "resources_publish", () -> activity.startActivity(intent));
                                    } else if ("发活动".equals(t.getAuthMessage())) {
                                        AppPermissionConfig.INSTANCE.checkPermission(activity,
                                                "activity_publish", () -> activity.startActivity(intent));
                                    }
                                });
                    }
                };
                rvSlideBanner.setAdapter(adapter);

            }
        }
    }
}
