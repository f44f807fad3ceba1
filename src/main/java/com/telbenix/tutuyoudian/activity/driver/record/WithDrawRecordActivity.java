/*
 * Lists the driver's withdrawals page by page in a SmartRefreshLayout. PAGE is shared by the
 * refresh, load-more, result and error paths. A refresh sets it to 1, load-more increments it, and
 * showResult replaces the list on page 1 and appends otherwise. showErrorTip undoes the increment
 * when a load-more fails.
 */
package com.telbenix.tutuyoudian.activity.driver.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.cash.record.adapter.RecordAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.widget.ToastUitl;

/**
 * The driver's withdrawals, newest first, ten a page; pull to refresh, load more.
 */
public class WithDrawRecordActivity extends BaseActivity<WithDrawRecordPresenter, WithDrawRecordModel> implements WithDrawRecordContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvEmpty;
    private RecordAdapter recordAdapter;
    /**
     * The page to request next, starting at 1; load() always sends the current value.
     */
    private int PAGE = 1;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw_record;
    }

    @Override
    public void initView() {
        setHeadTitle("提现记录");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new RecordAdapter();
        recyclerView.setAdapter(recordAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PAGE = 1;
                load();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                PAGE++;
                load();
            }
        });
        load();
    }

    private void load() {
        // The id comes from SHOP_ID in preferences, and the second argument is always "".
        mPresenter.queryWithdrawRecord(PreferencesUtils.getString(mContext, "SHOP_ID"), "", PAGE + "");
    }

    @Override
    public void showResult(BaseBeanResult entity) {
        // Both indicators are ended first, so either kind of request stops its spinner even when
        // the answer is rejected.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (!"1".equals(entity.getCode())) {
            if (entity.getMsg() != null) {
                ToastUitl.showShort(mContext, entity.getMsg());
            }
            return;
        }
        if (entity.getData().getList() != null) {
            // Example: a refresh asks for page 1 and replaces the list; two load-mores then ask
            // for pages 2 and 3 and append each page below the last.
            if (PAGE == 1) {
                recordAdapter.setNewInstance(entity.getData().getList());
            } else {
                recordAdapter.addData(entity.getData().getList());
            }
        }
        // The empty hint follows the adapter's full contents, not just the latest page, so an
        // empty later page keeps the rows already loaded.
        tvEmpty.setVisibility(recordAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed load-more moves PAGE back. If page 3 fails, PAGE returns to 2, so the next
        // pull asks for 3 again instead of skipping it.
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            // A failed refresh ends its spinner as failed; PAGE is already 1, so it needs no
            // correction.
            smartRefreshLayout.finishRefresh(false);
        }
    }
}
