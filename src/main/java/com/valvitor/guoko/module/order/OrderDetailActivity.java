/*
 * Loads one order by the orderCode extra and renders it in setOrder, which both the first load and
 * every button action go through. Which buttons show depends only on the integer orderStatus.
 * Status 1 offers cancel and pay. Status 2 offers refund-money and ship. Status 3 offers express,
 * finish and refund-goods. Status 5 offers cancel or agree for the money refund, and status 6
 * offers the goods-refund steps. Each tap posts a named action with the order code and renders the
 * order the server returns. mOrder keeps the last order shown, and the group-buy and express
 * handlers read it.
 */
package com.valvitor.guoko.module.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.cart.CartItemAdapter;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.OrderDetail;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.CSUtils;
import com.valvitor.guoko.shared.util.EventUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

/**
 * 订单详情. Extra "orderCode". The items and bottom buttons shown follow orderStatus; each action
 * posts its step and shows the order the server answers.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate, after setContentView, and are null
     * before that.
     */
    @BindView(R.id.tvScore) TextView mTvScore;
    @BindView(R.id.layoutScore) LinearLayout mLayoutScore;
    @BindView(R.id.tvRatio) TextView mTvRatio;
    @BindView(R.id.tvRatioPrice) TextView mTvRatioPrice;
    @BindView(R.id.layoutRatio) LinearLayout mLayoutRatio;
    @BindView(R.id.itemShit) TextView mItemShit;
    @BindView(R.id.tvAgressRefundGoods) TextView mTvAgressRefundGoods;
    @BindView(R.id.tvAgressRefundMoney) TextView mTvAgressRefundMoney;
    @BindView(R.id.tvReceiveRefundGodds) TextView mTvReceiveRefundGodds;
    @BindView(R.id.layoutConpon) LinearLayout mLayoutConpon;
    @BindView(R.id.itemCancelRefundMoney) TextView mItemCancelRefundMoney;
    @BindView(R.id.itemCancelRefundGoods) TextView mItemCancelRefundGoods;
    @BindView(R.id.itemCheckGroupBuy) TextView mItemCheckGroupBuy;
    @BindView(R.id.itemGoGroupBuy) TextView mItemGoGroupBuy;
    @BindView(R.id.layoutMoney) LinearLayout mLayoutMoney;
    @BindView(R.id.tvSellerBuyerPayMoney) TextView mTvSellerBuyerPayMoney;
    @BindView(R.id.rvSellerProduct1) RecyclerView mRvSellerProduct1;
    @BindView(R.id.tvSellerFeight1) TextView mTvSellerFeight1;
    @BindView(R.id.tvSellerRecevieMoney) TextView mTvSellerRecevieMoney;
    @BindView(R.id.rvSellerProduct2) RecyclerView mRvSellerProduct2;
    @BindView(R.id.tvSellerFeight2) TextView mTvSellerFeight2;
    @BindView(R.id.layoutSeller) LinearLayout mLayoutSeller;
    @BindView(R.id.tvMoneyTag) TextView mTvMoneyTag;
    @BindView(R.id.tvOrderExpressCode) TextView mTvOrderExpressCode;
    @BindView(R.id.layoutOrderExpressCode) LinearLayout mLayoutOrderExpressCode;
    @BindView(R.id.tvCS) TextView mTvCS;
    @BindView(R.id.tvShareGoko) TextView mTvShareGoko;
    @BindView(R.id.layoutShareGoko) LinearLayout mLayoutShareGoko;
    @BindView(R.id.statusTv) TextView mStatusTv;
    @BindView(R.id.refundGoodTipsTv) TextView mRefundGoodTipsTv;
    @BindView(R.id.orderCodeTv) TextView mOrderCodeTv;
    @BindView(R.id.addRefundGoodExpressBtn) TextView mAddRefundGoodInfoBtn;
    @BindView(R.id.refundLayout) LinearLayout mRefundLayout;
    @BindView(R.id.refundReasonLabelTv) TextView mRefundReasonLabelTv;
    @BindView(R.id.refundReasonValueTv) TextView refundReasonValueTv;
    @BindView(R.id.refundApplyMoneyLabelTv) TextView refundApplyMoneyLabelTv;
    @BindView(R.id.refundApplyMoneyValueTv) TextView refundApplyMoneyValueTv;
    @BindView(R.id.refundMoneyLayout) LinearLayout mRefundMoneyLayout;
    @BindView(R.id.refundMoneyLabelTv) TextView refundMoneyLabelTv;
    @BindView(R.id.refundMoneyValueTv) TextView refundMoneyValueTv;
    @BindView(R.id.refundRemarkLayout) LinearLayout refundRemarkLayout;
    @BindView(R.id.refundRemarkLabelTv) TextView refundRemarkLabelTv;
    @BindView(R.id.refundRemarkValueTv) TextView refundRemarkValueTv;
    @BindView(R.id.imageRecyclerView) RecyclerView mImageRecyclerView;
    @BindView(R.id.refundExpressCompanyLayout) LinearLayout refundExpressCompanyLayout;
    @BindView(R.id.refundExpressCompanyValueTv) TextView refundExpressCompanyValueTv;
    @BindView(R.id.refundExpressCodeLayout) LinearLayout refundExpressCodeLayout;
    @BindView(R.id.refundExpressCodeValueTv) TextView refundExpressCodeValueTv;
    @BindView(R.id.phoneTv) TextView mPhoneTv;
    @BindView(R.id.contactsTv) TextView mContactsTv;
    @BindView(R.id.addressDetailTv) TextView mAddressDetailTv;
    @BindView(R.id.storeNameTv) TextView mStoreNameTv;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.buyerRemarkLayout) LinearLayout mBuyerRemarkLayout;
    @BindView(R.id.buyerRemarkTv) TextView mBuyerRemarkTv;
    @BindView(R.id.sellerRemarkLayout) LinearLayout mSellerRemarkLayout;
    @BindView(R.id.sellerRemarkTv) TextView mSellerRemarkTv;
    @BindView(R.id.createDateTv) TextView mCreateDateTv;
    @BindView(R.id.payWayTv) TextView mPayWayTv;
    @BindView(R.id.productTotalTv) TextView mProductTotalTv;
    @BindView(R.id.freightTv) TextView mFreightTv;
    @BindView(R.id.couponTv) TextView mCouponTv;
    @BindView(R.id.payMoneyTv) TextView mPayMoneyTv;
    @BindView(R.id.orderBottomLayout) LinearLayout mOrderBottomLayout;
    @BindView(R.id.itemCancelBtn) TextView mCancelBtn;
    @BindView(R.id.itemPayBtn) TextView mPayBtn;
    @BindView(R.id.itemApplyRefundMoneyBtn) TextView mApplyRefundMoneyBtn;
    @BindView(R.id.itemApplyRefundGoodsBtn) TextView mApplyRefundGoodsBtn;
    @BindView(R.id.itemViewExpressBtn) TextView mViewExpressBtn;
    @BindView(R.id.orderFinishBtn) TextView mOrderFinishBtn;
    @BindView(R.id.tvPickUp) TextView mTvPickUp;
    @BindView(R.id.tvOrderExpress) TextView mTvOrderExpress;
    @BindView(R.id.rlAddress) RelativeLayout mRlAddress;
    @BindView(R.id.llfreight) LinearLayout mLlfreight;
    @BindView(R.id.llStoreName) LinearLayout mLlStoreName;
    @BindView(R.id.tvStoreName) TextView mTvStoreName;

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Read once in onCreate, then sent with the load, with every action and in the
     * customer-service note.
     */
    private String mOrderCode;
    /**
     * Set by each setOrder call and null before the first answer arrives.
     */
    private OrderDetail mOrder;

    /**
     * Starts empty and receives order.products on each setOrder call.
     */
    private CartItemAdapter mAdapter = new CartItemAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        setTitle("订单详情");
        setLeftBlack();
        // Null when the extra is absent; the value is used as is.
        mOrderCode = getIntent().getStringExtra("orderCode");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        APIManager.startRequest(mService.getOrderDetail(mOrderCode), new BaseRequestListener<OrderDetail>(this) {
            @Override
            public void onSuccess(OrderDetail result) {
                setOrder(result);
            }
        });
    }

    private void setOrder(OrderDetail order) {
        mOrder = order;
        // s decides visibility below. For example, s = 6 shows the goods-refund tip, the refund
        // block (which needs s >= 5) and four goods-refund buttons, but not the refund amount row,
        // which needs s >= 7.
        int s = order.orderStatus;
        // The status title is shown exactly as the server sends it; only the numeric status drives
        // visibility.
        mStatusTv.setText(order.statusStr);
        show(mRefundGoodTipsTv, s == 6);
        mOrderCodeTv.setText("订单编号：" + order.orderCode);

        // Refund details appear from status 5 upward, and both the applied and the refunded amount
        // display payMoney.
        show(mRefundLayout, s >= 5);
        refundReasonValueTv.setText(order.refundReason);
        refundApplyMoneyValueTv.setText(MoneyUtil.centToYuan¥StrNoZero(order.payMoney));
        show(mRefundMoneyLayout, s >= 7);
        refundMoneyValueTv.setText(MoneyUtil.centToYuan¥StrNoZero(order.payMoney));
        // The return-shipping rows show only when the server sent a name or a code; an empty or
        // null value hides the row.
        show(refundExpressCompanyLayout, !TextUtils.isEmpty(order.refundExpressName));
        refundExpressCompanyValueTv.setText(order.refundExpressName);
        show(refundExpressCodeLayout, !TextUtils.isEmpty(order.refundExpressCode));
        refundExpressCodeValueTv.setText(order.refundExpressCode);

        mContactsTv.setText(order.contacts);
        mPhoneTv.setText(order.phone);
        mAddressDetailTv.setText(order.address);
        show(mLayoutOrderExpressCode, !TextUtils.isEmpty(order.expressCode));
        mTvOrderExpress.setText(order.expressName);
        mTvOrderExpressCode.setText(order.expressCode);
        mStoreNameTv.setText(order.storeName);
        // setNewData replaces the product rows with this order's list.
        mAdapter.setNewData(order.products);

        show(mBuyerRemarkLayout, !TextUtils.isEmpty(order.buyerRemark));
        mBuyerRemarkTv.setText(order.buyerRemark);
        show(mSellerRemarkLayout, !TextUtils.isEmpty(order.sellerRemark));
        mSellerRemarkTv.setText(order.sellerRemark);
        mCreateDateTv.setText(order.createDate);
        mPayWayTv.setText(order.payWay);

        mProductTotalTv.setText(MoneyUtil.centToYuan¥StrNoZero(order.totalMoney));
        mFreightTv.setText(MoneyUtil.centToYuan¥StrNoZero(order.freight));
        // Coupon and score rows show only for positive values. The coupon text is still set when
        // its row is hidden, and it is prefixed with a minus sign.
        show(mLayoutConpon, order.coupon > 0);
        mCouponTv.setText("-" + MoneyUtil.centToYuan¥StrNoZero(order.coupon));
        show(mLayoutScore, order.score > 0);
        mTvScore.setText(String.valueOf(order.score));
        mPayMoneyTv.setText(MoneyUtil.centToYuan¥StrNoZero(order.payMoney));

        // Every button is shown or hidden on each call, so a new answer also hides the previous
        // status's buttons. For example, an answer with s = 2 after s = 1 hides cancel and pay and
        // shows refund-money and ship.
        show(mCancelBtn, s == 1);
        show(mPayBtn, s == 1);
        show(mApplyRefundMoneyBtn, s == 2);
        show(mItemShit, s == 2);
        show(mViewExpressBtn, s == 3);
        show(mOrderFinishBtn, s == 3);
        show(mApplyRefundGoodsBtn, s == 3);
        show(mItemCancelRefundMoney, s == 5);
        show(mTvAgressRefundMoney, s == 5);
        show(mItemCancelRefundGoods, s == 6);
        show(mTvAgressRefundGoods, s == 6);
        show(mAddRefundGoodInfoBtn, s == 6);
        show(mTvReceiveRefundGodds, s == 6);
        // A group order under way (paid to success) can be checked; otherwise it can be joined again.
        boolean groupAlive = s >= 2 && s <= 4;
        // orderType 2 is the only type that gets a group button. With s of 2, 3 or 4 the check
        // button shows, and with any other status the go button shows; other order types show
        // neither.
        show(mItemCheckGroupBuy, order.orderType == 2 && groupAlive);
        show(mItemGoGroupBuy, order.orderType == 2 && !groupAlive);
    }

    private void show(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts one step of the order and shows the order as the server answers it.
     */
    private void orderAction(String action) {
        // The screen is always redrawn from the server's answer rather than by changing the status
        // locally. setOrder is called only from onSuccess.
        APIManager.startRequest(mService.orderAction(action, mOrderCode), new BaseRequestListener<OrderDetail>(this) {
            @Override
            public void onSuccess(OrderDetail result) {
                setOrder(result);
            }
        });
    }

    @OnClick(R.id.itemCancelBtn)
    public void cancelOrder() {
        orderAction("cancel");
    }

    /**
     * The server's billing stand-in answers unpaid, which the default onError shows.
     */
    @OnClick(R.id.itemPayBtn)
    public void payOrder() {
        orderAction("pay");
    }

    @OnClick(R.id.orderFinishBtn)
    public void finishOrder() {
        orderAction("finish");
    }

    @OnClick(R.id.itemApplyRefundMoneyBtn)
    public void applyRefundMoney() {
        orderAction("applyRefundMoney");
    }

    @OnClick(R.id.itemApplyRefundGoodsBtn)
    public void applyRefundGoods() {
        orderAction("applyRefundGoods");
    }

    /**
     * 发货
     */
    @OnClick(R.id.itemShit)
    public void onViewClicked() {
        // Offered only at status 2.
        orderAction("ship");
    }

    @OnClick({R.id.itemCancelRefundMoney, R.id.itemCancelRefundGoods})
    public void onViewClicked(View v) {
        // The two cancel buttons share this handler. The clicked view's id picks the action, and
        // any view other than the goods button sends cancelRefundMoney.
        orderAction(v.getId() == R.id.itemCancelRefundGoods ? "cancelRefundGoods" : "cancelRefundMoney");
    }

    @OnClick(R.id.tvAgressRefundMoney)
    public void onMTvAgressRefundMoneyClicked() {
        // The agree and cancel buttons for a money refund show together at status 5; their goods
        // counterparts show at status 6.
        orderAction("agreeRefundMoney");
    }

    @OnClick(R.id.tvAgressRefundGoods)
    public void onMTvAgressRefundGoodsClicked() {
        orderAction("agreeRefundGoods");
    }

    @OnClick(R.id.tvReceiveRefundGodds)
    public void onMTvReceiveRefundGoddsClicked() {
        orderAction("receiveRefundGoods");
    }

    @OnClick(R.id.addRefundGoodExpressBtn)
    public void addRefundGoodExpress() {
        // Shown only at status 6, along with the other goods-refund steps. It posts
        // addRefundExpress with no express details taken from the screen.
        orderAction("addRefundExpress");
    }

    @OnClick({R.id.itemCheckGroupBuy, R.id.itemGoGroupBuy})
    public void itemGoGroupBuy() {
        // Both group buttons open the order's SKU detail with false. The handler reads mOrder, so
        // it relies on an order having loaded.
        EventUtil.viewProductDetail(this, mOrder.skuId, false);
    }

    @OnClick({R.id.tvOrderExpressCode, R.id.itemViewExpressBtn})
    public void viewExpress() {
        // Both the express-code text and the view-express button end here. The toast joins
        // expressName and expressCode with one space, so a null field prints as "null".
        Toast.makeText(this, mOrder.expressName + " " + mOrder.expressCode, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.tvCS)
    public void onGoCS() {
        // Opens customer service with null as the second argument and a note of 订单 followed by the
        // order code.
        CSUtils.start(this, null, "订单 " + mOrderCode);
    }
}
