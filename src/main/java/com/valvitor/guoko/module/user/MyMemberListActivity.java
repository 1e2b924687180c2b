/*
 * Shows two member-list tabs, each a MyMemberListFragment for one sharing flag, plus a header
 * filter popup that lists VIP types. initData fetches the member counts, writes them into the
 * shared mTitles array and the page title, and fetches the VIP types into mMenuData, the list the
 * menu adapter displays. Tapping the header's right icon builds the popup once and then shows it.
 * Choosing an entry passes its vipType to every fragment's updateList, which reloads that tab from
 * page one.
 */
package com.valvitor.guoko.module.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.user.adapter.VipTypeMenuAdapter;
import com.valvitor.guoko.shared.basic.BaseFragment;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.basic.BaseTopTabActivity;
import com.valvitor.guoko.shared.bean.MyMemberListCountModel;
import com.valvitor.guoko.shared.bean.VipTypeInfo;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 我的会员页
 */
public class MyMemberListActivity extends BaseTopTabActivity {

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);

    /**
     * getTitles returns this array itself, so the count callback's writes change the tab labels
     * once the navigator adapter is notified.
     */
    private String[] mTitles = new String[]{"直属会员", "助力会员"};

    private ArrayList<BaseFragment> mBaseFragments;

    private List<VipTypeInfo> mMenuData = new ArrayList<>();
    /**
     * The adapter is built over mMenuData, so the menu callback refills that same list instead of
     * assigning a new one.
     */
    private VipTypeMenuAdapter mMenuAdapter = new VipTypeMenuAdapter(mMenuData);

    private QMUIPopup mListPopup;

    @Override
    public void initView() {
        super.initView();

        setTitle("我的会员");
        setLeftBlack();

        getHeaderLayout().setRightDrawable(R.drawable.ic_screen);
        getHeaderLayout().setOnRightClickListener(v -> showMenuListDialog());

    }

    @Override
    public String[] getTitles() {
        return mTitles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Cached so that selectMenuItem reaches the fragment instances the tabs show; index 0 gets
        // sharingType true and index 1 gets false.
        if (mBaseFragments == null) {
            mBaseFragments = new ArrayList<>();
            mBaseFragments.add(MyMemberListFragment.newInstance(true));
            mBaseFragments.add(MyMemberListFragment.newInstance(false));
        }
        return mBaseFragments;
    }

    @Override
    public void initData() {
        super.initData();

        APIManager.startRequest(mService.getcountFamilyList(), new BaseRequestListener<MyMemberListCountModel>() {
            @Override
            public void onSuccess(MyMemberListCountModel result) {
                super.onSuccess(result);

                // Example: directlyCount 3 and sharingCount 5 give tab labels ending (3) and (5)
                // and a page title ending (8).
                mTitles[0] = "直属会员(" + result.directlyCount + ")";
                mTitles[1] = "助力会员(" + result.sharingCount + ")";
                mNavigatorAdapter.notifyDataSetChanged();

                setTitle("我的会员(" + (result.directlyCount + result.sharingCount) + ")");
            }
        });


        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);

                mMenuData.clear();
                // The vipType 99 entry goes first; 99 is also the fragments' initial mLevel, so
                // picking it returns them to their starting filter.
                mMenuData.add(new VipTypeInfo(99, "查看全部"));

                // Entries whose vipTypeStr is "公司" are removed through the iterator, which allows
                // deletion during the walk; the server list itself is changed before it is
                // appended.
                for (Iterator<VipTypeInfo> it = result.iterator(); it.hasNext(); ) {
                    VipTypeInfo info = it.next();
                    if ("公司".equals(info.vipTypeStr))
                        it.remove();
                }
                mMenuData.addAll(result);
                mMenuAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showMenuListDialog() {
        // Built on the first tap only; later taps reuse the view, listener and popup and just show
        // the popup at the header's right anchor.
        if (mListPopup == null) {
            RecyclerView menuRv = new RecyclerView(this);
            menuRv.setLayoutManager(new LinearLayoutManager(this));
            menuRv.setAdapter(mMenuAdapter);

            mMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
                selectMenuItem(position);
            });

            mListPopup = new QMUIPopup(this);
            mListPopup.setContentView(menuRv);
            mListPopup.setPositionOffsetX(ConvertUtils.dp2px(-5));
            mListPopup.setAnimStyle(2);
            mListPopup.setPreferredDirection(2);
        }

        mListPopup.show(getHeaderLayout().getRightAnchor());
    }

    private void selectMenuItem(int position) {
        mMenuAdapter.setSelectPosition(position);
        mMenuAdapter.notifyDataSetChanged();

        int level = mMenuData.get(position).vipType;

        mListPopup.dismiss();

        // Each cached fragment reloads from page 1 with the chosen vipType as its level.
        for (BaseFragment fragment : getFragments()) {
            MyMemberListFragment listFragment = (MyMemberListFragment) fragment;
            listFragment.updateList(level);
            listFragment.updateList(level);
        }
    }
}
