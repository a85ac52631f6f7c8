/*
 * Shows a paged list of activities with an enrol button on each row. loadData fetches the first
 * page, and once a non-empty page arrives it attaches the shared adapter and registers this
 * activity for refresh and load-more. onRefresh reloads page 0 and replaces the rows, while
 * onLoadMore appends the page held in pageNo. pageNo is the next page to request and is shared by
 * all three paths. Each row's button reads the bean's entry and end flags to pick its label, and
 * on tap it shows a toast, opens the payment screen or opens the sign-up screen.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.valvalio.R;
import com.valvalio.api.ActivityApi;
import com.valvalio.base.BaseActivity;
import com.valvalio.beans.ActionBean;
import com.valvalio.beans.ActionSignIntentParams;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.uis.search.EmbaSearchActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.ScreenUtils.DensityHelper;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TitleLayout;
import com.valvalio.weight.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the paged activity list. The activity itself is passed to smartRefreshLayout as both
 * listener types, through onRefresh and onLoadMore.
 */
public class ActionMessageListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {


  /**
   * The four bound views are assigned by ActionMessageListActivity_ViewBinding from the layout
   * returned by getLayoutId, and its unbind sets them back to null.
   */
  @BindView(R.id.tvTitleLayout)
  TitleLayout tvTitleLayout;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.stateLayout)
  StatusLayout stateLayout;

  /**
   * Backing list shared by reference with the adapter. It is only changed in place (clear and
   * addAll) and then notifyDataSetChanged is called, so the reference is never replaced.
   */
  private List<ActionBean.ListBean> dataList = new ArrayList<>();
  /**
   * Next page index to request. The first successful loadData asks for 0 and moves this to 1. Each
   * non-empty load-more asks for pageNo and then adds one. A non-empty refresh reloads page 0 and
   * sets it back to 1.
   */
  private int pageNo = 0;

  /**
   * Built in the field initializer with the activity as context. It binds one ActionBean.ListBean
   * per row from dataList.
   */
  private CommonAdapter<ActionBean.ListBean> adapter = new CommonAdapter<ActionBean.ListBean>(
      this, R.layout.action_list2_item, dataList) {
    @Override
    protected void convert(ViewHolder holder, ActionBean.ListBean bean, int i) {
      // A null entry skips binding, so the recycled row keeps whatever it showed before.
      if (bean != null) {
        SimpleDraweeView logo = holder.getView(R.id.ivActionLogo);
        logo.setImageURI(bean.getActivityImageUrl());
        TextView title = holder.getView(R.id.tvListTitle);
        title.setText(bean.getTheme());
        TextView location = holder.getView(R.id.tvListLocation);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here to
        // an 11dp square; without setBounds it would have empty bounds and not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_action_location_white);
        drawable.setBounds(0, 0, DensityHelper.dp2px(ActionMessageListActivity.this, 11.0F),
            DensityHelper.dp2px(ActionMessageListActivity.this, 11.0F));
        location.setCompoundDrawables(drawable, null, null, null);
        location.setText(bean.getActivityCity());
        TextView time = holder.getView(R.id.tvListTime);
        time.setText(bean.getActivityDate());
        TextView dateShow = holder.getView(R.id.tvSignUp);
        TextView topSpace = holder.getView(R.id.topSpace);
        LinearLayout llActionTitle = holder.getView(R.id.llActionTitle);
        // Only a bean flagged first shows the top spacer and section header. The else branch is
        // needed because recycled rows may still have them visible.
        if (bean.isFirst()) {
          topSpace.setVisibility(View.VISIBLE);
          llActionTitle.setVisibility(View.VISIBLE);
        } else {
          topSpace.setVisibility(View.GONE);
          llActionTitle.setVisibility(View.GONE);
        }
        // showEnterStatus runs first and the end check after it, so an ended activity's grey label
        // overrides any entry label and color.
        showEnterStatus(dateShow, bean);
        if ("1".equals(bean.getIsEnd())) {
          dateShow.setText("已结束");
          dateShow.setBackgroundColor(Color.parseColor("#cfcfcf"));
        }
        // throttleFirst drops further taps within 400 ms of the first one. The branch order sets
        // priority: entry states are tested before the end flag, so a user with status 2 or 4 on
        // an ended activity gets the entered toast, not the end toast.
        RxView.clicks(dateShow).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
          if ("2".equals(bean.getIsEntered()) || "4".equals(bean.getIsEntered())) {
            ToastUtils.show(getString(R.string.entryed_message));
          } else if ("3".equals(bean.getIsEntered())) {
            // Status 3 shows the reason text carried by the bean rather than a fixed string
            // resource.
            ToastUtils.show(bean.getReturnReason());
          } else if ("1".equals(bean.getIsEntered())) {
            // 跳转支付界面
            ActionPayStatesActivity.Companion.start(ActionMessageListActivity.this, bean.getEnterFee(),
                bean.getActivityId(), false, bean.getPublishType());
          } else if ("1".equals(bean.getIsEnd())) {
            ToastUtils.show(getString(R.string.end_message));
          } else if ("1".equals(bean.getIsPayed())) {
            ToastUtils.show(getString(R.string.pay_message));
          } else {
            // 跳转报名页面
            AppPermissionConfig.INSTANCE.checkPermission(ActionMessageListActivity.this, "activity_enter", () -> {
              ActionSignIntentParams params = new ActionSignIntentParams();
              params.setActivityDate(bean.getActivityLongDate());
              params.setActivityType(bean.getActivityType());
              params.setCostFee(bean.getCostFee());
              params.setCostIntegral(bean.getCostIntegral());
              params.setDeposit(new BigDecimal(bean.getDeposit()));
              params.setDepositRemark(bean.getDepositRemark());
              params.setLabel(bean.getLabel());
              params.setRemark(bean.getRemark());
              params.setScheduleCostList(bean.getScheduleCostList());
              params.setTheme(bean.getTheme());
              params.setFee(bean.getFee());
              params.setActivityId(bean.getActivityId());
              params.setActivityCity(bean.getActivityCity());
              params.setActivityImageUrl(bean.getActivityImageUrl());
              // totalNumber must be a decimal integer string; Integer.parseInt throws
              // NumberFormatException otherwise.
              params.setTotalNum(Integer.parseInt(bean.getTotalNumber()));
              params.setPublishType(bean.getPublishType());
              ActionSignUpActivity.start(ActionMessageListActivity.this, params);
            });
          }
        });

        // A tap anywhere else on the row opens the detail screen for this activity id, throttled
        // the same way as the button.
        RxView.clicks(holder.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> ActionDetailActivity
            .start(ActionMessageListActivity.this, bean.getActivityId()));
      }
    }
  };

  @Override
  protected void initViews() {
    tvTitleLayout.setLeftEvent(v -> onBackPressed());
    // Retry reruns the initial load with the current pageNo. An empty result never advanced it, so
    // the same page is asked for again.
    stateLayout.setOnRequestRetryListener(this::retryLoad);
    tvTitleLayout.setRightEvent(R.drawable.icon_action_search,v->{
      AppPermissionConfig.INSTANCE.checkPermission(this,"activity_search",()-> EmbaSearchActivity.start(
          ActionMessageListActivity.this, 3));

    });
    // The first fetch. The recycler and the refresh callbacks are wired only after it returns a
    // non-empty page.
    loadData();
  }

  /**
   * Maps the entry status to a label and background. 2 and 4 share one state, 3 and 1 each have
   * their own, and anything else, including null, falls to the orange enrol label. equals is
   * called on the literal, so a null status does not throw.
   */
  private void showEnterStatus(TextView view, ActionBean.ListBean bean) {
    if ("2".equals(bean.getIsEntered()) || "4".equals(bean.getIsEntered())) {
      view.setText("已报名");
      view.setBackgroundColor(Color.parseColor("#efc2b0"));
    } else if ("3".equals(bean.getIsEntered())) {
      view.setText("审核失败");
      view.setBackgroundColor(Color.parseColor("#cfcfcf"));
    } else if ("1".equals(bean.getIsEntered())) {
      view.setText("未付款");
      view.setBackgroundColor(Color.parseColor("#efc2b0"));
    } else {
      view.setText("立即报名");
      view.setBackgroundColor(Color.parseColor("#F14400"));
    }
  }

  private void retryLoad() {
    loadData();
  }

  private void loadData() {
    stateLayout.showLoading();
    ActivityApi.loadActivities(pageNo, new EmbaSubscriber() {
      @Override
      public void onNext(Object o) {
        handleResult((ActionBean) o);
      }

      @Override
      public void requestFinish() {
        stateLayout.showError();
      }

      public void handleResult(ActionBean bean) {
        // An empty or null list shows the empty view and leaves pageNo unchanged.
        if (CollectionUtils.isEmpty(bean.getList())) {
          stateLayout.showEmpty();
        } else {
          stateLayout.showContent();
          // Runs on every non-empty initial or retried load, reattaching the same adapter and
          // listeners each time.
          setupRecycler();
          dataList.clear();
          pageNo++;
          dataList.addAll(bean.getList());
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Pull-to-refresh and load-more callbacks are registered only here, after a first page has
   * loaded.
   */
  private void setupRecycler() {
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    recycleView.setAdapter(adapter);
    // The activity is both the refresh and the load-more listener.
    smartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
    smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.action_message_list_activity;
  }


  /**
   * Opens this screen with no extras.
   */
  public static void start(Context context) {
    startActivity3(context, ActionMessageListActivity.class);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    ActivityApi.loadActivities(0, new EmbaSubscriber() {
      @Override
      public void onNext(Object o) {
        handleResult((ActionBean) o);
      }

      @Override
      public void requestFinish() {
        smartRefreshLayout.finishRefresh(false);
      }

      public void handleResult(ActionBean bean) {
        // finishRefresh(true) is passed when a result arrives, and finishRefresh(false) from requestFinish.
        smartRefreshLayout.finishRefresh(true);
        if (!CollectionUtils.isEmpty(bean.getList())) {
          dataList.clear();
          pageNo = 1;
          dataList.addAll(bean.getList());
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    ActivityApi.loadActivities(pageNo, new EmbaSubscriber() {
      @Override
      public void onNext(Object o) {
        handleResult((ActionBean) o);
      }

      @Override
      public void requestFinish() {
        smartRefreshLayout.finishLoadMore(false);
      }

      public void handleResult(ActionBean bean) {
        // Load-more appends and never clears. An empty page calls finishLoadMoreWithNoMoreData() and does not advance pageNo.
        if (!CollectionUtils.isEmpty(bean.getList())) {
          pageNo++;
          dataList.addAll(bean.getList());
          adapter.notifyDataSetChanged();
          smartRefreshLayout.finishLoadMore(true);
        } else {
          smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
      }
    });
  }
}
