/*
 * Drives the home recommend tab. It fetches a merged recommend payload, flattens it into the
 * shared items list of typed MultiItem rows and shows them through RecommendAdapter in a
 * RecyclerView with a sticky category header. The first load starts in onActivityCreated and
 * builds the adapters only after a non-empty response. Pull-to-refresh refetches page 0, and
 * load-more appends mixed-resource rows using the page counter and the current label filter.
 * Picking a label drops the mixed-resource and end rows and refetches them from page 0, while
 * follow taps toggle a concern flag through the API and redraw. EventBus events, registered from
 * onCreate to onDestroy, refresh user info, the unread badge and cooperation entries.
 */
package com.valvalio.uis.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvalio.R;
import com.valvalio.analytics.ToastUtil;
import com.valvalio.api.ActivityApi;
import com.valvalio.api.ApiClient;
import com.valvalio.api.CooperationApi;
import com.valvalio.api.FollowService;
import com.valvalio.api.RecommendApi;
import com.valvalio.api.ResourceRequest;
import com.valvalio.api.UserRequest;
import com.valvalio.base.BaseActivity;
import com.valvalio.base.BaseFragment;
import com.valvalio.beans.AuthMerge;
import com.valvalio.beans.CateBean;
import com.valvalio.beans.HomeMixResourceBean;
import com.valvalio.beans.HorViewBean;
import com.valvalio.beans.MultiItem;
import com.valvalio.beans.RecomActionBean;
import com.valvalio.beans.RecommendMergeBean;
import com.valvalio.beans.RecommendsCooperationBean;
import com.valvalio.beans.UserInformationBean;
import com.valvalio.db.dao.UserDaoManager;
import com.valvalio.event.IntHolder;
import com.valvalio.event.TitledItem;
import com.valvalio.event.PaySuccessEvent;
import com.valvalio.event.UserInfoChangeEvent;
import com.valvalio.http.EmbaSubscriber;
import com.valvalio.http.ResponseInfo;
import com.valvalio.uis.action.activitys.PublishActionActivity;
import com.valvalio.uis.home.activitys.FindCapitalActivity;
import com.valvalio.uis.home.activitys.FindProfessorActivity;
import com.valvalio.uis.home.adapter.RecommendAdapter;
import com.valvalio.uis.publish.PublishHelpActivity;
import com.valvalio.uis.publish.PublishResourceActivity;
import com.valvalio.uis.user.activity.AuthSchoolfellowActivity;
import com.valvalio.uis.user.activity.InvitationFriendsActivity;
import com.valvalio.uis.user.activity.ReferrerAuthBackableActivity;
import com.valvalio.uis.user.activity.UserMessageActivity;
import com.valvalio.utils.AppPermissionConfig;
import com.valvalio.utils.CollectionUtils;
import com.valvalio.utils.SPUtils;
import com.valvalio.utils.ScreenUtils;
import com.valvalio.weight.DynamicLinearLayout;
import com.valvalio.weight.StatusLayout;
import com.valvalio.weight.TagAdapter;
import com.valvalio.weight.ToastUtils;
import com.valvalio.weight.sticky.StickyHeadContainer;
import com.valvalio.weight.sticky.StickyItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import rx.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 首页-推荐
 */
public class RecommendFragment extends BaseFragment implements RecommendAdapter.RecommendItemListener, RecommendContract.RecommendPresenterProvider, OnLoadMoreListener, OnRefreshListener {
    /**
     * 推荐页面的类型
     */
    public static final String recommendType = "1";

    /**
     * 首页右上角iv
     */
    @BindView(R.id.ivRightIcon)
    ImageView ivRightIcon;
    
    /**
     * 首页下拉刷新加载更多sl
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Main list of rows from items, laid out vertically with a sticky header decoration in
     * initAdapters.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Built in initAdapters over the items list. It stays null until the first non-empty load,
     * which is why fillItems checks it before notifying.
     */
    private RecommendAdapter adapter;

    /**
     * Rows in the order fillItems adds them: type 1 banner, 2 category shortcuts, 4 activities, 3
     * cooperation, 6 label bar, then type 5 mixed resources. A type 7 end row is appended once no
     * more pages remain. The field is never reassigned. The adapter is constructed with this list
     * and afterwards only notified of changes.
     */
    private List<MultiItem> items = new ArrayList<>();

    /**
     * Next page number to request for mixed resources. A successful merge load or refresh sets it
     * to 1, a label change resets it to 0, and each non-empty load-more response adds 1.
     */
    private int page = 0;

    /**
     * Fills the sticky header's four-column grid from cateBeans.
     */
    private CommonAdapter<CateBean> bannerAdapter;

    /**
     * Grid inside the sticky header that mirrors the shortcut row.
     */
    @BindView(R.id.rvSlideBanner)
    RecyclerView rvSlideBanner;

    /**
     * Copy of the shortcut list from the row the sticky header currently mirrors. The header's
     * data callback refills it.
     */
    private List<CateBean> cateBeans = new ArrayList<>();

    /**
     * Host activity cached in onCreate. The listeners, popup and adapters use it as their context.
     */
    private FragmentActivity activity;

    /**
     * Created in onActivityCreated and replaceable through onResult. The search, VIP and scan
     * actions and activity results all go through it.
     */
    private RecommendPresenterImpl presenter;

    @BindView(R.id.tvRedDot)
    TextView tvRedDot;

    @BindView(R.id.rlUserMessage)
    RelativeLayout rlUserMessage;

    /**
     * Last merge payload given to fillItems. It is kept so updateCooperationItem can patch a
     * cooperation entry and rebuild every row from it.
     */
    private RecommendMergeBean mergeBean;

    /**
     * Overlay holding the sticky copy of the shortcut row. Its data callback is set in
     * initAdapters.
     */
    @BindView(R.id.shc)
    StickyHeadContainer mStickyHeadContainer;
    /**
     * Switches between the loading, empty, error and content views on the first load.
     */
    @BindView(R.id.stateLayout)
    StatusLayout stateLayout;
    @BindView(R.id.llRecommendSearch)
    LinearLayout llRecommendSearch;
    /**
     * Label type sent with mixed-resource requests. Null stands for the all-resources label and is
     * restored on refresh.
     */
    private String currentLabelType;

   @BindView(R.id.tvBottomSpace)
    TextView tvBottomSpace;

    public RecommendFragment() {
        // Required empty public constructor
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy, so the subscriber methods below
     * receive events for the fragment's whole lifetime, not only while it is visible.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        while (getActivity() == null) ;
        // The loop above spins until the fragment has a host, so the cached activity is not null
        // here.
        activity = getActivity();
    }

    /**
     * Value put under "type" in the extras of the publish-project shortcut.
     */
    public static final int projectPublishType = 4;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads user info and wires the header buttons. The search listener reads the presenter field
     * only at click time, because that field is assigned later in onActivityCreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUserInfo();

        // Logs the tap through ToastUtil with an event key, then opens the authentication popup.
        ivRightIcon.setOnClickListener((onClick) -> {
            ToastUtil.showToast("MainPage_right");
            showAuthPopup();
        });

        llRecommendSearch.setOnClickListener(v -> presenter.openSearchPage());

        rlUserMessage.setOnClickListener(v -> {
            UserMessageActivity.Companion.start(activity);
        });
    }

    /**
     * Wires refresh and load-more, the main list with its sticky decoration, and the header grid.
     * It runs from loadRecommendData after the first rows are filled, so the adapter starts out
     * with data.
     */
    private void initAdapters() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The 2 matches the type of the category-shortcut row built in fillItems. The header
        // callback below casts that row's model to a CateBean list.
        recycleView.addItemDecoration(new StickyItemDecoration(mStickyHeadContainer, 2));
        adapter = new RecommendAdapter(activity, items, this);
        tvBottomSpace.setVisibility(View.VISIBLE);

        rvSlideBanner.setLayoutManager(new GridLayoutManager(activity, 4));
        // Each shortcut cell shows its icon and title and opens its target activity with the
        // cell's extras. The auth message decides whether a permission check comes first.
        bannerAdapter = new CommonAdapter<CateBean>(activity, R.layout.item_category_banner, cateBeans) {
            @Override
            protected void convert(ViewHolder viewHolder, CateBean cateBean, int i) {
                if (cateBean != null) {
                    ImageView ivCateLogo = (ImageView) viewHolder.getView(R.id.ivCateLogo);
                    TextView tvCateTitle = (TextView) viewHolder.getView(R.id.tvCateTitle);
                    ivCateLogo.setImageResource(cateBean.getResId());
                    tvCateTitle.setText(cateBean.getTitle());
                    // throttleFirst keeps only the first tap in each 400 ms window, so a double
                    // tap within 400 ms starts one activity.
                    RxView.clicks(viewHolder.getConvertView()).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(v -> {
                        MobclickAgent.onEvent(activity, cateBean.getEventMsg());
                        Intent intent = new Intent(activity, cateBean.getRouterClass());
                        if (cateBean.getBundle() != null) {
                            intent.putExtras(cateBean.getBundle());
                        }

                        // An empty message starts the activity directly; the find-capital and
                        // find-expert shortcuts pass null. 发资源 and 发求助 check the
                        // cooperation_publish key, 发项目 checks resources_publish and 发活动 checks
                        // activity_publish, and each starts the activity only from the check's
                        // callback. Any other non-empty message starts nothing.
                        String authMessage = cateBean.getAuthMessage();
                        if (TextUtils.isEmpty(authMessage)) {
                            activity.startActivity(intent);
                        } else if ("发资源".equals(authMessage) || "发求助".equals(authMessage)) {

                            AppPermissionConfig.INSTANCE.checkPermission(getActivity2(), "cooperation_publish", () -> {
                                activity.startActivity(intent);
                            });
                        } else if ("发项目".equals(authMessage)) {
                            AppPermissionConfig.INSTANCE.checkPermission(getActivity2(), "resources_publish", () -> {
                                activity.startActivity(intent);
                            });

                        } else if ("发活动".equals(authMessage)) {

                            AppPermissionConfig.INSTANCE.checkPermission(getActivity2(), "activity_publish", () -> {
                                activity.startActivity(intent);
                            });

                        }


                    });
                }
            }
        };
        rvSlideBanner.setAdapter(bannerAdapter);
        // Called with a list position whenever the sticky header needs content. The row at that
        // position is expected to be the type 2 shortcut row, and its list is copied into
        // cateBeans for the header grid.
        mStickyHeadContainer.setDataCallback(pos -> {
            MultiItem multiItem = items.get(pos);
            List<CateBean> data = (List<CateBean>) multiItem.getModel();
            cateBeans.clear();
            cateBeans.addAll(data);
            bannerAdapter.notifyDataSetChanged();
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Only events with both a non-empty title and a non-empty subtitle are passed on, and the
     * subtitle selects the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonDetailsRefreshEvent(TitledItem titleNameObj) {
        if (titleNameObj != null && !TextUtils.isEmpty(titleNameObj.getTitle()) && !TextUtils.isEmpty(titleNameObj.getSubtitle())) {
            handleHelpEvent(titleNameObj);
        }
    }

    /**
     * Only subtitle "help" is handled: the title carries the cooperation id, the channel the solve
     * flag and the source the new help count. Other subtitles are ignored.
     */
    private void handleHelpEvent(TitledItem event) {
        String type = event.getSubtitle();
        switch (type) {
            case "help":
                String helpId = event.getTitle();
                updateCooperationItem(helpId, event.getChannel(), event.getSource());
                break;
            default:
                break;
        }

    }

    /**
     * Patches every cooperation entry in mergeBean whose id matches. Any non-null solveFlag marks
     * the entry "1" whatever its value, and a non-null helpCount replaces the count. All rows are
     * then rebuilt from mergeBean, so the mixed-resource rows go back to that payload's list while
     * page and currentLabelType keep their values. Nothing happens before the first payload
     * arrives.
     */
    private void updateCooperationItem(String id, String solveFlag, String helpCount) {
        if (mergeBean != null) {
            if (mergeBean.getRecommendsCooperationBean() != null && !CollectionUtils.isEmpty(mergeBean.getRecommendsCooperationBean().getList())) {
                for (RecommendsCooperationBean.ListBean bean : mergeBean.getRecommendsCooperationBean().getList()) {
                    if (bean.getCooperationId().equals(id)) {
                        if (solveFlag != null) {
                            bean.setSolveFlag("1");
                        }
                        if (helpCount!=null){
                            bean.setHelpCount(helpCount);
                        }
                    }
                }
            }
            items.clear();
            fillItems(mergeBean);
        }
    }

    /**
     * Shows the authentication menu below the right icon and dims the activity window to 70%
     * alpha. The dismiss listener restores full alpha, so closing by an item tap or by an outside
     * touch both undo the dimming.
     */
    private void showAuthPopup() {
        PopupWindow popupWindow = new PopupWindow(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);

        UserInformationBean userInformationBean = UserDaoManager.getInstance().getUser();

        // Each entry pairs a type code with an icon and title. The click switch below dispatches
        // on the code, so a new entry needs a matching case there.
        AuthMerge[] authMergeArr = new AuthMerge[]{new AuthMerge("5", R.drawable.icon_home_richscan, "扫一扫"), new AuthMerge("2", R.drawable.icon_upload_authentication, "上传资料认证"), new AuthMerge("1", R.drawable.icon_referrer_authentication, "推荐人认证"), new AuthMerge("3", R.drawable.icon_invitation_schoolfellow, "邀请EMBA同学"), new AuthMerge("4", R.drawable.icon_vip_upgrade, "E盟会员升级")};
        AuthMerge[] authMergeArr2 = new AuthMerge[]{new AuthMerge("5", R.drawable.icon_home_richscan, "扫一扫"), new AuthMerge("2", R.drawable.icon_upload_authentication, "上传资料认证"), new AuthMerge("3", R.drawable.icon_invitation_schoolfellow, "邀请EMBA同学"), new AuthMerge("4", R.drawable.icon_vip_upgrade, "E盟会员升级")};
        // The referrer authentication entry (type "1") is listed only for a stored user whose
        // recommend flag is "1". With no stored user, or no flag, the shorter list is used.
        List<AuthMerge> authMerges = userInformationBean != null && "1".equals(userInformationBean.getRecommendAuthenticationFlag()) ? Arrays.asList(authMergeArr) : Arrays.asList(authMergeArr2);

        View popView = LayoutInflater.from(activity).inflate(R.layout.auth_popwindow, null);
        DynamicLinearLayout container = popView.findViewById(R.id.dllAuth);
        container.setAdapter(new TagAdapter<AuthMerge>(authMerges) {
            @Override
            public View getView(ViewGroup viewGroup, int pos, AuthMerge authMerge) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.auth_popwindow_item, viewGroup, false);
                ImageView ivPopImage = linearLayout.findViewById(R.id.ivPopImage);
                TextView tvSpace = linearLayout.findViewById(R.id.tvSpace);

                // The spacer is hidden on the first entry, so gaps appear only between entries.
                if (pos == 0) {
                    tvSpace.setVisibility(View.GONE);
                } else {
                    tvSpace.setVisibility(View.VISIBLE);
                }
                ivPopImage.setImageResource(authMerge.getResId());
                TextView tvPopTitle = linearLayout.findViewById(R.id.tvPopTitle);
                tvPopTitle.setText(authMerge.getTitle());

                // Codes 1 to 3 log an event key and open their screen, and codes 4 and 5 go
                // through the presenter. Any other code only closes the popup, which is dismissed
                // after every tap.
                linearLayout.setOnClickListener(v -> {
                    switch (authMerge.getType()) {
                        case "2":
                            ToastUtil.showToast("MainPage_materialAuthentication");
                            AuthSchoolfellowActivity.Companion.start(activity);
                            break;
                        case "1":
                            ToastUtil.showToast("MainPage_adminAuthentication");
                            BaseActivity.startActivity3(activity, ReferrerAuthBackableActivity.class);
                            break;
                        case "3":
                            ToastUtil.showToast("MainPage_inviteEMBA");
                            InvitationFriendsActivity.Companion.start(activity);
                            break;
                        case "4":
                            presenter.openVipPage();
                            break;
                        case "5":
                            presenter.showError();
                            break;
                    }
                    popupWindow.dismiss();
                });

                return linearLayout;
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(popView);
        // 140 dp wide and shown 16 dp to the right of and 8 dp below the icon's bottom-left
        // corner.
        popupWindow.setWidth(ScreenUtils.DensityHelper.dp2px(activity, 140.0f));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(() -> {
            restoreWindowAlpha();
        });
        popupWindow.showAsDropDown(ivRightIcon, ScreenUtils.DensityHelper.dp2px(activity, 16.0f), ScreenUtils.DensityHelper.dp2px(activity, 8.0f));
    }

    /**
     * Undoes the 0.7 alpha set when the popup opened.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Any user-info change event refetches the user and stores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnHomeUserRefresh(UserInfoChangeEvent refresh) {
        if (refresh != null) {
            loadUserInfo();
        }
    }

    /**
     * The badge shows the count from 1 to 99 and caps larger values, so 150 shows "99". Zero or a
     * negative count hides it.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedDotRefresh(IntHolder count) {
        if (count != null) {
            if (count.getValue() > 0) {
                if (count.getValue() > 99) {
                    tvRedDot.setText("99");
                } else {
                    tvRedDot.setText(String.valueOf(count.getValue()));
                }
                tvRedDot.setVisibility(View.VISIBLE);
            } else {
                tvRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A successful payment refetches and stores the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipPayRefresh(PaySuccessEvent refresh) {
        if (refresh != null) {
            loadUserInfo();
        }
    }

    /**
     * Fetches the current user, hides the loading indicator and stores the model through
     * UserDaoManager, which the popup reads for the referrer flag. While the fragment is still
     * added, the two verification-code entries saved under this mobile number are overwritten with
     * null.
     */
    private void loadUserInfo() {
        UserRequest.INSTANCE.getUserInfo(new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                UserInformationBean model = (UserInformationBean) o;
                hideLoading2();
                if (model != null) {
                    UserDaoManager.getInstance().insertUser(model);
                    if (isAdded()) {
                        SPUtils.INSTANCE.putString("verify_code_voice" + "&" + model.getMobile(), null);
                        SPUtils.INSTANCE.putString("verify_code_image" + "&" + model.getMobile(), null);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter handle results from the screens it started.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the presenter, makes the status layout's retry call loadRecommendData and starts the
     * first load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new RecommendPresenterImpl(this);
        stateLayout.setOnRequestRetryListener(this::loadRecommendData);
        loadRecommendData();
    }

    /**
     * Pull-to-refresh path. It first re-enables load-more and clears the no-more-data state, so a
     * list that reached its end can page again, then refetches page 0. An empty response keeps the
     * current rows.
     */
    private void reloadRecommend() {
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
        RecommendApi.fetchRecommendMerge(recommendType, 0, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                RecommendMergeBean bean = (RecommendMergeBean) o;
                smartRefreshLayout.finishRefresh(true);
                if (!bean.isEmpty()) {
                    items.clear();
                    // Clearing the label restores the all-resources filter, which matches the
                    // label bar that fillItems rebuilds with its first label selected.
                    currentLabelType = null;
                    // The page is reset only after a successful response. The next load-more then
                    // asks for page 1.
                    page = 1;
                    fillItems(bean);
                }
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * First-load path behind the status layout: the loading view and page 0, then either the empty
     * view for an empty payload or the content view, rows and adapters. The requestFinish override
     * shows the error view.
     */
    private void loadRecommendData() {
        stateLayout.showLoading();
        page = 0;
        RecommendApi.fetchRecommendMerge(recommendType, page, new EmbaSubscriber() { // 推荐页面的类型
            @Override
            public void onNext(Object o) {
                RecommendMergeBean bean = (RecommendMergeBean) o;
                if (bean.isEmpty()) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    items.clear();
                    // Page 0 was just loaded, so the next load-more asks for page 1.
                    page += 1;
                    fillItems(bean);
                    // Runs after fillItems so the new adapter is built over filled rows. On this
                    // pass fillItems skipped notifying because the adapter was still null.
                    initAdapters();
                }
            }

            @Override
            public void requestFinish() {
                stateLayout.showError();
            }
        });
    }

    /**
     * Appends the rows for one payload without clearing, and remembers the payload; callers clear
     * items first. The banner, shortcut and label-bar rows are always added, while the activity,
     * cooperation and mixed-resource rows are added only when their lists are non-empty.
     */
    private void fillItems(RecommendMergeBean bean) {
        mergeBean = bean;
        //Banner
        items.add(new MultiItem(1, bean.getCategoryBannerBeans()));
        //Category
        List<CateBean> items = new ArrayList<>();
        // This local shortcut list shadows the items field, which is why the rows below are added
        // through this.items.
        items.add(new CateBean(R.drawable.icon_banner_recom_act, "发活动", PublishActionActivity.class, "MainPage_publishResources", "发活动", null));
        Bundle projectBundle = new Bundle();
        // Extras handed to the target screens: "type" is 4 for the project shortcut, 2 for
        // resources and 1 for help.
        projectBundle.putInt("type", projectPublishType);
        items.add(new CateBean(R.drawable.icon_recom_banner_pro, "发项目", PublishResourceActivity.class, "MainPage_publishProject", "发项目", projectBundle));
        Bundle resourceBundle = new Bundle();
        resourceBundle.putInt("type", 2);
        items.add(new CateBean(R.drawable.icon_recom_banner_res, "发资源", PublishHelpActivity.class, "MainPage_publishProject", "发资源", resourceBundle));


        Bundle helpBundle = new Bundle();
        helpBundle.putInt("type", 1);
        items.add(new CateBean(R.drawable.icon_recom_banner_help, "发求助", PublishHelpActivity.class, "CooperationPage_submit", "发求助", helpBundle));
        Bundle capitalBundle = new Bundle();
        capitalBundle.putInt(FindCapitalActivity.SOURCE_TYPE_KEY, FindCapitalActivity.SOURCE_TYPE_CAPITAL);
        capitalBundle.putString(FindCapitalActivity.RESOURCE_TITLE_KEY, "资金资源");
        items.add(new CateBean(R.drawable.icon_recom_banner_capital, "找资金", FindCapitalActivity.class, "MainPage_seekCapital", null, capitalBundle));
        Bundle expertBundle = new Bundle();
        expertBundle.putInt("sourceType", FindProfessorActivity.TYPE_RECOMMEND);
        expertBundle.putString("resourceTitle", "专家智库");
        items.add(new CateBean(R.drawable.icon_recom_banner_expert, "找专家", FindProfessorActivity.class, "MainPage_seekExpert", null, expertBundle));

        // Type 2 is the shortcut row that the sticky header mirrors.
        this.items.add(new MultiItem(2, items));

        //活动
        List<RecomActionBean> actionBeans = bean.getActionBeans();
        if (!CollectionUtils.isEmpty(actionBeans)) {
            this.items.add(new MultiItem(4, actionBeans));
        }

        //合作
        RecommendsCooperationBean recommendsCooperationBean = bean.getRecommendsCooperationBean();
        if (recommendsCooperationBean != null
                && !CollectionUtils.isEmpty(recommendsCooperationBean.getList())) {
            // The section title is carried on the first cooperation entry only.
            recommendsCooperationBean.getList().get(0).setCateTitle(recommendsCooperationBean.getBigTitle());
            this.items.add(new MultiItem(3, recommendsCooperationBean.getList()));
        }
        //资源分类
        List<HorViewBean.HorViewItem> labelItems = new ArrayList<>();
        // The label bar starts with the all-resources label selected and a null type. The other
        // labels send company, resource, capital or expert as the filter.
        labelItems.add(new HorViewBean.HorViewItem("全部资源", null, true));
        labelItems.add(new HorViewBean.HorViewItem("企业", "company", false));
        labelItems.add(new HorViewBean.HorViewItem("项目", "resource", false));
        labelItems.add(new HorViewBean.HorViewItem("资金", "capital", false));
        labelItems.add(new HorViewBean.HorViewItem("专家", "expert", false));
        HorViewBean horViewBean = new HorViewBean();
        horViewBean.setShowMaskPanel(false);
        horViewBean.setHorViewItemList(labelItems);
        // Type 6 label bar. onHorViewItemClick masks it while a filtered fetch is in flight.
        this.items.add(new MultiItem(6, horViewBean));


        //混合资源
        List<HomeMixResourceBean> maxResources = bean.getMaxResources();
        // Each mixed resource becomes its own type 5 row, and only the first is flagged with
        // setFirst(true).
        if (!CollectionUtils.isEmpty(maxResources)) {
            int index = 0;
            for (HomeMixResourceBean mixResourceBean : maxResources) {
                if (index == 0) {
                    mixResourceBean.setFirst(true);
                }
                this.items.add(new MultiItem(5, mixResourceBean));
                index += 1;
            }
        }
        // On the first load the adapter does not exist yet, and initAdapters later builds it over
        // these rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reloadRecommend();
    }

    /**
     * Creates a new instance of RecommendFragment.
     *
     * @return A new instance of fragment RecommendFragment.
     */
    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();

        return fragment;
    }


    @Override
    public void onResult(RecommendContract.RecommendView recommendView) {
        // Swaps in the presenter passed back through the contract, cast to the concrete type.
        presenter = (RecommendPresenterImpl) recommendView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public RecommendFragment getFragment() {
        return this;
    }

    /**
     * Host activity for the permission checks in the shortcut grid. Per the fragment API it is
     * null once the fragment is detached.
     */
    @Override
    public FragmentActivity getActivity2() {
        return getActivity();
    }

    @Override
    public void onCooperationClick(RecommendsCooperationBean.ListBean bean) {
        // The concern flag decides the direction: when it is set the tap unfollows, otherwise it
        // follows.
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getIsConcern())) {
            removeCooperationConcern(bean);
        } else {
            addCooperationConcern(bean);
        }
    }

    @Override
    public void onMixResourceClick(HomeMixResourceBean bean) {
        // Same flag test as for cooperation entries, routed to the per-type follow and unfollow
        // helpers.
        if (ScreenUtils.DensityHelper.isFlagSet(bean.getIsConcern())) {
            unfollowResource(bean);
        } else {
            followResource(bean);
        }
    }

    /**
     * Switches the resource filter. It drops every type 5 and 7 row, masks the label bar and
     * refetches from page 0 with the new label. A full page is 20 entries, so a shorter first page
     * of, say, 12 sets page to 1, appends the end row and turns load-more off. An empty first page
     * adds nothing and leaves page at 0.
     */
    @Override
    public void onHorViewItemClick(HorViewBean.HorViewItem items) {
        currentLabelType = items.labelType;

        // Removing through the iterator is what lets rows be dropped while the loop walks items.
        Iterator<MultiItem> it = this.items.iterator();
        while (it.hasNext()) {
            MultiItem multiItem = it.next();
            if (multiItem.getItemType() == 5) {
                it.remove();
            }
            if (multiItem.getItemType() == 6) {
                HorViewBean model = (HorViewBean) multiItem.getModel();
                model.setShowMaskPanel(true);
            }
            if (multiItem.getItemType() == 7) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        page = 0;
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);
        RecommendApi.fetchMixResources(page, currentLabelType, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                List<HomeMixResourceBean> mixResourceBeansFirst = (List<HomeMixResourceBean>) o;
                // The mask is lifted whatever the response holds.
                for (MultiItem multiItem : RecommendFragment.this.items) {
                    if (multiItem.getItemType() == 6) {
                        HorViewBean model = (HorViewBean) multiItem.getModel();
                        model.setShowMaskPanel(false);
                    }
                }
                if (!CollectionUtils.isEmpty(mixResourceBeansFirst)) {
                    for (HomeMixResourceBean mixResourceBean : mixResourceBeansFirst) {
                        RecommendFragment.this.items.add(new MultiItem(5, mixResourceBean));
                    }
                    page += 1;
                    if (mixResourceBeansFirst.size() < 20) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        smartRefreshLayout.setEnableLoadMore(false);
                        RecommendFragment.this.items.add(new MultiItem(7, null));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onMoreClick() {
        // Scrolls back to the top, then posts the reload to the refresh layout so it runs on a
        // later pass of the main thread's queue rather than inside the click.
        recycleView.scrollToPosition(0);
        smartRefreshLayout.post(() -> {
            reloadRecommend();
        });
    }

    /**
     * Picks the follow request by big type: 1 goes to ActivityApi, 2 and 3 to the two
     * ResourceRequest builders, and 4 to FollowService. Any other big type sends nothing.
     */
    private void followResource(HomeMixResourceBean bean) {
        Observable observable = null;
        switch (bean.getBigType()) {
            case "1":
                observable = ActivityApi.buildConcernResource(bean.getId());
                addResourceConcern(observable, bean);
                break;
            case "2":
                observable = ResourceRequest.INSTANCE.buildSetCapitalConcern(bean.getId());
                addResourceConcern(observable, bean);
                break;
            case "3":
                observable = ResourceRequest.INSTANCE.buildSetExpertConcern(bean.getId());
                addResourceConcern(observable, bean);
                break;
            case "4":
                observable = FollowService.INSTANCE.buildConcern(bean.getId());
                addResourceConcern(observable, bean);
                break;
        }
    }

    /**
     * Mirrors followResource with the cancel builders for the same four big types.
     */
    private void unfollowResource(HomeMixResourceBean bean) {
        Observable observable = null;
        switch (bean.getBigType()) {
            case "1":
                observable = ActivityApi.buildCancelResourceConcern(bean.getId());
                removeResourceConcern(observable, bean);
                break;
            case "2":
                observable = ResourceRequest.INSTANCE.buildSetCapitalConcernCancel(bean.getId());
                removeResourceConcern(observable, bean);
                break;
            case "3":
                observable = ResourceRequest.INSTANCE.buildSetExpertConcernCancel(bean.getId());
                removeResourceConcern(observable, bean);
                break;
            case "4":
                observable = FollowService.INSTANCE.buildCancelConcern(bean.getId());
                removeResourceConcern(observable, bean);
                break;
        }
    }

    /**
     * Shows the loading indicator and sends the follow request. On success it sets the flag to "1"
     * and redraws, so the next tap unfollows. The indicator is hidden in both onNext and
     * requestFinish.
     */
    private void addResourceConcern(Observable observable, HomeMixResourceBean bean) {
        showLoading2();
        ApiClient.ConcernRequest.addConcern(observable, new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(Object o) {
                ResponseInfo response = (ResponseInfo) o;
                hideLoading2();
                ToastUtils.show("关注成功");
                bean.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Same flow as addResourceConcern, setting the flag to "0" on success.
     */
    private void removeResourceConcern(Observable observable, HomeMixResourceBean bean) {
        showLoading2();
        ApiClient.ConcernRequest.cancelConcern(observable, new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(Object o) {
                ResponseInfo response = (ResponseInfo) o;
                hideLoading2();
                ToastUtils.show("已取消关注");
                bean.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Unfollows a cooperation entry by its id and sets its flag to "0" on success. The loading
     * indicator is hidden in both callbacks.
     */
    private void removeCooperationConcern(RecommendsCooperationBean.ListBean bean) {
        showLoading2();
        Observable observable = CooperationApi.CooperationConcernRequest.buildCancelConcern(bean.getCooperationId());

        ApiClient.ConcernRequest.cancelConcern(observable, new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(Object o) {
                ResponseInfo response = (ResponseInfo) o;
                hideLoading2();
                ToastUtils.show("已取消关注");
                bean.setIsConcern("0");
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Follows a cooperation entry by its id and sets its flag to "1" on success, so the next tap
     * unfollows.
     */
    private void addCooperationConcern(RecommendsCooperationBean.ListBean bean) {
        showLoading2();
        Observable observable = CooperationApi.CooperationConcernRequest.buildConcern(bean.getCooperationId());

        ApiClient.ConcernRequest.addConcern(observable, new EmbaSubscriber() {
            @Override
            public void requestFinish() {
                hideLoading2();
            }

            @Override
            public void onNext(Object o) {
                ResponseInfo response = (ResponseInfo) o;
                hideLoading2();
                ToastUtils.show("关注成功");
                bean.setIsConcern("1");
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page held in page with the current label filter. An empty page ends paging
        // by disabling load-more and appending a type 7 end row. A non-empty page appends type 5
        // rows and advances page, so after page 3 loads, page becomes 4.
        RecommendApi.fetchMixResources(page, currentLabelType, new EmbaSubscriber() {
            @Override
            public void onNext(Object o) {
                List<HomeMixResourceBean> mixResourceBeansFirst = (List<HomeMixResourceBean>) o;
                if (CollectionUtils.isEmpty(mixResourceBeansFirst)) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    smartRefreshLayout.setEnableLoadMore(false);
                    items.add(new MultiItem(7, null));
                } else {
                    smartRefreshLayout.finishLoadMore(true);
                    if (!CollectionUtils.isEmpty(mixResourceBeansFirst)) {
                        for (HomeMixResourceBean mixResourceBean : mixResourceBeansFirst) {
                            items.add(new MultiItem(5, mixResourceBean));
                        }
                        page += 1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFinish() {
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }
}
