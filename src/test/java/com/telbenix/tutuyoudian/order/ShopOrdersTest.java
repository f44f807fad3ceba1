/*
 * Robolectric tests for the shop's order screens: the overview tiles, accepting and cancelling,
 * search and delete, verifying in the detail, logistics numbers, export by mail, batch shipping
 * with its red packet, pickup reminders, code verification and saving the pickup code image.
 * Screens are started through start with at most one string extra. Order rows are found by order
 * number through row, which waits for the row to be bound. Outcomes are read from the stub
 * server's orders table through state. Two shops are used: 13800000001 and 13800000003, whose shop
 * is s2 in the export test.
 */
package com.telbenix.tutuyoudian.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.batchDelivery.BatchDeliveryActivity;
import com.telbenix.tutuyoudian.activity.batchSentNotice.BatchSentNoticeActivity;
import com.telbenix.tutuyoudian.activity.collageorder.CollageOrderActivity;
import com.telbenix.tutuyoudian.activity.export.ExportActivity;
import com.telbenix.tutuyoudian.activity.getGoodsCode.GetGoodsCodeActivity;
import com.telbenix.tutuyoudian.activity.order.OrderActivity;
import com.telbenix.tutuyoudian.activity.order.OrderSelActivity;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.orderAddLogistics.OrderAddLogisticsActivity;
import com.telbenix.tutuyoudian.activity.searchOrderByOrderNum.SearchOrderByOrderNumActivity;
import com.telbenix.tutuyoudian.activity.verify.VerifyActivity;
import com.telbenix.tutuyoudian.adapter.NormalOrderAdapter;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.redbag.CustomRedPacketDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's orders, from the overview to batch shipping and pickup checks. */
public class ShopOrdersTest extends StubServerTest {

    /**
     * A null key starts the screen with no extra. Otherwise the one key and value are put on the
     * intent.
     */
    private <T extends Activity> T start(Class<T> cls, String key, String value) {
        Intent intent = new Intent(context(), cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the list to show the order with this number and returns its row. */
    private View row(RecyclerView rv, String orderNum) {
        // A one-item array holds the index, so the lambda can write it back to this method.
        int[] at = {-1};
        waitUntil("row " + orderNum, () -> {
            NormalOrderAdapter a = (NormalOrderAdapter) rv.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                if (orderNum.equals(a.getItem(i).getOrderNum())) {
                    // No break: the last matching row wins. The index stays -1 until the number
                    // appears.
                    at[0] = i;
                }
            }
            // The number must be loaded and its holder bound. Otherwise the itemView read below
            // would fail.
            return at[0] >= 0 && rv.findViewHolderForAdapterPosition(at[0]) != null;
        });
        return rv.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private String state(String orderId) {
        // server.field throws a RuntimeException when no order has this orderId.
        // searchByNumberAndDelete relies on that.
        return server.field("orders", "orderId", orderId, "orderStatus");
    }

    private void confirmDialog() {
        // Clicks the positive button of the latest dialog, which must be the one just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
    }

    @Test
    public void overviewCountsAndTiles() {
        loginAs("13800000001");
        OrderSelActivity a = start(OrderSelActivity.class, null, null);
        TextView jd = a.findViewById(R.id.tv_jd_point);
        waitUntil("count to accept", () -> "2".equals(jd.getText().toString()));
        a.findViewById(R.id.ll_order_jd).performClick();
        // The tile starts the order list with order_type "2", the type used below for orders
        // waiting to be accepted.
        assertEquals("2", waitForStarted(a, OrderActivity.class).getStringExtra("order_type"));
        a.findViewById(R.id.ll_group_pt).performClick();
        assertEquals("1", waitForStarted(a, CollageOrderActivity.class).getStringExtra("pintuan_type"));
    }

    @Test
    public void normalOrdersAcceptAndCancel() {
        loginAs("13800000001");
        OrderActivity a = start(OrderActivity.class, "order_type", "2");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        row(rv, "T20240003").findViewById(R.id.tvGetOrder).performClick();
        // Accepting moves o3 to status "4".
        waitUntil("accepted", () -> "4".equals(state("o3")));
        // The reloaded list has one row left, because the accepted order leaves the type "2" list.
        waitUntil("list reloads without it", () -> rv.getAdapter().getItemCount() == 1);
        // the row left, o2: its sum line shows the order total, not the goods price (33.00)
        assertEquals("¥36.00", ((TextView) row(rv, "T20240002").findViewById(R.id.tvSumPrice)).getText().toString());

        OrderActivity unpaid = start(OrderActivity.class, "order_type", "1");
        RecyclerView rv1 = unpaid.findViewById(R.id.recyclerView);
        row(rv1, "T20240001").findViewById(R.id.tvCancelOrder).performClick();
        confirmDialog();
        waitForToast("订单已取消");
        // The cancel is confirmed in a dialog, after which o1's status is "6".
        assertEquals("6", state("o1"));

        unpaid.findViewById(R.id.tvSearch).performClick();
        waitForStarted(unpaid, SearchOrderByOrderNumActivity.class);
        unpaid.findViewById(R.id.tvBatchNotice).performClick();
        waitForStarted(unpaid, BatchSentNoticeActivity.class);
    }

    @Test
    public void groupBuyOrders() {
        loginAs("13800000001");
        CollageOrderActivity a = start(CollageOrderActivity.class, "pintuan_type", "1");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Tapping the whole row opens the order's detail, while tvGetOrder accepts it.
        row(rv, "T20240012").performClick();
        assertEquals("o12", waitForStarted(a, OrderDetailActivity.class).getStringExtra("orderId"));
        // The tap started another activity without changing the list, which still holds its single
        // order.
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, "T20240012").findViewById(R.id.tvGetOrder).performClick();
        waitUntil("accepted", () -> "4".equals(state("o12")));
    }

    @Test
    public void searchByNumberAndDelete() {
        loginAs("13800000001");
        SearchOrderByOrderNumActivity a = start(SearchOrderByOrderNumActivity.class, null, null);
        ((EditText) a.findViewById(R.id.etOrderId)).setText("0009");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        row(rv, "T20240009").findViewById(R.id.tvDelete).performClick();
        confirmDialog();
        waitForToast("删除成功");
        // The deleted order is gone from the server, so looking it up throws.
        assertThrows(RuntimeException.class, () -> state("o9"));
    }

    @Test
    public void detailVerifiesAndLeadsToLogistics() {
        loginAs("13800000001");
        OrderDetailActivity a = start(OrderDetailActivity.class, "orderId", "o6");
        View verify = a.findViewById(R.id.tvVerify);
        // The verify button becomes visible once the detail has loaded for an order that can be
        // verified.
        waitUntil("detail", () -> verify.getVisibility() == View.VISIBLE);
        assertTrue(texts(a.findViewById(R.id.rv_content)).size() > 0);
        verify.performClick();
        waitForToast("核销成功");
        // Verifying moves o6 to status "5", and the screen then shows it as done.
        assertEquals("5", state("o6"));
        waitUntil("done state shown", () -> "已完成".equals(((TextView) a.findViewById(R.id.tvStatus)).getText().toString()));
        a.findViewById(R.id.tvLogistics).performClick();
        assertEquals("o6", waitForStarted(a, OrderAddLogisticsActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void logisticsNumberAddedAndEmptyRefused() {
        loginAs("13800000001");
        OrderAddLogisticsActivity a = start(OrderAddLogisticsActivity.class, "orderId", "o5");
        a.findViewById(R.id.ivRight).performClick();
        // Confirming with the number field empty is refused with a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("物流单号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etLogisticsNum)).setText("SF1234567890");
        confirmDialog();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list is expected to hold exactly the one number just added.
        waitUntil("number listed", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("SF1234567890", Api.getInstance().service.getLogisticsNumList("o5").toBlocking().first()
                .getData().getList().get(0).getLogisticsNum());
    }

    @Test
    public void exportByMailAndBadAddressRefused() {
        loginAs("13800000003");
        ExportActivity a = start(ExportActivity.class, null, null);
        EditText mail = a.findViewById(R.id.etEmilAddress);
        ((TextView) a.findViewById(R.id.tvStartTime)).setText("2020-01-01 00:00:00");
        ((TextView) a.findViewById(R.id.tvEndTime)).setText("2099-01-01 00:00:00");
        // An address with no "@" is refused before anything is sent.
        mail.setText("shop.example.com");
        a.findViewById(R.id.tvSave).performClick();
        assertEquals("邮箱地址格式错误", ShadowToast.getTextOfLatestToast());

        mail.setText("boss@shop.example");
        a.findViewById(R.id.tvSave).performClick();
        // The accepted address is stored as the email of shop s2, the shop of this login.
        waitUntil("sent", () -> "boss@shop.example".equals(server.field("shops", "shopId", "s2", "email")));
        a.findViewById(R.id.btnBatchDelivery).performClick();
        waitForStarted(a, BatchDeliveryActivity.class);
    }

    @Test
    public void batchShipTickedAndNothingTickedRefused() {
        loginAs("13800000003");
        BatchDeliveryActivity a = start(BatchDeliveryActivity.class, null, null);
        View checkAll = a.findViewById(R.id.ll_check_all);
        // The select-all bar appears once there are orders to ship.
        waitUntil("orders to ship", () -> checkAll.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.qmBtnBatchDelivery).performClick();
        assertEquals("请勾选待发货订单", ShadowToast.getTextOfLatestToast());
        // The refused tap left o15 at status "3".
        assertEquals("3", state("o15"));

        // one order shipped from its row, its runner's group unfolded first
        RecyclerView rows = ((QMUIStickySectionLayout) a.findViewById(R.id.section_layout)).getRecyclerView();
        // Two folded group headers. Holder 0 must be bound before it can be clicked.
        waitUntil("groups", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Unfolding adds the group's single order row at position 1.
        waitUntil("group unfolded", () -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGetOrder).performClick();
        confirmDialog();
        // The != on the two booleans works as an exclusive or: it is true while exactly one of o15
        // and o16 has status "9", so the single row shipment is told apart from both shipping.
        waitUntil("one shipped", () -> "9".equals(state("o15")) != "9".equals(state("o16")));
        // the shipment releases the red packet the shop's next shipment holds (seed rp2), once
        waitUntil("red packet", () -> ShadowDialog.getLatestDialog() instanceof CustomRedPacketDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen).performClick();
        assertEquals("2.88元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMoney)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        // With the red packet closed, the shipped order's group has gone, leaving one header.
        waitUntil("one group left", () -> rows.getAdapter().getItemCount() == 1);

        checkAll.performClick();
        a.findViewById(R.id.qmBtnBatchDelivery).performClick();
        // Select all ships the remaining order as well, so both end at status "9".
        waitUntil("shipped", () -> "9".equals(state("o15")) && "9".equals(state("o16")));
        waitUntil("nothing left", () -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The latest dialog is still the red packet that was closed, so a not-showing dialog means
        // no new one was opened.
        assertTrue("no second red packet", !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The rows of the batch shipping screen once it lists this many runner groups (all folded). */
    private RecyclerView batchGroups(BatchDeliveryActivity a, int groups) {
        RecyclerView rows = ((QMUIStickySectionLayout) a.findViewById(R.id.section_layout)).getRecyclerView();
        // Both the header count and a bound last header are waited for, so any header can be
        // clicked right away.
        waitUntil("groups", () -> rows.getAdapter().getItemCount() == groups && rows.findViewHolderForAdapterPosition(groups - 1) != null);
        return rows;
    }

    /** Unfolds the group whose header is at this position and returns the row of its first order. */
    private View unfold(RecyclerView rows, int header) {
        // The count before the click lets the wait detect the unfold by growth.
        int count = rows.getAdapter().getItemCount();
        rows.findViewHolderForAdapterPosition(header).itemView.performClick();
        waitUntil("group unfolded", () -> rows.getAdapter().getItemCount() > count && rows.findViewHolderForAdapterPosition(header + 1) != null);
        // The first order of the group sits just after its header, at header + 1.
        return rows.findViewHolderForAdapterPosition(header + 1).itemView;
    }

    @Test
    public void batchShipRowShowsOrderTotal() {
        loginAs("13800000001");
        BatchDeliveryActivity a = start(BatchDeliveryActivity.class, null, null);
        // This shop lists a single group. Unfolding it shows o2, whose sum is the order total
        // ¥36.00, as in the order list.
        View o2 = unfold(batchGroups(a, 1), 0);
        assertEquals("¥36.00", ((TextView) o2.findViewById(R.id.tvSumPrice)).getText().toString());
    }

    @Test
    public void selectAllAfterTickingOnlyTheLastGroup() {
        loginAs("13800000003");
        BatchDeliveryActivity a = start(BatchDeliveryActivity.class, null, null);
        // The second group's header is at 1 and its first order at 2. Only that order is ticked.
        unfold(batchGroups(a, 2), 1).findViewById(R.id.ll_check).performClick();
        TextView ship = a.findViewById(R.id.qmBtnBatchDelivery);
        View checkAll = a.findViewById(R.id.ll_check_all);
        assertEquals("一键发货(1)", ship.getText().toString());
        // Robolectric records the resource a drawable was made from, so this checks that
        // select-all still shows the unticked image after one order is ticked.
        assertEquals("select-all shown unticked", R.mipmap.iv_noagree, shadowOf(((ImageView) checkAll.findViewById(R.id.iv_check_all)).getDrawable()).getCreatedFromResId());
        checkAll.performClick();
        // Select all ticks the first group's order too, so the count goes from 1 to 2.
        assertEquals("一键发货(2)", ship.getText().toString());
    }

    @Test
    public void batchPickupReminder() {
        loginAs("13800000001");
        BatchSentNoticeActivity a = start(BatchSentNoticeActivity.class, null, null);
        View checkAll = a.findViewById(R.id.ll_check_all);
        waitUntil("orders waiting for pickup", () -> checkAll.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.qmBtnBatchDelivery).performClick();
        // Tapping notify with nothing ticked is refused with a toast.
        assertEquals("请先选中要通知的订单", ShadowToast.getTextOfLatestToast());
        checkAll.performClick();
        a.findViewById(R.id.qmBtnBatchDelivery).performClick();
        // Selecting all and notifying sets isPush to "1" on o6.
        waitUntil("notified", () -> "1".equals(server.field("orders", "orderId", "o6", "isPush")));
    }

    @Test
    public void verifyBuyerAndDriverCodes() {
        loginAs("13800000001");
        // Type "0" checks a buyer's code. Type "1", below, checks a driver's code.
        VerifyActivity buyer = start(VerifyActivity.class, "type", "0");
        ((EditText) buyer.findViewById(R.id.etCode)).setText("310006");
        buyer.findViewById(R.id.tvVerify).performClick();
        waitForToast("核销成功");
        assertEquals("5", state("o6"));
        // On success the result shows the verified order's number.
        assertEquals("订单号：T20240006", ((TextView) buyer.findViewById(R.id.tvResult)).getText().toString());

        VerifyActivity driver = start(VerifyActivity.class, "type", "1");
        ((EditText) driver.findViewById(R.id.etCode)).setText("310004");
        driver.findViewById(R.id.tvVerify).performClick();
        waitForToast("小区长取货成功");
        // The driver's pickup moves o4 to status "4", a different status from the buyer
        // verification's "5".
        assertEquals("4", state("o4"));
    }

    @Test
    public void pickupCodeImage() throws Exception {
        loginAs("13800000001");
        GetGoodsCodeActivity a = start(GetGoodsCodeActivity.class, null, null);
        ImageView code = a.findViewById(R.id.ivCode);
        // A positive height means the image has been laid out as well as loaded.
        waitUntil("picture shown", () -> code.getDrawable() != null && code.getHeight() > 0);
        // a device with storage mounted, where the app holds all-files access
        shadowOf(context().getPackageManager()).setPackagesForUid(context().getApplicationInfo().uid, context().getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No toast yet, so the toast waited for below comes from the save.
        assertNull(ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_save).performClick();
        waitForToast("保存成功");
    }
}
