/*
 * Shows a list of connections in which each row has an avatar, name, school, company, badge icons
 * and a follow button; tapping a row opens that user's card, and tapping the button toggles
 * following. SimpleListFragment supplies the list machinery: createAdapter builds the row adapter,
 * mergeItems appends fetched rows, and onViewReady passes a ConnectionListPresenter to onResult.
 * Each row's button state comes from the bean's mutual flag. After a follow or unfollow reply, the
 * flag on that same bean is rewritten and every row is rebound through the shared adapter field.
 */
package com.valvalio.uis.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvalio.R;
import com.valvalio.api.FollowService;
import com.valvalio.beans.ConnectionBean;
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

public class ConnectionListFragment extends SimpleListFragment<ConnectionBean, ConnectionBean> {
    /**
     * Set in createAdapter and used by mergeItems and the follow callbacks, so those depend on the
     * adapter having been built.
     */
    private CommonAdapter<ConnectionBean> adapter;

    // Relation between the current user and the listed user, derived from the mutual flag
    private enum FollowType {
        FOLLOW_EACH_OTHER,
        ME_FOLLOW_USER,
        USER_FOLLOW_ME,
        ME_FOLLOW_NONE,
        NONE
    }

    public static ConnectionListFragment newInstance() {
        return new ConnectionListFragment();
    }

    @Override
    protected String[] getParams() {
        // No extra request parameters are supplied.
        return new String[0];
    }

    @Override
    protected void mergeItems(List<ConnectionBean> items, List<ConnectionBean> allItems) {
        // Rows are appended as received, so a row already present is added a second time; the
        // whole list is then redrawn.
        items.addAll(allItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the refresh indicator turned off.
        setRefreshing(false);
    }

    @Override
    protected void onViewReady() {
        // Passes a new presenter, constructed with this fragment, to onResult.
        onResult(new ConnectionListPresenter(this));
    }

    @Override
    protected MultiItemTypeAdapter<ConnectionBean> createAdapter(List<ConnectionBean> items) {
        // Rows are bound against the items list that is passed in, so appending to that list in
        // mergeItems is what adds rows.
        adapter = new CommonAdapter<ConnectionBean>(getActivity2(), R.layout.item_funs, items) {
            @Override
            protected void convert(ViewHolder holder, ConnectionBean bean, int i) {
                if (bean != null) {
                    SimpleDraweeView imgUser = holder.getView(R.id.ivHeadImg);
                    imgUser.setImageURI(bean.getHeadImgUrl());
                    TextView tvName = holder.getView(R.id.tvUserName);
                    tvName.setText(bean.getRealName());
                    TextView tvSchoolName = holder.getView(R.id.tvSchoolName);
                    tvSchoolName.setText(getString(R.string.school_and_class, bean.getSchool(), bean.getSessional()));
                    TextView tvCompany = holder.getView(R.id.tvCompanyName);
                    tvCompany.setText(getString(R.string.company_and_position,
                            bean.getCustomerName(), bean.getPosition()));
                    TextView tvFollow = holder.getView(R.id.tvFollow);
                    SimpleDraweeView imgVip = holder.getView(R.id.ivVipIcon);
                    ScreenUtils.DensityHelper.loadIcon(imgVip, bean.getVipIcon());
                    SimpleDraweeView imgAuth = holder.getView(R.id.ivAuthIcon);
                    imgAuth.setImageURI(bean.getAuthIcon());

                    FollowType followType;
                    switch (bean.getMutualFlag()) {
                        case "0":
                            followType = FollowType.ME_FOLLOW_NONE;
                            break;
                        case "1":
                            followType = FollowType.FOLLOW_EACH_OTHER;
                            break;
                        case "2":
                            followType = FollowType.ME_FOLLOW_USER;
                            break;
                        case "3":
                            followType = FollowType.USER_FOLLOW_ME;
                            break;
                        default:
                            followType = FollowType.NONE;
                            break;
                    }

                    // The button is selected only when it offers to follow (flags "0" and "3").
                    // Mutual and already-followed rows show their status unselected; for example,
                    // flag "2" shows the followed label with selected false.
                    switch (followType) {
                        case FOLLOW_EACH_OTHER:
                            tvFollow.setText(getString(R.string.follow_each_other));
                            tvFollow.setSelected(false);
                            break;
                        case USER_FOLLOW_ME:
                            tvFollow.setText(getString(R.string.follow));
                            tvFollow.setSelected(true);
                            break;
                        case ME_FOLLOW_USER:
                            tvFollow.setText(getString(R.string.followed));
                            tvFollow.setSelected(false);
                            break;
                        case ME_FOLLOW_NONE:
                            tvFollow.setText(getString(R.string.follow));
                            tvFollow.setSelected(true);
                            break;
                    }

                    // Tapping anywhere on the row opens the card of that row's user, identified by
                    // id and real name.
                    holder.getConvertView().setOnClickListener(view -> {
                        EmbaCardActivity.start(getActivity2(), bean.getUserId(), bean.getRealName());
                    });

                    // The listener captures this row's bean, so the follow reply updates the same
                    // object the list holds.
                    tvFollow.setOnClickListener(v -> {
                        toggleFollow(bean);
                    });
                }
            }
        };
        return adapter;
    }

    private void toggleFollow(ConnectionBean bean) {
        // Sends an unfollow when either bean check reports an existing follow; otherwise sends a
        // follow.
        if (bean.isFollowUser() || bean.isFollowEachOther()) {
            unfollow(bean);
        } else {
            follow(bean);
        }
    }

    private void follow(ConnectionBean connection) {
        // The loading indicator is hidden both in the result handler and in requestFinish.
        showLoading2();
        FollowService.INSTANCE.follow(connection.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onFollowResult((FollowBean) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onFollowResult(FollowBean bean) {
                hideLoading2();
                ToastUtils.show("关注成功");
                // Only "1" and "2" from the reply are kept; anything else, including "3" or null,
                // is stored as "0". For example, a reply flag of "3" stores "0", so the row
                // rebinds as ME_FOLLOW_NONE with the follow label selected.
                if ("1".equals(bean.getMutualFlag())) {
                    connection.setMutualFlag("1");
                } else if ("2".equals(bean.getMutualFlag())) {
                    connection.setMutualFlag("2");
                } else {
                    connection.setMutualFlag("0");
                }
                // Redraws the whole list so the tapped row rebinds from its updated flag.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void unfollow(ConnectionBean connection) {
        showLoading2();
        FollowService.INSTANCE.unfollow(connection.getUserId(), new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                onUnfollowResult((FollowBean) o);
            }

            @Override
            public void requestFinish() {
                hideLoading2();
            }

            public void onUnfollowResult(FollowBean bean) {
                hideLoading2();
                ToastUtils.show("已取消关注");
                // The flag is reset to "0" whatever the reply holds, so the row then shows the
                // selected follow label even if the other user still follows this one.
                connection.setMutualFlag("0");
                adapter.notifyDataSetChanged();
            }
        });
    }
}
