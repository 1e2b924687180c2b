/*
 * Reads the product's id, image and name from the intent, shows the image and name in the header,
 * then loads pages of comments from IProductService into a quick adapter. onCreate requests page
 * 1, and each load-more asks for mPage + 1. mPage moves on only when a response succeeds, so after
 * a failed request the next load-more asks for the same page again. SkuListAdapter.showPage
 * decides whether rows are replaced or appended and when load-more ends.
 */
package com.valvitor.guoko.module.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.adapter.SkuListAdapter;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.ProductComment;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.FrescoUtil;

/**
 * All comments of one product (extras "id", "img", "name"), 10 per page, under the product's
 * image and name.
 */
public class ProductCommentListActivity extends BaseActivity {
    /**
     * Binds each comment row: the avatar image, the nickname and the comment text.
     */
    private BaseQuickAdapter<ProductComment, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<ProductComment, BaseViewHolder>(R.layout.item_product_comment) {
                @Override
                protected void convert(BaseViewHolder helper, ProductComment item) {
                    FrescoUtil.setImage(helper.getView(R.id.ivAvatar), item.headImage);
                    helper.setText(R.id.tvName, item.nickName);
                    helper.setText(R.id.tvContent, item.content);
                }
            };
    private String mProductId;
    /**
     * The last page that loaded. It starts at 1 to match the first request made in onCreate.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment_list);
        setTitle("商品评价");
        setLeftBlack();
        mProductId = getIntent().getStringExtra("id");
        FrescoUtil.setImage(findViewById(R.id.ivImage), getIntent().getStringExtra("img"));
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("name"));
        RecyclerView recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Load-more reads mPage at the moment it fires, so once page 2 has arrived the next call
        // asks for page 3.
        mAdapter.setOnLoadMoreListener(() -> getData(mPage + 1), recyclerView);
        getData(1);
    }

    /**
     * page is fixed for each request and captured by its callback, so each response is shown as
     * the page it was requested for.
     */
    private void getData(int page) {
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class)
                        .getProductComment(mProductId, page, 10),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        super.onSuccess(result);
                        mPage = page;
                        // With totalPage 3, pages 1 and 2 end in loadMoreComplete and page 3 ends
                        // in loadMoreEnd.
                        SkuListAdapter.showPage(mAdapter, result, page);
                    }
                });
    }
}
