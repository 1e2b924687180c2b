/*
 * Requests the yearly income list once in onCreate and hands the whole result to
 * YearIncomeAdapter, which starts with an empty list. The rows appear in the order the server
 * sends them. The activity does no grouping or sorting of its own.
 */
package com.valvitor.guoko.module.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvitor.guoko.R;
import com.valvitor.guoko.module.user.adapter.YearIncomeAdapter;
import com.valvitor.guoko.shared.basic.BaseActivity;
import com.valvitor.guoko.shared.basic.BaseRequestListener;
import com.valvitor.guoko.shared.bean.YearIncomeItem;
import com.valvitor.guoko.shared.manager.APIManager;
import com.valvitor.guoko.shared.manager.ServiceManager;
import com.valvitor.guoko.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 年度收益: a title row per year and a row per month, as the server lists them.
 */
public class YearIncomeActivity extends BaseActivity {
    /**
     * Starts empty, so the list can be attached before the data arrives.
     */
    private YearIncomeAdapter mAdapter = new YearIncomeAdapter(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_income);
        setTitle("年度收益");
        setLeftBlack();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getYearIncome(),
                new BaseRequestListener<List<YearIncomeItem>>(this) {
                    @Override
                    public void onSuccess(List<YearIncomeItem> result) {
                        // setNewData replaces the rows with the result in one step, so there is no
                        // paging or appending here.
                        mAdapter.setNewData(result);
                    }
                });
    }
}
