/*
 * Shows a bottom dialog where the user picks one value per product property and sees the matching
 * SKU's image, price and stock. The user then sets a quantity and buys, adds to cart, joins or
 * starts a group, or confirms a like-buy, depending on the action code. onCreate binds the views,
 * then initViews loads the starting SkuInfo and preselects its values, and then the bottom buttons
 * are chosen. A tag click records the value in mSelected. Once every property has a value, the ids
 * go to the product service, and the returned SkuInfo goes to OnSelectListener and then through
 * setSkuInfo.
 */
package com.valvitor.guoko.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Joiner;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.manage.LikeBuyManage;
import com.valvitor.guoko.module.product.NewProductDetailActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Product;
import com.valvitor.guoko.shared.bean.Property;
import com.valvitor.guoko.shared.bean.PropertyValue;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.bean.SkuPvIds;
import com.valvitor.guoko.shared.component.NumberField;
import com.valvitor.guoko.shared.contracts.OnValueChangeLister;
import com.valvitor.guoko.shared.decoration.ListDividerDecoration;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.CartManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.CommonUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;
import com.valvitor.guoko.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SkuSelectorDialog extends Dialog {
  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.selectedTv)
  protected TextView mSelectedTv;
  @BindView(R.id.priceTv)
  protected TextView mPriceTv;
  @BindView(R.id.thumbIv)
  protected SimpleDraweeView mThumbIv;
  @BindView(R.id.stockTv)
  protected TextView mStockTv;
  @BindView(R.id.buyNowBtn)
  protected TextView mBuyNowBtn;
  @BindView(R.id.addToCartBtn)
  protected TextView mAddToCartBtn;
  @BindView(R.id.confirmBtn)
  protected TextView mConfirmBtn;
  @BindView(R.id.numberField)
  protected NumberField mNumberField;
  @BindView(R.id.closeBtn)
  ImageView mCloseBtn;
  @BindView(R.id.layoutBotttom)
  LinearLayout mLayoutBotttom;
  @BindView(R.id.tvBottomGreyText)
  TextView mTvBottomGreyText;
  protected Product product;
  private SkuInfo skuInfo;
  private IProductService mProductService;

  /**
   * Holds the chosen value for each property. selectTags counts the selection as complete only
   * when the size here equals the number of product.properties.
   */
  private Map<Property, PropertyValue> mSelected = new HashMap<>();

  /**
   * -1 means no action was given, so setBottomViews shows add-to-cart and buy-now instead of the
   * single confirm button. Other values pick the price, the quantity limits and what confirm does.
   */
  private int mAction = -1;
  /**
   * Reset by setSkuInfo to the SKU's minimum for mAction, then tracked from the number field.
   */
  private int mAmount = 1;
  /**
   * 拼团成员码
   */
  private String mGroupCode;
  private OnSelectListener mSelectListener;

  // 会员的果壳数量
  private int mUsableGokoQuantity = Integer.MAX_VALUE;
  TextAppearanceSpan textAppearanceSpan;
  /**
   * Confirm label for extType 5 SKUs. Its single %d is filled with gokoQuantity times mAmount.
   */
  String useGuoko = "确定（消耗%d果壳）";
  private NewProductDetailActivity mActivity;

  private int mMemberType;
  private String mMemberTypeStr,mActivityRelationId;
  private int mMyGuokoNumber;

  @SuppressWarnings("unused")
  private SkuSelectorDialog(@NonNull Context context, @StyleRes int themeResId) {
    // Every public constructor ends here, so the theme is always Theme_Light_Dialog and the span
    // used by setGouKoNum exists before onCreate.
    super(context, R.style.Theme_Light_Dialog);
    textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.miniText);
  }

  public void setMyGuokoNumber(int myGuokoNumber) {
    this.mMyGuokoNumber = myGuokoNumber;
  }

  public void setLikeBuyData(int memberType,String memberTypeStr,String activityRelationId){
    this.mMemberType=memberType;
    this.mMemberTypeStr=memberTypeStr;
    this.mActivityRelationId=activityRelationId;
  }

  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo info) {
    this(context, 0);
    this.product = product;
    this.skuInfo = info;
  }

  /**
   * When mActivity is given, its status text takes precedence in setBottomViews.
   */
  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo info, int action,
                           NewProductDetailActivity activity) {
    this(context, 0);
    this.product = product;
    this.skuInfo = info;
    this.mAction = action;
    this.mActivity = activity;

  }

  public SkuSelectorDialog(@NonNull Context context, Product product, SkuInfo info, int action ) {
    this(context, product, info);
    this.mAction = action;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_product_sku_selector);
    // Binding must follow setContentView, because the annotated views are looked up in that
    // content.
    ButterKnife.bind(this);

    CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
    setCanceledOnTouchOutside(true);
    // initViews runs before mProductService is created. This order works only because initSelected
    // calls selectTags(false), which never sends a request.
    initViews();
    mProductService = ServiceManager.getInstance().createService(IProductService.class);

    if (skuInfo.extType == 5) {
      setGouKoNum();
    } else {
      mConfirmBtn.setText("确定");
    }

    setBottomViews();
  }

  /**
   * Hides all four bottom views, then shows exactly one group: the activity's status text, else
   * this dialog's own status text, else the confirm button when an action is set, else add-to-cart
   * and buy-now. An unavailable SKU therefore shows text but no button.
   */
  private void setBottomViews() {
    mTvBottomGreyText.setVisibility(View.GONE);
    mConfirmBtn.setVisibility(View.GONE);
    mAddToCartBtn.setVisibility(View.GONE);
    mBuyNowBtn.setVisibility(View.GONE);

    if (mActivity != null && !StringUtils.isEmpty(mActivity.getBottomGreyText(true))) {
      mTvBottomGreyText.setVisibility(View.VISIBLE);
      mTvBottomGreyText.setText(mActivity.getBottomGreyText(true));
    } else if (!StringUtils.isEmpty(getBottomGreyText())) {
      mTvBottomGreyText.setVisibility(View.VISIBLE);
      mTvBottomGreyText.setText(getBottomGreyText());
    } else if (mAction != -1) {
      mConfirmBtn.setVisibility(View.VISIBLE);

    } else {
      mAddToCartBtn.setVisibility(View.VISIBLE);
      mBuyNowBtn.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Replaces the current SKU and redraws its image, stock, price, quantity limits and bottom
   * views. It runs once from initViews and again after each SKU loaded for a full selection, and
   * every call resets the quantity to the minimum.
   */
  private void setSkuInfo(SkuInfo info) {
    this.skuInfo = info;
    FrescoUtil.setImage(mThumbIv, this.skuInfo.thumb);
    mStockTv.setText(String.format("库存 %s 件", this.skuInfo.stock));
    mAmount = info.getMinBuyNum(mAction);
    int min = this.skuInfo.getMinBuyNum(mAction);
    int max = this.skuInfo.getMaxBuyNum(mAction);
    // For action 16 the price shows ¥0, and the stock comes from the collectLikeInfo.relation
    // entry with the same skuId (the last match wins). The stock label is hidden and at most one
    // unit is allowed.
    if (mAction == 16) {
      mPriceTv.setText("¥0");
      int stock = skuInfo.stock;
      for (Product.CollectLikeInfoEntity.RelationEntity entity : product.collectLikeInfo.relation) {
        if (entity.skuId.equals(info.skuId)) {
          stock = entity.stock;
        }
      }
      mStockTv.setText(String.format("库存 %s 件", stock));
      mStockTv.setVisibility(View.GONE);
      max = 1;
    } else if (product.extType == 2) {
      if (mAction == 4) {
        mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.getGroupPrice()));
      } else if (mAction == 8) {
        mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.getGroupPrice(mJoinNumber)));
      } else {
        mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.retailPrice));
      }
    } else {
      mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.skuInfo.retailPrice));
    }
    // min and max come from the SKU, except that action 16 caps max at 1.
    mNumberField.setValues(mAmount, min, max);
    if (skuInfo.extType == 5) {
      setGouKoNum();
    }
    setBottomViews();
  }

  private void initViews() {
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    layoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(layoutManager);
    final TagFlowAdapter adapter = new TagFlowAdapter();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
    setSkuInfo(skuInfo);
    initSelected();
    // Each quantity change updates mAmount and, for extType 5, the goko cost on the confirm
    // button.
    mNumberField.setOnChangeListener(new OnValueChangeLister() {
      @Override
      public void changed(int value) {
        mAmount = value;
        if (skuInfo.extType == 5) {
          setGouKoNum();
        }
      }
    });
  }

  /**
   * Looks up the starting SKU's comma-separated value ids in product.skus and marks each property
   * value by whether its id is in that list, filling mSelected. For example, pvIds "3,7" selects
   * the values with ids 3 and 7 and clears the flag on every other value. When no SKU matches,
   * nothing is marked and selectTags is not called.
   */
  private void initSelected() {
    String pvIds = "";
    for (SkuPvIds skuPvIds : product.skus) {
      if (skuPvIds.skuId.equals(skuInfo.skuId)) {
        pvIds = skuPvIds.pvIds;
        break;
      }
    }
    if (pvIds.isEmpty()) return;
    for (Property property : product.properties) {
      for (PropertyValue value : property.values) {
        value.isSelected = Arrays.asList(pvIds.split(",")).contains(value.id);
        if (value.isSelected) {
          mSelected.put(property, value);
          // Passing false only updates the selected text and does not request the SKU that is
          // already shown.
          selectTags(false);
        }

      }
    }
  }

  @OnClick(R.id.buyNowBtn)
  protected void buyNow() {
    if (!UiUtils.checkUserLogin(getContext())) return;
    CartManager.buyNow(getContext(), skuInfo, mAmount);

  }
  @OnClick(R.id.addToCartBtn)
  protected void addToCart() {
    if (!UiUtils.checkUserLogin(getContext())) return;
    CartManager.addToCart(getContext(), skuInfo, mAmount, true);
  }

  @OnClick(R.id.confirmBtn)
  protected void onConfirm() {
    if (!UiUtils.checkUserLogin(getContext())) return;
    // The goko cost is checked whatever the action. For example, with 50 usable, gokoQuantity 11
    // and mAmount 5, the cost is 55, which exceeds 50, so a notice dialog is shown and nothing is
    // ordered.
    if (this.mUsableGokoQuantity < this.skuInfo.gokoQuantity * mAmount) {
      WJDialog dialog = new WJDialog(getContext());
      dialog.show();
      dialog.setContentText("您的果壳不足，可继续邀请好友，增加果壳数");
      dialog.setCancelable(false);
      dialog.setConfirmText("确定");
      return;
    }
    // Action codes without a case, including -1, do nothing here.
    switch (mAction) {
      case 1:
        addToCart();
        break;
      case 2:
        buyNow();
        break;
      case 8:
        // Picks the group entry whose joinMemberNum equals mJoinNumber (the last match wins), and
        // falls back to the first entry when none matches.
        SkuInfo.GroupSkuInfoEntity groupSkuInfo = null;
        for (SkuInfo.GroupSkuInfoEntity entity : skuInfo.groupSkuInfo) {
          if (entity.joinMemberNum == mJoinNumber) groupSkuInfo = entity;
        }
        if (groupSkuInfo == null) groupSkuInfo = skuInfo.groupSkuInfo.get(0);
        CartManager.joinGroup(getContext(), skuInfo, mAmount, mGroupCode,groupSkuInfo.activityRelationId,groupSkuInfo.leaderReturnStatus);
        break;
      case 4:
        CartManager.groupBuy(getContext(), skuInfo, mAmount);
        break;
      case 16:
        // The dialog is dismissed before the like-buy check, which uses the values given to
        // setLikeBuyData.
        dismiss();
        LikeBuyManage.checkCollectLikeStatus(getContext(), skuInfo.skuId,product,
          mMemberType,mMemberTypeStr,mActivityRelationId);
        break;
    }
  }

  @OnClick(R.id.closeBtn)
  protected void onClose() {
    dismiss();
  }

  /**
   * Once every property has a value, lists each chosen value in quotes joined by commas, and when
   * change is true also loads the SKU for those ids. Both lists follow HashMap order, not property
   * order.
   */
  private void selectTags(boolean change) {
    if (mSelected.keySet().size() == product.properties.size()) {
      ArrayList<String> vnames = new ArrayList<>();
      ArrayList<String> ids = new ArrayList<>();
      for (PropertyValue value : mSelected.values()) {
        ids.add(value.id);
        vnames.add("“" + value.value + "”");
      }
      String text = "已选：" + Joiner.on(", ").join(vnames);
      mSelectedTv.setText(text);
      if (change) {
        loadSkuInfoByPropertyValueIds(ids);
      }
    } else {
      mSelectedTv.setText("请选择规格");
    }
  }

  /**
   * Sends the product id and the value ids as one comma-joined string. On success the listener
   * hears of the new SKU first, and then the dialog redraws for it.
   */
  private void loadSkuInfoByPropertyValueIds(ArrayList<String> vids) {
    APIManager.startRequest(mProductService.getSkuByPropertyValueIds(product.productId,
      Joiner.on(",").join(vids)), new BaseRequestListener<SkuInfo>() {
      @Override
      public void onSuccess(SkuInfo skuInfo) {
        if (mSelectListener != null) {
          mSelectListener.onSelectSku(skuInfo);
        }
        setSkuInfo(skuInfo);
      }
    });
  }

  public void setSelectListener(OnSelectListener listener) {
    this.mSelectListener = listener;
  }

  /**
   * @param groupCode 拼团成员码
   */
  public void setGroupCode(String groupCode) {
    this.mGroupCode = groupCode;
  }

  /**
   * Returns status text for an unavailable SKU, or null. Status 0 is checked first, then stock at
   * or below 0, then, for action 16, the like-buy relation stock for this SKU. The action 16
   * branch also sets the price label to ¥0. Returns null when skuInfo or product is missing.
   */
  public String getBottomGreyText() {
    if (skuInfo == null || product == null) return null;

    if (skuInfo.status == 0) {
      return "已下架";
    } else if (skuInfo.stock <= 0) {
      return "已抢光";
    } else if (mAction == 16) {
      mPriceTv.setText("¥0");
      int stock = skuInfo.stock;
      for (Product.CollectLikeInfoEntity.RelationEntity entity : product.collectLikeInfo.relation) {
        if (entity.skuId.equals(skuInfo.skuId)) {
          stock = entity.stock;
        }
      }
      if (stock <= 0) {
        return "已抢光";
      }
    }


    return null;
  }

  private void setGouKoNum() {
    // gokoQuantity 11 and mAmount 5 give 55. The number field listener changes mAmount and then
    // this label.
    SpannableString text = new SpannableString(String.format(useGuoko, skuInfo.gokoQuantity * mAmount)); //"确定（消耗55果壳）";

    // The span starts at index 2, so the first two characters keep the button's own style and the
    // rest, including the cost, uses R.style.miniText.
    text.setSpan(textAppearanceSpan, 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mConfirmBtn.setText(text);
  }


  /**
   * One property row: its prompt title and the container that receives the value tags.
   */
  protected class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.titleTv)
    protected TextView titleTv;
    @BindView(R.id.tagContainer)
    protected FlexboxLayout tagContainer;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Shows one row per property, with one tag for each of its values.
   */
  private class TagFlowAdapter extends RecyclerView.Adapter<ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final View itemView = getLayoutInflater().inflate(R.layout.item_product_sku_tag_group_layout, parent, false);
      return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      final Property property = product.properties.get(position);
      holder.titleTv.setText(String.format("请选择%s", property.name));
      // Holders are recycled, so the old tags are removed before this property's tags are added.
      holder.tagContainer.removeAllViews();
      for (final PropertyValue value : property.values) {
        final View tagItemView = getLayoutInflater().inflate(R.layout.sku_tag_item_layout,
          null, false);
        final TextView tagTv = tagItemView.findViewById(R.id.tagTv);
        tagTv.setText(value.value);
        tagTv.setSelected(value.isSelected);
        holder.tagContainer.addView(tagItemView);
        // A click leaves only the clicked value selected within its property and replaces that
        // property's entry in mSelected. It then rebinds every row to redraw the tag states and,
        // if the selection is now complete, requests the matching SKU.
        tagTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            for (PropertyValue pv : property.values) {
              pv.isSelected = pv.id.equals(value.id);
            }
            mSelected.put(property, value);
            notifyDataSetChanged();
            selectTags(true);
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      // Zero rows when product or its properties list is null.
      if (product == null) return 0;
      return product.properties != null ? product.properties.size() : 0;
    }
  }

  /**
   * Receives each SKU loaded after a full selection, before the dialog redraws for it.
   */
  public interface OnSelectListener {
    void onSelectSku(SkuInfo skuInfo);
  }

  /**
   * Group size used for the action 8 price and for choosing the group entry on confirm.
   */
  private int mJoinNumber;

  public void setJoinNumber(int joinNumber) {
    mJoinNumber = joinNumber;
  }

  public void setUsableGokoQuantity(int usableGokoQuantity) {
    this.mUsableGokoQuantity = usableGokoQuantity;
  }
}
