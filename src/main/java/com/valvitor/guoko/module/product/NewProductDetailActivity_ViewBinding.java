/*
 * Binds a product detail activity to the views of its layout. The constructor looks up each view
 * by resource id under the given root, casts it to the declared type and stores it in a field of
 * the target. For views that react to taps, it attaches a debounced click listener that forwards
 * to a target method, and keeps the raw view in a private field of this binder. unbind reverses
 * all of this: it nulls the target's view fields, detaches and drops every listener, then drops
 * the target itself. The constructor must run first and unbind at most once, because a second
 * unbind finds the target already null and throws.
 */
package com.valvitor.guoko.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.store.StoreCard;
import com.valvitor.guoko.shared.component.FlashSaleLabel;
import com.valvitor.guoko.shared.component.FlowLayout;
import com.valvitor.guoko.shared.component.ListeningScrollView;

/**
 * Generic in T so the same binder can populate any subclass of the activity, since all fields and
 * handlers are reached through the target reference. As an Unbinder, the activity or its base
 * class can hold it and call unbind when its views go away.
 */
public class NewProductDetailActivity_ViewBinding<T extends NewProductDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind; a null value is how unbind
   * detects that it has already run.
   */
  protected T target;

  /**
   * Each private View field from here down holds a view that received a click listener, kept only
   * so unbind can remove that listener later. Views bound without a handler get no such field.
   */
  private View ivBackView;

  private View productAuthLayoutView;

  private View tvSkuInfoView;

  private View serviceBtnView;

  private View favBtnView;

  private View addToCartBtnView;

  private View buyNowBtnView;

  private View shareBtnView;

  private View cartBtnLayoutView;

  private View couponLayoutView;

  private View tvBottomGreyTextView;

  private View qrCodeBtnView;

  /**
   * The listener on this view calls the same handler as the add-to-cart button, so tapping either
   * runs onMAddToCartBtnClicked.
   */
  private View layoutNoGroupView;

  private View layoutStartGroupView;

  private View tvCommentAllView;

  private View layoutActivityView;

  private View tvLikeBuyView;

  private View tvLikeBuyIngView;

  /**
   * The only listener view with no matching field in the target; the activity reaches it only
   * through its click handler.
   */
  private View storeProductBtnView;

  /**
   * The source argument is the root under which every id is searched, so each id below must exist
   * in that hierarchy. A missing id or a view of the wrong class makes the lookup throw
   * IllegalStateException using the quoted description, so the constructor aborts instead of
   * leaving a field null.
   */
  @UiThread
  public NewProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs both a typed field and a listener. It is the untyped result
    // of the lookup, captured before the cast so it can be saved as the listener owner.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used wherever a view
    // only needs to be assigned and gets no click handler.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    // The description names both the field and the handler, so a failure message points at every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable posted to the main thread
    // runs, so two taps landing in the same frame call the handler once. The anonymous class
    // captures the final target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.mTvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvTagTitle, "field 'mTvTagTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvRetailPrice, "field 'mTvRetailPrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'mLayoutPrice'", LinearLayout.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tvExpress, "field 'mTvExpress'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'mTvRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.productAuthLayout, "field 'mProductAuthLayout' and method 'showProductAuth'");
    target.mProductAuthLayout = Utils.castView(view, R.id.productAuthLayout, "field 'mProductAuthLayout'", LinearLayout.class);
    productAuthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showProductAuth();
      }
    });
    // Unlike most handlers here, this one passes the clicked view to the target method, so
    // showSkuSelectorDialog receives the tapped TextView as its argument.
    view = Utils.findRequiredView(source, R.id.tvSkuInfo, "field 'mTvSkuInfo' and method 'showSkuSelectorDialog'");
    target.mTvSkuInfo = Utils.castView(view, R.id.tvSkuInfo, "field 'mTvSkuInfo'", TextView.class);
    tvSkuInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSkuSelectorDialog(v);
      }
    });
    target.mStoreCard = Utils.findRequiredViewAsType(source, R.id.storeCard, "field 'mStoreCard'", StoreCard.class);
    view = Utils.findRequiredView(source, R.id.serviceBtn, "field 'mServiceBtn' and method 'onMServiceBtnClicked'");
    target.mServiceBtn = Utils.castView(view, R.id.serviceBtn, "field 'mServiceBtn'", TextView.class);
    serviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMServiceBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favBtn, "field 'mFavBtn' and method 'onMFavBtnClicked'");
    target.mFavBtn = Utils.castView(view, R.id.favBtn, "field 'mFavBtn'", TextView.class);
    favBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMFavBtnClicked();
      }
    });
    // Bound without a listener; taps in this area reach onMCartBtnClicked through the enclosing
    // cartBtnLayout bound further down.
    target.mCartBtn = Utils.findRequiredViewAsType(source, R.id.cartBtn, "field 'mCartBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'onMAddToCartBtnClicked'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    addToCartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddToCartBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'onMBuyNowBtnClicked'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    buyNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBuyNowBtnClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFlashSaleLabel = Utils.findRequiredViewAsType(source, R.id.flashSaleLabel, "field 'mFlashSaleLabel'", FlashSaleLabel.class);
    // Kept as a plain View with no cast, so the target field must be declared as View or a
    // supertype of it.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    // The field name and the resource id differ here, so searching the layout for the field name
    // will not find this view.
    target.mTvcartBtnBadge = Utils.findRequiredViewAsType(source, R.id.cartBtnBadgeTv, "field 'mTvcartBtnBadge'", TextView.class);
    // The share button forwards the tapped view to onViewClicked, so that handler receives the
    // view as its argument.
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.shareBtn, "field 'mShareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ivCountry, "field 'mIvCountry'", SimpleDraweeView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The listener sits on this enclosing FrameLayout rather than on the inner cart text view.
    view = Utils.findRequiredView(source, R.id.cartBtnLayout, "field 'mCartBtnLayout' and method 'onMCartBtnClicked'");
    target.mCartBtnLayout = Utils.castView(view, R.id.cartBtnLayout, "field 'mCartBtnLayout'", FrameLayout.class);
    cartBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCartBtnClicked();
      }
    });
    // Field name and id are reversed relative to each other here; the handler to look for in the
    // target is onReceviceCoupon, spelled as it stands.
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'mLayoutCoupon' and method 'onReceviceCoupon'");
    target.mLayoutCoupon = Utils.castView(view, R.id.couponLayout, "field 'mLayoutCoupon'", LinearLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceviceCoupon();
      }
    });
    target.mTvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth1, "field 'mTvProductAuth1'", TextView.class);
    target.mTvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth2, "field 'mTvProductAuth2'", TextView.class);
    target.mTvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth3, "field 'mTvProductAuth3'", TextView.class);
    target.mLayoutVipInfo = Utils.findRequiredViewAsType(source, R.id.layoutVipInfo, "field 'mLayoutVipInfo'", RelativeLayout.class);
    // Tapping this grey text runs toLogin; it is both a display field and a click target.
    view = Utils.findRequiredView(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText' and method 'toLogin'");
    target.mTvBottomGreyText = Utils.castView(view, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
    tvBottomGreyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogin();
      }
    });
    // As with share, the QR code handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.qrCodeBtn, "field 'mQrCodeBtn' and method 'onQrcodeClick'");
    target.mQrCodeBtn = Utils.castView(view, R.id.qrCodeBtn, "field 'mQrCodeBtn'", ImageView.class);
    qrCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQrcodeClick(v);
      }
    });
    target.mTvGroupReturnPrice = Utils.findRequiredViewAsType(source, R.id.tvGroupReturnPrice, "field 'mTvGroupReturnPrice'", TextView.class);
    target.mLayoutGroupReturn = Utils.findRequiredViewAsType(source, R.id.layoutGroupReturn, "field 'mLayoutGroupReturn'", LinearLayout.class);
    target.mTvNoGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvNoGroupPrice, "field 'mTvNoGroupPrice'", TextView.class);
    target.mTvGroupNo = Utils.findRequiredViewAsType(source, R.id.tvGroupNo, "field 'mTvGroupNo'", TextView.class);
    // Both this layout and addToCartBtn route to onMAddToCartBtnClicked; each has its own listener
    // field so unbind can clear them separately.
    view = Utils.findRequiredView(source, R.id.layoutNoGroup, "field 'mLayoutNoGroup' and method 'onMAddToCartBtnClicked'");
    target.mLayoutNoGroup = Utils.castView(view, R.id.layoutNoGroup, "field 'mLayoutNoGroup'", LinearLayout.class);
    layoutNoGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddToCartBtnClicked();
      }
    });
    target.mTvStartGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvStartGroupPrice, "field 'mTvStartGroupPrice'", TextView.class);
    // Taps on this layout go to onMLayoutStartGroupClicked, a handler separate from the one used
    // for layoutNoGroup.
    view = Utils.findRequiredView(source, R.id.layoutStartGroup, "field 'mLayoutStartGroup' and method 'onMLayoutStartGroupClicked'");
    target.mLayoutStartGroup = Utils.castView(view, R.id.layoutStartGroup, "field 'mLayoutStartGroup'", LinearLayout.class);
    layoutStartGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutStartGroupClicked();
      }
    });
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutGroup, "field 'mLayoutGroup'", LinearLayout.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'mTvVipPrice'", TextView.class);
    target.mTvVipJoin = Utils.findRequiredViewAsType(source, R.id.tvVipJoin, "field 'mTvVipJoin'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvBannerVideo = Utils.findRequiredViewAsType(source, R.id.ivBannerVideo, "field 'mIvBannerVideo'", ImageView.class);
    target.mIvBannerImage = Utils.findRequiredViewAsType(source, R.id.ivBannerImage, "field 'mIvBannerImage'", ImageView.class);
    target.mTvBannerImageText = Utils.findRequiredViewAsType(source, R.id.tvBannerImageText, "field 'mTvBannerImageText'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    target.mIvCommentAvatar = Utils.findRequiredViewAsType(source, R.id.ivCommentAvatar, "field 'mIvCommentAvatar'", SimpleDraweeView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tvCommentDate, "field 'mTvCommentDate'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    // Tapping this text view calls onCommentAll, which takes no argument.
    view = Utils.findRequiredView(source, R.id.tvCommentAll, "field 'mTvCommentAll' and method 'onCommentAll'");
    target.mTvCommentAll = Utils.castView(view, R.id.tvCommentAll, "field 'mTvCommentAll'", TextView.class);
    tvCommentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentAll();
      }
    });
    target.mLayoutComent = Utils.findRequiredViewAsType(source, R.id.layoutComent, "field 'mLayoutComent'", LinearLayout.class);
    target.mRvActivity = Utils.findRequiredViewAsType(source, R.id.rvActivity, "field 'mRvActivity'", RecyclerView.class);
    // The listener on layoutActivity calls layoutActivityClick. The RecyclerView bound just above
    // lies outside this listener.
    view = Utils.findRequiredView(source, R.id.layoutActivity, "field 'mLayoutActivity' and method 'layoutActivityClick'");
    target.mLayoutActivity = Utils.castView(view, R.id.layoutActivity, "field 'mLayoutActivity'", LinearLayout.class);
    layoutActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutActivityClick();
      }
    });
    target.mLayoutCouponTag = Utils.findRequiredViewAsType(source, R.id.layoutCouponTag, "field 'mLayoutCouponTag'", FlowLayout.class);
    target.mLayoutProductImage = Utils.findRequiredViewAsType(source, R.id.layoutProductImage, "field 'mLayoutProductImage'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", FrameLayout.class);
    target.mLayoutAdTop = Utils.findRequiredViewAsType(source, R.id.layoutAdTop, "field 'mLayoutAdTop'", LinearLayout.class);
    target.mLayoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layoutAdBottom, "field 'mLayoutAdBottom'", LinearLayout.class);
    target.layoutTest = Utils.findRequiredViewAsType(source, R.id.layoutTest, "field 'layoutTest'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.mIvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth1, "field 'mIvProductAuth1'", SimpleDraweeView.class);
    target.mIvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth2, "field 'mIvProductAuth2'", SimpleDraweeView.class);
    target.mIvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth3, "field 'mIvProductAuth3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tvLikeBuy, "field 'mTvLikeBuy' and method 'onLikeBuyClicked'");
    target.mTvLikeBuy = Utils.castView(view, R.id.tvLikeBuy, "field 'mTvLikeBuy'", TextView.class);
    tvLikeBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeBuyClicked();
      }
    });
    // Bound as a plain View like mBottomLine, with no type check on the found view.
    target.mLayoutGroupLineView = Utils.findRequiredView(source, R.id.layoutGroupLineView, "field 'mLayoutGroupLineView'");
    target.mTvLikeBuyTime = Utils.findRequiredViewAsType(source, R.id.tvLikeBuyTime, "field 'mTvLikeBuyTime'", TextView.class);
    // Despite the tv prefix in its id and field name, this view is cast to LinearLayout. Changing
    // the expected class to TextView would make castView throw if the layout still holds a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng' and method 'onLikeBuyDetailClicked'");
    target.mTvLikeBuyIng = Utils.castView(view, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng'", LinearLayout.class);
    tvLikeBuyIngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeBuyDetailClicked();
      }
    });
    target.mLayoutLikeBuyNoStart = Utils.findRequiredViewAsType(source, R.id.layoutLikeBuyNoStart, "field 'mLayoutLikeBuyNoStart'", LinearLayout.class);
    target.mTvLikeBuyStartTime = Utils.findRequiredViewAsType(source, R.id.tvLikeBuyStartTime, "field 'mTvLikeBuyStartTime'", TextView.class);
    target.mLayoutGuoKe = Utils.findRequiredViewAsType(source, R.id.layoutGuoKe, "field 'mLayoutGuoKe'", LinearLayout.class);
    target.mTvGuoKeTip = Utils.findRequiredViewAsType(source, R.id.tvGuoKeTip, "field 'mTvGuoKeTip'", TextView.class);
    // The description lists only a method, because this view is stored solely in the binder's own
    // field and never assigned to the target.
    view = Utils.findRequiredView(source, R.id.viewStoreProductBtn, "method 'onStoreClicked'");
    storeProductBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreClicked();
      }
    });
    // Utils.listOf collects the four comment images into one list in id order, so index 0 is
    // ivComment1 and index 3 is ivComment4. Each lookup is still required, so a missing one aborts
    // binding.
    target.mIvComments = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivComment1, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment2, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment3, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment4, "field 'mIvComments'", SimpleDraweeView.class));
  }

  /**
   * CallSuper marks that overrides of unbind must call this implementation, or the target fields
   * and listeners stay in place. It undoes exactly what the constructor set up.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once, so the null check and every assignment below use the same
    // reference.
    T target = this.target;
    // A second call lands here, because the last step of a first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field drops the activity's references to the inflated views. Any code in
    // the activity that touches these fields after unbind will see null and must check for it.
    target.mWebview = null;
    target.mIvBack = null;
    target.mTvTagTitle = null;
    target.mTvDesc = null;
    target.mTvRetailPrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutPrice = null;
    target.mTvSales = null;
    target.mTvExpress = null;
    target.mTvRegion = null;
    target.mProductAuthLayout = null;
    target.mTvSkuInfo = null;
    target.mStoreCard = null;
    target.mServiceBtn = null;
    target.mFavBtn = null;
    target.mCartBtn = null;
    target.mAddToCartBtn = null;
    target.mBuyNowBtn = null;
    target.mRefreshLayout = null;
    target.mFlashSaleLabel = null;
    target.mBottomLine = null;
    target.mTvcartBtnBadge = null;
    target.mShareBtn = null;
    target.mIvCountry = null;
    target.mTvCountry = null;
    target.mTvTitle = null;
    target.mCartBtnLayout = null;
    target.mLayoutCoupon = null;
    target.mTvProductAuth1 = null;
    target.mTvProductAuth2 = null;
    target.mTvProductAuth3 = null;
    target.mLayoutVipInfo = null;
    target.mTvBottomGreyText = null;
    target.mQrCodeBtn = null;
    target.mTvGroupReturnPrice = null;
    target.mLayoutGroupReturn = null;
    target.mTvNoGroupPrice = null;
    target.mTvGroupNo = null;
    target.mLayoutNoGroup = null;
    target.mTvStartGroupPrice = null;
    target.mLayoutStartGroup = null;
    target.mLayoutGroup = null;
    target.mTvVipPrice = null;
    target.mTvVipJoin = null;
    target.mViewPager = null;
    target.mIvBannerVideo = null;
    target.mIvBannerImage = null;
    target.mTvBannerImageText = null;
    target.mTvCommentCount = null;
    target.mIvCommentAvatar = null;
    target.mTvCommentName = null;
    target.mTvCommentDate = null;
    target.mTvCommentContent = null;
    target.mTvCommentAll = null;
    target.mLayoutComent = null;
    target.mRvActivity = null;
    target.mLayoutActivity = null;
    target.mLayoutCouponTag = null;
    target.mLayoutProductImage = null;
    target.mScrollView = null;
    target.mLayoutTitle = null;
    target.mLayoutAdTop = null;
    target.mLayoutAdBottom = null;
    target.layoutTest = null;
    target.layoutRoot = null;
    target.mIvProductAuth1 = null;
    target.mIvProductAuth2 = null;
    target.mIvProductAuth3 = null;
    target.mTvLikeBuy = null;
    target.mLayoutGroupLineView = null;
    target.mTvLikeBuyTime = null;
    target.mTvLikeBuyIng = null;
    target.mLayoutLikeBuyNoStart = null;
    target.mTvLikeBuyStartTime = null;
    target.mLayoutGuoKe = null;
    target.mTvGuoKeTip = null;
    // The whole list is dropped at once; the individual comment image views are not cleared one by
    // one.
    target.mIvComments = null;

    // Setting each listener to null breaks the link from the view to the anonymous listener, which
    // holds the target. A click on a view that is still attached can then no longer call into an
    // unbound activity. Each listener field is nulled right after its view is detached.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    productAuthLayoutView.setOnClickListener(null);
    productAuthLayoutView = null;
    tvSkuInfoView.setOnClickListener(null);
    tvSkuInfoView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    addToCartBtnView.setOnClickListener(null);
    addToCartBtnView = null;
    buyNowBtnView.setOnClickListener(null);
    buyNowBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    cartBtnLayoutView.setOnClickListener(null);
    cartBtnLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    tvBottomGreyTextView.setOnClickListener(null);
    tvBottomGreyTextView = null;
    qrCodeBtnView.setOnClickListener(null);
    qrCodeBtnView = null;
    layoutNoGroupView.setOnClickListener(null);
    layoutNoGroupView = null;
    layoutStartGroupView.setOnClickListener(null);
    layoutStartGroupView = null;
    tvCommentAllView.setOnClickListener(null);
    tvCommentAllView = null;
    layoutActivityView.setOnClickListener(null);
    layoutActivityView = null;
    tvLikeBuyView.setOnClickListener(null);
    tvLikeBuyView = null;
    tvLikeBuyIngView.setOnClickListener(null);
    tvLikeBuyIngView = null;
    storeProductBtnView.setOnClickListener(null);
    storeProductBtnView = null;

    // Cleared last so the guard at the top of unbind fires on any later call.
    this.target = null;
  }
}
