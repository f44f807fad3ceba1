/*
 * Lets a driver look up orders by number and act on them from the result list. Every search path
 * (typing, the keyboard search key, pull-to-refresh, load-more and a confirmed receipt) reads the
 * trimmed text, sets the page in defaultCurrent and calls the presenter, whose replies land in the
 * show methods. defaultCurrent is shared state: "1" makes showSearchOrder replace the list, and
 * any other page appends to it. Row buttons either open OrderDetailActivity or call grabOrder,
 * getGoods or checkSure. clickPosition remembers the tapped row so the grab and getGoods replies
 * can update that row in place.
 */
package com.telbenix.tutuyoudian.activity.driver.orderSearch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * Binds the contract's View to OrderSearchPresenter and OrderSearchModel through BaseActivity's
 * type parameters; mPresenter, mModel, mContext and mRxManager are not declared here, so they come
 * from that base class.
 */
public class OrderSearchActivity extends BaseActivity<OrderSearchPresenter, OrderSearchModel> implements OrderSearchContract.View {

    private EditText etOrderId;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private DriverOrderListAdapter driverOrderListAdapter;
    /**
     * Page number sent to the server, kept as a String; showSearchOrder compares it with "1" to
     * choose between replacing the list and appending to it.
     */
    private String defaultCurrent = "1";
    /**
     * Fixed page size of ten rows, sent with every search request.
     */
    private String pageSize = "10";
    /**
     * Adapter index of the last row whose child view was tapped; showGradResult and
     * showGetGoodsResult change the row at this index when the server replies.
     */
    private int clickPosition;
    /**
     * Empty-state view, shown when the query is blank or the list holds no rows.
     */
    private LinearLayout ll_empty;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_search;
    }

    @Override
    public void initPresenter() {
        // Passes this view and mModel to the presenter, which uses mView and mModel in each
        // request it makes.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("订单查询");
        etOrderId = findViewById(R.id.etOrderId);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ll_empty = findViewById(R.id.ll_empty);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        driverOrderListAdapter = new DriverOrderListAdapter();
        recyclerView.setAdapter(driverOrderListAdapter);
        // Listeners are attached only after every view and the adapter exist, since the callbacks
        // reference all of them.
        initListener();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1; with a blank query no request is sent, so
                // the spinner is closed here after 1000 ms instead of by a server reply.
                String orderNum = etOrderId.getText().toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh(1000);
                    driverOrderListAdapter.setNewData(null);
                }else {
                    defaultCurrent = "1";
                    mPresenter.searchOrder(orderNum, null, null, defaultCurrent, pageSize);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                String orderNum = etOrderId.getText().toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishLoadMore(1000);
                    driverOrderListAdapter.setNewData(null);
                }else {
                    // The next page is derived from the current one, so "1" becomes "2" and "2"
                    // becomes "3"; the page moves forward before the reply arrives.
                    defaultCurrent = String.valueOf(Integer.parseInt(defaultCurrent) + 1);
                    mPresenter.searchOrder(orderNum, null, null, defaultCurrent, pageSize);
                }
            }
        });

        etOrderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches again on every edit, always from page 1, so the list follows the text
                // as it is typed; clearing the field shows the empty view and sends no request.
                String orderNum = editable.toString().trim();
                if (TextUtils.isEmpty(orderNum)){
                    ll_empty.setVisibility(View.VISIBLE);
                    driverOrderListAdapter.setNewData(null);
                }else{
                    defaultCurrent = "1";
                    mPresenter.searchOrder(orderNum, null, null, defaultCurrent, pageSize);
                }
            }
        });

        etOrderId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only action id 0 (IME_ACTION_UNSPECIFIED) or 3 (IME_ACTION_SEARCH), and
                // only when a KeyEvent came with it; other actions return false so the system
                // default applies.
                if ((actionId == 0 || actionId == 3) && event != null) {
                    String orderNum = v.getText().toString().trim();
                    if (TextUtils.isEmpty(orderNum)){
                        ll_empty.setVisibility(View.VISIBLE);
                        driverOrderListAdapter.setNewData(null);
                        //点击键盘上的回车
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            //收起键盘
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        }
                        // The event is consumed and the keyboard hidden even though no search was
                        // made.
                        return true;
                    }
                    defaultCurrent = "1";
                    mPresenter.searchOrder(orderNum, null, null, defaultCurrent, pageSize);
                    //点击键盘上的回车
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        //收起键盘
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        driverOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext,OrderDetailActivity.class);
                // A plain row tap opens the detail screen, passing the row's order id under the
                // "orderId" extra.
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                startActivity(intent);
            }
        });
        driverOrderListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before any request so the replies know which row to
                // change; the Intent is built up front because four of the buttons only open the
                // detail screen.
                clickPosition = position;
                Intent intent = new Intent(mContext,OrderDetailActivity.class);
                intent.putExtra("orderId", driverOrderListAdapter.getData().get(position).getOrderId());
                switch (view.getId()){
                    case R.id.cardViewRobOrder:
                        // Grabs the order using the shop id stored under "SHOP_ID" in preferences;
                        // the reply is handled by showGradResult.
                        mPresenter.grabOrder(driverOrderListAdapter.getData().get(position).getOrderId(),
                                PreferencesUtils.getString(mContext,"SHOP_ID"));
                        break;
                    case R.id.cardViewGetGoods:
                        mPresenter.getGoods(driverOrderListAdapter.getData().get(position).getOrderId());
                        break;
                    case R.id.cardViewGoShopGetGoods:
                        startActivity(intent);
                        break;
                    case R.id.cardViewGetGoodsValidation:
                        startActivity(intent);
                        break;
                    case R.id.cardViewLookDetail://查看详情
                        startActivity(intent);
                        break;
                    case R.id.cardViewDeliveryVerify:
                        startActivity(intent);
                        break;
                    case R.id.cardViewConfirmGetGoods://确认收货
                        // The order id is held in a final local so the dialog's callback, which
                        // runs later when the user confirms, uses this row's id.
                        final String confirmOrderId = driverOrderListAdapter.getData().get(position).getOrderId();
                        new CustomDialog(mContext).setMessage("请确定消费者已完成提货")
                                .setPositiveButton("确定", new CustomDialog.OnPositiveClickListener() {
                                    @Override
                                    public void click(CustomDialog dialog) {
                                        mPresenter.checkSure(confirmOrderId);
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                        break;

                    case R.id.ivCopy:
                        String orderNum = driverOrderListAdapter.getData().get(position).getOrderNum();
                        // Only a non-empty order number is copied, under the label "订单号", and a
                        // toast confirms the copy.
                        if (!TextUtils.isEmpty(orderNum)){
                            ClipboardManager clipboardManager =
                                            (ClipboardManager)mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("订单号", orderNum);
                            clipboardManager.setPrimaryClip(clipData);
                            showShortToast("复制成功");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Any failed request ends both the refresh and the load-more animations as failed; the
        // message itself is not shown here.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showSearchOrder(BaseBeanResult data) {
        try {
            // Both indicators are finished because the reply may answer either a refresh or a
            // load-more.
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.finishLoadMore(true);
            if (data != null) {
                if ("1".equals(data.getCode())) {
                    if (data.getData() !=null){
                        if (data.getData().getList() != null){
                            // Page "1" replaces the list and any later page appends; a null list
                            // leaves the rows as they were.
                            if (defaultCurrent.equals("1")){
                                driverOrderListAdapter.setNewData(data.getData().getList());
                            }else {
                                driverOrderListAdapter.addData(data.getData().getList());
                            }
                        }
                        // The empty view tracks the adapter's total row count, not just the rows
                        // from this page.
                        if (driverOrderListAdapter.getData().size() > 0){
                            ll_empty.setVisibility(View.GONE);
                        }else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                        // Paging stops once the row count equals the server's total, parsed from a
                        // string: with total "25" and pages of 10, the third page adds 5 rows, the
                        // count reaches 25 and load-more is closed.
                        if (driverOrderListAdapter.getData().size() == Integer.parseInt(data.getData().getTotal())){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showGradResult(BaseBeanResult data) {
        try {
            if (data.getMsg() != null) {
                showShortToast(data.getMsg());
            }
            if ("1".equals(data.getCode())){
                // After a successful grab the tapped row's status is set to "9" and only that row
                // is redrawn; no new search is sent.
                driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("9");
                driverOrderListAdapter.notifyItemChanged(clickPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSureResult(BaseBeanResult data) {
        try {
            if (data.getMsg() != null) {
                showShortToast(data.getMsg());
            }
            if ("1".equals(data.getCode())) {
                // A confirmed receipt reloads the current query from page 1 instead of patching
                // one row, then posts a "size" event through mRxManager.
                String orderNum = etOrderId.getText().toString().trim();
                defaultCurrent = "1";
                mPresenter.searchOrder(orderNum,null,null,defaultCurrent,pageSize);
                mRxManager.post("size","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGetGoodsResult(BaseBeanResult data) {
        try {
            // Unlike the other replies, this one is checked for null, and its message goes through
            // ToastUitl.
            if (data != null){
                if (data.getMsg() != null) {
                    ToastUitl.showShort(mContext, data.getMsg());
                }
                if ("1".equals(data.getCode())) {
                    // A successful getGoods sets the tapped row's status to "4" and redraws just
                    // that row.
                    driverOrderListAdapter.getData().get(clickPosition).setOrderStatus("4");
                    driverOrderListAdapter.notifyItemChanged(clickPosition);
                }
            }
        }catch (Exception e){

        }
    }
}
