/*
 * Shows a paged list of a driver's orders, filtered by a status type and a time range, and lets
 * the driver act on each row. initView reads the arguments from newInstance, seeds the range and
 * asks the presenter for page one. After that, pull-to-refresh, load-more, the time picker and two
 * bus events call refreshing or loadMore, which record in isRefresh whether the next
 * showGetOrderResult replaces or appends rows. Row buttons open OrderDetailActivity, send an
 * action request or copy the order number; action buttons first store clickPosition so that the
 * matching result callback can update or remove that row. PAGE, isRefresh and clickPosition are
 * shared between the requests and their callbacks.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.CustomRangeTimePicker;
import com.telbenix.tutuyoudian.widget.ToastUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

public class DriverOrderFragment2 extends BaseFragment<DriverOrderPresenter2, DriverOrderModel2> implements DriverOrderContract2.View {


    private LinearLayout ll_empty;
    private TextView tvMessage;
    private RecyclerView recyclerView;
    /**
     * Status filter sent as the status argument of every getOrder call and appended to the total
     * event name; set from the TYPE argument.
     */
    private String type = "";
    /**
     * Shop filter for getOrder; the grab action reads SHOP_ID from preferences instead.
     */
    private String shopId = "";
    private DriverOrderListAdapter driverOrderListAdapter;
    private LinearLayout ll_screening;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Highest page loaded so far, starting at 1. loadMore raises it and finishFailedLoad lowers it
     * after a failed load-more. refreshing uses it to size a single page-one request.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    private TextView tvStartTime, tvEndTime;
    /**
     * Minute-precision pattern. Times built from it get ":00" appended, except a start label
     * copied straight from the stored create time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Earliest date the picker allows: the driver's create time, or Constants.tutuCreateTime when
     * none is stored. It stays at the current time if parsing fails.
     */
    private Calendar rangeStartData;

    /**
     * True makes showGetOrderResult replace the rows and finish a refresh; false makes it append
     * them and finish a load-more.
     */
    private boolean isRefresh = true;

    private static final String TYPE = "TYPE";
    private static final String SHOPID = "SHOPID";

    /**
     * Adapter index of the last row whose child view was tapped. The action result callbacks read
     * it when the response arrives, so they act on whatever row sits at that index at that moment.
     */
    private int clickPosition;

    /**
     * initView reads these arguments back; a fragment created without them keeps empty strings for
     * type and shopId.
     */
    public static DriverOrderFragment2 newInstance(String type, String shopId) {
        DriverOrderFragment2 fragment = new DriverOrderFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(SHOPID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_driver_order2;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        tvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        ll_screening = (LinearLayout) rootView.findViewById(R.id.ll_screening);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        tvStartTime = (TextView) rootView.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) rootView.findViewById(R.id.tvEndTime);
        // Read before the first getOrder below, which needs type and shopId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE);
            shopId = bundle.getString(SHOPID);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        driverOrderListAdapter = new DriverOrderListAdapter();
        recyclerView.setAdapter(driverOrderListAdapter);
        //默认从注册时间起到现在
        rangeStartData = Calendar.getInstance();
        // A ParseException from either parse skips every setText in this block, so both labels
        // keep their layout text and the first request sends that text.
        try {
            BaseObject driverInfo = getDriverInfo();
            if (driverInfo != null && !TextUtils.isEmpty(driverInfo.getCreateTime())) {
                // The label keeps the stored string as is, while rangeStartData gets only what the
                // pattern parses.
                rangeStartData.setTime(sdf.parse(driverInfo.getCreateTime()));
                tvStartTime.setText(driverInfo.getCreateTime());
            } else {
                rangeStartData.setTime(sdf.parse(Constants.tutuCreateTime));
                tvStartTime.setText(Constants.tutuCreateTime);
            }
            Date date = new Date(System.currentTimeMillis());
            String currentTime = sdf.format(date);
            // Now, formatted to the minute with seconds appended, so a time shown as "14:05" is
            // sent as "14:05:00".
            tvEndTime.setText(currentTime + ":00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        isRefresh = true;
        // The first load asks for page 1 of 10 rows and, with isRefresh true, replaces the adapter
        // data.
        mPresenter.getOrder(shopId, type, tvStartTime.getText().toString(), tvEndTime.getText().toString(), PAGE + "", PAGESIZE + "");
        initListener();
        initBus();
    }

    /**
     * Both events trigger a full refresh; their string payload is ignored.
     */
    private void initBus() {
        //接收消息
        mRxManager.on("orderDetail", new Action1<String>() {
            @Override
            public void call(String s) {
                refreshing();
            }
        });

        mRxManager.on("notice", new Action1<String>() {
            @Override
            public void call(String s) {
                refreshing();
            }
        });

    }

    private void initListener() {
        // A tap on the row body opens the detail screen for that order id.
        driverOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                startActivity(intent);


            }
        });
        driverOrderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before any request so that the result callbacks can find the row.
                clickPosition = position;
                // Built for every child tap but started only by the detail, go-to-shop,
                // delivery-verify and validation buttons.
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                switch (view.getId()) {
                    case R.id.cardViewRobOrder:
                        // Sends the order id with the shop id saved under SHOP_ID, not this
                        // fragment's shopId. On success showGradResult sets the row status to "9".
                        mPresenter.grabOrder(driverOrderListAdapter.getData().get(position).getOrderId(), PreferencesUtils.getString(getActivity(), "SHOP_ID"));
                        break;
                    case R.id.cardViewLookDetail://查看详情

                        startActivity(intent);
                        break;
                    case R.id.cardViewGetGoods:
                        // Sent without confirmation; on success showGetGoodsResult sets the row
                        // status to "4".
                        mPresenter.getGoods(driverOrderListAdapter.getData().get(position).getOrderId());
                        break;
                    case R.id.cardViewConfirmGetGoods://确认拿货
                        // checkSure is sent only from the positive button and cancelling sends
                        // nothing. On success showSureResult removes the row.
                        new CustomDialog(getActivity())
                                .setMessage("请确定消费者已完成提货")
                                .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                                    @Override
                                    public void click(CustomDialog dialog) {
                                        mPresenter.checkSure(driverOrderListAdapter.getData().get(position).getOrderId());
                                    }
                                }).setNegativeButton("取消", null).show();

                        break;
                    case R.id.cardViewGoShopGetGoods://去商家取货

                        startActivity(intent);
                        break;
                    case R.id.cardViewDeliveryVerify://配送验证

                        startActivity(intent);
                        break;
                    case R.id.cardViewGetGoodsValidation://领取真伪验证

                        startActivity(intent);
                        break;
                    case R.id.ivCopy:
                        // An empty or null order number copies nothing and shows no toast.
                        String orderNum = driverOrderListAdapter.getData().get(position).getOrderNum();
                        //複製
                        if (!TextUtils.isEmpty(orderNum)) {
                            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建一个新的文本clip对象
                            ClipData clipData = ClipData.newPlainText("订单号", orderNum);
                            //把clip对象放在剪贴板中
                            clipboardManager.setPrimaryClip(clipData);

                            showShortToast("复制成功");
                        }
                        break;
                }
            }
        });

        // Both labels open the same picker, which always sets both ends of the range.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshing();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void showTimePicker() {
        CustomRangeTimePicker timePicker = new CustomRangeTimePicker(mContext);
        // Selection is bounded from rangeStartData to the moment the picker opens.
        timePicker.getTimePickerBuilder().setRangDate(rangeStartData, Calendar.getInstance());
        timePicker.setSubmitClickListener(new CustomRangeTimePicker.SubmitClickListener() {
            @Override
            public void click(Date startDate, Date endDate, View v) {
                // Both labels are rewritten with ":00" seconds before the list reloads, so the new
                // range is what refreshing sends.
                String startTime = sdf.format(startDate) + ":00";
                String endTime = sdf.format(endDate) + ":00";
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);

                refreshing();
            }
        });
        timePicker.build();
        timePicker.show();
    }

    /**
     * Re-fetches everything loaded so far in one page-one request. With PAGE at 3 and PAGESIZE 10
     * it asks for page 1 of size 30 and leaves PAGE at 3, so the next loadMore asks for page 4 of
     * size 10.
     */
    public void refreshing() {
        isRefresh = true;
        mPresenter.getOrder(shopId, type, tvStartTime.getText().toString(), tvEndTime.getText().toString(), "1", PAGESIZE * PAGE + "");

    }

    /**
     * PAGE is incremented before the request, and the rows are appended. A failed request steps
     * PAGE back.
     */
    public void loadMore() {
        // False makes showGetOrderResult append the page and finish the load-more state.
        isRefresh = false;
        PAGE++;
        mPresenter.getOrder(shopId, type, tvStartTime.getText().toString(), tvEndTime.getText().toString(), PAGE + "", PAGESIZE + "");
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        finishFailedLoad();
    }

    /**
     * Called for network errors and for any order response without code "1" and a list. The two
     * states are checked independently; a failed refresh leaves PAGE unchanged.
     */
    private void finishFailedLoad() {
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * Reads the DRIVER_INFO JSON from preferences. A parse failure is caught and returns null,
     * which initView treats like a missing create time.
     */
    protected BaseObject getDriverInfo() {
        try {
            String userInfo = PreferencesUtils.getString(getActivity(), "DRIVER_INFO");
            return new Gson().fromJson(userInfo, BaseObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showGetOrderResult(BaseBeanResult baseBeanResult) {
        try {

            Log.e("获取小区长订单" + type, new Gson().toJson(baseBeanResult) + "");
            // Only code "1" with a non-null list touches the adapter. Any other code, or no list,
            // leaves the list unchanged and ends the running refresh or load-more as failed.
            if (baseBeanResult != null && "1".equals(baseBeanResult.getCode())) {
                if (baseBeanResult.getData() != null) {
                    if (baseBeanResult.getData().getTotal() != null) {
                        // The total is posted under "DriverOrderByTimeActivity" plus type whenever
                        // the data carries one, even when the list is missing.
                        mRxManager.post("DriverOrderByTimeActivity" + type, baseBeanResult.getData().getTotal());
                    }
                    if (baseBeanResult.getData().getList() != null) {
                        if (isRefresh) {
                            // Replaces the rows for the first load and for refreshes; the branch
                            // below appends a load-more page.
                            driverOrderListAdapter.setNewData(baseBeanResult.getData().getList());
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            driverOrderListAdapter.addData(baseBeanResult.getData().getList());
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishLoadMore(true);
                            }
                        }
                        // Checked on the adapter's full contents after the update, so an empty
                        // load-more page leaves the existing rows shown. Only an empty whole list
                        // shows the message.
                        if (driverOrderListAdapter.getData().size() == 0) {
                            tvMessage.setText("暂无订单");
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            tvMessage.setText("加载中");
                        }
                    } else {
                        finishFailedLoad();
                    }
                } else {
                    finishFailedLoad();
                }
            } else {
                finishFailedLoad();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showGradResult(BaseBeanResult baseBeanResult) {
        // Shows the server message whatever the code; only code "1" changes the row. A null result
        // throws inside the try and is printed.
        try {
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            if ("1".equals(baseBeanResult.getCode())) {
                // Changes the status locally and redraws only that item, with no reload.
                driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("9");
                driverOrderListAdapter.notifyItemChanged(clickPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSureResult(BaseBeanResult baseBeanResult) {
        try {
            if (baseBeanResult.getMsg() != null) {
                showShortToast(baseBeanResult.getMsg());
            }
            if ("1".equals(baseBeanResult.getCode())) {
                // Removes the row from the adapter's list before notifying, then posts "size" with
                // an empty payload.
                driverOrderListAdapter.getData().remove(clickPosition);
                driverOrderListAdapter.notifyItemRemoved(clickPosition);
                mRxManager.post("size", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetGoodsResult(BaseBeanResult baseBeanResult) {
        // A null result is skipped here; exceptions inside are swallowed without logging.
        if (baseBeanResult != null) {
            try {
                if (baseBeanResult.getMsg() != null) {
                    ToastUitl.showShort(getActivity(), baseBeanResult.getMsg());
                }
                if ("1".equals(baseBeanResult.getCode())) {
                    driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("4");//拿货
                    driverOrderListAdapter.notifyItemChanged(clickPosition);
                }
            } catch (Exception e) {
            }
        }
    }


}
