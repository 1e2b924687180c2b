/*
 * Binds the views of the order detail screen to fields on an OrderDetailActivity and connects its
 * click handlers, then undoes all of it. The constructor looks up each view by id in source,
 * checks its type and stores it on target. For each clickable view it also keeps the view in a
 * private field and attaches a debounced listener that calls one method on target. unbind reverses
 * this: it nulls every target field, removes every stored listener and finally clears target, so a
 * binding can be released only once. Construct it on the UI thread before the activity reads any
 * bound field.
 */
package com.valvitor.guoko.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.guoko.R;

/**
 * T is bounded by OrderDetailActivity, so a subclass of that activity can be bound through this
 * type. Every view is written straight into a field of target, so those fields cannot be private
 * to the activity.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as "already unbound" and throws on
   * a second call.
   */
  protected T target;

  /**
   * Each of these seventeen fields keeps one clickable view so unbind can detach its listener
   * later. They are needed because unbind nulls the matching target fields first, and some
   * handlers, such as the cancel-refund items, have no distinct target field to reach back through
   * anyway. Adding a clickable binding means adding a field here, assigning it in the constructor,
   * and clearing it in unbind.
   */
  private View itemShitClickView;
  private View agressRefundGoodsClickView;
  private View agressRefundMoneyClickView;
  private View receiveRefundGoddsClickView;
  private View cancelRefundMoneyClickView;
  private View cancelRefundGoodsClickView;
  private View checkGroupBuyClickView;
  private View goGroupBuyClickView;
  private View orderExpressCodeClickView;
  private View csClickView;
  private View addRefundGoodExpressBtnClickView;
  private View cancelBtnClickView;
  private View payBtnClickView;
  private View applyRefundMoneyBtnClickView;
  private View applyRefundGoodsBtnClickView;
  private View viewExpressBtnClickView;
  private View orderFinishBtnClickView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    // Stored first so unbind can find the activity. If a later lookup throws, the field
    // assignments already made on target stay in place.
    this.target = target;

    // Scratch reference reused for every clickable view. Each one is fetched as a plain View so
    // the same reference can be cast into the activity field, kept for unbind, and given a
    // listener.
    View view;
    // findRequiredViewAsType finds the view and casts it in one step. If the id is absent or the
    // view has another class, ButterKnife throws IllegalStateException. The quoted string only
    // names the field in that exception's message.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'mTvRatio'", TextView.class);
    target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
    target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
    // The handler for itemShit calls the no-argument onViewClicked. The two cancel-refund items
    // further down call onViewClicked(View), so the activity must provide both overloads.
    view = Utils.findRequiredView(source, R.id.itemShit, "field 'mItemShit' and method 'onViewClicked'");
    target.mItemShit = Utils.castView(view, R.id.itemShit, "field 'mItemShit'", TextView.class);
    itemShitClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs the handler once. doClick is where the action goes, not
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Refund actions for the other party each get their own handler with no argument. The activity
    // decides what to do from its own order state, not from the tapped view.
    view = Utils.findRequiredView(source, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods' and method 'onMTvAgressRefundGoodsClicked'");
    target.mTvAgressRefundGoods = Utils.castView(view, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods'", TextView.class);
    agressRefundGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAgressRefundGoodsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney' and method 'onMTvAgressRefundMoneyClicked'");
    target.mTvAgressRefundMoney = Utils.castView(view, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney'", TextView.class);
    agressRefundMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvAgressRefundMoneyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds' and method 'onMTvReceiveRefundGoddsClicked'");
    target.mTvReceiveRefundGodds = Utils.castView(view, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds'", TextView.class);
    receiveRefundGoddsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvReceiveRefundGoddsClicked();
      }
    });
    // Plain, non-clickable views are bound with one call each. Their position among the clickable
    // bindings does not matter, because every lookup reads the same source and none depends on
    // another.
    target.mLayoutConpon = Utils.findRequiredViewAsType(source, R.id.layoutConpon, "field 'mLayoutConpon'", LinearLayout.class);
    // itemCancelRefundMoney and itemCancelRefundGoods share one handler. Passing v through is the
    // only way onViewClicked(View) can tell which item was tapped, for example by comparing v's
    // id with R.id.itemCancelRefundGoods.
    view = Utils.findRequiredView(source, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney' and method 'onViewClicked'");
    target.mItemCancelRefundMoney = Utils.castView(view, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney'", TextView.class);
    cancelRefundMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods' and method 'onViewClicked'");
    target.mItemCancelRefundGoods = Utils.castView(view, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods'", TextView.class);
    cancelRefundGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // itemCheckGroupBuy and itemGoGroupBuy both call itemGoGroupBuy with no argument, so both taps
    // act the same. Making them behave differently needs a handler that takes the view, or a
    // separate method.
    view = Utils.findRequiredView(source, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy' and method 'itemGoGroupBuy'");
    target.mItemCheckGroupBuy = Utils.castView(view, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy'", TextView.class);
    checkGroupBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemGoGroupBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy' and method 'itemGoGroupBuy'");
    target.mItemGoGroupBuy = Utils.castView(view, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy'", TextView.class);
    goGroupBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemGoGroupBuy();
      }
    });
    // The seller block holds two product lists, each with its own freight label
    // (mRvSellerProduct1/mTvSellerFeight1 and mRvSellerProduct2/mTvSellerFeight2), plus the amount
    // and layout fields around them. Names are kept as the activity declares them.
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    target.mTvSellerBuyerPayMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerBuyerPayMoney, "field 'mTvSellerBuyerPayMoney'", TextView.class);
    target.mRvSellerProduct1 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct1, "field 'mRvSellerProduct1'", RecyclerView.class);
    target.mTvSellerFeight1 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight1, "field 'mTvSellerFeight1'", TextView.class);
    target.mTvSellerRecevieMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerRecevieMoney, "field 'mTvSellerRecevieMoney'", TextView.class);
    target.mRvSellerProduct2 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct2, "field 'mRvSellerProduct2'", RecyclerView.class);
    target.mTvSellerFeight2 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight2, "field 'mTvSellerFeight2'", TextView.class);
    target.mLayoutSeller = Utils.findRequiredViewAsType(source, R.id.layoutSeller, "field 'mLayoutSeller'", LinearLayout.class);
    target.mTvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tvMoneyTag, "field 'mTvMoneyTag'", TextView.class);
    // The express code text and the itemViewExpressBtn button further down both run viewExpress.
    // Either view opens the same screen or action.
    view = Utils.findRequiredView(source, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode' and method 'viewExpress'");
    target.mTvOrderExpressCode = Utils.castView(view, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode'", TextView.class);
    orderExpressCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewExpress();
      }
    });
    target.mLayoutOrderExpressCode = Utils.findRequiredViewAsType(source, R.id.layoutOrderExpressCode, "field 'mLayoutOrderExpressCode'", LinearLayout.class);
    // Tapping mTvCS calls onGoCS. Like the other clickable views, it is also kept in a private
    // field so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tvCS, "field 'mTvCS' and method 'onGoCS'");
    target.mTvCS = Utils.castView(view, R.id.tvCS, "field 'mTvCS'", TextView.class);
    csClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoCS();
      }
    });
    target.mTvShareGoko = Utils.findRequiredViewAsType(source, R.id.tvShareGoko, "field 'mTvShareGoko'", TextView.class);
    target.mLayoutShareGoko = Utils.findRequiredViewAsType(source, R.id.layoutShareGoko, "field 'mLayoutShareGoko'", LinearLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'mStatusTv'", TextView.class);
    target.mRefundGoodTipsTv = Utils.findRequiredViewAsType(source, R.id.refundGoodTipsTv, "field 'mRefundGoodTipsTv'", TextView.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
    // The layout id is addRefundGoodExpressBtn but the activity field is mAddRefundGoodInfoBtn.
    // Renaming either one means changing both the cast here and the null assignment in unbind.
    view = Utils.findRequiredView(source, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn' and method 'addRefundGoodExpress'");
    target.mAddRefundGoodInfoBtn = Utils.castView(view, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn'", TextView.class);
    addRefundGoodExpressBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRefundGoodExpress();
      }
    });
    // The refund block pairs label and value TextViews for reason, applied amount, refunded
    // amount, remark and return express details, plus an image list. Their field names follow two
    // prefix styles, with and without m, and are used exactly as declared.
    target.mRefundLayout = Utils.findRequiredViewAsType(source, R.id.refundLayout, "field 'mRefundLayout'", LinearLayout.class);
    target.mRefundReasonLabelTv = Utils.findRequiredViewAsType(source, R.id.refundReasonLabelTv, "field 'mRefundReasonLabelTv'", TextView.class);
    target.refundReasonValueTv = Utils.findRequiredViewAsType(source, R.id.refundReasonValueTv, "field 'refundReasonValueTv'", TextView.class);
    target.refundApplyMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyLabelTv, "field 'refundApplyMoneyLabelTv'", TextView.class);
    target.refundApplyMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyValueTv, "field 'refundApplyMoneyValueTv'", TextView.class);
    target.mRefundMoneyLayout = Utils.findRequiredViewAsType(source, R.id.refundMoneyLayout, "field 'mRefundMoneyLayout'", LinearLayout.class);
    target.refundMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyLabelTv, "field 'refundMoneyLabelTv'", TextView.class);
    target.refundMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyValueTv, "field 'refundMoneyValueTv'", TextView.class);
    target.refundRemarkLayout = Utils.findRequiredViewAsType(source, R.id.refundRemarkLayout, "field 'refundRemarkLayout'", LinearLayout.class);
    target.refundRemarkLabelTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkLabelTv, "field 'refundRemarkLabelTv'", TextView.class);
    target.refundRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkValueTv, "field 'refundRemarkValueTv'", TextView.class);
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'mImageRecyclerView'", RecyclerView.class);
    target.refundExpressCompanyLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyLayout, "field 'refundExpressCompanyLayout'", LinearLayout.class);
    target.refundExpressCompanyValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyValueTv, "field 'refundExpressCompanyValueTv'", TextView.class);
    target.refundExpressCodeLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeLayout, "field 'refundExpressCodeLayout'", LinearLayout.class);
    target.refundExpressCodeValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeValueTv, "field 'refundExpressCodeValueTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mAddressDetailTv'", TextView.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBuyerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.buyerRemarkLayout, "field 'mBuyerRemarkLayout'", LinearLayout.class);
    target.mBuyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.buyerRemarkTv, "field 'mBuyerRemarkTv'", TextView.class);
    target.mSellerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.sellerRemarkLayout, "field 'mSellerRemarkLayout'", LinearLayout.class);
    target.mSellerRemarkTv = Utils.findRequiredViewAsType(source, R.id.sellerRemarkTv, "field 'mSellerRemarkTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'mCreateDateTv'", TextView.class);
    target.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'mPayWayTv'", TextView.class);
    target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.productTotalTv, "field 'mProductTotalTv'", TextView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freightTv, "field 'mFreightTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
    // mOrderBottomLayout holds the action buttons bound next. Each of those buttons maps to
    // exactly one activity method: cancelOrder, payOrder, applyRefundMoney, applyRefundGoods,
    // viewExpress and finishOrder.
    target.mOrderBottomLayout = Utils.findRequiredViewAsType(source, R.id.orderBottomLayout, "field 'mOrderBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.itemCancelBtn, "field 'mCancelBtn' and method 'cancelOrder'");
    target.mCancelBtn = Utils.castView(view, R.id.itemCancelBtn, "field 'mCancelBtn'", TextView.class);
    cancelBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder();
      }
    });
    // payOrder runs at most once per debounced burst of taps. Any further guard against paying
    // twice has to live in the activity.
    view = Utils.findRequiredView(source, R.id.itemPayBtn, "field 'mPayBtn' and method 'payOrder'");
    target.mPayBtn = Utils.castView(view, R.id.itemPayBtn, "field 'mPayBtn'", TextView.class);
    payBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn' and method 'applyRefundMoney'");
    target.mApplyRefundMoneyBtn = Utils.castView(view, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn'", TextView.class);
    applyRefundMoneyBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyRefundMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn' and method 'applyRefundGoods'");
    target.mApplyRefundGoodsBtn = Utils.castView(view, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn'", TextView.class);
    applyRefundGoodsBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyRefundGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemViewExpressBtn, "field 'mViewExpressBtn' and method 'viewExpress'");
    target.mViewExpressBtn = Utils.castView(view, R.id.itemViewExpressBtn, "field 'mViewExpressBtn'", TextView.class);
    viewExpressBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewExpress();
      }
    });
    // The id orderFinishBtn has no item prefix, unlike the other bottom buttons. The id string
    // must still match the layout exactly, or construction throws.
    view = Utils.findRequiredView(source, R.id.orderFinishBtn, "field 'mOrderFinishBtn' and method 'finishOrder'");
    target.mOrderFinishBtn = Utils.castView(view, R.id.orderFinishBtn, "field 'mOrderFinishBtn'", TextView.class);
    orderFinishBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishOrder();
      }
    });
    // The last bindings cover pickup, express, address, freight and store-name views, including
    // mRlAddress as a RelativeLayout. Changing a view's class in the layout means changing the
    // class passed here and the field type on the activity.
    target.mTvPickUp = Utils.findRequiredViewAsType(source, R.id.tvPickUp, "field 'mTvPickUp'", TextView.class);
    target.mTvOrderExpress = Utils.findRequiredViewAsType(source, R.id.tvOrderExpress, "field 'mTvOrderExpress'", TextView.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'mRlAddress'", RelativeLayout.class);
    target.mLlfreight = Utils.findRequiredViewAsType(source, R.id.llfreight, "field 'mLlfreight'", LinearLayout.class);
    target.mLlStoreName = Utils.findRequiredViewAsType(source, R.id.llStoreName, "field 'mLlStoreName'", LinearLayout.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the checks and field writes below all use one reference,
    // while this.target stays set until the very end.
    T target = this.target;
    // A second unbind, or a call after the target was cleared, fails fast here instead of
    // dereferencing null target fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity drop its references into the view hierarchy. This
    // list must name exactly the fields assigned in the constructor, so bindings added or removed
    // there must be mirrored here.
    target.mTvScore = null;
    target.mLayoutScore = null;
    target.mTvRatio = null;
    target.mTvRatioPrice = null;
    target.mLayoutRatio = null;
    target.mItemShit = null;
    target.mTvAgressRefundGoods = null;
    target.mTvAgressRefundMoney = null;
    target.mTvReceiveRefundGodds = null;
    target.mLayoutConpon = null;
    target.mItemCancelRefundMoney = null;
    target.mItemCancelRefundGoods = null;
    target.mItemCheckGroupBuy = null;
    target.mItemGoGroupBuy = null;
    target.mLayoutMoney = null;
    target.mTvSellerBuyerPayMoney = null;
    target.mRvSellerProduct1 = null;
    target.mTvSellerFeight1 = null;
    target.mTvSellerRecevieMoney = null;
    target.mRvSellerProduct2 = null;
    target.mTvSellerFeight2 = null;
    target.mLayoutSeller = null;
    target.mTvMoneyTag = null;
    target.mTvOrderExpressCode = null;
    target.mLayoutOrderExpressCode = null;
    target.mTvCS = null;
    target.mTvShareGoko = null;
    target.mLayoutShareGoko = null;
    target.mStatusTv = null;
    target.mRefundGoodTipsTv = null;
    target.mOrderCodeTv = null;
    target.mAddRefundGoodInfoBtn = null;
    target.mRefundLayout = null;
    target.mRefundReasonLabelTv = null;
    target.refundReasonValueTv = null;
    target.refundApplyMoneyLabelTv = null;
    target.refundApplyMoneyValueTv = null;
    target.mRefundMoneyLayout = null;
    target.refundMoneyLabelTv = null;
    target.refundMoneyValueTv = null;
    target.refundRemarkLayout = null;
    target.refundRemarkLabelTv = null;
    target.refundRemarkValueTv = null;
    target.mImageRecyclerView = null;
    target.refundExpressCompanyLayout = null;
    target.refundExpressCompanyValueTv = null;
    target.refundExpressCodeLayout = null;
    target.refundExpressCodeValueTv = null;
    target.mPhoneTv = null;
    target.mContactsTv = null;
    target.mAddressDetailTv = null;
    target.mStoreNameTv = null;
    target.mRecyclerView = null;
    target.mBuyerRemarkLayout = null;
    target.mBuyerRemarkTv = null;
    target.mSellerRemarkLayout = null;
    target.mSellerRemarkTv = null;
    target.mCreateDateTv = null;
    target.mPayWayTv = null;
    target.mProductTotalTv = null;
    target.mFreightTv = null;
    target.mCouponTv = null;
    target.mPayMoneyTv = null;
    target.mOrderBottomLayout = null;
    target.mCancelBtn = null;
    target.mPayBtn = null;
    target.mApplyRefundMoneyBtn = null;
    target.mApplyRefundGoodsBtn = null;
    target.mViewExpressBtn = null;
    target.mOrderFinishBtn = null;
    target.mTvPickUp = null;
    target.mTvOrderExpress = null;
    target.mRlAddress = null;
    target.mLlfreight = null;
    target.mLlStoreName = null;
    target.mTvStoreName = null;

    // Each anonymous listener captured the final constructor parameter target. Setting the
    // listener to null breaks the path from each view back to the activity, and nulling the stored
    // field then releases the view itself. These calls assume the constructor completed, because
    // every one of the seventeen fields is dereferenced without a null check.
    itemShitClickView.setOnClickListener(null);
    itemShitClickView = null;
    agressRefundGoodsClickView.setOnClickListener(null);
    agressRefundGoodsClickView = null;
    agressRefundMoneyClickView.setOnClickListener(null);
    agressRefundMoneyClickView = null;
    receiveRefundGoddsClickView.setOnClickListener(null);
    receiveRefundGoddsClickView = null;
    cancelRefundMoneyClickView.setOnClickListener(null);
    cancelRefundMoneyClickView = null;
    cancelRefundGoodsClickView.setOnClickListener(null);
    cancelRefundGoodsClickView = null;
    checkGroupBuyClickView.setOnClickListener(null);
    checkGroupBuyClickView = null;
    goGroupBuyClickView.setOnClickListener(null);
    goGroupBuyClickView = null;
    // The express code view and itemViewExpressBtn share viewExpress but have separate listeners,
    // so each one is detached on its own.
    orderExpressCodeClickView.setOnClickListener(null);
    orderExpressCodeClickView = null;
    csClickView.setOnClickListener(null);
    csClickView = null;
    addRefundGoodExpressBtnClickView.setOnClickListener(null);
    addRefundGoodExpressBtnClickView = null;
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    payBtnClickView.setOnClickListener(null);
    payBtnClickView = null;
    applyRefundMoneyBtnClickView.setOnClickListener(null);
    applyRefundMoneyBtnClickView = null;
    applyRefundGoodsBtnClickView.setOnClickListener(null);
    applyRefundGoodsBtnClickView = null;
    viewExpressBtnClickView.setOnClickListener(null);
    viewExpressBtnClickView = null;
    // This is the last clickable view. After it, no listener created by the constructor remains
    // attached.
    orderFinishBtnClickView.setOnClickListener(null);
    orderFinishBtnClickView = null;

    // Cleared last, so the state check at the top of this method rejects any later call, and the
    // binding holds no reference to the activity.
    this.target = null;
  }
}
