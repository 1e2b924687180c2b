/*
 * Hosts two tabs over BaseTopTabActivity's mViewPager, pairing the titles from mTitles with the
 * pages from getFragments by index. The activity registers on the default EventBus in initView and
 * unregisters in onDestroy. Between those two calls it receives EventMessage posts and switches to
 * the first tab on likeBuyProduct.
 */
package com.valvitor.guoko.module.likebuy.activity;

import com.valvitor.guoko.module.likebuy.fragment.LikeBuyProductListFragment;
import com.valvitor.guoko.module.likebuy.fragment.MyLikeBuyListFragment;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.basic.BaseTopTabActivity;
import com.valvitor.guoko.shared.bean.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 助力购: the products open for like-buy and my own like-buys, as two tabs.
 */
public class LikeBuyActivity extends BaseTopTabActivity {
    /**
     * Index 0 is the product list and index 1 is the user's own list, the same order getFragments
     * uses.
     */
    private String[] mTitles = new String[]{"助力商品", "我的助力"};
    private List<BaseFragment> mFragments;

    @Override
    public void initView() {
        super.initView();
        setTitle("助力购");
        setLeftBlack();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String[] getTitles() {
        return mTitles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // The list is built once and cached, so repeated calls return the same fragment instances
        // rather than new ones.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(LikeBuyProductListFragment.newInstance());
            mFragments.add(MyLikeBuyListFragment.newInstance());
        }
        return mFragments;
    }

    /**
     * The empty view of my list posts likeBuyProduct; it brings the product tab forward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage message) {
        switch (message.getEvent()) {
            // Any other event falls through the switch with no effect.
            case likeBuyProduct:
                mViewPager.setCurrentItem(0);
                break;
        }
    }
}
