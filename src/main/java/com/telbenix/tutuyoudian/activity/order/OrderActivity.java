/*
 * Hosts a single NormalOrderFragment for the chosen status and sets the header from that status;
 * the screen has no presenter of its own.
 */
package com.telbenix.tutuyoudian.activity.order;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.batchSentNotice.BatchSentNoticeActivity;
import com.telbenix.tutuyoudian.activity.searchOrderByOrderNum.SearchOrderByOrderNumActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.fragment.normalorder.NormalOrderFragment;

/**
 * Normal orders of one status, picked by OrderSelActivity's tile ("order_type" "0".."6": all, pay,
 * jd, xf, ps, done, fail). The list is NormalOrderFragment; the bar above it leads to the search by
 * order number and to the batch pick-up reminder.
 */
public class OrderActivity extends BaseActivity {
    /**
     * Indexed by the numeric order_type, so the order here must match the status codes "0" to "6"
     * that the fragment is given.
     */
    private static final String[] TITLES = {"全部订单", "待付款", "待接单", "待自提/消费", "配送中", "已完成", "已取消"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String orderType = getIntent().getStringExtra("order_type");
        // Without the extra, the screen falls back to "0", which gives the all-orders title and
        // list.
        if (orderType == null) {
            orderType = "0";
        }
        // For example, order_type "2" selects TITLES[2], the pending-acceptance title, and the
        // same "2" is passed to the fragment.
        setHeadTitle(TITLES[Integer.parseInt(orderType)]);
        findViewById(R.id.tvSearch).setOnClickListener(v -> startActivity(SearchOrderByOrderNumActivity.class));
        findViewById(R.id.tvBatchNotice).setOnClickListener(v -> startActivity(BatchSentNoticeActivity.class));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, NormalOrderFragment.newInstance(orderType)).commit();
    }
}
