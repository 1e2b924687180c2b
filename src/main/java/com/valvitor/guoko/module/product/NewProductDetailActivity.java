/*
 * Shows one product page for the SKU id passed in the launching intent, and drives buying,
 * sharing, favouriting and coupon actions from it. Loading is a chain of requests: the stock list
 * picks a SKU, then that SKU's details fan out into product, coupon, comment, share-allowance and
 * ad requests. Each response fills its own part of the layout. mSkuInfo, mProduct and
 * mShareElmentInfoModel arrive separately, so setBottomViews and getBottomGreyText return early
 * until the pieces they need exist, and they run again as each piece lands or a SKU is chosen in a
 * selector dialog. EventBus messages reload the page after login, update the cart badge and
 * dismiss the last opened selector dialog.
 */
package com.valvitor.guoko.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.cart.CartActivity;
import com.valvitor.guoko.module.groupBuy.JoinGroupView;
import com.valvitor.guoko.module.groupBuy.MsgGroupDialog;
import com.valvitor.guoko.module.instant.MsgInstant;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.guoko.module.page.CustomPageActivity;
import com.valvitor.guoko.module.product.adapter.ProductActivityAdapter;
import com.valvitor.guoko.module.product.adapter.ProdutVideoViewPagerAdapter;
import com.valvitor.guoko.module.store.StoreCard;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Coupon;
import com.valvitor.guoko.shared.bean.Presents;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.ProductActivityModel;
import com.valvitor.guoko.shared.bean.ProductAdModel;
import com.valvitor.guoko.shared.bean.ProductComment;
import com.valvitor.guoko.shared.bean.ShareElmentInfoModel;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.ViewHistory;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.common.AdvancedCountdownTimer;
import com.valvitor.guoko.shared.component.CountDown;
import com.valvitor.guoko.shared.component.FlashSaleLabel;
import com.valvitor.guoko.shared.component.FlowLayout;
import com.valvitor.guoko.shared.component.ListeningScrollView;
import com.valvitor.guoko.shared.component.dialog.CouponBottomDialog;
import com.valvitor.guoko.shared.component.dialog.ProductActivityDialog;
import com.valvitor.guoko.shared.component.dialog.ProductVerifyDialog;
import com.valvitor.guoko.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.guoko.shared.component.zuji.ZujiDialog;
import com.valvitor.guoko.shared.decoration.SpacesItemDecoration;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.CartManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.manager.ShareManager;
import com.valvitor.guoko.shared.service.ProductService;
import com.valvitor.guoko.shared.service.contract.ICollectService;
import com.valvitor.guoko.shared.service.contract.ICouponService;
import com.valvitor.guoko.shared.service.contract.IPageService;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.CSUtils;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.ImageUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.TextViewUtil;
import com.valvitor.guoko.shared.util.ToastUtil;
import com.valvitor.guoko.shared.util.UiUtils;
import com.valvitor.guoko.shared.util.WebViewUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewProductDetailActivity extends BaseActivity {

    @BindView(R.id.buyNowBtn)
    TextView mBuyNowBtn;

    @BindView(R.id.qrCodeBtn)
    ImageView mQrCodeBtn;

    @BindView(R.id.addToCartBtn)
    TextView mAddToCartBtn;

    @BindView(R.id.cartBtnLayout)
    FrameLayout mCartBtnLayout;

    @BindView(R.id.cartBtn)
    TextView mCartBtn;

    @BindView(R.id.ivBannerVideo)
    ImageView mIvBannerVideo;

    @BindView(R.id.ivBannerImage)
    ImageView mIvBannerImage;

    @BindView(R.id.tvBannerImageText)
    TextView mTvBannerImageText;

    @BindView(R.id.bottomLine)
    View mBottomLine;

    @BindView(R.id.shareBtn)
    ImageView mShareBtn;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.cartBtnBadgeTv)
    TextView mTvcartBtnBadge;

    @BindView(R.id.tvMarketPrice)
    TextView mTvMarketPrice;

    @BindView(R.id.rvActivity)
    RecyclerView mRvActivity;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.ivBack)
    ImageView mIvBack;

    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;

    @BindView(R.id.layoutProductImage)
    RelativeLayout mLayoutProductImage;

    @BindView(R.id.tvExpress)
    TextView mTvExpress;

    @BindView(R.id.tvRegion)
    TextView mTvRegion;

    @BindView(R.id.tvSales)
    TextView mTvSales;

    @BindView(R.id.tvStartGroupPrice)
    TextView mTvStartGroupPrice;

    @BindView(R.id.layoutStartGroup)
    LinearLayout mLayoutStartGroup;

    @BindView(R.id.tvNoGroupPrice)
    TextView mTvNoGroupPrice;

    @BindView(R.id.layoutNoGroup)
    LinearLayout mLayoutNoGroup;

    @BindView(R.id.tvGroupNo)
    TextView mTvGroupNo;

    @BindView(R.id.layoutGroupLineView)
    View mLayoutGroupLineView;
    @BindView(R.id.layoutPrice)
    LinearLayout mLayoutPrice;
    @BindView(R.id.flashSaleLabel)
    FlashSaleLabel mFlashSaleLabel;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvTagTitle)
    TextView mTvTagTitle;
    @BindView(R.id.tvCountry)
    TextView mTvCountry;
    @BindView(R.id.tvGuoKeTip)
    TextView mTvGuoKeTip;
    @BindView(R.id.layoutGuoKe)
    LinearLayout mLayoutGuoKe;
    @BindView(R.id.ivCountry)
    SimpleDraweeView mIvCountry;
    /**
     * SKU id from the intent. It stays as requested even when getSkuData shows another SKU or the
     * user picks one in a selector, so every reload (after login or when a countdown ends)
     * restarts from this id.
     */
    private String mSkuId;
    /**
     * Product of the shown SKU, set when getProductInfoById answers, which happens only after
     * mSkuInfo has been set.
     */
    private Product mProduct;
    /**
     * SKU currently shown. It is null until getSkuInfo answers and is replaced by each selector
     * choice; most click handlers return early while it is null.
     */
    private SkuInfo mSkuInfo;
    private ICollectService mCollectService;
    /**
     * Last selector dialog opened from this page or handed in through setSkuSelectorDialog; the
     * cartAmountUpdate and createOrderSuccess events dismiss it.
     */
    private SkuSelectorDialog mSkuSelectorDialog;
    private IProductService mProductService;
    private IPageService mPageService;
    @BindView(R.id.ivCommentAvatar)
    SimpleDraweeView mIvCommentAvatar;
    /**
     * Four thumbnail slots for the first comment's images; getProductComment fills at most this
     * many.
     */
    @BindViews({R.id.ivComment1, R.id.ivComment2, R.id.ivComment3, R.id.ivComment4})
    List<SimpleDraweeView> mIvComments;
    @BindView(R.id.layoutComent)
    LinearLayout mLayoutComent;
    @BindView(R.id.tvCommentDate)
    TextView mTvCommentDate;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.tvCommentName)
    TextView mTvCommentName;
    @BindView(R.id.tvCommentAll)
    TextView mTvCommentAll;
    @BindView(R.id.ivProductAuth1)
    SimpleDraweeView mIvProductAuth1;
    @BindView(R.id.ivProductAuth2)
    SimpleDraweeView mIvProductAuth2;
    @BindView(R.id.ivProductAuth3)
    SimpleDraweeView mIvProductAuth3;
    @BindView(R.id.tvRetailPrice)
    TextView mTvRetailPrice;
    @BindView(R.id.productAuthLayout)
    LinearLayout mProductAuthLayout;
    @BindView(R.id.layoutTitle)
    FrameLayout mLayoutTitle;
    @BindView(R.id.tvProductAuth1)
    TextView mTvProductAuth1;
    @BindView(R.id.tvProductAuth2)
    TextView mTvProductAuth2;
    @BindView(R.id.tvProductAuth3)
    TextView mTvProductAuth3;
    @BindView(R.id.tvGroupReturnPrice)
    TextView mTvGroupReturnPrice;
    @BindView(R.id.layoutVipInfo)
    RelativeLayout mLayoutVipInfo;
    @BindView(R.id.layoutGroupReturn)
    LinearLayout mLayoutGroupReturn;
    @BindView(R.id.tvVipPrice)
    TextView mTvVipPrice;
    @BindView(R.id.tvVipJoin)
    TextView mTvVipJoin;
    @BindView(R.id.layoutCouponTag)
    FlowLayout mLayoutCouponTag;
    @BindView(R.id.couponLayout)
    LinearLayout mLayoutCoupon;
    private ICouponService mCouponService;
    /**
     * Coupons from the last non-empty coupon response; onReceviceCoupon opens the coupon sheet
     * only once this is set.
     */
    private List<Coupon> mCouponList;
    private CouponBottomDialog mCouponBottomDialog;
    @BindView(R.id.storeCard)
    StoreCard mStoreCard;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;
    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;


    @BindView(R.id.tvSkuInfo)
    TextView mTvSkuInfo;
    @BindView(R.id.favBtn)
    TextView mFavBtn;
    @BindView(R.id.layoutGroup)
    LinearLayout mLayoutGroup;
    @BindView(R.id.serviceBtn)
    TextView mServiceBtn;
    @BindView(R.id.tvLikeBuy)
    TextView mTvLikeBuy;
    @BindView(R.id.layoutLikeBuyNoStart)
    LinearLayout mLayoutLikeBuyNoStart;
    @BindView(R.id.tvLikeBuyStartTime)
    TextView mTvLikeBuyStartTime;
    @BindView(R.id.tvLikeBuyIng)
    LinearLayout mTvLikeBuyIng;
    @BindView(R.id.tvLikeBuyTime)
    TextView mTvLikeBuyTime;
    /**
     * The one countdown used by the like-buy views; setExpiresTime cancels it before making a new
     * one, and onDestroy cancels it.
     */
    private AdvancedCountdownTimer mCountdownTimer;
    /**
     * Set by a sticky MsgInstant with action 2; instantBuy then goes straight to checkout once the
     * product shows a live flash sale.
     */
    private boolean mInstantBuy = false;
    /**
     * Share allowance of the logged-in user, loaded only for SKUs with extType 5. shareQuantity
     * minus useQuantity is the usable amount that the bottom bar and the selector dialogs check.
     */
    private ShareElmentInfoModel mShareElmentInfoModel;
    @BindView(R.id.webview)
    WebView mWebview;

    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;
    @BindView(R.id.layoutActivity)
    LinearLayout mLayoutActivity;
    @BindView(R.id.layoutAdTop)
    LinearLayout mLayoutAdTop;
    @BindView(R.id.layoutAdBottom)
    LinearLayout mLayoutAdBottom;
    @BindView(R.id.layoutTest)
    LinearLayout layoutTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_detail);
        // Views must be bound before initView and initData touch them.
        ButterKnife.bind(this);
        // Registering before any request lets a sticky MsgInstant posted before this page opened
        // reach getMsg now, so mInstantBuy is already set when the product arrives.
        EventBus.getDefault().register(this);
        // mSkuId must be read before initData, which starts the request chain from it.
        getIntentData();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.hideLoading();
        GSYVideoManager.onResume();
        // The share allowance can change on another screen, so it is fetched again on every
        // return. If mSkuInfo is still null here, getShareInfo skips, and getSkuInfo calls it
        // again once the SKU arrives.
        getShareInfo();
        // Resumes the description web view; onPause makes the matching call.
        callWebViewMethod("onResume");
    }

    /**
     * Looks up the named public no-argument method on the web view at run time and invokes it. A
     * missing method or a failure inside it only prints a stack trace, so the lifecycle callback
     * carries on.
     */
    private void callWebViewMethod(String methodName) {
        try {
               mWebview.getClass().getMethod(methodName).invoke(mWebview);
        } catch (IllegalAccessException  | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        callWebViewMethod("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no more events reach this finished page.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        // Null when no like-buy countdown was ever started.
        if (null != mCountdownTimer) {
            mCountdownTimer.cancel();
        }
    }

    private void initData() {
        // The services are created before getSkuData because its callback chain calls
        // mProductService, mCouponService and mPageService.
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
        mCouponService = ServiceManager.getInstance().createService(ICouponService.class);
        mPageService = ServiceManager.getInstance().createService(IPageService.class);
        getSkuData(mSkuId);
        // A view is recorded only for a logged-in user; the loginSuccess event records it after a
        // later login.
        addViewRecord();
        // Prefetches history without showing it, so a pull-to-refresh can open the history dialog
        // without waiting.
        if (SessionUtil.getInstance().getLoginUser() != null)
            getViewHistoryData(false);
        CartManager.getAmount();
    }

    private void getShareInfo() {
        if (SessionUtil.getInstance().getLoginUser() == null)
            return;
        // Only SKUs with extType 5 use the share allowance; for others mShareElmentInfoModel stays
        // null.
        if (mSkuInfo != null && mSkuInfo.extType == 5) {
            APIManager.startRequest(mPageService.getShareInfo(), new BaseRequestListener<ShareElmentInfoModel>() {
                @Override
                public void onSuccess(ShareElmentInfoModel result) {
                    super.onSuccess(result);
                    mShareElmentInfoModel = result;
                    // Rebuilds the bottom bar now that the usable amount is known; setBottomViews
                    // still waits for mProduct as well.
                    if (mSkuInfo != null)
                        setBottomViews();
                }
            });
        }
    }

    private void addViewRecord() {
        User loginUser = SessionUtil.getInstance().getLoginUser();
        if (loginUser != null) {
            ProductService.addViewRecord(loginUser.id, mSkuId);
        }

    }

    private void getSkuData(final String skuId) {
        APIManager.startRequest(mProductService.getProductStock(skuId), new BaseRequestListener<List<SkuInfo>>(this) {
            @Override
            public void onSuccess(List<SkuInfo> datas) {
                // Picks the SKU to show from the full stock list. A SKU counts as buyable only
                // with stock > 0 and status == 1, and inStockList collects them in list order.
                // soldOut ends up true when the requested SKU has stock, and shangjia ends up true
                // when its status is not 0. If the requested SKU passes both tests it is kept. If
                // none is buyable, mSkuId is kept anyway and the sold-out state is shown.
                List<SkuInfo> inStockList = new ArrayList<>();
                String selectSkuId = mSkuId;
                int index = -1;
                boolean soldOut = true;
                boolean shangjia = false;
                for (int i = 0; i < datas.size(); i++) {
                    //查找出所有能买的
                    SkuInfo info = datas.get(i);
                    // Buyable here means stock above zero and status exactly 1.
                    if (info.stock > 0 && info.status == 1) {
                        inStockList.add(info);
                    }
                    // Runs only after the requested SKU was seen and failed its test. Example:
                    // list A (stock 0), B (stock 5, status 1), C (stock 3, status 1) with A
                    // requested. At A the flags become false and true; at B this picks B and sets
                    // both flags, so C and the fallback below are skipped and B is shown.
                    if (index != -1 && !(soldOut && shangjia)) {
                        if (info.stock > 0 && info.status == 1) {
                            selectSkuId = info.skuId;
                            soldOut = true;
                            shangjia = true;
                        }
                    }
                    // If the requested id is absent from the list, index stays -1 and the flags
                    // stay true and false, so the fallback below picks the first buyable SKU.
                    if (info.skuId.equals(mSkuId)) {
                        // 找到原来选中的sku
                        //判断原来的skuId是否有库存
                        if (info.stock > 0) {
                            soldOut = true;
                        } else {
                            soldOut = false;
                        }
                        shangjia = info.status != 0;
                        index = i;
                    }
                }
                // Fallback when no buyable SKU followed the requested one: the first buyable SKU
                // in list order, which may come before it. With none buyable, selectSkuId is still
                // mSkuId.
                if (!(soldOut && shangjia) && inStockList.size() > 0) {
                    selectSkuId = inStockList.get(0).skuId;
                }

                getSkuInfo(selectSkuId);
            }
        });


    }

    private void getSkuInfo(String skuId) {
        APIManager.startRequest(mProductService.getSkuById(skuId), new BaseRequestListener<SkuInfo>(this) {
            @Override
            public void onSuccess(SkuInfo skuInfo) {
                // Stored before the calls below because getAdData, getShareInfo and setSkuViews
                // read the field rather than a parameter.
                mSkuInfo = skuInfo;
                getProductInfoById(mSkuInfo.productId);
                getProductCoupon(mSkuInfo.productId);
                getProductComment(mSkuInfo.productId);
                getShareInfo();
                getAdData();
                // setSkuViews runs right away, so mProduct may still be null there, and it checks
                // for that.
                setSkuViews();
            }
        });
    }

    private void getAdData() {
        APIManager.startRequest(mProductService.getAdData(mSkuInfo.productId), new BaseRequestListener<ProductAdModel>() {
            @Override
            public void onSuccess(ProductAdModel adModel) {
                // A reload of the SKU chain brings the ads again, so the old ones are removed.
                mLayoutAdTop.removeAllViews();
                mLayoutAdBottom.removeAllViews();
                // Each recommendation becomes a pager view and each advertisement an image view,
                // placed by its pageStatus.
                for (ProductAdModel.RecommendEntity recommendEntity : adModel.recommend) {
                    addVpAdView(recommendEntity);
                }
                for (ProductAdModel.AdvertisementEntity advertisementEntity : adModel.advertisement) {
                    addImageAdView(advertisementEntity);
                }
            }
        });
    }



    private void addImageAdView(ProductAdModel.AdvertisementEntity advertisementEntity) {
        // The second constructor argument is a random int from 1 to 10000.
        ProductAdImgView productAdImgView = new ProductAdImgView(this, (int) (Math.random() * 10000 + 1));
        // pageStatus 0 goes to the top slot, 1 to the bottom slot, and any other value to both. A
        // view can have only one parent, so the case for both slots builds a second instance.
        if (advertisementEntity.pageStatus == 0) {
            mLayoutAdTop.addView(productAdImgView);
        } else if (advertisementEntity.pageStatus == 1) {
            mLayoutAdBottom.addView(productAdImgView);
        } else {
            ProductAdImgView productAdImgView2 = new ProductAdImgView(this, (int) (Math.random() * 10000 + 1));
            mLayoutAdTop.addView(productAdImgView);
            mLayoutAdBottom.addView(productAdImgView2);
            productAdImgView2.setData(advertisementEntity);
        }
        productAdImgView.setData(advertisementEntity);
    }

    private void addVpAdView(ProductAdModel.RecommendEntity recommendEntity) {
        ProductAdVpView productAdVpView = new ProductAdVpView(this, (int) (Math.random() * 10000 + 1));
        productAdVpView.setData(recommendEntity, getSupportFragmentManager());
        // Same placement rule as addImageAdView: 0 top, 1 bottom, otherwise a separately
        // configured copy in each slot.
        if (recommendEntity.pageStatus == 0) {
            mLayoutAdTop.addView(productAdVpView);
        } else if (recommendEntity.pageStatus == 1) {
            mLayoutAdBottom.addView(productAdVpView);
        } else {
            ProductAdVpView productAdVpView2 = new ProductAdVpView(this, (int) (Math.random() * 10000 + 1));
            productAdVpView2.setData(recommendEntity, getSupportFragmentManager());
            mLayoutAdTop.addView(productAdVpView);
            mLayoutAdBottom.addView(productAdVpView2);
        }


    }

    private void getProductComment(String productId) {

        // Only the total count and the first list entry of the answer are used.
        APIManager.startRequest(mProductService.getProductComment(productId, 1, 1),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> commentPaginationEntity) {
                        // With no comments, the comment block is left as the layout has it.
                        if (commentPaginationEntity.total <= 0) {
                            return;
                        }
                        mLayoutComent.setVisibility(View.VISIBLE);
                        mTvCommentCount.setText("商品评价（" + commentPaginationEntity.total + "）");
                        ProductComment productComment = commentPaginationEntity.list.get(0);
                        mTvCommentName.setText(productComment.nickName);
                        mTvCommentContent.setText(productComment.content);
                        mTvCommentDate.setText(productComment.properties);
                        // All four slots are hidden first, so a comment with fewer images leaves
                        // no stale thumbnails.
                        for (SimpleDraweeView simpleDraweeView : mIvComments) {
                            simpleDraweeView.setVisibility(View.GONE);
                        }
                        // Keeps at most the first four image URLs, one per slot; the preview
                        // opened on tap pages through this trimmed list.
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < productComment.images.size(); i++) {
                            if (i < 4) {
                                images.add(productComment.images.get(i));
                            }
                        }
                        for (int i = 0; i < images.size(); i++) {
                            FrescoUtil.setImageSmall(mIvComments.get(i), images.get(i));
                            mIvComments.get(i).setVisibility(View.VISIBLE);
                            // i changes with each loop pass, so the index captured by the lambda
                            // is copied into a final local.
                            final int j = i;
                            mIvComments.get(i).setOnClickListener(v -> ImageUtil.previewImage(NewProductDetailActivity.this, images, j, false));
                        }
                        FrescoUtil.setImageSmall(mIvCommentAvatar, commentPaginationEntity.list.get(0).headImage);
                        LinearLayout starLayout = findViewById(R.id.starLayout);
                        List<ImageView> star = Arrays.asList(starLayout.findViewById(R.id.star0Iv),
                                starLayout.findViewById(R.id.star1Iv),
                                starLayout.findViewById(R.id.star2Iv),
                                starLayout.findViewById(R.id.star3Iv),
                                starLayout.findViewById(R.id.star4Iv));
                        // One star per full ten points: descScore 50 selects five stars, and 35
                        // selects three.
                        int starCount = productComment.descScore / 10;
                        for (int i = 0; i < starCount; i++) {
                            star.get(i).setSelected(true);
                        }
                    }
                });
    }

    private void getProductCoupon(String productId) {
        APIManager.startRequest(mCouponService.getProductCouponByIds(productId), new BaseRequestListener<List<Coupon>>(this) {
            @Override
            public void onSuccess(List<Coupon> coupons) {
                if (coupons.size() > 0) {
                    mCouponList = coupons;
                    mLayoutCoupon.setVisibility(View.VISIBLE);
                    // Old tags are cleared because a reload of the SKU chain brings this answer
                    // again.
                    mLayoutCouponTag.removeAllViews();
                    //初始化展示宽度
                    int screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80);
                    //可容纳的字数
                    int charBudget = screenWidth / SizeUtils.dp2px(14);
                    for (Coupon coupon : mCouponList) {
                        // The budget is checked after subtracting, so a tag that brings it to zero
                        // or below is dropped along with all later ones. With 20 characters and
                        // titles of 8, 8 and 6, the budget goes 20 to 12 to 4, then -2, so two
                        // tags show.
                        charBudget = charBudget - coupon.title.length();
                        if (charBudget <= 0) {
                            break;
                        }
                        TextView tv = new TextView(NewProductDetailActivity.this);
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(coupon.title);
                        tv.setTextSize(13);
                        tv.setSingleLine(true);
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundResource(R.drawable.ic_product_coupon);
                        //设置右边距
                        FlowLayout.LayoutParams mp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 5dp gap to the right of each tag.
                        mp.setMargins(0, 0, SizeUtils.dp2px(5), 0);
                        tv.setLayoutParams(mp);
                        mLayoutCouponTag.addView(tv);
                    }


                } else {
                    mLayoutCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed coupon request hides the section, the same as an empty list.
                mLayoutCoupon.setVisibility(View.GONE);
            }
        });
    }

    private void getProductInfoById(String productId) {
        APIManager.startRequest(mProductService.getDetailById(productId), new BaseRequestListener<Product>(this) {
            @Override
            public void onSuccess(Product product) {
                mProduct = product;
                // setVideoViewPager goes first because it swaps the SKU's images into the product.
                // setProductView then sets up the flash-sale label that instantBuy checks, so
                // instantBuy must come after it.
                setVideoViewPager();
                setProductView();
                instantBuy();
                // extType 2 adds the group rows and 8 sets up the like-buy views; other types need
                // nothing extra here.
                if (mProduct.extType == 2) {
                    setGroupView();
                } else if (mProduct.extType == 8) {
                    setLikeBuyView();
                }
            }
        });
    }

    private void setLikeBuyView() {
        // The like-buy page shows the market price as a larger value line and hides the usual
        // price, the SKU line and both countdown areas before deciding what to show.
        mTvRetailPrice.setText("价值" + MoneyUtil.centToYuanStrNoZero(mSkuInfo.marketPrice) + "元");
        mTvRetailPrice.setTextSize(18);
        mTvMarketPrice.setVisibility(View.GONE);
        mTvSkuInfo.setVisibility(View.GONE);
        mLayoutLikeBuyNoStart.setVisibility(View.GONE);
        mTvLikeBuyIng.setVisibility(View.GONE);
        // memberCollectStatus 0 with maxLimit 1 shows the completed text. Status 0 otherwise
        // checks the activity window, status 1 shows the running countdown, and any other value
        // leaves only the hidden views.
        if (mProduct.collectLikeInfo.memberCollectStatus == 0 && mProduct.collectLikeInfo.maxLimit == 1) {
            mTvBottomGreyText.setText("助力完成");
            mTvBottomGreyText.setVisibility(View.VISIBLE);
            mTvLikeBuy.setVisibility(View.GONE);
        } else if (mProduct.collectLikeInfo.memberCollectStatus == 0) {
            // A missing activity, or an activity with status 0, counts as ended.
            if (mProduct.collectLikeInfo.activity == null || mProduct.collectLikeInfo.activity.status == 0) {
                mTvBottomGreyText.setText("已结束");
                mTvBottomGreyText.setVisibility(View.VISIBLE);
                mTvLikeBuy.setVisibility(View.GONE);
            } else {
                Date start = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.startDate);
                Date end = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.endDate);
                //当前时间
                Date date = new Date();
                // Between start and end nothing extra is shown here; the like-buy button is left
                // to setBottomViews.
                if (date.after(end)) {
                    mTvBottomGreyText.setText("已结束");
                    mTvBottomGreyText.setVisibility(View.VISIBLE);
                    mTvLikeBuy.setVisibility(View.GONE);
                } else {
                    if (date.before(start)) {
                        mTvLikeBuy.setVisibility(View.GONE);
                        mLayoutLikeBuyNoStart.setVisibility(View.VISIBLE);
                        // Counts down the milliseconds from now to the start date.
                        setExpiresTime(mTvLikeBuyStartTime, "距助力开始仅剩 %s:%s:%s", TimeUtils.string2Millis(mProduct.collectLikeInfo.activity.startDate) - TimeUtils.getNowTimeMills());
                    }
                }

            }
        } else if (mProduct.collectLikeInfo.memberCollectStatus == 1) {
            mTvLikeBuy.setVisibility(View.GONE);
            mTvLikeBuyIng.setVisibility(View.VISIBLE);
            // Counts down to the activity end; when it runs out, onFinish reloads the page.
            setExpiresTime(mTvLikeBuyTime, "距助力结束仅剩 %s:%s:%s", (TimeUtils.string2Millis(mProduct.collectLikeInfo.activity.endDate) - TimeUtils.getNowTimeMills()));
        }
    }

    private void setExpiresTime(TextView textView, String format, long times) {
        // A re-render starts a new countdown, so the one it replaces is stopped first.
        if (null != mCountdownTimer) {
            mCountdownTimer.cancel();
        }
        mCountdownTimer = new AdvancedCountdownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Hours are not wrapped into days: day*24 is added back, so hour ends up as the
                // total hours. Example: 90061000 ms gives 90061 s and 25 h (day 1, hour 1, then
                // 25), plus 1 min and 1 s, shown as 25:01:01.
                long seconds = millisUntilFinished / 1000;
                long hours = seconds / 3600;
                long day = hours / 24;
                long hour = hours % 24;
                long minutes = seconds / 60 % 60;
                seconds = seconds % 60;
                if (day > 0) {
                    hour = hour + day * 24;
                }
                String h = String.format(Locale.getDefault(), "%02d", hour);
                String m = String.format(Locale.getDefault(), "%02d", minutes);
                String s = String.format(Locale.getDefault(), "%02d", seconds);
                textView.setText(String.format(format, h, m, s));
            }

            @Override
            public void onFinish() {
               // Reloads from the requested SKU so the page shows the state after the start or end
               // time.
               getSkuData(mSkuId);
            }
        };
        mCountdownTimer.start();
    }

    private void setGroupView() {
        mTvSkuInfo.setVisibility(View.GONE);
        mLayoutVipInfo.setVisibility(View.GONE);
        mLayoutGroupLineView.setVisibility(View.VISIBLE);
        // A reload of the product adds the groups again, so the old rows are removed.
        mLayoutGroup.removeAllViews();
        // At most three groups are shown, and a null list shows none.
        for (int i = 0; mProduct.groupExt.activityInfoList != null && i < mProduct.groupExt.activityInfoList.size() && i < 3; i++) {
            Product.GroupExtEntity.ActivityInfoListEntity activityInfoListEntity = mProduct.groupExt.activityInfoList.get(i);
            JoinGroupView joinGroupView = new JoinGroupView(this);
            joinGroupView.setData(activityInfoListEntity);
            joinGroupView.setProduct(mProduct);
            joinGroupView.setSkuinfo(mSkuInfo);
            mLayoutGroup.addView(joinGroupView);
        }
    }

    private void instantBuy() {
        // Both must hold: the page was opened with the instant-buy flag, and the flash sale is
        // live. It then checks out one unit of the current SKU.
        if (mFlashSaleLabel.isSale() && mInstantBuy)
            CartManager.buyNow(NewProductDetailActivity.this, mSkuInfo, 1);
    }

    private void setProductView() {
        if (mProduct.auths != null && mProduct.auths.size() >= 1) {
            // Up to three certificates fill the three fixed slots; the rest appear only in the
            // dialog opened by showProductAuth.
            TextView[] textViews = {mTvProductAuth1, mTvProductAuth2, mTvProductAuth3};
            SimpleDraweeView[] ivAuth = {mIvProductAuth1, mIvProductAuth2, mIvProductAuth3};
            for (int i = 0; i < mProduct.auths.size(); i++) {
                if (i > 2) {
                    break;
                }
                ivAuth[i].setVisibility(View.VISIBLE);
                FrescoUtil.setImageSmall(ivAuth[i], mProduct.auths.get(i).icon);
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(mProduct.auths.get(i).title);
            }
        } else {
            mProductAuthLayout.setVisibility(View.GONE);
        }
        mTvSales.setText(String.format("销量：%d件", mProduct.saleCount));
        // Repeated from setSkuViews because that method skips the tag title while mProduct is
        // null.
        TextViewUtil.setTagTitle(mTvTagTitle, mSkuInfo.name, mProduct.tags);
        // The store card shows only when the store has a non-empty id.
        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.storeId)) {
            mStoreCard.setVisibility(View.VISIBLE);
            mStoreCard.setStore(mProduct.store);
        }
        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.expressName))
            mTvExpress.setText(String.format("快递：%s", mProduct.store.expressName));
        if (mProduct.store != null)
            mTvRegion.setText(mProduct.store.shipAddress);
        WebViewUtil.loadDataToWebView(mWebview,mProduct.content);
        // setInstantView runs before setBottomViews because the bottom text reads the flash-sale
        // label's state.
        setInstantView();
        setBottomViews();
        if(mProduct.country!=null){
            FrescoUtil.setImage(mIvCountry,mProduct.country.flag);
            mTvCountry.setText(mProduct.country.countryName);
        }
    }

    private void setInstantView() {
        // A flash sale replaces the normal price block with the label, which gets the SKU's retail
        // price and the sale's start and end times.
        if (!mProduct.isInstant()) {
            mFlashSaleLabel.setVisibility(View.GONE);
        } else {
            mFlashSaleLabel.setVisibility(View.VISIBLE);
            mFlashSaleLabel.setMiaoSha(true);
            mLayoutPrice.setVisibility(View.GONE);
            Date startTime = TimeUtils.string2Date(mProduct.sellBegin);
            Date endTime = TimeUtils.string2Date(mProduct.sellEnd);
            // When the label's countdown ends, the sale state changes, so the bottom bar is
            // rebuilt.
            mFlashSaleLabel.setOnFinishListener(new CountDown.OnFinishListener() {
                @Override
                public void onFinish() {
                    setBottomViews();
                }
            });
            mFlashSaleLabel.setData(mProduct.secondKillInfo.status,
                    MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice), startTime, endTime);
        }
    }

    private void setBottomViews() {
        // Called by several answers and events; it does nothing until both the SKU and the product
        // are loaded.
        if (mSkuInfo == null || mProduct == null) {
            return;
        }
        // Every control this method manages is hidden first and then one set is shown, so a
        // repeated call leaves none of them in an earlier state.
        mAddToCartBtn.setVisibility(View.GONE);
        mBuyNowBtn.setVisibility(View.GONE);
        mTvBottomGreyText.setVisibility(View.GONE);
        mLayoutNoGroup.setVisibility(View.GONE);
        mLayoutStartGroup.setVisibility(View.GONE);
        mLayoutGuoKe.setVisibility(View.GONE);
        mTvLikeBuy.setVisibility(View.GONE);
        // The width is reset here because the extType 5 branch widens the buy button to 220dp.
        mBuyNowBtn.setWidth(SizeUtils.dp2px(110));
        // A non-empty text blocks buying and is shown in place of the buttons.
        String grayText = getBottomGreyText(false);
        if (StringUtils.isEmpty(grayText)) {
            // Group products show both the single-buy and start-group buttons, and the headline
            // price switches to the group price.
            if (mProduct.extType == 2) {
                mLayoutNoGroup.setVisibility(View.VISIBLE);
                mLayoutStartGroup.setVisibility(View.VISIBLE);
                mTvNoGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
                mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.getGroupPrice()));
                mTvStartGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.getGroupPrice()));
            } else if (mSkuInfo.extType == 5) {
                int usableQuantity = 0;
                if (mShareElmentInfoModel != null)
                    usableQuantity = mShareElmentInfoModel.shareQuantity - mShareElmentInfoModel.useQuantity;
                if (usableQuantity <= 0) {
                    mBuyNowBtn.setVisibility(View.GONE);
                    mLayoutGuoKe.setVisibility(View.VISIBLE);
                    mTvGuoKeTip.setText("果壳数已用完");
                } else if (mSkuInfo.gokoQuantity > usableQuantity) {
                    mBuyNowBtn.setVisibility(View.GONE);
                    mLayoutGuoKe.setVisibility(View.VISIBLE);
                    mTvGuoKeTip.setText("果壳数不足");
                } else {
                    mBuyNowBtn.getLayoutParams().width = SizeUtils.dp2px(220);
                    mBuyNowBtn.setVisibility(View.VISIBLE);
                    mLayoutGuoKe.setVisibility(View.GONE);
                }
            } else if (mProduct.extType == 8) {
                mTvLikeBuy.setVisibility(View.VISIBLE);
            } else {
                // Ordinary products get add-to-cart and buy-now.
                mAddToCartBtn.setVisibility(View.VISIBLE);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mTvBottomGreyText.setText(grayText);
            mTvBottomGreyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the text that replaces the buy buttons, or null when buying is open. The checks run
     * in order and the first match wins, so a delisted SKU shows that text even when it is also
     * out of stock.
     */
    public String getBottomGreyText(boolean comfirmOrder) {
        if (mSkuInfo == null || mProduct == null) {
            return null;
        }
        //拼团隐藏购买按钮 实际上不会显示文字了
        if ((mSkuInfo.extType == 8 || mSkuInfo.extType == 2) && !comfirmOrder)
            return null;
        else if (mSkuInfo.status == 0 && mProduct.collectLikeInfo.memberCollectStatus == 0) {
            return "已下架";
        } else if (mSkuInfo.stock <= 0) {
            return "已抢光";
        } else if (mProduct.isInstant()) {
            // For a flash sale, sales reaching the sale quantity count as sold out even with stock
            // left.
            if (mSkuInfo.sales >= mSkuInfo.quantity) {
                return "已抢光";
            }
            // Outside the sale window, the label's own status text is shown.
            if (!mFlashSaleLabel.isSale()) {
                return mFlashSaleLabel.getStatusStr();
            }
        } else if (mSkuInfo.extType == 6) {
            if (SessionUtil.getInstance().getLoginUser() == null) {
                return "请登录查看";
            } else {
                // isCanBuy equal to 1 blocks buying for these SKUs; other values allow it.
                if (mSkuInfo.isCanBuy == 1) {
                    return "本月购买次数已用完 ";
                }
            }
        } else if (mSkuInfo.extType == 5) {
            if (SessionUtil.getInstance().getLoginUser() == null) {
                return "请登录查看";
            }
        }
        // Also reached by a logged-in user on an extType 5 SKU; the allowance check for that case
        // is in setBottomViews.
        return null;
    }

    private void setSkuViews() {
        // An empty description hides its line.
        if (StringUtils.isEmpty(mSkuInfo.desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(mSkuInfo.desc);
        }
        // The tag title needs the product's tags, so it waits for mProduct here, and
        // setProductView repeats it.
        if (mProduct != null)
            TextViewUtil.setTagTitle(mTvTagTitle, mSkuInfo.name, mProduct.tags);
        mTvSkuInfo.setText("已选：" + mSkuInfo.properties);
        mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
        mTvMarketPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
        if (mSkuInfo.extType != 2) {
            mSkuInfo.getTypePrice(1);
        }
        mTvVipPrice.setVisibility(View.GONE);
        TextViewUtil.addThroughLine(mTvMarketPrice);
        mFavBtn.setSelected(mSkuInfo.isFav == 1);
        mSkuInfo.isShowVipView();
        mLayoutVipInfo.setVisibility(View.GONE);
        // Run again so a newly chosen SKU's market price and countdown replace the old ones.
        if (mProduct != null && mProduct.extType == 8) {
            setLikeBuyView();
        }
        setActivityView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setActivityView() {
        // Collapsed list (add is false): one summary row per activity tag plus one for gifts.
        ArrayList<ProductActivityModel> productActivityModels = getActivityMoodels(false);
        LogUtils.e("获取到促销活动数量"+productActivityModels.size());
        if (productActivityModels.size() > 0) {
            mLayoutActivity.setVisibility(View.VISIBLE);
            mRvActivity.setLayoutManager(new LinearLayoutManager(this));
            // 23.5dp per row, so three rows give 70.5dp.
            mRvActivity.getLayoutParams().height =SizeUtils.dp2px(23.5f*productActivityModels.size());
            ProductActivityAdapter productActivityAdapter = new ProductActivityAdapter(productActivityModels,false);
            productActivityAdapter.setSingLine(true);
            mRvActivity.setAdapter(productActivityAdapter);

            // This method runs on every SKU change, so the spacing is added only once.
            if (mRvActivity.getItemDecorationCount() == 0)
                mRvActivity.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(5)));
            // Consumes every touch, so the list does not scroll or handle rows itself; lifting a
            // finger anywhere on it opens the full activity dialog.
            mRvActivity.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    layoutActivityClick();
                }
                return true;
            });
        } else {
            mLayoutActivity.setVisibility(View.GONE);
        }
    }

    /**
     * Builds rows for the activity list. Type 1 rows summarise, and with add true each one with
     * products is followed by a type 2 row listing them.
     */
    private ArrayList<ProductActivityModel> getActivityMoodels(boolean add) {
        ArrayList<ProductActivityModel> datas = new ArrayList<>();
        if (mSkuInfo.activityTag != null && mSkuInfo.activityTag.size() > 0) {
            for (SkuInfo.ActivityTagEntity activityTagEntity : mSkuInfo.activityTag) {
                datas.add(new ProductActivityModel(1, activityTagEntity));
                if (activityTagEntity.config.products != null
                        && activityTagEntity.config.products.size() > 0 && add) {
                    datas.add(new ProductActivityModel(2, activityTagEntity.config.products));
                }
            }
        }
        if (mSkuInfo.presents != null && mSkuInfo.presents.size() > 0) {
            // All gifts go into one summary row, each written as name*quantity followed by a
            // semicolon, so two gifts read "A*1; B*2; ".
            StringBuffer content = new StringBuffer();
            for (Presents presents : mSkuInfo.presents) {
                content.append(presents.skuName);
                content.append("*");
                content.append(presents.quantity);
                content.append("; ");
            }
            SkuInfo.ActivityTagEntity presentsEntity = new SkuInfo.ActivityTagEntity();
            presentsEntity.iconUrl = "https://static.shop.example/images/1544750950170.png";
            presentsEntity.content = content.toString();
            presentsEntity.title = "赠品";
            datas.add(new ProductActivityModel(1, presentsEntity));
            // The expanded list also carries the gift list itself as a type 2 row.
            if (add) {
                datas.add(new ProductActivityModel(2, mSkuInfo.presents));
            }
        }
        return datas;
    }


    private void setVideoViewPager() {
        // product is the same object as mProduct, so the SKU's images replace the product's images
        // for the rest of the page.
        Product product = mProduct;
        if (mSkuInfo.images != null && mSkuInfo.images.size() > 0)
            product.images = mSkuInfo.images;
        ProdutVideoViewPagerAdapter produtVideoViewPagerAdapter = new ProdutVideoViewPagerAdapter(this, product);
        mViewPager.setAdapter(produtVideoViewPagerAdapter);
        // A non-empty media URL means page 0 of the pager is the video and the images start at
        // page 1.
        boolean isShowVideo = !StringUtils.isEmpty(mProduct.mediaUrl);
        if (!isShowVideo) {
            //隐藏视频view
            mIvBannerVideo.setVisibility(View.GONE);
            mIvBannerImage.setVisibility(View.GONE);
            // Without a video, the counter starts at 1 of the image count.
            mTvBannerImageText.setText(String.format("%d/%d", 1, product.images.size()));
            mTvBannerImageText.setVisibility(View.VISIBLE);
        } else {
            mTvBannerImageText.setVisibility(View.GONE);
        }
        mIvBannerVideo.setSelected(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the video page pauses playback.
                if (isShowVideo && position != 0)
                    GSYVideoManager.onPause();
                mIvBannerVideo.setSelected(position == 0);
                mIvBannerImage.setSelected(position != 0);
                if (position == 0 && isShowVideo) {
                    mTvBannerImageText.setVisibility(View.GONE);
                } else {
                    // Turns the page into a 1-based image number: without video, page 0 is image
                    // 1; with video, page 1 is image 1. Example with a video and three images:
                    // page 2 shows 2/3.
                    int imageOffset = 0;
                    if (!isShowVideo)
                        imageOffset = 1;
                    mTvBannerImageText.setVisibility(View.VISIBLE);
                    mTvBannerImageText.setText(String.format("%d/%d", position + imageOffset, product.images.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mIvBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the first image when a video is present.
                mViewPager.setCurrentItem(1);
            }
        });
        mIvBannerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

    }

    private void initView() {
        initPrtView();
        WebViewUtil.configWebView(mWebview);
        // Makes the image area a square as wide as the screen.
        mLayoutProductImage.getLayoutParams().height = ScreenUtils.getScreenWidth();
        initTitleView();
        initStatusBar();


    }

    private void initStatusBar() {
        // The title bar is padded by the status bar height so its contents sit below the
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            //去除状态栏的部分
            QMUIStatusBarHelper.translucent(this);
            //设置文字颜色 黑色
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            //获取到状态栏高度
            int height = QMUIStatusBarHelper.getStatusbarHeight(this);
            //对标题布局进行 paddingTop 处理
            mLayoutTitle.setPadding(0, height, 0, 0);
        }
    }

    private void initTitleView() {
        //总的滑动距离
        final int distance = SizeUtils.dp2px(350);
        mScrollView.setScrollYViewListener(scrollY -> {
            LogUtils.e("产品详情滑动" + scrollY);
            int newScroll = scrollY < 0 ? 0 : scrollY;
            int color;
            // Alpha grows linearly and caps at 255; for example, scrolling half the distance
            // (175dp) gives 127. Negative overscroll values count as 0.
            if (distance < newScroll) {
                color = 255;
            } else {
                color = (int) ((float) newScroll / distance * 255);
            }
            mTvTitle.setTextColor(Color.argb(color, 0x11, 0x11, 0x11));
            mLayoutTitle.setBackgroundColor(Color.argb(color, 0xff, 0xff, 0xff));
        });
    }

    private void initPrtView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh opens the browsing-history dialog instead of reloading, and each
                // branch ends the refresh animation after 100 ms.
                if (UiUtils.checkUserLogin(NewProductDetailActivity.this)) {
                    // Uses the cached history if there is any; otherwise fetches it and opens the
                    // dialog when it arrives.
                    if (mViewHistoryDatas != null && mViewHistoryDatas.size() >= 1) {
                        mRefreshLayout.finishRefresh(100);
                        showViewHistoryDialog(mViewHistoryDatas);
                    } else {
                        mRefreshLayout.finishRefresh(100);
                        getViewHistoryData(true);
                    }
                } else {
                    mRefreshLayout.finishRefresh(100);
                }
            }
        });
    }

    private void getViewHistoryData(final boolean isShow) {
        APIManager.startRequest(mProductService.getViewHistory(), new BaseRequestListener<ViewHistory>() {
            @Override
            public void onSuccess(ViewHistory history) {
                super.onSuccess(history);
                // Cached so later pulls open the dialog without another request.
                mViewHistoryDatas = history.datas;
                if (isShow)
                    showViewHistoryDialog(mViewHistoryDatas);
            }
        });
    }

    /**
     * Reused across openings; only its title and pages are reset.
     */
    private ZujiDialog mDialog;
    private List<SkuInfo> mViewHistoryDatas;

    private void showViewHistoryDialog(List<SkuInfo> skuInfos) {
        if (skuInfos == null || skuInfos.size() < 1) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ZujiDialog(this);
        }
        // The title counter starts at the first entry.
        mDialog.setTitle("我的足迹 (1/" + skuInfos.size() + ")");
        mDialog.setViewPager(skuInfos, getSupportFragmentManager());
        mDialog.show();
    }

    private void getIntentData() {
        mSkuId = getIntent().getStringExtra("skuId");
        // A missing id shows an error and closes the page.
        if (StringUtils.isEmpty(mSkuId)) {
            ToastUtil.error("参数错误");
            finish();
        }
    }

    @OnClick(R.id.serviceBtn)
    public void onMServiceBtnClicked() {
        if (mSkuInfo == null) return;
        // Opens customer service with this SKU and a context message that names it.
        CSUtils.start(this, mSkuInfo, "从产品详情点进来的，正在查看 " + mSkuInfo.name);
    }

    @OnClick(R.id.viewStoreProductBtn)
    public void onStoreClicked() {
        // Opens the store's custom page, using the SKU's storeId as the page id.
        Intent i = new Intent(this, CustomPageActivity.class);
        i.putExtra("pageId", mSkuInfo.storeId);
        startActivity(i);
    }

    @OnClick(R.id.favBtn)
    public void onMFavBtnClicked() {
        if (mSkuInfo == null) return;
        if (UiUtils.checkUserLogin(this)) {
            // The endpoint depends on the current state: selected means remove, otherwise add. The
            // button flips only after the server answers.
            String url = mFavBtn.isSelected() ? "collect/delCollect" : "collect/addCollect";
            APIManager.startRequest(mCollectService.changeCollect(url, mSkuInfo.skuId),
                    new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                        @Override
                        public void onSuccess(PaginationEntity<SkuInfo, Object> skuInfoObjectPaginationEntity) {
                            mFavBtn.setSelected(!mFavBtn.isSelected());
                            mFavBtn.setText(mFavBtn.isSelected() ? "取消收藏" : "收藏");
                        }
                    });
        }

    }

    @OnClick(R.id.cartBtn)
    public void onMCartBtnClicked() {
        if (UiUtils.checkUserLogin(this)) {
            Intent it = new Intent(this, CartActivity.class);
            it.putExtra("tab", "cart");
            it.putExtra("from", "product");
            startActivity(it);

        }

    }

    @OnClick({R.id.addToCartBtn, R.id.layoutNoGroup})
    public void onMAddToCartBtnClicked() {
        if (mProduct == null || mSkuInfo == null)
            return;
        // Selector mode 1, the same mode showSkuSelectorDialog uses for most SKUs.
        mSkuSelectorDialog = new SkuSelectorDialog(this,
                mProduct, mSkuInfo, 1, this);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvLikeBuy)
    public void onLikeBuyClicked() {
        if (mProduct == null || mSkuInfo == null)
            return;
        // Selector mode 16. The like-buy member type and the activity matching this SKU are passed
        // in after the dialog is shown.
        mSkuSelectorDialog = new SkuSelectorDialog(this,
                mProduct, mSkuInfo, 16, this);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
        mSkuSelectorDialog.setLikeBuyData(mProduct.collectLikeInfo.activity.memberType,
                mProduct.collectLikeInfo.activity.memberTypeStr, mProduct.getLikeActivity(mSkuInfo.skuId));
    }

    @OnClick(R.id.tvLikeBuyIng)
    public void onLikeBuyDetailClicked() {
        if (mProduct == null || mSkuInfo == null)
            return;
        // Opens the running like-buy's detail page by its collect code and the activity tied to
        // this SKU.
        Intent intent = new Intent(this, LikeBuyDetailActivity.class);
        intent.putExtra("collectCode", mProduct.collectLikeInfo.collectCode);
        intent.putExtra("activityRelationId", mProduct.getLikeActivity(mSkuInfo.skuId));
        startActivity(intent);
    }

    @OnClick(R.id.buyNowBtn)
    public void onMBuyNowBtnClicked() {
        if (mProduct == null || mSkuInfo == null)
            return;
        mSkuSelectorDialog = new SkuSelectorDialog(this,
                mProduct, mSkuInfo, 2, this);
        // Share-allowance SKUs need the usable amount; if the allowance is not loaded, the dialog
        // is built but never shown.
        if (mSkuInfo.extType == 5) {
            if (mShareElmentInfoModel == null)
                return;
            mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity
                    - mShareElmentInfoModel.useQuantity);
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvSkuInfo)
    protected void showSkuSelectorDialog(View view) {
        if (mProduct == null || mSkuInfo == null)
            return;
        int type = 1;
        // Share-allowance SKUs open in mode 2, like buy-now; others open in mode 1.
        if (mSkuInfo.extType == 5) {
            type = 2;
        }
        mSkuSelectorDialog = new SkuSelectorDialog(this,
                mProduct, mSkuInfo, type, this);

        if (mSkuInfo.extType == 5) {
            // A logged-out user gets the dialog without an allowance amount.
            if (SessionUtil.getInstance().getLoginUser() != null) {
                if (mShareElmentInfoModel == null)
                    return;
                mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity
                        - mShareElmentInfoModel.useQuantity);
            }
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.productAuthLayout)
    protected void showProductAuth() {
        if (mProduct == null || mProduct.auths == null) {
            return;
        }
        new ProductVerifyDialog(this, mProduct.auths).show();
    }

    /**
     * Applies a SKU chosen in any selector dialog to the page. mSkuId is not changed, so a later
     * reload returns to the originally requested SKU.
     */
    private class SkuDialogSelectLietener implements SkuSelectorDialog.OnSelectListener {

        @Override
        public void onSelectSku(SkuInfo info) {
            mSkuInfo = info;
            setSkuViews();
            setBottomViews();
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.couponLayout)
    public void onReceviceCoupon() {
        if (mCouponList != null) {
            // A new sheet on each tap, filled with the coupons cached by getProductCoupon.
            mCouponBottomDialog = new CouponBottomDialog(this);
            mCouponBottomDialog.show();
            mCouponBottomDialog.setData(mCouponList);
        }
    }

    @OnClick(R.id.shareBtn)
    public void onViewClicked(View view) {
        if (mSkuInfo == null) {
            ToastUtil.error("等待数据");
            return;
        }
        if (!UiUtils.checkUserLogin(this)) {
            return;
        }
        // Stays empty when no one is logged in.
        String invitationCode = "";
        if (SessionUtil.getInstance().getLoginUser() != null) {
            invitationCode = SessionUtil.getInstance().getLoginUser().invitationCode;
        }
        // The share path carries the SKU id and the sharer's invitation code; for example, SKU abc
        // with code X1 gives pages/product/detail?skuId=abc&invitationCode=X1.
        ShareManager.shareSkuDialog(this, mSkuInfo, mProduct, null, String
                .format("pages/product/detail?skuId=%s&invitationCode=%s", mSkuInfo.skuId,
                        invitationCode), mSkuInfo.name);
    }

    @OnClick(R.id.qrCodeBtn)
    public void onQrcodeClick(View view) {
        if (mSkuInfo == null || mProduct == null) {
            ToastUtil.error("等待数据");
            return;
        }
        if (UiUtils.checkUserLogin(this)) {
            // Both objects travel as intent extras, so SkuInfo and Product must be Serializable or
            // Parcelable.
            Intent intent = new Intent(this, ProductQrcodeShowActivity.class);
            intent.putExtra("sku", mSkuInfo);
            intent.putExtra("spu", mProduct);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvCommentAll)
    public void onCommentAll() {
        if (mProduct == null) {
            ToastUtil.error("等待数据");
            return;
        }
        Intent intent = new Intent(this, ProductCommentListActivity.class);
        // The comment list gets the product id, its thumbnail and the SKU title.
        intent.putExtra("id", mProduct.productId);
        intent.putExtra("img", mProduct.thumb);
        intent.putExtra("name", mSkuInfo.getSkuTitle());
        startActivity(intent);
    }

    @OnClick(R.id.tvBottomGreyText)
    public void toLogin() {
        // Acts only when the bottom text is the login prompt, which getBottomGreyText returns for
        // logged-out users on extType 5 and 6 SKUs.
        if (!TextUtils.isEmpty(getBottomGreyText(false)) && getBottomGreyText(false).equals("请登录查看"))
            UiUtils.checkUserLogin(this);
    }
    @OnClick(R.id.layoutActivity)
    public void layoutActivityClick() {
       // The dialog gets the expanded list, with the product and gift rows included.
       ProductActivityDialog productActivityDialog= new ProductActivityDialog(this);
        productActivityDialog.show();
        productActivityDialog.setData(getActivityMoodels(true));
    }

    @OnClick(R.id.layoutStartGroup)
    public void onMLayoutStartGroupClicked() {
        // Mode 4, built with the three-argument constructor, unlike the other selector openings.
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 4);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    /** A dialog opened by a view of this page (JoinGroupView), closed here like the page's own. */
    public void setSkuSelectorDialog(SkuSelectorDialog dialog) {
        mSkuSelectorDialog = dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsg(MsgInstant msgInstant) {
        // Action 2 arms instant buy, and the sticky event is removed so pages opened later do not
        // receive it again.
        if (msgInstant.getAction() == 2) {
            mInstantBuy = true;
            EventBus.getDefault().removeStickyEvent(msgInstant);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        switch (msg.getEvent()) {
            case sendSelectDialog:
                // Answers the request by posting the current SKU and product as a sticky event, so
                // a subscriber that registers later still gets them.
                MsgGroupDialog msgGroupDialog = new MsgGroupDialog(mSkuInfo, mProduct);
                EventBus.getDefault().postSticky(msgGroupDialog);
                break;
            case cartAmountUpdate:
                // Any change to the cart closes the open selector.
                if (null != mSkuSelectorDialog) {
                    mSkuSelectorDialog.dismiss();
                }
                // Example: 120 shows 99+, 5 shows 5, and 0 hides the badge.
                int cartAmount = (int) msg.getData();
                mTvcartBtnBadge.setText(cartAmount > 99 ? "99+" : String.valueOf(cartAmount));
                mTvcartBtnBadge.setVisibility(cartAmount > 0 ? View.VISIBLE : View.GONE);
                break;
            case createOrderSuccess:
                // Null when this page opened no dialog, such as a page behind the one that ordered.
                if (null != mSkuSelectorDialog) {
                    mSkuSelectorDialog.dismiss();
                }
                break;
            case loginSuccess:
                // Reloads from the requested SKU so the parts that depend on the user, such as the
                // favourite state, the share allowance and the bottom text, are rebuilt.
                getSkuData(mSkuId);
                CartManager.getAmount();
                User user = SessionUtil.getInstance().getLoginUser();
                getViewHistoryData(false);
                // Records this view now that a user is logged in, using the user read just after
                // the login event.
                ProductService.addViewRecord(user.id, mSkuId);
                break;
        }

    }
}
