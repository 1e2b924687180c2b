/*
 * Hosts the app's main screen: a pager of four fragments that does not swipe, driven by a row of
 * tab views, plus a set of popups filled from server requests. onCreate builds the pages, fetches
 * the start ad and user info, picks the first tab from the launching intent and registers for bus
 * events that switch tabs, update the cart badge or open login. Each resume may fetch a
 * red-envelope dialog and a register-coupon dialog. It also starts a Handler loop that alternates
 * between showing queued order toasts and fetching new ones, and onPause stops that loop.
 */
package com.valvitor.guoko.module;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.auth.event.MsgStatus;
import com.valvitor.guoko.module.home.HomeFragment;
import com.valvitor.guoko.module.message.MessageFragment;
import com.valvitor.guoko.module.newGroup.fragment.GroupHomeFragment;
import com.valvitor.guoko.module.user.LoginActivity;
import com.valvitor.guoko.module.user.NewUserCenterFragment;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.MainAdModel;
import com.valvitor.guoko.shared.bean.MyStatus;
import com.valvitor.guoko.shared.bean.PopupOrderList;
import com.valvitor.guoko.shared.bean.PopupTimeLag;
import com.valvitor.guoko.shared.bean.RedDialog;
import com.valvitor.guoko.shared.bean.RegsiterCoupon;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.component.CouponRuleView;
import com.valvitor.guoko.shared.component.MainAdView;
import com.valvitor.guoko.shared.component.NoScrollViewPager;
import com.valvitor.guoko.shared.component.RedDialogView;
import com.valvitor.guoko.shared.component.RegisterCouponView;
import com.valvitor.guoko.shared.component.dialog.WJDialog;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.CartManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IAdService;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    protected LinearLayout mTabLayout;
    @BindView(R.id.viewPager)
    protected NoScrollViewPager mViewPager;
    @BindView(R.id.cartBadgeTv)
    protected TextView mCartBadgeTv;
    @BindView(R.id.viewMsgDot)
    protected View mViewMsgDot;

    /**
     * Order matters: a view's position in this list is both the pager index and its index into
     * mTabNames, so 0 is home, 1 community, 2 message and 3 me; views outside the list are ignored
     * by onClickTabItems.
     */
    @BindViews({R.id.tabHomeLayout, R.id.tabCommunityLayout, R.id.tabMessage, R.id.tabMeLayout})
    protected List<View> mTabs;

    /**
     * Pages in tab order; the adapter reads this list directly, so it must be filled before
     * setAdapter.
     */
    protected ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Name of the selected tab, taken from the intent's "tab" extra and updated on each tab
     * switch; "home" when the extra is absent.
     */
    private String mCurrentTab = "home";
    /**
     * Names by pager index; an intent's tab value must match one of these to preselect it, and the
     * name at index 1 is paired with the community page.
     */
    private List<String> mTabNames = Lists.newArrayList("home", "category", "near", "user-center");
    /**
     * Time windows with their toast intervals, filled by getOrderToastList and read by
     * getPopupTime.
     */
    private List<PopupTimeLag> mPopupTimes;

    private final int SHOW_TOAST = 0x111;//显示订单toast
    private final int GET_TOAST_DATA = 0x222;//请求订单toast数据接口
    /**
     * Runs the order-toast loop on the main thread: SHOW_TOAST shows the next order or schedules a
     * new fetch, and GET_TOAST_DATA fetches; onPause clears both, so the loop runs only while
     * resumed.
     */
    private Handler mToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOW_TOAST) {
                showOrderToast();
            } else if (msg.what == GET_TOAST_DATA) {
                getOrderToastList();
            }
        }
    };
    /**
     * Orders still to show, taken from the front one per SHOW_TOAST and refilled whole by
     * getOrderToastList.
     */
    private List<PopupOrderList.DatasEntity> mToastDatas = new ArrayList<>();
    /**
     * Gate for the red-envelope dialog; the only assignment sets it to true in initSplash during
     * onCreate.
     */
    private boolean mIsAllowShowRedDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initSplash();
        ButterKnife.bind(this);

        mFragments.add(new HomeFragment());
        mFragments.add(GroupHomeFragment.newInstance());
        mFragments.add(new MessageFragment());
        mFragments.add(new NewUserCenterFragment());
        // getItem returns the same instances from mFragments each time instead of creating new
        // ones.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With four pages a limit of 4 keeps every page attached, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(4);

        // getParam must run before initTab so the tab named in the intent is the one selected.
        getParam();
        initTab();

        // Registered here and unregistered in onDestroy, so tab events posted from other screens
        // reach this activity for its whole life.
        EventBus.getDefault().register(this);

        RxPermissions rxPermissions = new RxPermissions(this);
        // Asks for location and storage together; the callback gets one combined result, so
        // denying any one of them shows the warning.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastUtil.error("请允许 app 获取相关权限，否则将导致部分功能无法使用");
                        }
                    }
                });

        getUserInfo();
    }

    //获取会员信息
    private void getUserInfo() {
        // Only a logged-in session fetches the user, and only onSuccess replaces the stored login
        // user.
        boolean isLogin = SessionUtil.getInstance().isLogin();
        if (isLogin) {
            APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getUserInfo(),
                    new BaseRequestListener<User>() {
                        @Override
                        public void onSuccess(User result) {
                            super.onSuccess(result);
                            SessionUtil.getInstance().setLoginUser(result);
                        }
                    });

        }

    }

    //显示启动广告并允许弹出红包框
    private void initSplash() {
        initAdDialog();
        mIsAllowShowRedDialog = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume!!!!!");

        initRedDialog();

        //延迟0-9秒开始显示订单toast
        mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, 1000 * (TimeUtils.getNowTimeMills() % 10));

        updateMystatus();
        initRegisterCouponDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause!!!!!");
        // Removing both messages stops the toast loop; only onResume starts it again.
        mToastHandler.removeMessages(SHOW_TOAST);
        mToastHandler.removeMessages(GET_TOAST_DATA);
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // Shows the message dot when the four counts sum above zero and hides it otherwise; for
        // example 0 + 2 + 0 + 0 shows it.
        return mystatus -> {
            if (mystatus.notesCount + mystatus.messageCount + mystatus.chatCount + mystatus.interactiveCount > 0) {
                mViewMsgDot.setVisibility(View.VISIBLE);
            } else {
                mViewMsgDot.setVisibility(View.GONE);
            }
        };
    }

    //启动广告页
    private void initAdDialog() {


        // Dialog and view are built before the request so the callback can fill them; nothing
        // shows unless the ad has a backUrl.
        WJDialog wjDialog = new WJDialog(this);
        MainAdView mainAdView = new MainAdView(this);

        APIManager.startRequest(ServiceManager.getInstance().createService(IAdService.class).getMainAd(),
                new BaseRequestListener<MainAdModel>(this) {
                    @Override
                    public void onSuccess(MainAdModel result) {

                        if (StringUtils.isEmpty(result.backUrl)) {
                            return;
                        }

                        // The dialog is shown before its content view is set; the close button
                        // dismisses it.
                        wjDialog.show();
                        mainAdView.setCloseClickListener(view -> {
                            wjDialog.dismiss();
                        });

                        mainAdView.setData(result);
                        wjDialog.setContentView(mainAdView);
                    }
                });
    }

    //注册弹窗
    private void initRegisterCouponDialog() {
        // Runs on every resume for a logged-in user and builds a new dialog each time; a missing
        // or empty couponList shows nothing.
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }

        WJDialog wjDialog = new WJDialog(this);
        RegisterCouponView registerCouponView = new RegisterCouponView(this);

        APIManager.startRequest(ServiceManager.getInstance().createService(IAdService.class).getRegisterSendCoupon(),
                new BaseRequestListener<RegsiterCoupon>(this) {
                    @Override
                    public void onSuccess(RegsiterCoupon result) {
                        if (result.couponList == null || result.couponList.size() == 0) {
                            return;
                        }

                        wjDialog.show();
                        registerCouponView.setCloseClickListener(view -> {
                            wjDialog.dismiss();
                        });
                        // The rule button opens a second dialog on top, showing the activity's
                        // rule text.
                        registerCouponView.setRuleClickListener(view -> {
                            initCouponRule(result.activity.rule);
                        });

                        registerCouponView.setData(result);
                        wjDialog.setContentView(registerCouponView);
                    }
                });
    }

    //优惠券使用规则dialog
    private void initCouponRule(String rule) {
        WJDialog wjDialog = new WJDialog(this);
        CouponRuleView couponRuleView = new CouponRuleView(this);

        wjDialog.show();
        couponRuleView.setCloseClickListener(view -> {
            wjDialog.dismiss();
        });

        couponRuleView.setData(rule);
        wjDialog.setContentView(couponRuleView);
    }

    //初始化红包获取弹框
    private void initRedDialog() {
        // Needs both a login and the gate opened by initSplash.
        if (!SessionUtil.getInstance().isLogin() || !mIsAllowShowRedDialog) {
            return;
        }
        // Drops calls less than 1000 ms after the last one, so resumes at 5000 ms and 5600 ms
        // fetch only once; mLastTime is stamped before the request, so a request that fails still
        // counts.
        if (TimeUtils.getNowTimeDate().getTime() - mLastTime < 1000) {
            return;
        }
        mLastTime = TimeUtils.getNowTimeDate().getTime();
        WJDialog wjDialog = new WJDialog(this);
        RedDialogView redDialogView = new RedDialogView(this);

        APIManager.startRequest(ServiceManager.getInstance().createService(IAdService.class).getRedDialog(),
                new BaseRequestListener<RedDialog>() {
                    @Override
                    public void onSuccess(RedDialog result) {

                        // Fewer than one envelope means nothing to show.
                        if (result.redEnvelopeNum < 1) {
                            return;
                        }

                        wjDialog.show();
                        redDialogView.setCloseClickListener(view -> {
                            wjDialog.dismiss();
                        });

                        redDialogView.setData(result);
                        wjDialog.setContentView(redDialogView);
                    }
                });
    }

    //获取订单toast列表
    private void getOrderToastList() {
        IProductService productService = ServiceManager.getInstance().createService(IProductService.class);
        // Chains two requests: the time lags first, then page 1 of 10 orders; a failed first
        // answer throws inside flatMap, so the order list is not requested.
        APIManager.startRequest(productService.getPopupTimeLag()
                        .flatMap(listRequestResult -> {
                            if (listRequestResult.isFail()) {
                                throw new RuntimeException(listRequestResult.message);
                            } else {
                                // Stored before the second request, so getPopupTime has windows
                                // once toasts are queued.
                                mPopupTimes = listRequestResult.data;
                                return productService.getPopupOrderList(1, 10);
                            }
                        }),
                new BaseRequestListener<PopupOrderList>() {
                    @Override
                    public void onSuccess(PopupOrderList result) {
                        // An empty page schedules nothing, so the loop stops until the next
                        // onResume. A failed request, or an answer after onPause, does the same.
                        if (result.datas.size() > 0
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            mToastDatas.clear();
                            mToastDatas.addAll(result.datas);
                            // The first new toast waits the current window's interval instead of
                            // showing at once.
                            mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);
                        }
                    }
                });
    }

    //根据时间段获取间隔秒数
    private long getPopupTime() {
        // Keeps only the part of the clock within one day (86,400,000 ms), to compare with the
        // parsed HH:mm:ss bounds.
        long currentTime = TimeUtils.getNowTimeMills() % 86400000L;
        for (PopupTimeLag lag : mPopupTimes) {
            long startTime = TimeUtils.string2Millis(lag.startTime, "HH:mm:ss");
            long endTime = TimeUtils.string2Millis(lag.endTime, "HH:mm:ss");
            // Both bounds are exclusive, so a time exactly at startTime or endTime falls through;
            // the first matching window wins.
            if (currentTime > startTime && currentTime < endTime) {
                // timeLag is in seconds; callers multiply by 1000.
                return lag.timeLag;
            }
        }
        // When no window matches, toasts come 10 seconds apart.
        return 10;
    }

    //显示订单toast
    private void showOrderToast() {
        if (mToastDatas.size() > 0) {

            // Takes the oldest order, shows it and drops it, then reschedules after the current
            // interval; removing any pending SHOW_TOAST first keeps one timer, for example when
            // onResume has already queued one.
            PopupOrderList.DatasEntity data = mToastDatas.get(0);
            ToastUtil.showOrderToast(this, data);
            mToastDatas.remove(data);
            mToastHandler.removeMessages(SHOW_TOAST);
            mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);

        } else {

            //10秒后重新请求获取订单数据
            mToastHandler.removeMessages(GET_TOAST_DATA);
            mToastHandler.sendEmptyMessageDelayed(GET_TOAST_DATA, 10000);
        }
    }

    void initTab() {
        // Selects the tab named by the intent, or the first tab for an unknown name; selecting
        // message or me without a login posts a login event and marks no tab in this call.
        if (!mTabs.isEmpty()) {
            if (mTabNames.contains(mCurrentTab)) {
                onClickTabItems(mTabs.get(mTabNames.indexOf(mCurrentTab)));
            } else {
                onClickTabItems(mTabs.get(0));
            }
        }
    }

    void getParam() {
        Intent intent = getIntent();
        // The extra is read only when the intent has extras; a missing "tab" value falls back to
        // "home".
        if (intent != null && intent.getExtras() != null) {
            mCurrentTab = getIntent().getExtras().getString("tab");
            mCurrentTab = mCurrentTab == null ? "home" : mCurrentTab;
        }
    }

    @OnClick({R.id.tabHomeLayout, R.id.tabCartLayout, R.id.tabCommunityLayout, R.id.tabMessage,
            R.id.tabMeLayout, R.id.tabCategoryLayout})
    protected void onClickTabItems(View view) {
        int index = mTabs.indexOf(view);
        // The cart and category tabs are not in the tab list, so a tap on them does nothing.
        if (index < 0) {
            return;
        }
        // Indexes 2 and 3 need a login; without one the page stays put and a goToLogin event is
        // posted, which this activity handles by opening LoginActivity.
        if (index > 1) {// 消息/会员中心
            boolean isLogin = SessionUtil.getInstance().isLogin();
            if (!isLogin) {
                ToastUtil.error("请先登录");
                EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                return;
            }
        }
        // Tapping the current page only marks its view selected, which also covers selecting page
        // 0 at startup.
        if (index == mViewPager.getCurrentItem()) {
            view.setSelected(true);
            return;
        }
        // Switches with no scroll animation, then marks the tab views so that only the tapped one
        // is selected.
        mViewPager.setCurrentItem(index, false);
        for (View tabView : mTabs) {
            tabView.setSelected(tabView == view);
        }

        // Looks up the name by index in mTabNames, so index 1 stores "category".
        mCurrentTab = mTabNames.get(index);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (SessionUtil.getInstance().isLogin()) {
            CartManager.getAmount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage message) {
        // Each case switches tabs by a fixed index into mTabs, so it depends on that list's order;
        // viewCategory also posts its data again as a sticky changeCategory event so a page that
        // subscribes later can still read it; viewCart does its own login check before selecting
        // index 2.
        switch (message.getEvent()) {
            case viewHome: {
                onClickTabItems(mTabs.get(0));
            }
            break;
            case viewCategory: {
                onClickTabItems(mTabs.get(1));

                EventBus.getDefault().postSticky(new EventMessage(Event.changeCategory, message.getData()));
            }
            break;
            case viewNearStore: {
                onClickTabItems(mTabs.get(2));
            }
            break;
            case viewUserCenter: {
                onClickTabItems(mTabs.get(3));
            }
            break;
            case viewCart: {
                if (SessionUtil.getInstance().isLogin()) {
                    onClickTabItems(mTabs.get(2));
                } else {
                    ToastUtil.error("请先登录");
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                }
            }
            break;
            case cartAmountUpdate: {
                // Data must be an Integer here; an amount above 99 shows "99+", and zero or less
                // hides the badge.
                int amount = (int) message.getData();
                mCartBadgeTv.setText(amount > 99 ? "99+" : String.valueOf(amount));
                mCartBadgeTv.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            case logout: {
                mCartBadgeTv.setText("");
                mCartBadgeTv.setVisibility(View.GONE);
            }
            break;
            case goToLogin: {
                Logger.e("跳登录");
                startActivity(new Intent(this, LoginActivity.class));
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msgStatus) {
        // Action 4 returns to the home tab; other actions are ignored.
        if (msgStatus.getAction() == 4) {
            onClickTabItems(mTabs.get(0));
        }
    }

    /**
     * Time in milliseconds of the last red-envelope request, 0 before the first, read by the 1000
     * ms throttle in initRedDialog.
     */
    private long mLastTime = 0;//上次请求红包弹窗的时间
}
