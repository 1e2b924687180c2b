/*
 * Shows one like-buy identified by the collectCode extra. onCreate starts two independent requests
 * with that code. The detail request fills the image, title, status, progress bar and poster
 * button. The helper request fills an adapter that starts empty. The answers can arrive in either
 * order, since each one touches different views. Only the detail listener is given the activity;
 * the helper listener is built without it.
 */
package com.valvitor.guoko.module.likebuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.adapter.LikeBuyUserAdapter;
import com.valvitor.guoko.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.guoko.module.likebuy.model.LikeBuyUserModel;
import com.valvitor.guoko.module.product.ProductQrcodeShowActivity;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.FrescoUtil;

import java.util.List;

/**
 * 助力详情: one like-buy (extra "collectCode") with its progress and helpers; the button opens its
 * poster.
 */
public class LikeBuyDetailActivity extends BaseActivity {
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    /**
     * Starts with no data so that it can be attached to the list before the helper request
     * answers; setNewData replaces the data later.
     */
    private LikeBuyUserAdapter mAdapter = new LikeBuyUserAdapter(null);
    private String mCollectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_buy_detail);
        setTitle("助力详情");
        setLeftBlack();
        // getStringExtra returns null when the extra is absent. The value is passed unchanged to
        // both requests and to the poster intent.
        mCollectCode = getIntent().getStringExtra("collectCode");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        APIManager.startRequest(mService.getLikeBuyDetail(mCollectCode), new BaseRequestListener<LikeBuyDetailModel>(this) {
            @Override
            public void onSuccess(LikeBuyDetailModel result) {
                setDetail(result);
            }
        });
        APIManager.startRequest(mService.getLikeBuyHelpers(mCollectCode), new BaseRequestListener<List<LikeBuyUserModel>>() {
            @Override
            public void onSuccess(List<LikeBuyUserModel> result) {
                mAdapter.setNewData(result);
            }
        });
    }

    private void setDetail(LikeBuyDetailModel detail) {
        FrescoUtil.setImage(findViewById(R.id.ivProduct), detail.productImage);
        ((TextView) findViewById(R.id.tvTitle)).setText(detail.skuTitle);
        ((TextView) findViewById(R.id.tvStatus)).setText(detail.collectStatusStr);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // setProgress clamps to the current maximum, so the maximum is set first. For example, 10
        // helpers needed and 3 given fills 3 of 10 and reads 已助力 3/10 人.
        progressBar.setMax(detail.likeMemberNum);
        progressBar.setProgress(detail.hasLikeMemberNum);
        ((TextView) findViewById(R.id.tvProgress)).setText(String.format("已助力 %d/%d 人", detail.hasLikeMemberNum, detail.likeMemberNum));
        // The poster opens once the SKU is known.
        findViewById(R.id.tvPoster).setOnClickListener(v -> {
            // The listener captures this detail object, so the poster uses the sku of the detail
            // last shown together with the activity's collect code.
            Intent intent = new Intent(this, ProductQrcodeShowActivity.class);
            intent.putExtra("sku", detail.sku);
            intent.putExtra("collectCode", mCollectCode);
            startActivity(intent);
        });
    }
}
