/*
 * Shows the cart as a vertical list. onCreate lays out the screen, sends one getCartList request
 * and, when the list arrives, wraps it in a CartItemAdapter. The RecyclerView has no adapter until
 * that answer comes, so it stays empty while loading or if the request never succeeds.
 */
package com.valvitor.guoko.module.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.CartItem;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;

import java.util.List;

/**
 * The cart's lines as the server keeps them: image, title, price and quantity.
 */
public class CartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setTitle("购物车");
        setLeftBlack();
        RecyclerView recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class).getCartList(),
                new BaseRequestListener<List<CartItem>>(this) {
                    @Override
                    public void onSuccess(List<CartItem> items) {
                        super.onSuccess(items);
                        // The callback captures recyclerView from onCreate, and each success
                        // replaces the adapter with a new one holding the returned list.
                        recyclerView.setAdapter(new CartItemAdapter(items));
                    }
                });
    }
}
