/*
 * Shows one order status's list for the current shop, ten rows per page, with pull-to-refresh and
 * load-more, and passes row button taps to the presenter. Every fetch goes through load, which
 * records the requested page. showList adopts that page only when a valid reply arrives, so a
 * failed load-more leaves page unchanged. All action replies funnel into showAction, which shows
 * the message and, on success, posts the event that brings this list back to page 1.
 */
package com.telbenix.tutuyoudian.fragment.normalorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.adapter.NormalOrderAdapter;
import com.telbenix.tutuyoudian.base.BaseFragment;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;

import org.json.JSONArray;

import rx.functions.Action1;

/**
 * The shop's normal orders of one status (the OrderSel tile code), with the row actions. After an
 * action the "order" and "change" events go out; this list reloads on "order" like the other order
 * screens.
 */
public class NormalOrderFragment extends BaseFragment<NormalOrderPresenter, NormalOrderModel> implements NormalOrderContract.View {
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_empty;
    private NormalOrderAdapter adapter;
    private String orderStatus;
    /**
     * Last page whose rows are shown. Load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the latest request. load sets it before the call, and showList copies it into page
     * only when the reply is accepted.
     */
    private int loadingPage = 1;
    /**
     * Sent as the rows argument, and so also the number of rows each load-more can add.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The status goes into the arguments bundle rather than a constructor parameter so that it
     * survives the system recreating the fragment through the no-argument constructor.
     */
    public static NormalOrderFragment newInstance(String orderStatus) {
        NormalOrderFragment fragment = new NormalOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_normal_order;
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        // Reads the status stored by newInstance. A fragment created without newInstance has null
        // arguments, and this line then throws.
        orderStatus = getArguments().getString("orderStatus");
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        ll_empty = rootView.findViewById(R.id.ll_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NormalOrderAdapter();
        recyclerView.setAdapter(adapter);
        // Refresh always restarts at page 1, which makes showList replace the rows instead of
        // appending them.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
        // Asks for the page after the last one shown; with page 2 shown, the request is for page
        // 3.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        // A tap on the row body opens the detail screen for that row's orderId.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId", adapter.getItem(position).getOrderId());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            String orderId = adapter.getItem(position).getOrderId();
            // The batch endpoints take a JSON array of ids, so a single id "57" is sent as ["57"].
            JSONArray ids = new JSONArray();
            ids.put(orderId);
            switch (view.getId()) {
                case R.id.tvCancelOrder:
                    // Cancel, delete and mark-delivered ask for confirmation first through
                    // confirm. Receipt, verify and send-notice go straight to the presenter.
                    confirm("是否取消订单", () -> mPresenter.cancelOrder(orderId));
                    break;
                case R.id.tvGetOrder:
                    mPresenter.batchReceiptOrder(ids.toString());
                    break;
                case R.id.tvDelete:
                    confirm("是否删除订单", () -> mPresenter.delOrder(orderId));
                    break;
                case R.id.tvSend:
                    confirm("订单送达", () -> mPresenter.confirmOrder(orderId));
                    break;
                case R.id.tvVerify:
                    mPresenter.confirmVerify(orderId);
                    break;
                case R.id.tvSendNotice:
                    mPresenter.batchSentNotice(ids.toString());
                    break;
            }
        });
        // Any post of "order", including this fragment's own post after a successful action,
        // reloads from page 1 and drops any later pages already loaded.
        mRxManager.on("order", (Action1<String>) s -> load(1));
        load(1);
    }

    /**
     * Records the target page before sending the request, so showList can tell whether to replace
     * the rows or append to them.
     */
    private void load(int toPage) {
        loadingPage = toPage;
        // The shop id comes from preference key "SHOP_ID" and is null if it was never stored. The
        // page number and page size go as decimal strings.
        mPresenter.getOrderList(PreferencesUtils.getString(mContext, "SHOP_ID"), orderStatus, "", "", "", toPage + "", PAGE_SIZE + "");
    }

    /**
     * Runs action only when the positive button is pressed. The negative button has no listener
     * and only closes the dialog.
     */
    private void confirm(String message, Runnable action) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", customDialog -> action.run());
        dialog.show();
    }

    @Override
    public void showList(BaseBeanResult result) {
        // Both indicators are stopped whatever the reply, because refresh and load-more share this
        // one callback.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        // A reply without code "1", or without a list, leaves page and the shown rows as they
        // were.
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getList() == null) {
            return;
        }
        // The requested page is adopted only now, so page always matches data that is actually on
        // screen.
        page = loadingPage;
        // Page 1 replaces the rows and later pages append. With 30 rows loaded over three pages, a
        // refresh shows only the new first ten.
        if (page == 1) {
            adapter.setNewInstance(result.getData().getList());
        } else {
            adapter.addData(result.getData().getList());
        }
        // The empty view depends on all shown rows, not only this reply, so an empty later page
        // leaves the list visible.
        ll_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // No-more-data is set only when the row count, as text, equals total exactly; for example,
        // 23 rows and total "23". Otherwise the load-more footer stays active.
        if (String.valueOf(adapter.getData().size()).equals(result.getData().getTotal())) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Every action answers alike: its message, and on success the events that reload the order
     * lists (this one included) and OrderSel's counts.
     */
    private void showAction(BaseBeanResult result) {
        // A null reply shows nothing and posts nothing.
        if (result == null) {
            return;
        }
        // The server's message is shown on success and on failure alike.
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        // Only code "1" counts as success. The posted "order" comes back to this fragment and
        // reloads page 1; "change" is left for other listeners.
        if ("1".equals(result.getCode())) {
            mRxManager.post("order", "");
            mRxManager.post("change", "");
        }
    }

    @Override
    public void showCancelResult(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showBatchReceiptOrder(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showDeleteResult(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showConfirmResult(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showConfirmVerify(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showBatchSentNotice(BaseBeanResult result) {
        showAction(result);
    }

    @Override
    public void showGetRunnerList(BaseBeanResult result) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * An error only stops the indicators in a failed state. page is unchanged, so the next
     * load-more requests the same page again.
     */
    @Override
    public void showErrorTip(String msg) {
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }
}
