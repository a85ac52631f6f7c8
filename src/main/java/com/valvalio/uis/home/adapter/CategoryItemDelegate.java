/*
 * Shows a home-list row of item type 2 as a five-column grid of category shortcuts. Each shortcut
 * opens its target screen when clicked. The outer convert casts the row's model to a list of
 * CateBean and hands it to a new CommonAdapter. The inner convert binds each cell's icon and title
 * and wires a throttled click. That click logs an analytics event and builds an Intent from the
 * bean's router class and optional bundle. It then starts the Intent directly, or through a
 * permission check chosen by the bean's auth message.
 */
package com.valvalio.uis.home.adapter;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.umeng.analytics.MobclickAgent;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.beans.CateBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.utils.AppPermissionConfig;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryItemDelegate implements ItemViewDelegate<MultiItem> {
    /**
     * Number of grid columns; ten categories give two rows of five, and seven give one full row
     * plus a row of two.
     */
    private static final int SPAN_COUNT = 5;

    private FragmentActivity activity ;

    CategoryItemDelegate(FragmentActivity activity){
        this.activity=activity;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_recommend_category;
    }

    @Override
    public boolean isForViewType(MultiItem item, int position) {
        return item.getItemType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, MultiItem item, int position) {
        // Only the container type is checked, so the unchecked cast below assumes that type-2 rows
        // carry CateBean elements; a wrong element type fails only when a cell is bound.
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;

        List<CateBean> category = (List<CateBean>) item.getModel();
        if (category == null) return;

        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.rvSlideBanner);
        // A new layout manager and adapter are built on every bind, so a recycled holder gets a
        // fresh grid rather than an updated one.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));

        CommonAdapter adapter = new CommonAdapter<CateBean>(activity, R.layout.item_category_banner, category) {
            @Override
            protected void convert(ViewHolder holder, CateBean bean, int position) {
                if (bean == null) return;
                ImageView ivicon = (ImageView) holder.getView(R.id.ivCateLogo);
                TextView tvTitle = (TextView) holder.getView(R.id.tvCateTitle);

                ivicon.setImageResource(bean.getResId());
                tvTitle.setText(bean.getTitle());
                // throttleFirst keeps only the first click in each 400 ms window, so a double tap
                // inside that window starts the screen once.
                RxView.clicks(holder.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    MobclickAgent.onEvent(activity, bean.getEventMsg());
                    Intent intent = new Intent(activity, bean.getRouterClass());
                    if(bean.getBundle()!=null){
                        intent.putExtras(bean.getBundle());
                    }
                    // A null or empty auth message means no permission gate. Otherwise only the
                    // three literal labels below start the screen, each from the callback of
                    // checkPermission with its own permission key; any other label does nothing on
                    // click.
                    if(TextUtils.isEmpty(bean.getAuthMessage())) {
                        activity.startActivity(intent);
                    }else {
                        if("发需求".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "captial_publish", () -> {
                                activity.startActivity(intent);
                            });
                        }else if("发项目".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "resources_publish",() -> {
                                activity.startActivity(intent);
                            });
                        }else if("发资源".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "requirement_publish",() -> {
                                activity.startActivity(intent);
                            });
                        }
                    }

                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
}
