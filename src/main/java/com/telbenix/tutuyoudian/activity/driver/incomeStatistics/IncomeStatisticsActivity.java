/*
 * Shows a driver's income statistics: a paged list of records, plus a total amount and an order
 * count, filtered by a start and an end time. The activity requests page 1 as soon as its views
 * are set up, and again on pull-to-refresh or a press of the search button; pulling up asks for
 * the next page. Every request goes through the presenter, which delivers the outcome to
 * showGetIncomeStatisticsResult or showErrorTip. The shared field PAGE decides whether a result
 * replaces or extends the list, and a failed further page steps it back so the next pull asks for
 * that page again.
 */
package com.telbenix.tutuyoudian.activity.driver.incomeStatistics;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.incomeStatistics.adapter.IncomeStatisticsListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：收益统计
 */

public class IncomeStatisticsActivity extends BaseActivity<IncomeStatisticsPresenter, IncomeStatisticsModel> implements IncomeStatisticsContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv_content;
    private IncomeStatisticsListAdapter incomeStatisticsListAdapter;
    private TextView tvOrderCountMonery;
    private TextView tvOrderCount;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Button btnSearch;


    /**
     * Current page number, starting at 1. The listeners and the result callbacks write it, and the
     * success path compares it with 1 to choose between replacing and appending rows.
     */
    private int PAGE = 1;
    /**
     * Rows requested per page; like PAGE, it is sent as a string.
     */
    private int PAGESIZE = 10;

    /**
     * Read from the launching intent's "shopId" extra and passed to every request unchanged, even
     * when it is null.
     */
    private String shopId;
    /**
     * Minute-precision format for both time fields. Their text carries an extra ":00", but
     * SimpleDateFormat.parse(String) stops after the minutes and ignores the rest, so text shaped
     * like yyyy-MM-dd HH:mm:00 still parses back into a Date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_statistics;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("收益统计");
        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        rv_content = (RecyclerView) this.findViewById(R.id.rv_content);
        tvOrderCountMonery = (TextView) this.findViewById(R.id.tvOrderCountMonery);
        tvOrderCount = (TextView) this.findViewById(R.id.tvOrderCount);
        tvStartTime = (TextView) this.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) this.findViewById(R.id.tvEndTime);
        btnSearch = (Button) this.findViewById(R.id.btnSearch);
        // Load-more runs only when the user pulls up at the end of the list, not automatically on
        // reaching it.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        incomeStatisticsListAdapter = new IncomeStatisticsListAdapter();
        rv_content.setAdapter(incomeStatisticsListAdapter);

        Date date = new Date(System.currentTimeMillis());
        // The start time defaults to the driver's creation time, or to Constants.tutuCreateTime
        // when that is empty; the end time defaults to the current minute.
        if (!TextUtils.isEmpty(getDriverInfo().getCreateTime())){
            tvStartTime.setText(getDriverInfo().getCreateTime());
        }else {
            tvStartTime.setText(Constants.tutuCreateTime);
        }
        // The ":00" makes the end time read with seconds even though sdf itself stops at minutes.
        tvEndTime.setText(sdf.format(date) + ":00");

        shopId = getIntent().getStringExtra("shopId");
        // First request: page 1 over the default range just written into the two text views.
        mPresenter.getIncomeStatistics(tvStartTime.getText().toString(), tvEndTime.getText().toString(), shopId, PAGE + "", PAGESIZE + "");

        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, so its result replaces the list rather than being
                // appended.
                PAGE = 1;
                mPresenter.getIncomeStatistics(tvStartTime.getText().toString(), tvEndTime.getText().toString(), shopId, PAGE + "", PAGESIZE + "");
            }

        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // PAGE advances before the request; on failure, showErrorTip or the result handler
                // step it back.
                PAGE = PAGE + 1;
                mPresenter.getIncomeStatistics(tvStartTime.getText().toString(), tvEndTime.getText().toString(), shopId, PAGE + "", PAGESIZE + "");
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar startDate = Calendar.getInstance();
                    // Earliest selectable start is the driver's creation time (or the constant),
                    // latest is now, and the picker opens on the start time currently shown. If
                    // either text fails to parse, the ParseException is swallowed and no picker
                    // opens.
                    startDate.setTime(sdf.parse(TextUtils.isEmpty(getDriverInfo().getCreateTime())? Constants.tutuCreateTime:getDriverInfo().getCreateTime()));
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.setTime(sdf.parse(tvStartTime.getText().toString()));
                    Calendar endDate = Calendar.getInstance();
                    // The type flags enable every picker column except the last, so the seconds
                    // come only from the appended ":00".
                    TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String date1 = sdf.format(date);
                            date1+=":00";
                            tvStartTime.setText(date1);
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).setDate(selectedDate).setRangDate(startDate, endDate).build();
                    timePickerView.show();
                } catch (ParseException e) {
                }
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Calendar startDate = Calendar.getInstance();
                    // The end picker's range runs from the start time now shown up to the present,
                    // so a picked end cannot come before that start.
                    startDate.setTime(sdf.parse(tvStartTime.getText().toString()));
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.setTime(sdf.parse(tvEndTime.getText().toString()));
                    Calendar endDate = Calendar.getInstance();
                    TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String date1 = sdf.format(date);
                            date1+=":00";
                            tvEndTime.setText(date1);
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false}).setDate(selectedDate).setRangDate(startDate, endDate).build();
                    timePickerView.show();
                } catch (ParseException e) {
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again at page 1 with whatever times the two text views now
                // show.
                PAGE = 1;
                mPresenter.getIncomeStatistics(tvStartTime.getText().toString(), tvEndTime.getText().toString(), shopId, PAGE + "", PAGESIZE + "");
            }
        });

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load-more gives back the page it advanced to, so the next pull asks for the
        // same page. A failed refresh just stops its indicator. Passing false marks the finish as
        // unsuccessful.
        if (smartRefreshLayout.isLoading()) {
            PAGE = PAGE - 1;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Finishes the refresh or load-more indicator for any code; on a code other than "1" a
     * load-more page number is stepped back. A null list leaves
     * the rows unchanged, and empty summary fields keep their old text. Any exception thrown here,
     * such as from a null getData(), is swallowed.
     */
    @Override
    public void showGetIncomeStatisticsResult(BaseBeanResult result) {
        try {
            // Logs the whole result as JSON at error level before handling it.
            Log.e("小区长收益统计", new Gson().toJson(result) + "");

            if (result != null) {
                if ("1".equals(result.getCode())) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (result.getData().getList() != null) {
                        // PAGE 1 (first load, refresh or search) replaces the rows through
                        // setNewData; a later page appends. For example, after two load-mores PAGE
                        // is 3, and its rows follow the first twenty.
                        if (PAGE == 1) {
                            incomeStatisticsListAdapter.setNewData(result.getData().getList());
                        } else {
                            incomeStatisticsListAdapter.addData(result.getData().getList());
                        }
                    }
                    if (result.getData().getObject() != null) {
                        if(!TextUtils.isEmpty(result.getData().getObject().getOrderCountMonery())){
                            tvOrderCountMonery.setText(result.getData().getObject().getOrderCountMonery());
                        }
                        if(!TextUtils.isEmpty(result.getData().getObject().getOrderCount())){
                            tvOrderCount.setText(result.getData().getObject().getOrderCount());
                        }
                    }
                }else {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // The guard keeps PAGE from dropping below 1 when the first page fails.
                    if (PAGE > 1) {
                        PAGE = PAGE - 1;
                    }
                    // The server message appears as a short toast only when present.
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
