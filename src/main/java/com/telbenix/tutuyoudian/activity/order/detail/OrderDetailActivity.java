/*
 * Shows one shop order and wires its action buttons. initView reads the order id, binds the views
 * and asks the presenter for the detail. showResult fills the header, the goods list and the
 * button visibility from the order status and shipping type. Every action result goes through
 * showAction, which toasts the message and, on success, either reloads the detail or closes the
 * screen.
 */
package com.telbenix.tutuyoudian.activity.order.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.order.detail.adapter.OrderShopAdapter;
import com.telbenix.tutuyoudian.activity.orderAddLogistics.OrderAddLogisticsActivity;
import com.telbenix.tutuyoudian.base.BaseActivity;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.utils.DateUtils;
import com.telbenix.tutuyoudian.widget.CustomDialog;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * One order of the shop ("orderId"): its goods and the actions its state allows. After an action
 * the order lists and counts are told ("order", "change") and the order is loaded again; a deleted
 * order closes the screen.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailModel> implements OrderDetailContract.View {
    /**
     * Read once from the intent in initView. It is used by the detail load, every action and the
     * logistics screen.
     */
    private String orderId;
    private TextView tvStatus, tvOrderNum, tvTime, tvUserName, tvPhone, tvAddress, tvPrice, tvRemark;
    private View tvCancelOrder, tvGetOrder, tvSend, tvVerify, tvDelete;
    private OrderShopAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        setHeadTitle("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        tvStatus = findViewById(R.id.tvStatus);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvTime = findViewById(R.id.tvTime);
        tvUserName = findViewById(R.id.tvUserName);
        tvPhone = findViewById(R.id.tvPhone);
        tvAddress = findViewById(R.id.tvAddress);
        tvPrice = findViewById(R.id.tvPrice);
        tvRemark = findViewById(R.id.tvRemark);
        tvCancelOrder = findViewById(R.id.tvCancelOrder);
        tvGetOrder = findViewById(R.id.tvGetOrder);
        tvSend = findViewById(R.id.tvSend);
        tvVerify = findViewById(R.id.tvVerify);
        tvDelete = findViewById(R.id.tvDelete);
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OrderShopAdapter();
        rvContent.setAdapter(adapter);

        findViewById(R.id.tvLogistics).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OrderAddLogisticsActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        });
        tvCancelOrder.setOnClickListener(v -> confirm("是否取消订单", () -> mPresenter.cancelOrder(orderId)));
        // Taking an order uses the batch route, so the single id is wrapped in a JSON array; for
        // example, id "A1" is sent as ["A1"]. Neither this action nor verification asks for
        // confirmation first.
        tvGetOrder.setOnClickListener(v -> {
            JSONArray ids = new JSONArray();
            ids.put(orderId);
            mPresenter.batchReceiptOrder(ids.toString());
        });
        tvSend.setOnClickListener(v -> confirm("订单送达", () -> mPresenter.confirmOrder(orderId)));
        tvVerify.setOnClickListener(v -> mPresenter.confirmVerify(orderId));
        tvDelete.setOnClickListener(v -> confirm("是否删除订单", () -> mPresenter.delOrder(orderId)));
        mPresenter.getDetail(orderId);
    }

    /**
     * Shows a dialog with the given message. Only the confirm button runs the action, and the
     * cancel button has no listener.
     */
    private void confirm(String message, Runnable action) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", customDialog -> action.run());
        dialog.show();
    }

    @Override
    public void showResult(BaseBeanResult result) {
        // Any failure, a code other than "1", or a missing data object leaves the screen as it
        // was, showing only the server message if there is one.
        if (result == null || !"1".equals(result.getCode()) || result.getData() == null || result.getData().getObject() == null) {
            if (result != null && result.getMsg() != null) {
                showShortToast(result.getMsg());
            }
            return;
        }
        BaseObject o = result.getData().getObject();
        // A null status becomes empty, which statusText maps to an empty label and which matches
        // none of the button rules below, so every action button is hidden.
        String status = o.getOrderStatus() == null ? "" : o.getOrderStatus();
        // Shipping type "1" means delivery. Any other value, null included, is treated as pick-up
        // or in-store use, which changes the status text, the address line and which finishing
        // button appears.
        boolean delivery = "1".equals(o.getShippingType());
        tvStatus.setText(statusText(status, delivery));
        tvOrderNum.setText("订单号：" + o.getOrderNum());
        if (o.getCreateTime() != null) {
            tvTime.setText("下单时间：" + DateUtils.getStringToDate(o.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }
        tvUserName.setText("顾客：" + (o.getConsignee() == null ? "" : o.getConsignee()));
        tvPhone.setText("电话：" + (o.getPhone() == null ? "" : o.getPhone()));
        tvAddress.setText(delivery ? "地址：" + (o.getAddress() == null ? "" : o.getAddress()) : "到店自提/消费");
        // Uses totalPrice, and falls back to price only when totalPrice is null.
        tvPrice.setText("合计：¥" + (o.getTotalPrice() != null ? o.getTotalPrice() : o.getPrice()));
        tvRemark.setText("备注：" + (o.getRemark() == null ? "" : o.getRemark()));
        adapter.setNewInstance(o.getGoodsVos());
        // Statuses "4" and "9" both count as in progress. With delivery the delivered button
        // shows, otherwise the verify button, never both.
        boolean ongoing = "4".equals(status) || "9".equals(status);
        // For example, status "3" shows both cancel and take-order, while statuses "5" to "8" show
        // only delete.
        tvCancelOrder.setVisibility(Arrays.asList("1", "2", "3").contains(status) ? View.VISIBLE : View.GONE);
        tvGetOrder.setVisibility("3".equals(status) ? View.VISIBLE : View.GONE);
        tvSend.setVisibility(ongoing && delivery ? View.VISIBLE : View.GONE);
        tvVerify.setVisibility(ongoing && !delivery ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(Arrays.asList("5", "6", "7", "8").contains(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a status code to its label. Codes "4" and "9" read differently for delivery and
     * pick-up, and unknown codes give an empty string.
     */
    private static String statusText(String status, boolean delivery) {
        switch (status) {
            case "1":
                return "待付款";
            case "2":
                return "付款中";
            case "3":
                return "待接单";
            case "4":
                return delivery ? "送货中" : "待顾客提货/消费";
            case "5":
                return "已完成";
            case "6":
                return "已取消";
            case "7":
                return "已退款";
            case "8":
                return "退款失败";
            case "9":
                return delivery ? "待小区长到店取货" : "待团长收货";
            default:
                return "";
        }
    }

    /**
     * The answer to any action: its message; on success the lists are told and the order reloads.
     */
    private void showAction(BaseBeanResult result, boolean closes) {
        // A null result is ignored. When a message is present, it is toasted whether the call
        // succeeded or not.
        if (result == null) {
            return;
        }
        if (result.getMsg() != null) {
            showShortToast(result.getMsg());
        }
        if ("1".equals(result.getCode())) {
            // Both events are posted before finishing or reloading, so they go out even when this
            // screen closes.
            mRxManager.post("order", "");
            mRxManager.post("change", "");
            if (closes) {
                finish();
            } else {
                // Reloading through getDetail runs showResult again, which resets the status text
                // and the buttons to match the new state.
                mPresenter.getDetail(orderId);
            }
        }
    }

    @Override
    public void showCancelResult(BaseBeanResult result) {
        showAction(result, false);
    }

    @Override
    public void showBatchReceiptOrder(BaseBeanResult result) {
        showAction(result, false);
    }

    @Override
    public void showDeleteResult(BaseBeanResult result) {
        // Only deletion closes the screen, since a deleted order has no detail to reload.
        showAction(result, true);
    }

    @Override
    public void showConfirmResult(BaseBeanResult result) {
        showAction(result, false);
    }

    @Override
    public void showConfirmVerify(BaseBeanResult result) {
        showAction(result, false);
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
