/*
 * Shows a paged member list that the server filters by level, member type, search name and an
 * activity criterion made of a kind plus a day span. Each filter lives in a field, and every
 * control that changes one stores the new value and calls getData(true). That call sends all
 * current fields in one request and puts the total record count in the title. initData loads the
 * level and type choices into the lists the drop-down adapters hold, and initActivityView builds
 * the activity popup opened from the header's right icon. The level drop-down appears only when
 * the logged-in user's channelStatus is 0.
 */
package com.valvitor.guoko.module.user;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.guoko.R;
import com.valvitor.guoko.module.user.adapter.MemberActivityAdapter;
import com.valvitor.guoko.module.user.adapter.NewMyMemberAdapter;
import com.valvitor.guoko.module.user.adapter.SprinnerTypeAdapter;
import com.valvitor.guoko.shared.basic.BaseListActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.Family;
import com.valvitor.guoko.shared.bean.MemberActivity;
import com.valvitor.guoko.shared.bean.User;
import com.valvitor.guoko.shared.bean.VipTypeInfo;
import com.valvitor.guoko.shared.decoration.SpacesItemDecoration;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.PopupWindowManage;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;
import com.valvitor.guoko.shared.util.SessionUtil;
import com.valvitor.guoko.shared.util.ToastUtil;
import com.valvitor.guoko.shared.util.UiUtils;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 我的会员页面
 */
public class NewMyMemberListActivity extends BaseListActivity {


    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.viewYinying)
    protected View mViewYinying;
    @BindView(R.id.line)
    View line;

    private SprinnerTypeAdapter mTypeAdapter;
    private SprinnerTypeAdapter mLevelAdapter;

    private List<VipTypeInfo> mTypes = new ArrayList<>();
    /**
     * 99 is the vipType of the all entries that initData prepends, so the first request and
     * choosing all send the same value.
     */
    private int mCurrentLevel = 99;
    private int mCurrentMemberType = 99;
    private List<VipTypeInfo> mLevels = new ArrayList<>();
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Null until a search is submitted, and set back to null by the cancel button.
     */
    private String mSearchName;

    private PopupWindowManage mActivityWindowManage;

    private RecyclerView mActivityTypeRecyclerView;
    private RecyclerView mActivityDayRecyclerView;

    private MemberActivityAdapter mActivityTypeAdapter;
    private MemberActivityAdapter mActivityDayAdapter;

    private NewMyMemberAdapter mAdapter = new NewMyMemberAdapter();

    /**
     * 弹窗view
     */
    private View mActivityView;

    /**
     * 活跃类型选中项
     */
    private int mActivityTypeSelect = -1;

    /**
     * 活跃时间选中项
     */
    private int mActivityDaySelect = -1;

    /**
     * Both stay null while no activity filter is confirmed. The confirm button fills them from the
     * selected items' type values, the reset button clears them, and getData passes them as they
     * stand.
     */
    private Integer mActivityTypeValue = null;
    private Integer mActivityDayValue = null;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_my_member_list;
    }

    @Override
    public void initView() {
        super.initView();

        getHeaderLayout().setRightDrawable(R.drawable.ic_member_huoyue);
        // Creates mActivityWindowManage and mActivityView, which the right-click listener below
        // uses to show the activity popup.
        initActivityView();

        getHeaderLayout().setOnRightClickListener(v -> mActivityWindowManage.showWindow(line,mActivityView));

        User user = SessionUtil.getInstance().getLoginUser();
        // Without a logged-in user the method stops here, so the drop-down menu, scroll button,
        // spacing and search listeners are never set up and mTypeAdapter and mLevelAdapter stay
        // null.
        if (user == null) return;
        ArrayList<String> headers = new ArrayList<>();
        // headers and popupViews are filled in the same order so each tab title lines up with its
        // popup; with channelStatus 0 the level tab comes first, otherwise only the type tab
        // exists.
        if (user.channelStatus == 0) headers.add("全部会员");
        headers.add("全部级别");

        ArrayList<View> popupViews = new ArrayList<>();
        if (user.channelStatus == 0) popupViews.add(getLevelPopupView());
        popupViews.add(getTypePopupView());

        // mLayoutContent is detached first because the DropDownMenu adds it again as its content,
        // and Android refuses to add a view that still has a parent.
        mDropDownMenu.removeView(mLayoutContent);
        mDropDownMenu.setDropDownMenu(headers, popupViews, mLayoutContent);

        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 6);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(10)));

        initSearchView();
    }


    /**
     * 初始化活跃view
     */
    private void initActivityView() {
        mActivityWindowManage = PopupWindowManage.getInstance(this);
        mActivityWindowManage.setYinYing(mViewYinying);
        mActivityView = View.inflate(this, R.layout.view_member_activity, null);
        //活跃度
        mActivityTypeRecyclerView = mActivityView.findViewById(R.id.activityType);
        // 明确布局管理器,这里表示GridView 设置为4列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // 设置layoutManager ,这里表示GridView 设置为4列
        mActivityTypeRecyclerView.setLayoutManager(gridLayoutManager);
        mActivityTypeAdapter = new MemberActivityAdapter();
        mActivityTypeRecyclerView.setAdapter(mActivityTypeAdapter);
        // The number in each item is the activity type value sent to the server once it is
        // confirmed.
        List<MemberActivity> typeList = new ArrayList<>();
        typeList.add(new MemberActivity("新增会员", 1));
        typeList.add(new MemberActivity("有登录", 2));
        typeList.add(new MemberActivity("未登录", 3));
        typeList.add(new MemberActivity("有贡献", 4));
        typeList.add(new MemberActivity("无贡献", 5));

        mActivityTypeAdapter.setNewData(typeList);
        // A tap only records the position; the value is read from the adapter when the confirm
        // button is pressed.
        mActivityTypeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mActivityTypeAdapter.setSelectPosition(position);
                mActivityTypeSelect = position;
            }
        });
        //活跃时间
        mActivityDayRecyclerView = mActivityView.findViewById(R.id.activityDay);
        // 明确布局管理器,这里表示GridView 设置为4列
        GridLayoutManager gridDayLayoutManager = new GridLayoutManager(this, 4);
        // 设置layoutManager ,这里表示GridView 设置为4列
        mActivityDayRecyclerView.setLayoutManager(gridDayLayoutManager);
        mActivityDayAdapter = new MemberActivityAdapter();
        mActivityDayRecyclerView.setAdapter(mActivityDayAdapter);
        // Each item's number is the day count sent with the request.
        List<MemberActivity> timeList = new ArrayList<>();
        timeList.add(new MemberActivity("3天", 3));
        timeList.add(new MemberActivity("7天", 7));
        timeList.add(new MemberActivity("15天", 15));
        timeList.add(new MemberActivity("30天", 30));
        timeList.add(new MemberActivity("60天", 60));
        timeList.add(new MemberActivity("90天", 90));
        timeList.add(new MemberActivity("180天", 180));

        mActivityDayAdapter.setNewData(timeList);
        mActivityDayRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mActivityDayAdapter.setSelectPosition(position);
                mActivityDaySelect = position;
            }
        });
        //取消
        TextView clear = mActivityView.findViewById(R.id.tvClear);
        clear.setOnClickListener(cancleOnClickListener);
        //确定
        TextView sure = mActivityView.findViewById(R.id.tvSure);
        sure.setOnClickListener(checkOnClickListener);
    }

    private View.OnClickListener cancleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //重置活跃度
            mActivityTypeSelect = -1;
            //重置活跃天数
            mActivityDaySelect = -1;
            // Passing -1 clears the adapters' highlight, and nulling both values drops the
            // activity filter from the reload below.
            mActivityTypeAdapter.setSelectPosition(mActivityTypeSelect);
            mActivityDayAdapter.setSelectPosition(mActivityDaySelect);
            mActivityTypeValue = null;
            mActivityDayValue = null;
            getData(true);
        }
    };

    private View.OnClickListener checkOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both a kind and a day span must be picked; if either is missing, a toast shows and
            // the current filter and popup stay as they were.
            if (mActivityTypeSelect < 0) {
                ToastUtil.error("请选择条件");
                return;
            } else if (mActivityTypeSelect > -1) {
                if (mActivityDaySelect < 0) {
                    ToastUtil.error("请选择时间");
                    return;
                }
            }
            //活跃度value
            int activityTypeSelect = mActivityTypeSelect < 0 ? 0 : mActivityTypeSelect;
            // Example: tapping 有登录 (position 1) and 7天 (position 1) stores 2 and 7, the numbers
            // those items were built with.
            mActivityTypeValue = Objects.requireNonNull(mActivityTypeAdapter.getItem(activityTypeSelect)).type;
            //活跃天数value
            int activityDaySelect = mActivityDaySelect >= 0 ? mActivityDaySelect : 0;
            mActivityDayValue = Objects.requireNonNull(mActivityDayAdapter.getItem(activityDaySelect)).type;
            //关闭popup
            mActivityWindowManage.dismiss();
            //更新数据
            getData(true);
        }
    };

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1; for load-more mCurrentPage is used as it stands, and
            // the success callback replaces the list only when it is 1.
            mCurrentPage = 1;
        }

        APIManager.startRequest(mService.getNewFamilyList(mCurrentPage, 10, mCurrentLevel, mCurrentMemberType, mSearchName, mActivityTypeValue, mActivityDayValue), new BaseRequestListener<Family>(mRefreshLayout) {
            @Override
            public void onSuccess(Family result) {
                if (mCurrentPage == 1)
                    mAdapter.setNewData(result.datas);
                else
                    mAdapter.addData(result.datas);
                if (mCurrentPage >= result.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                // After the first successful load, the title shows the server's total for the
                // current filters instead of the fixed text from getTitleStr.
                setTitle(String.format("我的会员(%d)", result.totalRecord));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more asks for the same page again on retry.
                if (!isRefresh)
                    mCurrentPage--;
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();


        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);

                // The all entry with vipType 99 is put at the front of the server list, which is
                // then filtered in place.
                result.add(0, new VipTypeInfo(99, "全部"));

                // Entries whose vipTypeStr is "公司" are removed through the iterator, which allows
                // deletion during the walk.
                for (Iterator<VipTypeInfo> it = result.iterator(); it.hasNext(); ) {
                    VipTypeInfo info = it.next();
                    if ("公司".equals(info.vipTypeStr))
                        it.remove();
                }

                // Refilled in place because mTypeAdapter was built over this list; the null check
                // covers a response that arrives before getTypePopupView has run, or initView
                // having stopped for lack of a user.
                mTypes.clear();
                mTypes.addAll(result);
                if (mTypeAdapter != null)
                    mTypeAdapter.notifyDataSetChanged();
            }
        });

        APIManager.startRequest(mService.getMemberLevel(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);

                // The level list keeps every server entry and only gets the all entry added in
                // front.
                result.add(0, new VipTypeInfo(99, "全部"));

                mLevels.clear();
                mLevels.addAll(result);
                if (mLevelAdapter != null)
                    mLevelAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initSearchView() {
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Submits on the keyboard's search action or on an Enter key event; event is null when
            // the action does not come from a key, hence the check. Returning true consumes the
            // action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                mSearchName = mEtSearch.getText().toString();
                getData(true);

                return true;
            }

            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is visible exactly while the box holds text.
                if (s.length() > 0) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvCancel.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            mTvCancel.setVisibility(View.GONE);
            // Clearing the text also fires onTextChanged, which hides the button again;
            // mSearchName is nulled so the reload drops the name filter.
            mEtSearch.setText("");

            mSearchName = null;
            getData(true);
        });
    }

    private View getTypePopupView() {
        RecyclerView rv = new RecyclerView(this);
        rv.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(rv, new LinearLayoutManager(this));
        mTypeAdapter = new SprinnerTypeAdapter(mTypes);
        rv.setAdapter(mTypeAdapter);
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab shows the picked label and mCurrentMemberType takes its vipType before
                // the reload, so the request already carries the new type.
                mDropDownMenu.setTabText(mTypes.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();
                mCurrentMemberType = mTypes.get(position).vipType;
                getData(true);
                // Runs after the request has started, so it changes only the highlighted row.
                mTypeAdapter.selectPosition(position);
            }
        });

        return rv;
    }

    private View getLevelPopupView() {
        RecyclerView rv = new RecyclerView(this);
        rv.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(rv, new LinearLayoutManager(this));
        mLevelAdapter = new SprinnerTypeAdapter(mLevels);
        rv.setAdapter(mLevelAdapter);
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the type popup, but it writes mCurrentLevel instead.
                mDropDownMenu.setTabText(mLevels.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();
                mCurrentLevel = mLevels.get(position).vipType;
                getData(true);
                mLevelAdapter.selectPosition(position);
            }
        });

        return rv;
    }

    @Override
    public String getTitleStr() {
        // Shown until the first successful load puts the total in the title.
        return "我的会员";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
