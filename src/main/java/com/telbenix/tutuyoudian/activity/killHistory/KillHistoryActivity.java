/*
 * Shows a paged, pull-to-refresh list of seckill goods fetched through KillHistoryPresenter, which
 * returns each page to showGetKillGoodsListResult or reports a failure to showErrorTip. The fields
 * PAGE and isRefresh are shared between the refresh and load-more listeners and the result
 * handlers. They decide whether a response replaces or extends the list, and whether a failure
 * rolls PAGE back. The "live" and "coupons" extras switch the list type and make a tapped item go
 * back to the caller as JSON. Without them, the item opens AddKillActivity.
 */
package com.telbenix.tutuyoudian.activity.killHistory;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.killAdd.AddKillActivity;
import com.telbenix.tutuyoudian.activity.killHistory.adapter.KillHistoryListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class KillHistoryActivity extends BaseActivity<KillHistoryPresenter, KillHistoryModel> implements KillHistoryContract.View {


    /**
     * A 1-based page counter. Load-more raises it before the request, and finishPagingFailed
     * lowers it again if that request fails.
     */
    private int PAGE = 1;
    private int PAGESIZE = 10;
    /**
     * The server's total count, kept as a string and parsed when the list size is checked against
     * it.
     */
    private String total;
    /**
     * The list type sent to the server: "2" by default, "0" with the "live" extra, and "3" with
     * the "coupons" extra.
     */
    private String type = "2";
    /**
     * Tells the result handlers whether the last request was a refresh or a load-more.
     */
    private boolean isRefresh = true;

    private KillHistoryListAdapter killHistoryListAdapter;

    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvEmpty;
    private RecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_kill_history;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("秒杀历史");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        killHistoryListAdapter = new KillHistoryListAdapter();
        recyclerView.setAdapter(killHistoryListAdapter);

        if (getIntent().hasExtra("live")) {
            setHeadTitle("选择秒杀商品");
            type = "0";
            // Only this first load passes true for the presenter's show flag; refresh and
            // load-more pass false.
            mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, true);
        } else if (getIntent().hasExtra("coupons")) {
            setHeadTitle("选择秒杀商品");
            type = "3";
            mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, true);
        } else {
            mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, true);
        }

        initListener();
    }

    private void initListener() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh reloads every page seen so far in one request: page 1 with a size of
                // PAGESIZE times PAGE. For example, with PAGE at 3 it asks for 30 rows, so the
                // list keeps its length.
                mPresenter.getKillGoodsList(type, "1", "" + PAGESIZE * PAGE, false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                PAGE = PAGE + 1;
                mPresenter.getKillGoodsList(type, "" + PAGE, "" + PAGESIZE, false);
            }
        });

//        秒杀商品列表点击事件
        killHistoryListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_copy child act. The chosen item is serialized with Gson
                // under the "data" key.
                if (view.getId() == R.id.ll_copy) {
                    if (getIntent().hasExtra("live")) {
                        Intent intent = new Intent();
                        intent.putExtra("data", new Gson().toJson(killHistoryListAdapter.getData().get(position)));
                        // In the two picker modes, the item goes back to the caller with result
                        // code 555 and this screen closes.
                        setResult(555, intent);
                        finish();
                    } else if (getIntent().hasExtra("coupons")) {
                        Intent intent = new Intent();
                        intent.putExtra("data", new Gson().toJson(killHistoryListAdapter.getData().get(position)));
                        setResult(555, intent);
                        finish();
                    } else {
                        // With neither extra, the item opens AddKillActivity and this screen
                        // closes.
                        Intent intent = new Intent(mContext, AddKillActivity.class);
                        intent.putExtra("data", new Gson().toJson(killHistoryListAdapter.getData().get(position)));
                        startActivity(intent);
                        finish();
                    }
                }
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
        // A network error ends the pending refresh or load-more in the same way as a server code
        // other than "1".
        finishPagingFailed();
    }

    /**
     * Ends the pending animation as failed. After a failed load-more, PAGE drops back so the next
     * load-more asks for the same page again.
     */
    private void finishPagingFailed() {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            PAGE = PAGE - 1;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 获取秒杀列表
     */
    @Override
    public void showGetKillGoodsListResult(BaseBeanResult result) {
        try {
            Log.e("秒杀历史商品列表", "" + new Gson().toJson(result));
            if (result != null) {
                // Only the code "1" counts as success. Any other code ends paging as failed and
                // shows the server's message.
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        if (result.getData().getTotal() != null) {
                            total = result.getData().getTotal();
                        }
                        if (result.getData().getList() != null) {
                            if (isRefresh) {
                                // A refresh replaces the adapter's data, and a load-more appends
                                // to it.
                                killHistoryListAdapter.setNewInstance(result.getData().getList());
                                smartRefreshLayout.finishRefresh(true);
                            } else {
                                killHistoryListAdapter.addData(result.getData().getList());
                                smartRefreshLayout.finishLoadMore(true);
                            }
                            // Once the loaded rows equal the total, load-more is switched off. For
                            // example, with total "25" and 25 rows, no further page is requested.
                            // Any exception thrown here is caught by the catch below.
                            if (killHistoryListAdapter.getData().size() == Integer.parseInt(total)) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The empty-state text shows only when the adapter holds no rows after a
                        // successful response.
                        if (killHistoryListAdapter.getData().size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    finishPagingFailed();
                    if (result.getMsg() != null) {
                        ToastUitl.showShort(mContext, result.getMsg());
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
