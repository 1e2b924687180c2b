package com.valvitor.guoko.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.bean.SkuInfo;
import com.valvitor.guoko.shared.util.EventUtil;
import com.valvitor.guoko.shared.util.FrescoUtil;
import com.valvitor.guoko.shared.util.MoneyUtil;

/**
 * One page of the footprint: shows one SKU of the view history. attachToRoot is false because the
 * fragment manager adds the view to the container.
 */
public class ZujiItemFragment extends BaseFragment {

  /** The page shows this SKU: image, name, price; a tap opens its detail. */
  public static ZujiItemFragment newInstance(SkuInfo skuInfo) {
    ZujiItemFragment fragment = new ZujiItemFragment();
    Bundle args = new Bundle();
    args.putSerializable("sku", skuInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_zuji_item, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    SkuInfo skuInfo = (SkuInfo) getArguments().getSerializable("sku");
    FrescoUtil.setImage(view.findViewById(R.id.ivImage), skuInfo.thumb);
    ((TextView) view.findViewById(R.id.tvName)).setText(skuInfo.name);
    ((TextView) view.findViewById(R.id.tvPrice)).setText(MoneyUtil.centToYuan¥StrNoZero(skuInfo.retailPrice));
    view.setOnClickListener(v -> EventUtil.viewProductDetail(getContext(), skuInfo.skuId, false));
  }
}
