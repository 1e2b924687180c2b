package com.valvitor.guoko.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.basic.BaseFragment;

/**
 * Only inflates its layout. attachToRoot is false because the fragment manager adds the view to
 * the container.
 */
public class ZujiItemFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_zuji_item, container, false);
  }
}
