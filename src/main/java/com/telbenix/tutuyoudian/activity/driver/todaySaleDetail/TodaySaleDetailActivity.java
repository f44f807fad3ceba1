/*
 * Shows sales totals and a paged order list for one shop over a chosen time range, and lets the
 * user act on orders. initView fills in the start and end times and makes the first request.
 * Refresh, search and load more call getSalesStatistics again with the range fields and the shared
 * PAGE counter. Results come back through showSalesStatisticsResult, which replaces the list on
 * page 1 and appends to it otherwise. Row buttons either open OrderDetailActivity or call
 * checkSure or getGoods, and those results update the row stored in clickPosition.
 */
package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter.DriverOrderListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:小区长 销售额今日
 */
public class TodaySaleDetailActivity extends BaseActivity<TodaySaleDetailPresenter, TodaySaleDetailModel> implements TodaySaleDetailContract.View {

    private RecyclerView rv_content;
    private SmartRefreshLayout smartRefreshLayout;
    private DriverOrderListAdapter driverOrderListAdapter;
    /**
     * The page number, sent as a string. Refresh and search reset it to 1, load more raises it by
     * one, and a failed load more lowers it again.
     */
    private int PAGE = 1;
    /**
     * The number of rows requested per page, also sent as a string.
     */
    private int PAGESIZE = 10;
    private TextView tvStartTime,tvEndTime;
    private Button btnSearch;
    private String shopId;
    /**
     * The index of the row whose button was tapped last. showSureResult and showGetGoodsResult act
     * on this row, so it must still point at the same order when their answers arrive.
     */
    private int clickPosition;
    private TextView tvOrderCountMonery;//销售额
    private TextView tvOrderCount;//订单量
    /**
     * A minute-precision pattern, used both to show the range and to parse it back. The displayed
     * text appends ":00", and parsing ignores that trailing text because DateFormat.parse(String)
     * need not consume the whole string. For example, a picked time of 14:30 shows as "...
     * 14:30:00" and parses back to 14:30.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_sale_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("销售统计");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        btnSearch= (Button) findViewById(R.id.btnSearch);
        tvStartTime= (TextView) findViewById(R.id.tvStartTime);
        tvEndTime= (TextView) findViewById(R.id.tvEndTime);
        tvOrderCountMonery= findViewById(R.id.tvOrderCountMonery);
        tvOrderCount= findViewById(R.id.tvOrderCount);
        // Load more waits for the user's pull-up gesture instead of firing when the list reaches
        // its end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));

        Date date = new Date(System.currentTimeMillis());
        // The range starts at the driver's creation time, or at Constants.tutuCreateTime when that
        // is empty.
        if (!TextUtils.isEmpty(getDriverInfo().getCreateTime())){
            tvStartTime.setText(getDriverInfo().getCreateTime());
        }else {
            tvStartTime.setText(Constants.tutuCreateTime);
        }
        // The range ends at the current time to the minute, with seconds fixed at ":00".
        tvEndTime.setText(sdf.format(date) + ":00");
        // The shopId from the launching intent is sent with every statistics request this screen
        // makes.
        shopId = getIntent().getStringExtra("shopId");

        driverOrderListAdapter = new DriverOrderListAdapter();
        rv_content.setAdapter(driverOrderListAdapter);


        // The first page is requested with the range just shown, so the request and the fields
        // agree.
        mPresenter.getSalesStatistics(tvStartTime.getText().toString(),tvEndTime.getText().toString(), shopId, "" + PAGE, "" + PAGESIZE);
        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1, so the answer replaces the list instead of
                // appending to it.
                PAGE = 1;
                mPresenter.getSalesStatistics(tvStartTime.getText().toString(),tvEndTime.getText().toString(), shopId, "" + PAGE, "" + PAGESIZE);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // PAGE is raised before the request, so showSalesStatisticsResult sees a value
                // above 1 and appends. showErrorTip lowers it again on failure. For example, from
                // PAGE 2 a pull-up requests page 3; if that fails, PAGE returns to 2 and the next
                // pull-up asks for page 3 again.
                PAGE = PAGE + 1;
                mPresenter.getSalesStatistics(tvStartTime.getText().toString(),tvEndTime.getText().toString(), shopId, "" + PAGE, "" + PAGESIZE);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Calendar startDate = Calendar.getInstance();
                    // The earliest selectable start is the same creation time used in initView,
                    // not the current field value.
                    Date start = sdf.parse(TextUtils.isEmpty(getDriverInfo().getCreateTime()) ? Constants.tutuCreateTime : getDriverInfo().getCreateTime());
                    startDate.setTime(start);
                    Calendar instance = Calendar.getInstance();
                    // The picker opens at the current start text. Text that cannot be parsed
                    // throws ParseException, and then no picker appears.
                    Date end = sdf.parse(tvStartTime.getText().toString());
                    instance.setTime(end);
                    // Calendar.getInstance() is the current moment, used as the latest selectable
                    // time.
                    Calendar instance1 = Calendar.getInstance();
                    // The picker shows year, month, day, hour and minute columns with seconds
                    // hidden, which is why onTimeSelect appends ":00". Its range runs from the
                    // creation time to now.
                    TimePickerBuilder startBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Picking a time only updates the field; the list reloads when search
                            // is tapped.
                            String format = sdf.format(date) + ":00";
                            tvStartTime.setText(format);
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            /**设置当前选中时间*/
                            .setDate(instance)
                            /**设置可用日历*/
                            .setRangDate(startDate, instance1);

                    startBuilder.build().show();
                }catch (ParseException e){
                }
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Calendar startDate = Calendar.getInstance();
                    // The end picker's range runs from the current start text to now, and it opens
                    // at the current end text.
                    Date start = sdf.parse(tvStartTime.getText().toString());
                    startDate.setTime(start);
                    Calendar instance = Calendar.getInstance();
                    Date end = sdf.parse(tvEndTime.getText().toString());
                    instance.setTime(end);
                    Calendar instance1 = Calendar.getInstance();

                    TimePickerBuilder startBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String format = sdf.format(date) + ":00";
                            tvEndTime.setText(format);
                        }
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            /**设置当前选中时间*/
                            .setDate(instance)
                            /**设置可用日历*/
                            .setRangDate(startDate, instance1);

                    startBuilder.build().show();
                }catch (ParseException e){
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search resets to page 1 and sends the range currently shown in both fields.
                PAGE = 1;
                mPresenter.getSalesStatistics(tvStartTime.getText().toString(),tvEndTime.getText().toString(), shopId, "" + PAGE, "" + PAGESIZE);
            }
        });

        driverOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                startActivity(intent);
            }
        });
        driverOrderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is stored before any case runs, so a later result callback can find this
                // row.
                clickPosition = position;
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                // Four of the buttons only open the detail screen. The confirm button asks first,
                // and the claim button sends getGoods at once.
                switch (view.getId()) {
                    case R.id.cardViewLookDetail: //查看详情
                        startActivity(intent);
                        break;
                    case R.id.cardViewGetGoodsValidation://核销取货码
                    case R.id.cardViewDeliveryVerify://领取配送核销(扫码)
                    case R.id.cardViewGoShopGetGoods://去店取货
                        startActivity(intent);
                        break;
                    case R.id.cardViewConfirmGetGoods://再次确认完成取货

                        CustomDialog customDialog = new CustomDialog(mContext);
                        // Cancel just closes the dialog. OK sends checkSure for this row, and
                        // showSureResult removes the row when the code is "1".
                        customDialog.setMessage("请确定消费者已完成提货").setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                            @Override
                            public void click(CustomDialog dialog) {
                                //确认完成取货

                                mPresenter.checkSure(driverOrderListAdapter.getData().get(position).getOrderId());
                            }
                        }).setNegativeButton("取消", null).show();

                        break;
                    case R.id.cardViewGetGoods://领取配送
                        // The result arrives in showGetGoodsResult, which sets this row's status
                        // to "4" on success.
                        mPresenter.getGoods(driverOrderListAdapter.getData().get(position).getOrderId());

                        break;
                }
            }
        });

    }

    @Override
    public void showSalesStatisticsResult(BaseBeanResult baseBeanResult) {

        try {
            Log.e("小区长销售额统计", "" + new Gson().toJson(baseBeanResult));
            // Both indicators are closed first, so a refresh or load more stops spinning once an
            // answer arrives, whatever its content.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Only code "1" with data is used; otherwise the list and the totals keep their
            // earlier contents.
            if (baseBeanResult != null && "1".equals(baseBeanResult.getCode()) && baseBeanResult.getData() != null) {
                if (baseBeanResult.getData().getList() != null) {
                    // Page 1 (refresh, search or first load) replaces the rows; later pages append
                    // to them.
                    if (PAGE == 1) {
                        driverOrderListAdapter.setNewData(baseBeanResult.getData().getList());
                    } else {
                        driverOrderListAdapter.addData(baseBeanResult.getData().getList());
                    }
                }
                // Each total is updated only when it is present, so a missing value keeps the
                // previous text. The amount is prefixed with ¥.
                if (baseBeanResult.getData().getObject()!=null){
                    if (baseBeanResult.getData().getObject().getOrderCountMonery()!=null){
                        tvOrderCountMonery.setText("¥" + baseBeanResult.getData().getObject().getOrderCountMonery());
                    }
                    if (baseBeanResult.getData().getObject().getOrderCount()!=null){
                        tvOrderCount.setText(baseBeanResult.getData().getObject().getOrderCount());
                    }

                }
            }
        }catch (Exception e){

        }

    }

    @Override
    public void showSureResult(BaseBeanResult baseBeanResult) {
        try {
            // The server message is shown whether or not the confirmation succeeded.
            if (baseBeanResult.getMsg() != null) {
                ToastUitl.showShort(mContext, baseBeanResult.getMsg());
            }
            if ("1".equals(baseBeanResult.getCode())) {
                // On success the confirmed order leaves the list. Removing it from getData and
                // calling notifyItemRemoved keeps the adapter's rows and the display in step.
                driverOrderListAdapter.getData().remove(clickPosition);
                driverOrderListAdapter.notifyItemRemoved(clickPosition);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetGoodsResult(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult != null) {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(mContext, baseBeanResult.getMsg());

                }
                if ("1".equals(baseBeanResult.getCode())) {
                    // On success the row stays in the list; only its status changes to "4" before
                    // it is redrawn.
                    driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("4");
                    driverOrderListAdapter.notifyItemChanged(clickPosition);
                }

            }
        } catch (Exception E) {

        }
    }

    @Override
    public void showErrorTip(String msg) {
        // A failed load more takes back the page increment made in onLoadMore and closes the
        // footer marked as failed.
        if (smartRefreshLayout.isLoading()) {
            PAGE = PAGE - 1;
            smartRefreshLayout.finishLoadMore(false);
        }
        // A failed refresh is closed marked as failed, and PAGE stays at the 1 set by onRefresh.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }
}
