/*
 * Lists orders for bulk pickup reminders and sends one request for the ones the user has checked.
 * initView starts the asynchronous load through the presenter, and showList later fills the
 * adapter and switches between the empty view and the list controls. Each item stores its own
 * checked flag, and checkedCount and isCheckedAll mirror those flags. Both the row-tap handler and
 * the select-all handler must update the count, the select-all icon and the button label together.
 */
package com.telbenix.tutuyoudian.activity.batchSentNotice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchSentNotice.adapter.BactchNoticeOrderListAdapter;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.widget.ToastUitl;

public class BatchSentNoticeActivity extends BaseActivity<BatchSentNoticePresneter, BatchSentNoticeModel> implements BatchSentNoticeContract.View {

    private RecyclerView recyclerView;
    private LinearLayout ll_empty;
    private LinearLayout ll_check_all;
    private LinearLayout ll_batchOperation;
    private QMUIRoundButton qmBtnBatchDelivery;
    /**
     * 全选按钮
     */
    private ImageView iv_check_all;
    private BactchNoticeOrderListAdapter bactchNoticeOrderListAdapter;
    /**
     * Running number of checked rows in the adapter. Row taps change it by one, and select-all
     * sets it to the full list size or to 0.
     */
    private int checkedCount = 0;
    /**
     * Drives the select-all icon. Row taps recompute it from checkedCount, and the select-all row
     * toggles it directly.
     */
    private boolean isCheckedAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_sent_notice;
    }

    @Override
    public void initPresenter() {
        // Hands this view and mModel to the presenter, whose callbacks reach back through mView
        // and mModel.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("批量提醒顾客自提");
        recyclerView = findViewById(R.id.recyclerView);
        ll_empty = findViewById(R.id.ll_empty);
        ll_check_all = findViewById(R.id.ll_check_all);
        ll_batchOperation = findViewById(R.id.ll_batchOperation);
        qmBtnBatchDelivery = findViewById(R.id.qmBtnBatchDelivery);
        iv_check_all = findViewById(R.id.iv_check_all);

        bactchNoticeOrderListAdapter = new BactchNoticeOrderListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(bactchNoticeOrderListAdapter);

        // Starts the list request, and showList receives the result once it completes.
        mPresenter.getOrderList();
        initListener();
    }

    private void initListener() {
        bactchNoticeOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped row's flag and moves the count by one in the same direction.
                // For example, with 3 rows and 2 checked, checking the third makes checkedCount 3,
                // which equals the size, so select-all turns on.
                if (bactchNoticeOrderListAdapter.getData().get(position).isChecked()) {
                    bactchNoticeOrderListAdapter.getData().get(position).setChecked(false);
                    checkedCount--;
                } else {
                    bactchNoticeOrderListAdapter.getData().get(position).setChecked(true);
                    checkedCount++;
                }
                if (checkedCount == bactchNoticeOrderListAdapter.getData().size()) {
                    isCheckedAll = true;
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                } else {
                    isCheckedAll = false;
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                }
                // Redraws only the tapped row so its check mark matches the new flag.
                bactchNoticeOrderListAdapter.notifyItemChanged(position);
                qmBtnBatchDelivery.setText("批量发送提醒(" + checkedCount + ")");
            }
        });

        qmBtnBatchDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to send with nothing selected: it shows a toast and returns before
                // reaching the presenter.
                if (checkedCount == 0) {
                    ToastUitl.showShort(mContext, "请先选中要通知的订单");
                    return;
                }
                // The adapter's checked order ids are passed to the presenter as a single string
                // built with toString().
                mPresenter.batchSentNotice(bactchNoticeOrderListAdapter.getCheckedOrderIds().toString());
            }
        });

        ll_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the select-all flag, not the row flags. Turning it on checks
                // every row and sets the count to the list size, and turning it off clears every
                // row and sets the count to 0.
                isCheckedAll = !isCheckedAll;
                if (isCheckedAll) {
                    iv_check_all.setImageResource(R.mipmap.iv_agree);
                    checkedCount = bactchNoticeOrderListAdapter.getData().size();
                    bactchNoticeOrderListAdapter.checkedAll();
                } else {
                    iv_check_all.setImageResource(R.mipmap.iv_noagree);
                    checkedCount = 0;
                    bactchNoticeOrderListAdapter.clearStatus();
                }
                qmBtnBatchDelivery.setText("批量发送提醒(" + checkedCount + ")");
            }
        });
    }

    @Override
    public void showList(BaseBeanResult baseBeanResult) {
        // A null result or null data leaves the screen untouched. A null list keeps the adapter's
        // previous rows, and the visibility below then reflects whatever the adapter still holds.
        if (baseBeanResult != null && baseBeanResult.getData() != null) {
            if (baseBeanResult.getData().getList() != null) {
                bactchNoticeOrderListAdapter.setNewData(baseBeanResult.getData().getList());
            }
            // When there are rows, the empty view is hidden and the select-all and batch-send bars
            // are shown; with no rows, the reverse.
            if (bactchNoticeOrderListAdapter.getData().size() > 0) {
                ll_empty.setVisibility(View.GONE);
                ll_check_all.setVisibility(View.VISIBLE);
                ll_batchOperation.setVisibility(View.VISIBLE);

            } else {
                ll_empty.setVisibility(View.VISIBLE);
                ll_check_all.setVisibility(View.GONE);
                ll_batchOperation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBatchSentNotice(BaseBeanResult baseBeanResult) {
        // Shows the server's message as a toast only when one is present; the list is not reloaded
        // here.
        if (baseBeanResult != null && baseBeanResult.getMsg() != null) {
            ToastUitl.showShort(mContext, baseBeanResult.getMsg());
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

    }
}
