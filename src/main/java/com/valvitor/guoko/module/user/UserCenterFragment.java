/*
 * Reloads the user's figures from IUserService on every resume and on each pull to refresh, but
 * only when SessionUtil reports a login. The view methods are click handlers. Most of them open
 * CustomPageActivity with a fixed page id through openPage, and the order handlers open
 * OrderListActivity with a status code through openOrders. A few open other screens, show the
 * footprints dialog or post an event. The view fields stay null until ButterKnife.bind runs in
 * onCreateView.
 */
package com.valvitor.guoko.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.order.OrderListActivity;
import com.valvitor.guoko.module.page.CustomPageActivity;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.ViewHistory;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.component.ItemWithIcon;
import com.valvitor.guoko.shared.component.zuji.ZujiDialog;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Me tab: the user's figures and the links to orders, members and the server-defined pages.
 * Views and clicks are wired by UserCenterFragment_ViewBinding.
 */
public class UserCenterFragment extends BaseFragment {
    /**
     * Filled only by the binding, so these fields are null before onCreateView runs.
     */
    SwipeRefreshLayout mRefreshLayout;
    SimpleDraweeView mAvatarIv;
    TextView mNicknameTv;
    TextView mPointTv;
    TextView mBalanceTv;
    ItemWithIcon mOrderUnpayCmp;
    ItemWithIcon mOrderPaidCmp;
    ItemWithIcon mOrderDispatchedCmp;
    ItemWithIcon mOrderCommentCmp;
    ItemWithIcon mOrderServiceCmp;
    ItemWithIcon mLinkFamilyCmp;
    ItemWithIcon mLinkFamilyOrderCmp;
    ItemWithIcon mLinkQrCodeCmp;
    ItemWithIcon mLinkUpgradeProgressCmp;
    TextView mLevelTv;
    ImageView mIvSign;
    ItemWithIcon mLinkVerifyCmp;
    ItemWithIcon mLinkBindCardCmp;
    LinearLayout mLayoutMoney;
    RelativeLayout mUserHeaderLayout;
    LinearLayout mPointLayout;
    LinearLayout mBalanceLayout;
    LinearLayout mViewMoreOrderLayout;
    ItemWithIcon mLinkCouponCmp;
    ItemWithIcon mLinkMessageCmp;
    ItemWithIcon mLinkFavCmp;
    ItemWithIcon mLinkHistoryCmp;
    ItemWithIcon mLinkPointCmp;
    ItemWithIcon mLinkBindWePayCmp;
    ItemWithIcon mLinkSubscribeCmp;
    ItemWithIcon mLinkBindPhoneCmp;
    ItemWithIcon mLinkLockQrCodeCmp;
    TextView mTvScore;
    LinearLayout mLayoutScore;
    ItemWithIcon mLinkShipCmp;
    ItemWithIcon mLinkStoreSettingCmp;
    ItemWithIcon mLinkNotice;
    ItemWithIcon mLinkPush;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Must come before the refresh listener is set, because mRefreshLayout is one of the bound
        // fields.
        ButterKnife.bind(this, view);
        // A pull runs the same path as onResume, including the login check.
        mRefreshLayout.setOnRefreshListener(this::getUserInfo);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the figures reload each time the tab comes back, for example
        // after LoginActivity closes.
        getUserInfo();
    }

    // The tab is created at start-up; nothing is asked for before a login.
    private void getUserInfo() {
        if (!SessionUtil.getInstance().isLogin()) {
            // Clears any spinner a pull may have started, because no request follows.
            mRefreshLayout.setRefreshing(false);
            return;
        }
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getUserInfo(),
                new BaseRequestListener<User>(mRefreshLayout) {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        FrescoUtil.setImage(mAvatarIv, user.headImage);
                        mNicknameTv.setText(user.nickName);
                        mLevelTv.setText(user.levelStr);
                        // Point and score are shown as plain decimal numbers, while the balance is
                        // formatted by MoneyUtil.
                        mPointTv.setText(String.valueOf(user.point));
                        mBalanceTv.setText(MoneyUtil.centToYuanStrNoZero(user.balance));
                        mTvScore.setText(String.valueOf(user.score));
                    }
                });
    }

    /**
     * Every server-defined page opens through here. The id is the only extra that
     * CustomPageActivity reads.
     */
    private void openPage(String pageId) {
        Intent intent = new Intent(getContext(), CustomPageActivity.class);
        intent.putExtra("pageId", pageId);
        startActivity(intent);
    }

    // status: 0 all, 1 unpaid, 2 paid, 3 dispatched, 4 waiting for comment, 5 after-sale service.
    private void openOrders(int status) {
        // The code is passed as the "status" extra for OrderListActivity to read.
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    void viewProfile() {
        openPage("profile");
    }

    void viewOrderAllList() {
        openOrders(0);
    }

    void viewOrderUnpayList() {
        openOrders(1);
    }

    void viewOrderPaidList() {
        openOrders(2);
    }

    void viewOrderDispatchedList() {
        openOrders(3);
    }

    void viewOrderWaitCommentList() {
        openOrders(4);
    }

    void viewOrderServiceList() {
        openOrders(5);
    }

    void viewFamily() {
        startActivity(new Intent(getContext(), NewMyMemberListActivity.class));
    }

    void viewFamilyOrder() {
        // Opens the same order list with "family" set to true and no status extra.
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("family", true);
        startActivity(intent);
    }

    void viewProfit() {
        startActivity(new Intent(getContext(), YearIncomeActivity.class));
    }

    void viewFoot() {
        // Fetches the history on every tap; nothing is cached between taps.
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class).getViewHistory(),
                new BaseRequestListener<ViewHistory>(getContext()) {
                    @Override
                    public void onSuccess(ViewHistory history) {
                        super.onSuccess(history);
                        // A missing or empty list shows nothing, so the dialog never opens with
                        // zero pages.
                        if (history.datas == null || history.datas.size() < 1) {
                            return;
                        }
                        ZujiDialog dialog = new ZujiDialog(getContext());
                        // The title starts at the first of the total pages, for example "(1/5)"
                        // for five entries.
                        dialog.setTitle("我的足迹 (1/" + history.datas.size() + ")");
                        // Uses the child fragment manager, so the dialog's pages belong to this
                        // fragment and not to the activity.
                        dialog.setViewPager(history.datas, getChildFragmentManager());
                        dialog.show();
                    }
                });
    }

    // MainActivity answers viewNearStore with tab 2, the message page.
    void viewMessageList() {
        EventBus.getDefault().post(new EventMessage(Event.viewNearStore));
    }

    void viewQrCode() {
        openPage("qrcode");
    }

    void viewUpgradeProgress() {
        openPage("upgrade");
    }

    void onViewClicked() {
        openPage("sign");
    }

    void viewVerifyCmp() {
        openPage("verify");
    }

    void bindCard() {
        openPage("bindCard");
    }

    void viewBalance() {
        openPage("balance");
    }

    void viewCouponList() {
        openPage("coupon");
    }

    void viewCollect() {
        openPage("collect");
    }

    void bindWechat() {
        openPage("wechat");
    }

    void viewSubscribe() {
        openPage("subscribe");
    }

    void viewBindPhone() {
        openPage("bindPhone");
    }

    void viewPointList() {
        openPage("point");
    }

    void goShip() {
        openPage("ship");
    }

    void goStoreSetting() {
        openPage("storeSetting");
    }

    void goNotice() {
        openPage("notice");
    }

    void goPush() {
        openPage("push");
    }

    void linkeToBeShopkeeper() {
        openPage("shopkeeper");
    }

    void linkeRedPacket() {
        openPage("redPacket");
    }
}
