/*
 * Shows the current user's fans as a paged list with a follow button on each row. FansListLoader,
 * created with this fragment as its view, fetches the pages, and mergeItems appends added items to
 * the current list. The button label comes from each row's mutual flag. Tapping it follows or
 * unfollows through FollowService, then rewrites the flag on that same bean and redraws the list
 * through the adapter field.
 */
package com.valvalio.uis.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.FollowService;
import com.valvalio.beans.FansBean;
import com.valvalio.beans.FollowBean;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.template.SimpleListFragment;
import com.valvalio.uis.user.activity.EmbaCardActivity;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FansFragment extends SimpleListFragment<FansBean, FansBean> {

    /**
     * Set by createAdapter and used by mergeItems and both follow callbacks to redraw, so those
     * need createAdapter to have run first.
     */
    private CommonAdapter<FansBean> adapter;

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    @Override
    protected String[] getParams() {
        // No extra request parameters; FansListLoader ignores them anyway.
        return new String[0];
    }

    @Override
    protected void onViewReady() {
        // Creates the loader with this fragment as its view and hands it to onResult once the view
        // is ready.
        onResult(new FansListLoader(this));
    }

    @Override
    protected void mergeItems(List<FansBean> current, List<FansBean> added) {
        // Appends in order with no de-duplication, then redraws every row rather than only the
        // inserted range.
        current.addAll(added);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the refreshing state only after super.onActivityCreated has run.
        setRefreshing(false);
    }

    @Override
    protected MultiItemTypeAdapter<FansBean> createAdapter(List<FansBean> list) {
        adapter = new CommonAdapter<FansBean>(getActivity2(), R.layout.item_funs, list) {

            @Override
            protected void convert(ViewHolder holder, FansBean bean, int position) {
                // A null bean skips all binding, including the click listeners.
                if (bean != null) {
                    //头像
                    SimpleDraweeView ivFansHeader = holder.getView(R.id.ivHeadImg);
                    ivFansHeader.setImageURI(bean.getHeadImgUrl());
                    //姓名
                    TextView tvFansName = holder.getView(R.id.tvUserName);
                    tvFansName.setText(bean.getRealName());
                    //学校名称+期数
                    TextView tvSchoolName = holder.getView(R.id.tvSchoolName);
                    tvSchoolName.setText(getString(R.string.school_and_class, bean.getSchool(), bean.getSessional()));
                    //公司名称+职位
                    TextView tvCompanyName = holder.getView(R.id.tvCompanyName);
                    tvCompanyName.setText(getString(R.string.company_and_position, bean.getCustomerName(), bean.getPosition()));
                    //关注
                    TextView tvFollow = holder.getView(R.id.tvFollow);
                    //认证标识
                    SimpleDraweeView ivLogo = holder.getView(R.id.ivAuthIcon);
                    ivLogo.setImageURI(bean.getAuthIcon());
                    //会员标识
                    SimpleDraweeView ivVipIcon = holder.getView(R.id.ivVipIcon);
                    ScreenUtils.DensityHelper.loadIcon(ivVipIcon, bean.getVipIcon());
                    //关注类型标记  0:未关注、1:互相关注、2:关注他人、3:被关注
                    switch (bean.getMutualFlag()) {
                        case "0":
                            tvFollow.setText(getString(R.string.follow));
                            tvFollow.setSelected(true);
                            break;
                        case "1":
                            tvFollow.setText(getString(R.string.follow_each_other));
                            tvFollow.setSelected(false);
                            break;
                        case "2":
                            tvFollow.setText(getString(R.string.followed));
                            tvFollow.setSelected(false);
                            break;
                        case "3":
                            tvFollow.setText(getString(R.string.follow));
                            tvFollow.setSelected(true);
                            break;
                    }

                    // 点击item打开名片页面
                    holder.getConvertView().setOnClickListener(view -> EmbaCardActivity.start(getActivity2(), bean.getUserId(), bean.getRealName()));

                    //关注
                    tvFollow.setOnClickListener(v -> toggleFollow(bean));
                }
            }
        };

        return adapter;
    }

    /**
     * Decides from the flag the row was drawn with: "1" or "2" unfollows, and "0", "3" or any
     * other value follows.
     */
    private void toggleFollow(FansBean bean) {
        if ("1".equals(bean.getMutualFlag()) || "2".equals(bean.getMutualFlag())) {
            // 已关注
            unfollow(bean);
        } else {
            // 未关注
            follow(bean);
        }
    }

    private void follow(FansBean bean) {
        // The indicator is hidden in requestFinish and also in onFollowed on success.
        showLoading2();
        FollowService.INSTANCE.follow(bean.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onFollowed((FollowBean) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onFollowed(FollowBean data) {
                hideLoading2();
                ToastUtils.show("关注成功");

                // Copies the server's flag onto the row's bean: "1" and "2" are kept, and anything
                // else is stored as "0". For example, a fan with flag "3" who is followed back
                // with a "1" answer redraws as follow-each-other, unselected.
                if ("1".equals(data.getMutualFlag())) {
                    //互关
                    bean.setMutualFlag("1");
                } else if ("2".equals(data.getMutualFlag())) {
                    //已关注
                    bean.setMutualFlag("2");
                } else {
                    //未关注
                    bean.setMutualFlag("0");
                }

                // Redraws every row, since the bean's position is not kept.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void unfollow(FansBean bean) {
        showLoading2();
        FollowService.INSTANCE.unfollow(bean.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUnfollowed((FollowBean) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onUnfollowed(FollowBean data) {
                hideLoading2();
                ToastUtils.show("已取消关注");
                //未关注
                bean.setMutualFlag("0");
                adapter.notifyDataSetChanged();
            }
        });
    }
}
