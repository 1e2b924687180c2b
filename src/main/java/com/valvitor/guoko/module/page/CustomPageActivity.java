/*
 * Reads the page id from the launching intent and builds the views, then requests the page from
 * IPageService. The listener fills the title, the WebView and the product list only when the
 * response arrives. The WebView is looked up and the adapter attached before the request starts,
 * so the callback has its targets ready.
 */
package com.valvitor.guoko.module.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.product.adapter.SkuListAdapter;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.CustomPage;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IPageService;
import com.valvitor.guoko.shared.util.WebViewUtil;

/**
 * A page the server defines, named by the extra "pageId": title, HTML text and product rows.
 */
public class CustomPageActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Created with the field, so the list is attached empty and the success callback only has to
     * call setNewData.
     */
    private SkuListAdapter mAdapter = new SkuListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        setLeftBlack();
        mWebView = findViewById(R.id.webView);
        RecyclerView recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turns off nested scrolling, so the list hands its scrolling to the parent instead of
        // scrolling inside its own frame.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

        // A missing extra gives null here, and that null is passed to getPage as it is.
        String pageId = getIntent().getStringExtra("pageId");
        APIManager.startRequest(ServiceManager.getInstance().createService(IPageService.class).getPage(pageId),
                new BaseRequestListener<CustomPage>(this) {
                    @Override
                    public void onSuccess(CustomPage page) {
                        // The base listener's handling runs first, and only then are the page's
                        // title, HTML and products applied to the views.
                        super.onSuccess(page);
                        setTitle(page.title);
                        WebViewUtil.loadDataToWebView(mWebView, page.content);
                        mAdapter.setNewData(page.products);
                    }
                });
    }
}
