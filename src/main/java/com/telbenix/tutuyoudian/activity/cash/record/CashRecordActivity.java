/*
 * Pages through the shop's withdrawal records. load sends the token from preferences with the
 * current PAGE and a page size of 10, and showResult replaces or appends the list depending on
 * PAGE. showErrorTip undoes the page step of a failed load-more, so the same page is requested
 * again.
 */
package com.telbenix.tutuyoudian.activity.cash.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.cash.record.adapter.RecordAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

/**
 * 提现记录: the shop's withdrawals, 10 a page; pull down reloads page 1, pull up appends the next.
 */
public class CashRecordActivity extends BaseActivity<CashRecordPresenter, CashRecordModel> implements CashRecordContract.View {

    private SmartRefreshLayout smartRefreshLayout;
    private RecordAdapter adapter;
    private TextView tvEmpty;
    /**
     * Page number that load sends, starting at 1; raised before a load-more and lowered again only
     * if that load fails.
     */
    private int PAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("提现记录");
        tvEmpty = findViewById(R.id.tvEmpty);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RecordAdapter();
        rvContent.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            PAGE = 1;
            load();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            PAGE++;
            load();
        });
        load();
    }

    private void load() {
        mPresenter.getRecordList(PreferencesUtils.getString(mContext, Constants.TOKEN), PAGE + "", "10");
    }

    @Override
    public void showResult(BaseBeanResult bean) {
        // Both spinners are finished on any result, because this one method serves both refresh
        // and load-more.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.finishLoadMore(true);
        if (bean == null) {
            return;
        }
        // A code other than 1, or missing data, shows the server's message if there is one and
        // leaves the list as it was.
        if (!"1".equals(bean.getCode()) || bean.getData() == null) {
            if (bean.getMsg() != null) {
                showShortToast(bean.getMsg());
            }
            return;
        }
        // PAGE 1 replaces the list so a refresh drops stale rows; later pages append, for example
        // page 2 adds records 11 to 20.
        if (PAGE == 1) {
            adapter.setNewInstance(bean.getData().getList());
        } else if (bean.getData().getList() != null) {
            adapter.addData(bean.getData().getList());
        }
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The loading state must be read before finishLoadMore clears it; for example a failed
        // pull for page 3 sets PAGE back to 2, so the next pull asks for page 3 again.
        if (smartRefreshLayout.isLoading()) {
            PAGE--;
            smartRefreshLayout.finishLoadMore(false);
        }
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh(false);
        }
        showShortToast(msg);
    }
}
