/*
 * Shows a paged list of a driver's orders, filtered by an order status and a shop, and lets the
 * driver act on each row. The status and shop id arrive through newInstance's arguments. initView
 * loads the first page, and refreshing and loadMore reload or extend the list through the
 * presenter. Row buttons either call the presenter to grab an order, confirm a pickup or mark
 * goods taken, or open the order detail screen. Each of those result callbacks then edits the row
 * at clickPosition. isRefresh and PAGE carry state from a request to its callback, and the
 * SmartRefreshLayout is looked up in the host activity rather than in this fragment's view.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter.DriverOrderListAdapter;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * Description : DriverOrderFragment
 */

public class DriverOrderFragment extends BaseFragment<DriverOrderPresenter, DriverOrderModel> implements DriverOrderContract.View {
    private static final String TYPE = "TYPE";
    private static final String SHOPID = "SHOPID";
    private String type = "";//订单状态
    private String shopId = "";//商家Id
    private RecyclerView recyclerView;
    private DriverOrderListAdapter driverOrderListAdapter;
    /**
     * One-based page last requested. loadMore raises it before asking and the failure paths lower
     * it again, so after a failed load the next loadMore retries the same page.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    /**
     * Index of the row whose child view was tapped last. The grab, confirm and goods callbacks
     * edit this row, so it is the latest tap when the response arrives, which need not be the tap
     * that sent the request.
     */
    private int clickPosition;
    /**
     * Tells showGetOrderResult whether the response replaces the list (true) or is appended
     * (false). It is set just before each getOrder call.
     */
    private boolean isRefresh = true;
    private TextView tvEmpty;

    /**
     * Stores the status and shop id in the arguments Bundle, which Android keeps across fragment
     * re-creation; initView reads them back.
     */
    public static DriverOrderFragment newInstance(String type, String shopId) {
        DriverOrderFragment fragment = new DriverOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(SHOPID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_driver_order;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        tvEmpty = view.findViewById(R.id.tvEmpty);
        recyclerView = view.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // Without arguments both fields keep their empty-string defaults. If the Bundle lacks a
        // key, getString returns null for that field.
        if (bundle != null) {
            type = bundle.getString(TYPE);
            shopId = bundle.getString(SHOPID);
        }
        // The list itself cannot scroll vertically. Paging happens only through refreshing and
        // loadMore, and nothing in this class calls them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        driverOrderListAdapter = new DriverOrderListAdapter();
        recyclerView.setAdapter(driverOrderListAdapter);
        isRefresh = true;
        // The first load asks for page 1 with size 10, sent as "1" and "10".
        mPresenter.getOrder(shopId, type, PAGE + "", PAGESIZE + "");
        initListener();
    }

    private void initListener() {
        driverOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {//查看详情
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                startActivity(intent);
            }
        });
        driverOrderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Recorded before the switch so that the result callbacks know which row to
                // update.
                clickPosition = position;
                // The detail Intent is built for every child click but is started only by the
                // detail, verify, go-to-shop and code-validation buttons.
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());

                switch (view.getId()) {
                    case R.id.cardViewRobOrder://抢单
                        // The shop id sent here is read from preferences under SHOP_ID, not taken
                        // from the shopId argument this fragment filters by.
                        mPresenter.grabOrder(driverOrderListAdapter.getData().get(position).getOrderId(), PreferencesUtils.getString(getActivity(), "SHOP_ID"));
                        break;
                    case R.id.cardViewConfirmGetGoods://确认消费者取货
                        new CustomDialog(getActivity()).setMessage("请确定消费者已完成提货")
                                .setPositiveButton("确定",
                                        new CustomDialog.OnPositiveClickListener() {
                                            @Override
                                            public void click(CustomDialog customDialog) {
                                                // Uses the position captured when the row was
                                                // tapped, while showSureResult later removes the row
                                                // at clickPosition.
                                                mPresenter.checkSure(driverOrderListAdapter.getData().get(position).getOrderId());
                                            }
                                        })
                                .setNegativeButton("取消", null).show();
                        break;
                    case R.id.cardViewLookDetail://查看详情
                        startActivity(intent);
                        break;
                    case R.id.cardViewDeliveryVerify://验证
                        startActivity(intent);
                        break;
                    case R.id.cardViewGoShopGetGoods: //去到店取货
                        startActivity(intent);
                        break;
                    case R.id.cardViewGetGoods://已经取货
                        mPresenter.getGoods(driverOrderListAdapter.getData().get(position).getOrderId());
                        break;
                    case R.id.cardViewGetGoodsValidation://到店验证取货码
                        startActivity(intent);
                        break;
                    case R.id.ivCopy://复制
                        String orderNum = driverOrderListAdapter.getData().get(position).getOrderNum();
                        // An empty or null order number copies nothing and shows no toast.
                        if (!TextUtils.isEmpty(orderNum)) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("订单号", orderNum));
                            showShortToast("复制成功");
                        }
                        break;
                }
            }
        });
    }

    public void refreshing() {//刷新
        isRefresh = true;
        // Reloads everything shown so far in one request: page 1 with size PAGESIZE * PAGE. For
        // example, after two loadMore calls PAGE is 3 and the request asks for 30 items. PAGE
        // stays unchanged, so the next loadMore asks for page 4 of size 10.
        mPresenter.getOrder(shopId, type, 1 + "", PAGESIZE * PAGE + "");
    }

    public void loadMore() {
        // Asks for the next page to append. If the server code is not "1", or the request fails
        // while the layout is loading, PAGE is decremented again.
        isRefresh = false;
        PAGE++;
        mPresenter.getOrder(shopId, type, PAGE + "", PAGESIZE + "");
    }

    //获取配送员的所有订单
    @Override
    public void showGetOrderResult(BaseBeanResult result) {
        // Any exception, such as a null activity when the fragment is detached, is caught and
        // dropped without a message.
        try {
            // The refresh layout belongs to the host activity. When it is absent the list still
            // updates, but no refresh or load-more is finished.
            SmartRefreshLayout layout = getActivity().findViewById(R.id.smartRefreshLayout);
            if (result != null) {
                if ("1".equals(result.getCode())) {
                    // With code "1" but no data or no list, nothing changes, including the state
                    // of the refresh layout.
                    if (result.getData() != null) {
                        if (result.getData().getList() != null) {
                            if (isRefresh) {
                                driverOrderListAdapter.setNewData(result.getData().getList());
                                if (layout != null) {
                                    layout.finishRefresh(true);
                                }
                            } else {
                                driverOrderListAdapter.addData(result.getData().getList());
                                if (layout != null) {
                                    layout.finishLoadMore(true);
                                }
                            }
                            // Checked after the merge, so an empty appended page keeps the
                            // existing rows and hides the empty label.
                            if (driverOrderListAdapter.getData().size() == 0) {//没有订单
                                tvEmpty.setText("暂无订单");
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                                tvEmpty.setText("加载中");
                            }
                        }
                    }
                } else {
                    // When the code is not "1", the server message is shown and the list is
                    // not changed.
                    if (!isRefresh) {
                        // Undoes the increment made by loadMore so that the same page is requested
                        // next time.
                        PAGE--;
                    }
                    if (layout != null) {
                        if (isRefresh) {
                            layout.finishRefresh(false);
                        } else {
                            layout.finishLoadMore(false);
                        }
                    }
                    if (result.getMsg() != null)
                        ToastUitl.showShort(mContext, result.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showGradResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null)
                showShortToast(result.getMsg());
            if ("1".equals(result.getCode())) {
                // On success the row at clickPosition gets status "9" and only that row is
                // redrawn. The server message is shown whether or not the grab succeeded.
                driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("9");
                driverOrderListAdapter.notifyItemChanged(clickPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSureResult(BaseBeanResult result) {
        try {
            if (result.getMsg() != null)
                showShortToast(result.getMsg());
            if ("1".equals(result.getCode())) {
                // On success the row is removed from the adapter's list and only that removal is
                // animated. Then a "size" event with an empty payload is posted through
                // mRxManager.
                driverOrderListAdapter.getData().remove(clickPosition);
                driverOrderListAdapter.notifyItemRemoved(clickPosition);
                mRxManager.post("size", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetGoodsResult(BaseBeanResult result) {
        // A null result is ignored here. In the grab and confirm callbacks a null result throws
        // instead, and the exception is caught.
        if (result != null) {
            try {
                if (result.getMsg() != null)
                    ToastUitl.showShort(getActivity(), result.getMsg());
                if ("1".equals(result.getCode())) {
                    // On success the row at clickPosition gets status "4" and is redrawn.
                    driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("4");
                    driverOrderListAdapter.notifyItemChanged(clickPosition);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Every request on this screen reports failures here. A failed grab, confirm or goods call
        // therefore also ends a refresh in progress, or ends a load-more in progress and lowers
        // PAGE.
        SmartRefreshLayout layout = getActivity().findViewById(R.id.smartRefreshLayout);
        if (layout != null && layout.isLoading()) {
            PAGE--;
            layout.finishLoadMore(false);
        }
        if (layout != null && layout.isRefreshing()) {
            layout.finishRefresh(false);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Parses the driver profile JSON stored under DRIVER_INFO into a BaseObject. A parse failure
     * prints the stack trace and returns null.
     */
    protected BaseObject getDriverInfo() {
        try {
            String json = PreferencesUtils.getString(getActivity(), "DRIVER_INFO");
            BaseObject baseObject = new Gson().fromJson(json, BaseObject.class);
            return baseObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
