package com.valvalio.uis.home.adapter;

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
import com.zhy.a.a.a.a_2;
import com.zhy.a.a.a.c_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryItemDelegate implements a_2<MultiItem> {
    /**
     * The category grid has five columns, so a sixth entry starts a second row.
     */
    private static final int SPAN_COUNT = 5;

    private FragmentActivity activity ;

    CategoryItemDelegate(FragmentActivity activity){
        this.activity=activity;
    }


    @Override
    public int a() {
        return R.layout.item_recommend_category;
    }

    @Override
    public boolean a(MultiItem item, int position) {
        return item.getItemType() == 2;
    }

    @Override
    public void a(c_2 holder, MultiItem item, int position) {
        if (item.getModel() == null || !(item.getModel() instanceof List))
            return;

        List<CateBean> category = (List<CateBean>) item.getModel();
        // This never holds after the instanceof check above.
        if (category == null) return;

        RecyclerView mRecyclerView = (RecyclerView) holder.a(R.id.rvSlideBanner);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));

        com.zhy.a.a.a_2 adapter = new com.zhy.a.a.a_2<CateBean>(activity, R.layout.item_category_banner, category) {
            @Override
            protected void a(c_2 holder, CateBean bean, int position) {
                if (bean == null) return;
                ImageView ivicon = (ImageView) holder.a(R.id.ivCateLogo);
                TextView tvTitle = (TextView) holder.a(R.id.tvCateTitle);

                ivicon.setImageResource(bean.getResId());
                tvTitle.setText(bean.getTitle());
                // Clicks are throttled to one per 400 ms, so a double tap does not open the screen
                // twice.
                com.b.a.b.f_2.d(holder.a()).n(400, TimeUnit.MILLISECONDS).g(aVoid -> {
                    com.umeng.a.c_2.c(d_4, bean.getEventMsg());
                    Intent intent = new Intent(d_4, bean.getRouterClass());
                    if(bean.getBundle()!=null){
                        intent.putExtras(bean.getBundle());
                    }
                    // With no auth message the screen opens at once; otherwise it opens only after
                    // the matching permission check passes.
                    if(TextUtils.isEmpty(bean.getAuthMessage())) {
                        d_4.startActivity(intent);
                    }else {
                        // The permission key depends on the exact auth message text. Any other
                        // non-empty text opens nothing.
                        if("发需求".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "captial_publish", () -> {
                                d_4.startActivity(intent);
                            });
                        }else if("发项目".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "resources_publish",() -> {
                                d_4.startActivity(intent);
                            });
                        }else if("发资源".equals(bean.getAuthMessage())){
                            AppPermissionConfig.INSTANCE.checkPermission(activity, "requirement_publish",() -> {
                                d_4.startActivity(intent);
                            });
                        }
                    }

                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
}
