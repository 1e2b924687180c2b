/*
 * Lists the user's own like-buy entries page by page and keeps them current. A countdown ending on
 * a row marks that entry expired, and an addLikeBuySuccess event reloads the list from page 1. The
 * fragment registers with EventBus in initView and unregisters in onDestroyView, so it gets events
 * only while its view exists. Button taps reopen the start dialog or open the detail screen. An
 * empty list shows a view whose button posts a likeBuyProduct event.
 */
package com.valvitor.guoko.module.likebuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.guoko.module.likebuy.adapter.MyLikeBuyAdapter;
import com.valvitor.guoko.module.likebuy.manage.LikeBuyManage;
import com.valvitor.guoko.module.likebuy.model.MyLikeBuyModel;
import com.valvitor.guoko.shared.basic.BaseListFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.api.PaginationEntity;
import com.valvitor.guoko.shared.bean.event.EventMessage;
import com.valvitor.guoko.shared.component.CountDownBlack;
import com.valvitor.guoko.shared.constant.Event;
import com.valvitor.guoko.shared.decoration.SpacesItemDecoration;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IProductService;
import com.valvitor.guoko.shared.util.EventUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLikeBuyListFragment extends BaseListFragment {
    private View mEmptyView;
    private MyLikeBuyAdapter mAdapter;
    private IProductService mService;
    /**
     * Handed to the adapter in initView; each row's countdown calls it with the adapter position
     * that row was bound at.
     */
    private CountDownBlack.OnFinishListener onFinishListener = new CountDownBlack.OnFinishListener() {
        @Override
        public void onFinish(int position) {
            MyLikeBuyModel item = mAdapter.getItem(position);
            // Setting collectStatus to 3 and passing the item to setData rebinds that row, which
            // hides the countdown and continue button and shows the expired or ranking tip.
            item.collectStatus = 3;
            mAdapter.setData(position,item);
        }
    };

    public static MyLikeBuyListFragment newInstance() {
        Bundle args = new Bundle();
        MyLikeBuyListFragment fragment = new MyLikeBuyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyLikeBuyListFragment() {
        mAdapter = new MyLikeBuyAdapter(null);
        mService = ServiceManager.getInstance().createService(IProductService.class);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        // The listener must be set here, before rows bind, because MyLikeBuyAdapter passes
        // whatever it holds to each countdown.
        mAdapter.setOnFinishListener(onFinishListener);
        // This pairs with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyLikeBuyModel item = (MyLikeBuyModel) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.recyclerView:
                EventUtil.viewProductDetail(getContext(), item.skuId, false);
                break;
            case R.id.tvRestart:
                // The adapter shows tvRestart only when sku and activity are non-null, and this
                // call dereferences both.
                LikeBuyManage.startLikeBuyDialog(getContext(), item.sku.skuId, item.productId, item.activity.memberType, item.activity.memberTypeStr, item.activityRelationId);
                break;
            case R.id.tvContinue:
                Intent intent = new Intent(getContext(), LikeBuyDetailActivity.class);
                intent.putExtra("collectCode", item.collectCode);
                intent.putExtra("activityRelationId", item.activityRelationId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getEmptyView() {
        // The empty view is inflated once and the same instance is returned on later calls.
        if (mEmptyView == null) {
            mEmptyView = View.inflate(getContext(), R.layout.group_buy_no_data, null);
            ((ImageView) mEmptyView.findViewById(R.id.noDataIcon)).setImageResource(R.mipmap.no_data_normal);
            ((TextView) mEmptyView.findViewById(R.id.noDataLabel)).setText("没有在助力中的商品");
            mEmptyView.findViewById(R.id.tvGoMain)
                    .setOnClickListener(view -> {
                        // This fragment's own getMsg does not handle the likeBuyProduct event it
                        // posts here.
                        EventBus.getDefault().post(new EventMessage(Event.likeBuyProduct));
                    });
        }
        return mEmptyView;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Same paging as the product list: 10 per page, page 1 replaces, later pages append, and
        // loadMoreEnd is called once mCurrentPage reaches totalPage.
        APIManager.startRequest(mService.getMyLikeBuy(10, mCurrentPage), new BaseRequestListener<PaginationEntity<MyLikeBuyModel, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<MyLikeBuyModel, Object> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            private void dealResult(PaginationEntity<MyLikeBuyModel, Object> result) {
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload starts from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage message) {
        switch (message.getEvent()) {
            case addLikeBuySuccess:
                // Resetting to page 1 makes the result go through setNewData, replacing the whole
                // list instead of appending to it.
                mCurrentPage = 1;
                getData(true);
                break;
        }
    }
}
