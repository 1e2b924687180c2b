/*
 * Connects a UserCenterFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id under the given root and stores it in a field of the fragment. For clickable
 * entries it also attaches a debounced click listener that calls a fragment method, and keeps that
 * view in a private field here so its listener can later be detached. The constructor must run
 * before the fragment reads any bound field. unbind, called once when the views are torn down,
 * nulls the fragment's fields, clears the listeners and drops the target; a second unbind throws.
 */
package com.valvitor.guoko.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.component.ItemWithIcon;

/**
 * Implements ButterKnife's Unbinder so the owner can release every binding through one unbind
 * call. The type parameter accepts the fragment or any subclass, because all fields and methods
 * used below are declared on UserCenterFragment.
 */
public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to detect a repeated call and sets it
   * to null at the end; it is protected so a subclass binding can reach the same fragment.
   */
  protected T target;

  /**
   * Each View field below holds a view that got a click listener in the constructor, so unbind can
   * set that listener back to null. Views that only fill a fragment field are not kept here, since
   * they have nothing to detach.
   */
  private View mAvatarIvView;

  private View mOrderUnpayCmpView;

  private View mOrderPaidCmpView;

  private View mOrderDispatchedCmpView;

  private View mOrderCommentCmpView;

  private View mOrderServiceCmpView;

  private View mLinkFamilyCmpView;

  private View mLinkFamilyOrderCmpView;

  private View mLinkQrCodeCmpView;

  private View mLinkUpgradeProgressCmpView;

  private View mIvSignView;

  private View mLinkVerifyCmpView;

  private View mLinkBindCardCmpView;

  private View mUserHeaderLayoutView;

  private View mPointLayoutView;

  private View mBalanceLayoutView;

  private View mViewMoreOrderLayoutView;

  private View mLinkCouponCmpView;

  private View mLinkMessageCmpView;

  private View mLinkFavCmpView;

  private View mLinkHistoryCmpView;

  private View mLinkBindWePayCmpView;

  private View mLinkSubscribeCmpView;

  private View mLinkBindPhoneCmpView;

  private View mLayoutScoreView;

  private View mLinkShipCmpView;

  private View mLinkStoreSettingCmpView;

  private View mLinkNoticeView;

  private View mLinkPushView;

  private View mLinkeToBeShopkeeperView;

  private View mLinkeRedPacketView;

  /**
   * Must be called on the main thread, because it touches views and sets listeners. target is
   * final because each anonymous listener captures it. source is the root searched for every id,
   * so all ids must exist below it or the lookup fails.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and checks the class in one step. If the id is absent
    // or the view has another type, ButterKnife throws, and the quoted description names the field
    // in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // One local is reused for every view that needs both a fragment field and a listener. The raw
    // View is still needed after the cast, for setOnClickListener and for the private field.
    View view;
    // The lookup and the cast are split into two steps so the same found view can be cast for the
    // fragment field and also kept as a plain View. The description mentions both the field and
    // the method, so a failure names both uses.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'mAvatarIv' and method 'viewProfile'");
    // castView only checks the type of the view already found; the id is passed again just for the
    // error message.
    target.mAvatarIv = Utils.castView(view, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    // Kept only so unbind can clear this listener.
    mAvatarIvView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap does not call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs only while bound. unbind removes this listener, so a tap after unbind no longer
        // reaches the fragment.
        target.viewProfile();
      }
    });
    // Display-only views are bound to fields with no listener. No private copy is kept for them,
    // and unbind only nulls their fragment fields.
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'mPointTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balanceTv, "field 'mBalanceTv'", TextView.class);
    // The five order entries follow the same pattern, and each opens a different order list on the
    // fragment. They are cast to ItemWithIcon, so if the layout declares another class for any of
    // them, castView fails at bind time.
    view = Utils.findRequiredView(source, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp' and method 'viewOrderUnpayList'");
    target.mOrderUnpayCmp = Utils.castView(view, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp'", ItemWithIcon.class);
    mOrderUnpayCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderUnpayList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderPaidCmp, "field 'mOrderPaidCmp' and method 'viewOrderPaidList'");
    target.mOrderPaidCmp = Utils.castView(view, R.id.orderPaidCmp, "field 'mOrderPaidCmp'", ItemWithIcon.class);
    mOrderPaidCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderPaidList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp' and method 'viewOrderDispatchedList'");
    target.mOrderDispatchedCmp = Utils.castView(view, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp'", ItemWithIcon.class);
    mOrderDispatchedCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderDispatchedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderCommentCmp, "field 'mOrderCommentCmp' and method 'viewOrderWaitCommentList'");
    target.mOrderCommentCmp = Utils.castView(view, R.id.orderCommentCmp, "field 'mOrderCommentCmp'", ItemWithIcon.class);
    mOrderCommentCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderWaitCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderServiceCmp, "field 'mOrderServiceCmp' and method 'viewOrderServiceList'");
    target.mOrderServiceCmp = Utils.castView(view, R.id.orderServiceCmp, "field 'mOrderServiceCmp'", ItemWithIcon.class);
    mOrderServiceCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderServiceList();
      }
    });
    // The family, family order, QR code and upgrade progress entries repeat the same find, cast,
    // store and listen steps. Adding an entry means adding its field here and clearing both its
    // fragment field and its private View in unbind.
    view = Utils.findRequiredView(source, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp' and method 'viewFamily'");
    target.mLinkFamilyCmp = Utils.castView(view, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp'", ItemWithIcon.class);
    mLinkFamilyCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp' and method 'viewFamilyOrder'");
    target.mLinkFamilyOrderCmp = Utils.castView(view, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp'", ItemWithIcon.class);
    mLinkFamilyOrderCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewFamilyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp' and method 'viewQrCode'");
    target.mLinkQrCodeCmp = Utils.castView(view, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp'", ItemWithIcon.class);
    mLinkQrCodeCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp' and method 'viewUpgradeProgress'");
    target.mLinkUpgradeProgressCmp = Utils.castView(view, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp'", ItemWithIcon.class);
    mLinkUpgradeProgressCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewUpgradeProgress();
      }
    });
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", TextView.class);
    // This listener calls onViewClicked without passing the view, so the fragment method cannot
    // tell which view was tapped; here it is wired to the sign icon only.
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'mIvSign' and method 'onViewClicked'");
    target.mIvSign = Utils.castView(view, R.id.ivSign, "field 'mIvSign'", ImageView.class);
    mIvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp' and method 'viewVerifyCmp'");
    target.mLinkVerifyCmp = Utils.castView(view, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp'", ItemWithIcon.class);
    mLinkVerifyCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewVerifyCmp();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp' and method 'bindCard'");
    target.mLinkBindCardCmp = Utils.castView(view, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp'", ItemWithIcon.class);
    mLinkBindCardCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindCard();
      }
    });
    // Bound without a listener, unlike the point and balance layouts that follow.
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    // The header layout and the avatar image both call viewProfile, so a tap on either reaches the
    // same handler. Each still has its own listener and private field, and unbind clears both.
    view = Utils.findRequiredView(source, R.id.userHeaderLayout, "field 'mUserHeaderLayout' and method 'viewProfile'");
    target.mUserHeaderLayout = Utils.castView(view, R.id.userHeaderLayout, "field 'mUserHeaderLayout'", RelativeLayout.class);
    mUserHeaderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewProfile();
      }
    });
    // pointLayout calls viewProfit, while layoutScore further down calls viewPointList. Id names
    // and handler names do not line up, so go by the mapping written here when changing either
    // one.
    view = Utils.findRequiredView(source, R.id.pointLayout, "field 'mPointLayout' and method 'viewProfit'");
    target.mPointLayout = Utils.castView(view, R.id.pointLayout, "field 'mPointLayout'", LinearLayout.class);
    mPointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'mBalanceLayout' and method 'viewBalance'");
    target.mBalanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'mBalanceLayout'", LinearLayout.class);
    mBalanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout' and method 'viewOrderAllList'");
    target.mViewMoreOrderLayout = Utils.castView(view, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout'", LinearLayout.class);
    mViewMoreOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOrderAllList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkCouponCmp, "field 'mLinkCouponCmp' and method 'viewCouponList'");
    target.mLinkCouponCmp = Utils.castView(view, R.id.linkCouponCmp, "field 'mLinkCouponCmp'", ItemWithIcon.class);
    mLinkCouponCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCouponList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkMessageCmp, "field 'mLinkMessageCmp' and method 'viewMessageList'");
    target.mLinkMessageCmp = Utils.castView(view, R.id.linkMessageCmp, "field 'mLinkMessageCmp'", ItemWithIcon.class);
    mLinkMessageCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewMessageList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFavCmp, "field 'mLinkFavCmp' and method 'viewCollect'");
    target.mLinkFavCmp = Utils.castView(view, R.id.linkFavCmp, "field 'mLinkFavCmp'", ItemWithIcon.class);
    mLinkFavCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp' and method 'viewFoot'");
    target.mLinkHistoryCmp = Utils.castView(view, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp'", ItemWithIcon.class);
    mLinkHistoryCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewFoot();
      }
    });
    // mLinkPointCmp, and mLinkLockQrCodeCmp further down, are ItemWithIcon entries bound without a
    // click listener, so this binding gives them no click handling.
    target.mLinkPointCmp = Utils.findRequiredViewAsType(source, R.id.linkPointCmp, "field 'mLinkPointCmp'", ItemWithIcon.class);
    view = Utils.findRequiredView(source, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp' and method 'bindWechat'");
    target.mLinkBindWePayCmp = Utils.castView(view, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp'", ItemWithIcon.class);
    mLinkBindWePayCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp' and method 'viewSubscribe'");
    target.mLinkSubscribeCmp = Utils.castView(view, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp'", ItemWithIcon.class);
    mLinkSubscribeCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp' and method 'viewBindPhone'");
    target.mLinkBindPhoneCmp = Utils.castView(view, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp'", ItemWithIcon.class);
    mLinkBindPhoneCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewBindPhone();
      }
    });
    // Another field without a listener; in unbind only its fragment field needs to be nulled.
    target.mLinkLockQrCodeCmp = Utils.findRequiredViewAsType(source, R.id.linkLockQrCodeCmp, "field 'mLinkLockQrCodeCmp'", ItemWithIcon.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutScore, "field 'mLayoutScore' and method 'viewPointList'");
    target.mLayoutScore = Utils.castView(view, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    mLayoutScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewPointList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkShipCmp, "field 'mLinkShipCmp' and method 'goShip'");
    target.mLinkShipCmp = Utils.castView(view, R.id.linkShipCmp, "field 'mLinkShipCmp'", ItemWithIcon.class);
    mLinkShipCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goShip();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp' and method 'goStoreSetting'");
    target.mLinkStoreSettingCmp = Utils.castView(view, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp'", ItemWithIcon.class);
    mLinkStoreSettingCmpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goStoreSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkNotice, "field 'mLinkNotice' and method 'goNotice'");
    target.mLinkNotice = Utils.castView(view, R.id.linkNotice, "field 'mLinkNotice'", ItemWithIcon.class);
    mLinkNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkPush, "field 'mLinkPush' and method 'goPush'");
    target.mLinkPush = Utils.castView(view, R.id.linkPush, "field 'mLinkPush'", ItemWithIcon.class);
    mLinkPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPush();
      }
    });
    // The last two views are bound for clicks only. The description names just the method, no
    // fragment field is assigned, and the private field exists solely so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.linkeToBeShopkeeper, "method 'linkeToBeShopkeeper'");
    mLinkeToBeShopkeeperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkeToBeShopkeeper();
      }
    });
    // Same steps as the shopkeeper link: a listener plus a private copy, with no fragment field.
    view = Utils.findRequiredView(source, R.id.linkeRedPacket, "method 'linkeRedPacket'");
    mLinkeRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linkeRedPacket();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and every assignment that follows use one
    // reference.
    T target = this.target;
    // target is only null after a completed unbind, because the constructor dereferences it right
    // away. A second call therefore throws IllegalStateException instead of calling methods on the
    // View fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every fragment field the constructor assigned, including those without listeners, so
    // the fragment holds no views once its layout is released. Fragment code that reads these
    // fields after unbind will see null.
    target.mRefreshLayout = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mPointTv = null;
    target.mBalanceTv = null;
    target.mOrderUnpayCmp = null;
    target.mOrderPaidCmp = null;
    target.mOrderDispatchedCmp = null;
    target.mOrderCommentCmp = null;
    target.mOrderServiceCmp = null;
    target.mLinkFamilyCmp = null;
    target.mLinkFamilyOrderCmp = null;
    target.mLinkQrCodeCmp = null;
    target.mLinkUpgradeProgressCmp = null;
    target.mLevelTv = null;
    target.mIvSign = null;
    target.mLinkVerifyCmp = null;
    target.mLinkBindCardCmp = null;
    target.mLayoutMoney = null;
    target.mUserHeaderLayout = null;
    target.mPointLayout = null;
    target.mBalanceLayout = null;
    target.mViewMoreOrderLayout = null;
    target.mLinkCouponCmp = null;
    target.mLinkMessageCmp = null;
    target.mLinkFavCmp = null;
    target.mLinkHistoryCmp = null;
    target.mLinkPointCmp = null;
    target.mLinkBindWePayCmp = null;
    target.mLinkSubscribeCmp = null;
    target.mLinkBindPhoneCmp = null;
    target.mLinkLockQrCodeCmp = null;
    target.mTvScore = null;
    target.mLayoutScore = null;
    target.mLinkShipCmp = null;
    target.mLinkStoreSettingCmp = null;
    target.mLinkNotice = null;
    target.mLinkPush = null;

    // Each listener is removed before its field is cleared. The anonymous listeners capture the
    // fragment, so a view that outlives this binding would otherwise keep the fragment reachable
    // and still forward clicks to it.
    mAvatarIvView.setOnClickListener(null);
    mAvatarIvView = null;
    mOrderUnpayCmpView.setOnClickListener(null);
    mOrderUnpayCmpView = null;
    mOrderPaidCmpView.setOnClickListener(null);
    mOrderPaidCmpView = null;
    mOrderDispatchedCmpView.setOnClickListener(null);
    mOrderDispatchedCmpView = null;
    mOrderCommentCmpView.setOnClickListener(null);
    mOrderCommentCmpView = null;
    mOrderServiceCmpView.setOnClickListener(null);
    mOrderServiceCmpView = null;
    mLinkFamilyCmpView.setOnClickListener(null);
    mLinkFamilyCmpView = null;
    mLinkFamilyOrderCmpView.setOnClickListener(null);
    mLinkFamilyOrderCmpView = null;
    mLinkQrCodeCmpView.setOnClickListener(null);
    mLinkQrCodeCmpView = null;
    mLinkUpgradeProgressCmpView.setOnClickListener(null);
    mLinkUpgradeProgressCmpView = null;
    mIvSignView.setOnClickListener(null);
    mIvSignView = null;
    mLinkVerifyCmpView.setOnClickListener(null);
    mLinkVerifyCmpView = null;
    mLinkBindCardCmpView.setOnClickListener(null);
    mLinkBindCardCmpView = null;
    mUserHeaderLayoutView.setOnClickListener(null);
    mUserHeaderLayoutView = null;
    mPointLayoutView.setOnClickListener(null);
    mPointLayoutView = null;
    mBalanceLayoutView.setOnClickListener(null);
    mBalanceLayoutView = null;
    mViewMoreOrderLayoutView.setOnClickListener(null);
    mViewMoreOrderLayoutView = null;
    mLinkCouponCmpView.setOnClickListener(null);
    mLinkCouponCmpView = null;
    mLinkMessageCmpView.setOnClickListener(null);
    mLinkMessageCmpView = null;
    mLinkFavCmpView.setOnClickListener(null);
    mLinkFavCmpView = null;
    mLinkHistoryCmpView.setOnClickListener(null);
    mLinkHistoryCmpView = null;
    mLinkBindWePayCmpView.setOnClickListener(null);
    mLinkBindWePayCmpView = null;
    mLinkSubscribeCmpView.setOnClickListener(null);
    mLinkSubscribeCmpView = null;
    mLinkBindPhoneCmpView.setOnClickListener(null);
    mLinkBindPhoneCmpView = null;
    mLayoutScoreView.setOnClickListener(null);
    mLayoutScoreView = null;
    mLinkShipCmpView.setOnClickListener(null);
    mLinkShipCmpView = null;
    mLinkStoreSettingCmpView.setOnClickListener(null);
    mLinkStoreSettingCmpView = null;
    mLinkNoticeView.setOnClickListener(null);
    mLinkNoticeView = null;
    mLinkPushView.setOnClickListener(null);
    mLinkPushView = null;
    // The two click-only views are cleared the same way, even though no fragment field refers to
    // them.
    mLinkeToBeShopkeeperView.setOnClickListener(null);
    mLinkeToBeShopkeeperView = null;
    mLinkeRedPacketView.setOnClickListener(null);
    mLinkeRedPacketView = null;

    // Cleared last, after every step that needs it. This is what makes a later unbind throw at the
    // check above.
    this.target = null;
  }
}
