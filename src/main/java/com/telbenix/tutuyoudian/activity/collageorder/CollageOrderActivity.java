/*
 * Lists the shop's group-buy orders of one state with pull-to-refresh and paging, and runs order
 * actions from row buttons. load records the requested page and asks the presenter; showList
 * commits that page only when the reply succeeds, replacing the data on page 1 and appending
 * otherwise. A successful action posts "order" and "change" events. This screen's own "order"
 * subscription then reloads page 1, so the list refreshes after every accepted action.
 */
package com.telbenix.tutuyoudian.activity.collageorder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.adapter.NormalOrderAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;

import org.json.JSONArray;

import rx.functions.Action1;

/**
 * Group-buy orders by OrderSel's "pintuan_type" ("0".."4": all, grouping, to pick up, done, failed).
 * A row opens the order detail; its buttons act on the order as NormalOrderFragment's do.
 */
public class CollageOrderActivity extends BaseActivity<CollageOrderPresenter, CollageOrderModel> implements CollageOrderContract.View {
    /**
     * Indexed by the parsed state, so the extra must be "0" to "4"; another number or non-numeric
     * text throws in initView.
     */
    private static final String[] TITLES = {"全部拼团订单", "拼团中", "待提货", "已完成", "拼团失败"};
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_empty;
    private NormalOrderAdapter adapter;
    private String status;
    /**
     * page is the last page shown and loadingPage the one requested. Keeping them apart means a
     * failed load-more does not advance: with page 2 shown, a request for page 3 that fails leaves
     * page at 2, and the next pull asks for 3 again.
     */
    private int page = 1;
    private int loadingPage = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_order;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        status = getIntent().getStringExtra("pintuan_type");
        if (status == null) {
            status = "0";
        }
        setHeadTitle(TITLES[Integer.parseInt(status)]);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ll_empty = findViewById(R.id.ll_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NormalOrderAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(page + 1));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId", adapter.getItem(position).getOrderId());
            startActivity(intent);
        });
        // The batch endpoints take a JSON array of ids, here holding just this order, e.g. ["42"].
        // Cancel, delete and delivery ask for confirmation first; pickup, verify and notice run at
        // once.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            String orderId = adapter.getItem(position).getOrderId();
            JSONArray ids = new JSONArray();
            ids.put(orderId);
            switch (view.getId()) {
                case R.id.tvCancelOrder:
                    confirm("是否取消订单", () -> mPresenter.act(mModel.cancelOrder(orderId)));
                    break;
                case R.id.tvGetOrder:
                    mPresenter.act(mModel.batchReceiptOrder(ids.toString()));
                    break;
                case R.id.tvDelete:
                    confirm("是否删除订单", () -> mPresenter.act(mModel.delOrder(orderId)));
                    break;
                case R.id.tvSend:
                    confirm("订单送达", () -> mPresenter.act(mModel.confirmOrder(orderId)));
                    break;
                case R.id.tvVerify:
                    mPresenter.act(mModel.confirmVerify(orderId));
                    break;
                case R.id.tvSendNotice:
                    mPresenter.act(mModel.batchSentNotice(ids.toString()));
                    break;
            }
        });
        mRxManager.on("order", (Action1<String>) s -> load(1));
        load(1);
    }

    private void confirm(String message, Runnable action) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        // The action runs only from the positive button; the negative one has no listener.
        dialog.setPositiveButton("确定", customDialog -> action.run());
        dialog.show();
    }

    private void load(int toPage) {
        loadingPage = toPage;
        mPresenter.getCollageOrderList(PreferencesUtils.getString(mContext, "SHOP_ID"), status, toPage + "", PAGE_SIZE + "");
    }

    @Override
    public void showList(BaseBeanResult result) {
        // Both indicators stop on every reply, including a failed one, which then leaves the list
        // and page unchanged.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getList() == null) {
            return;
        }
        page = loadingPage;
        if (page == 1) {
            adapter.setNewInstance(result.getData().getList());
        } else {
            adapter.addData(result.getData().getList());
        }
        ll_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Compares the row count as text with total. With 10 per page and total "25", the third
        // page brings the size to 25, "25" equals "25", and load-more is disabled.
        if (String.valueOf(adapter.getData().size()).equals(result.getData().getTotal())) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /** As NormalOrderFragment: the message, and on success the events that reload the order lists and counts. */
    @Override
    public void showAction(BaseBeanResult result) {
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            mRxManager.post("order", "");
            mRxManager.post("change", "");
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors only end the refresh states; no message is shown and page keeps its previous
        // value.
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
    }
}
