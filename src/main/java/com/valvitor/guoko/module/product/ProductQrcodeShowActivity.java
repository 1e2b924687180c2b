/*
 * Shows share posters for one SKU and lets the user flip through them, save them or share them.
 * onCreate reads the SKU, product and collect code from the intent, fills the price header, and
 * starts two requests: one for the code image shown in mIvQrCode and one for the list of poster
 * URLs. The poster response fills mPosterList and builds one ProductQrcodeFragment per URL in the
 * same order, so a ViewPager index is also an index into mPosterList. Save and share load the
 * current URL through Glide as a bitmap and write it as a JPEG to the public DCIM folder. Save
 * then announces the file to the media scanner, while share passes it to ShareDialog and deletes
 * it when sharing ends.
 */
package com.valvitor.guoko.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.fragment.ProductQrcodeFragment;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.MinAppImg;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.component.dialog.ShareDialog;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.TextViewUtil;
import com.valvitor.guoko.shared.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductQrcodeShowActivity extends BaseActivity {

  @BindView(R.id.tvName)
  TextView mTvName;
  @BindView(R.id.tvDesc)
  TextView mTvDesc;
  @BindView(R.id.ivImg)
  SimpleDraweeView mIvImg;
  @BindView(R.id.ivQrCode)
  SimpleDraweeView mIvQrCode;
  @BindView(R.id.layoutQrCode)
  FrameLayout mLayoutQrCode;
  @BindView(R.id.tvTagPrice)
  TextView mTvTagPrice;
  @BindView(R.id.tvProducePrice)
  TextView mTvProducePrice;
  @BindView(R.id.tvMarketPrice)
  TextView mTvMarketPrice;
  @BindView(R.id.layoutContent)
  LinearLayout mLayoutContent;
  @BindView(R.id.tvSave)
  TextView mTvSave;
  @BindView(R.id.tvShare)
  TextView mTvShare;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.tvLoading)
  TextView mTvLoading;
  @BindView(R.id.ivLast)
  ImageView mIvLast;
  @BindView(R.id.ivNext)
  ImageView mIvNext;
  /**
   * Both come from intent extras in getIntentData. mSkuInfo is read without a null check in
   * initData and in both requests, so the "sku" extra must be present; mSpuInfo may be null and is
   * checked before each use.
   */
  private SkuInfo mSkuInfo;
  private Product mSpuInfo;

  /**
   * Filled only in the poster request's success handler. The save, share and arrow handlers test
   * for a non-empty list before reading mPosterList, which is set in that same handler.
   */
  protected List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
  private List<String> mPosterList;

  final IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
  /**
   * A non-empty value switches the poster request to the collect endpoint and sends this code with
   * it.
   */
  private String mCollectCode;
  /**
   * Set true only by the delayed callback that runs after a timed-out poster request. The loading
   * text's click handler checks it and clears it before requesting again, so taps made before the
   * delay, or repeat taps during a retry, start no request.
   */
  private boolean mReload = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_qrcode_show);
    // bind must follow setContentView so the views exist, and getIntentData must run before
    // initView and initData because initData and both requests read mSkuInfo.
    ButterKnife.bind(this);
    getIntentData();
    initView();
    initData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clears a loading indicator left on screen, such as the one shown in the share listener's
    // onStart, when the user returns to this screen.
    ToastUtil.hideLoading();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides the indicator so that one shown for a request still pending does not stay up after the
    // activity ends.
    ToastUtil.hideLoading();
  }

  private void initData() {
    // Both requests start before the header is filled, and their results arrive later through
    // callbacks.
    getProductPoster();
    createWxAppMinCode();
    mTvName.setText(mSkuInfo.name);
    mTvDesc.setText(mSkuInfo.desc);
    // An empty description hides the line rather than leaving a blank row.
    if (StringUtils.isEmpty(mSkuInfo.desc)) {
      mTvDesc.setVisibility(View.GONE);
    }
    FrescoUtil.setImage(mIvImg, mSkuInfo.thumb, false);
    // The market price is always set and struck through first; the branch below may hide it.
    mTvMarketPrice.setText("原价：" + MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
    TextViewUtil.addThroughLine(mTvMarketPrice);
    String priceLabel = "会员价：";
    long price = mSkuInfo.retailPrice;
    // Picks the label and the amount. When the SKU's extType is 8, the market price is shown as
    // the value and the struck line is hidden. Otherwise, a product whose isInstant() is true
    // shows retailPrice, and a product with extType 2 shows getGroupPrice(). Any other case,
    // including a null mSpuInfo, keeps the member label with retailPrice.
    if (mSkuInfo.extType == 8) {
      priceLabel = "价值：";
      price = mSkuInfo.marketPrice;
      mTvMarketPrice.setVisibility(View.GONE);
    } else {
      if (mSpuInfo != null && mSpuInfo.isInstant()) {
        priceLabel = "秒杀价：";
        price = mSkuInfo.retailPrice;
      } else if (mSpuInfo != null && mSpuInfo.extType == 2) {
        priceLabel = "团购价：";
        price = mSkuInfo.getGroupPrice();
      }
    }
    mTvTagPrice.setText(priceLabel);
    mTvProducePrice.setText(MoneyUtil.centToYuan¥StrNoZero(price));
  }


  private void initView() {
    setTitle("分享");
    setLeftBlack();
    // Tapping the loading text retries only once mReload is set. It restores the loading text and
    // calls getProductPoster, which shows the loading indicator again.
    mTvLoading.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mReload) {
          mTvLoading.setText("正在加载...");
          mReload = false;
          getProductPoster();
        }
      }
    });
  }

  private void getIntentData() {
    Intent intent = this.getIntent();
    this.mSkuInfo = (SkuInfo) intent.getSerializableExtra("sku");
    this.mSpuInfo = (Product) intent.getSerializableExtra("spu");
    this.mCollectCode = intent.getStringExtra("collectCode");

  }


  @OnClick({R.id.tvSave})
  public void onMTvSaveClicked() {
    // Zero fragments means the poster list has not arrived yet, so the tap does nothing.
    if (mFragments.size() > 0) {
      ToastUtil.showLoading(this);
      // This works because the fragments and mPosterList are built one-to-one in the same order;
      // for example, page 2 of 3 reads mPosterList.get(1).
      String url = mPosterList.get(mViewPager.getCurrentItem());
      Glide.with(ProductQrcodeShowActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
          ToastUtil.hideLoading();
          if (resource != null) {
            File file = getSaveFile();
            // With showTips set to true, the file is kept, a success toast is shown and the media
            // scanner is asked to index the file, so it appears in the gallery.
            saveBitmapFile(resource, file, true);
          }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          ToastUtil.hideLoading();
          ToastUtil.error("海报加载失败");
        }
      });
    }
  }

  @OnClick({R.id.ivLast})
  protected void last() {
    int position = mViewPager.getCurrentItem();
    // Stops at the first page, or when no posters are loaded, and shows an error toast instead of
    // moving.
    if (position == 0 || mFragments.size() <= 0) {
      ToastUtil.error("没有上一张了");
      return;
    }
    mViewPager.setCurrentItem(position - 1);
  }

  @OnClick({R.id.ivNext})
  protected void next() {
    int position = mViewPager.getCurrentItem();
    // Size is tested first because with an empty list the last index would be -1 and position 0
    // would pass. For example, with 3 posters the last index is 2, and next at page 2 only shows
    // the toast.
    if (mFragments.size() <= 0 || position == mFragments.size() - 1) {
      ToastUtil.error("没有下一张了");
      return;
    }
    mViewPager.setCurrentItem(position + 1);
  }

  @OnClick({R.id.tvShare})
  public void onMTvShareClicked() {
    if (mFragments.size() > 0) {
      ToastUtil.showLoading(this);
      // Uses the same index mapping as save: the current page number picks the URL from
      // mPosterList.
      String url = mPosterList.get(mViewPager.getCurrentItem());
      Glide.with(ProductQrcodeShowActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
          ToastUtil.hideLoading();
          if (resource != null) {
            File file = getSaveFile();
            // showShareDialog runs only when the JPEG was written. With showTips set to false
            // there is no toast and no media-scanner broadcast, because the file is temporary.
            if (saveBitmapFile(resource, file, false)) {
              showShareDialog(file);
            }
          }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
          ToastUtil.hideLoading();
          ToastUtil.error("海报加载失败");
        }
      });
    }
  }

  /**
   * Hands the file to ShareDialog. The listener shows loading when sharing starts. On result,
   * error or cancel it hides the loading indicator and deletes the file, so shared posters do not
   * stay in DCIM.
   */
  private void showShareDialog(final File file) {
    ShareDialog shareDialog = new ShareDialog(this, file, new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {
        ToastUtil.showLoading(ProductQrcodeShowActivity.this);
      }

      @Override
      public void onResult(SHARE_MEDIA platform) {
        ToastUtil.success("分享成功");
        ToastUtil.hideLoading();
        file.delete();
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.error("分享出错:" + t.getMessage());
        ToastUtil.hideLoading();
        file.delete();
      }

      @Override
      public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.hideLoading();
        file.delete();
      }
    });
    shareDialog.show();
  }

  private File getSaveFile() {
    // Uses the public DCIM directory, and the file name is the current time in milliseconds with a
    // .jpg suffix.
    String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    File saveFile = new File(dir, System.currentTimeMillis() + ".jpg");
    // The directory is created if it is missing, before the caller opens a FileOutputStream on the
    // file, which would otherwise fail with an IOException.
    FileUtils.createOrExistsDir(dir);
    return saveFile;
  }


  /**
   * Writes JPEG at quality 100. An IOException shows an error toast and returns false, so the
   * share path opens no dialog for a file that was not written.
   */
  public boolean saveBitmapFile(Bitmap bitmap, File file, boolean showTips) {
    // try-with-resources closes the stream, and with it the file, on both the success path and the
    // IOException path.
    try (BufferedOutputStream bos = new BufferedOutputStream(
          new FileOutputStream(file))) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bos.flush();
      if (showTips) {
        ToastUtil.success("保存成功");
        Intent intent = new Intent();
        // The scan broadcast carries the file URI so the gallery lists the saved poster; the share
        // path skips it.
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
      }
      return true;

    } catch (IOException e) {
      e.printStackTrace();
      ToastUtil.error("保存失败");
      return false;
    }
  }

  private void viewImage(File file) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    Uri uri = Uri.fromFile(file);
    intent.setDataAndType(uri, "image/*");
    startActivity(intent);
  }

  /**
   * 获取视图的位图对象
   */
  private Bitmap getViewBitmap(View v) {
    // Clears focus and pressed state so that neither shows in the captured image.
    v.clearFocus();
    v.setPressed(false);
    // The caching flag is saved here so it can be restored after the capture.
    boolean willNotCache = v.willNotCacheDrawing();
    v.setWillNotCacheDrawing(false);
    // Reset the drawing cache background color to fully transparent
    // for the duration of this operation
    int color = v.getDrawingCacheBackgroundColor();
    v.setDrawingCacheBackgroundColor(0);
    // A cache built with a non-zero background would be reused, so it is destroyed to force a
    // rebuild with the transparent background.
    if (color != 0) {
      v.destroyDrawingCache();
    }
    v.buildDrawingCache();
    Bitmap cacheBitmap = v.getDrawingCache();
    // getDrawingCache returns null when the view cannot produce a cache, for example when it has
    // zero width or height.
    if (cacheBitmap == null) {
      return null;
    }
    // The cache is copied so that the returned bitmap stays valid after destroyDrawingCache below.
    Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
    // Restore the view
    v.destroyDrawingCache();
    v.setWillNotCacheDrawing(willNotCache);
    v.setDrawingCacheBackgroundColor(color);
    return bitmap;
  }

  @SuppressLint("CheckResult")
  private void createWxAppMinCode() {
    // Requests the code image for this fixed page path and the SKU id. Only success is handled
    // here: it loads result.imgUrl into mIvQrCode with setImageSmall.
    final String path = "pages/product/detail";
    APIManager.startRequest(
        mProductService.getWxMinAppCode(path, mSkuInfo.skuId),
        new BaseRequestListener<MinAppImg>() {
          @Override
          public void onSuccess(MinAppImg result) {
            super.onSuccess(result);
            FrescoUtil.setImageSmall(mIvQrCode, result.imgUrl);
          }
        });
  }

  private void getProductPoster() {
    // The loading indicator shown here is hidden in both callbacks.
    ToastUtil.showLoading(this);
    String url = "poster/product";
    String collectCode = null;
    // A null or empty collect code uses "poster/product" and sends a null code; otherwise the
    // request goes to "poster/collectProduct" with the code.
    if (!TextUtils.isEmpty(mCollectCode)) {
      url = "poster/collectProduct";
      collectCode = mCollectCode;
    }
    APIManager.startRequest(mProductService.getPosterProduct(url, mSkuInfo.skuId,collectCode),
        new BaseRequestListener<List<String>>() {
          @Override
          public void onSuccess(final List<String> result) {
            super.onSuccess(result);
            mTvLoading.setVisibility(View.GONE);
            // The next arrow shows only when there are at least two posters; a single poster hides
            // it because there is no page to move to.
            mIvNext.setVisibility(result.size() > 1 ? View.VISIBLE : View.GONE);
            ToastUtil.hideLoading();
            mPosterList = result;
            for (String item : result) {
              ProductQrcodeFragment fragment = ProductQrcodeFragment.newInstance(item);
              mFragments.add(fragment);
            }
            // The page listener hides mIvLast on the first page and mIvNext on the last. For
            // example, with 3 posters, page index 1 shows both arrows.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
              @Override
              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
              }

              @Override
              public void onPageSelected(int position) {
                mIvLast.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                mIvNext.setVisibility(position == mFragments.size() - 1 ? View.GONE : View.VISIBLE);
              }

              @Override
              public void onPageScrollStateChanged(int state) {
              }
            });
            // The adapter serves the prebuilt fragments by index, and its count follows
            // mFragments.
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
              @Override
              public android.support.v4.app.Fragment getItem(int position) {
                return mFragments.get(position);
              }

              public int getCount() {
                return mFragments.size();
              }

              @Override
              public CharSequence getPageTitle(int position) {
                return "";
              }
            });
            // The limit equals the poster count, so every page stays loaded while the user flips
            // through them.
            mViewPager.setOffscreenPageLimit(mFragments.size());
          }

          @Override
          public void onError(Throwable e) {
            ToastUtil.hideLoading();
            String message = e.getMessage();
            Log.e("poster", "请求超时------>" + System.currentTimeMillis());
            // Only this exact timeout message triggers the retry path. After 10 × 1000 ms = 10 s,
            // the loading text turns into a reload prompt and mReload is set. Any other error
            // shows its message as a toast.
            if ("请求超时".equals(message)) {
              mTvLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                  Log.e("poster", "重新加载------>" + System.currentTimeMillis());
                  mReload = true;
                  mTvLoading.setText("点击重新加载...");
                }
              }, 10 * 1000);
            } else {
              ToastUtil.error(message);
            }
          }
        });

  }

  @Override
  public Resources getResources() {
    // Resets the configuration to defaults on each call, so fontScale returns to 1 and text sizes
    // on this screen do not follow the system font-size setting.
    Resources res = super.getResources();
    Configuration config = new Configuration();
    config.setToDefaults();
    res.updateConfiguration(config, res.getDisplayMetrics());
    return res;
  }
}
