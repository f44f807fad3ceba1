/*
 * Works through a driver's single order from its detail screen: grab and pick up, entering a
 * receipt code, completing a customer pickup by code or by confirmation, and the typed pickup-code
 * screen. fromOngoingOrders opens the by-time list, waits until the order is listed, taps its row
 * and follows the started detail activity. Each step is checked against the order's state on the
 * server: "9" after grabbing, "4" once taken, "5" when completed.
 */
package com.telbenix.tutuyoudian.driver;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.driverOrderByTime.DriverOrderByTimeActivity;
import com.telbenix.tutuyoudian.activity.driver.getGoodsValidation.GetGoodsValidationActivity;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter.DriverOrderListAdapter;
import com.telbenix.tutuyoudian.bean.BaseList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The driver's orders: detail actions and codes. */
public class DriverOrdersTest extends DriverTestSupport {

    /** The detail of this order, opened by tapping its row in the driver's 进行中 orders. */
    private OrderDetailActivity fromOngoingOrders(String orderId) {
        DriverOrderByTimeActivity l = open(DriverOrderByTimeActivity.class);
        RecyclerView[] rv = new RecyclerView[1];
        int[] at = {-1};
        waitUntil("order " + orderId, () -> {
            rv[0] = l.findViewById(R.id.recyclerView);
            // The list view or its adapter may not exist yet while the page attaches, so an empty
            // list is used until both do. indexOf stays -1 until the order is listed.
            List<BaseList> d = rv[0] == null || rv[0].getAdapter() == null ? List.of() : ((DriverOrderListAdapter) rv[0].getAdapter()).getData();
            at[0] = d.stream().map(BaseList::getOrderId).collect(Collectors.toList()).indexOf(orderId);
            return at[0] >= 0;
        });
        row(rv[0], at[0]).performClick();
        return follow(waitForStarted(l, OrderDetailActivity.class), OrderDetailActivity.class);
    }

    @Test
    public void detailGrabAndPickUp() {
        loginAs("13800000002");
        OrderDetailActivity a = fromOngoingOrders("o15");
        // The grab button is shown only once the detail has loaded for an order that can still be
        // grabbed.
        waitUntil("detail", () -> a.findViewById(R.id.tvGet).isShown());
        a.findViewById(R.id.tvGet).performClick();
        // After the grab, the wait needs both the server state "9" and the pickup button that
        // replaces the grab button.
        waitUntil("grabbed", () -> "9".equals(state("o15")) && a.findViewById(R.id.tvGetGoods).isShown());
        a.findViewById(R.id.tvGetGoods).performClick();
        waitUntil("picked up", () -> "4".equals(state("o15")));
    }

    @Test
    public void detailReceiptCode() {
        loginAs("13800000002");
        OrderDetailActivity a = fromOngoingOrders("o5");
        waitUntil("on its way", () -> texts(a.getWindow().getDecorView()).contains("配送中"));
        // An order on its way shows the code input and the apply button together.
        assertTrue(a.findViewById(R.id.password_inputview).isShown() && a.findViewById(R.id.btn_applyCode).isShown());
        a.findViewById(R.id.btn_applyCode).performClick();
        // Applying with an empty code only toasts, and o5 stays at "4".
        waitForToast("收货码不能为空");
        assertEquals("4", state("o5"));
        ((EditText) a.findViewById(R.id.password_inputview)).setText("310005");
        waitUntil("completed", () -> "5".equals(state("o5")));
    }

    /** Orders the customer collects at the driver's point: taken from the shop, then the customer's code or 确认顾客已提货. */
    @Test
    public void customerPickupByCodeOrConfirmation() {
        loginAs("13800000002");
        OrderDetailActivity a = fromOngoingOrders("o19");
        waitUntil("detail", () -> a.findViewById(R.id.tvGetGoods).isShown());
        a.findViewById(R.id.tvGetGoods).performClick();
        waitUntil("taken", () -> "4".equals(state("o19")) && a.findViewById(R.id.btn_applyCode).isShown());
        assertTrue(texts(a.getWindow().getDecorView()).contains("待顾客提货/消费"));
        a.findViewById(R.id.btn_applyCode).performClick();
        waitForToast("收货码不能为空");
        EditText code = a.findViewById(R.id.password_inputview);
        // A wrong code gives the invalid-code toast and leaves o19 taken but not completed.
        code.setText("999999");
        waitForToast("取货码无效");
        assertEquals("4", state("o19"));
        code.setText("320019");
        waitUntil("completed", () -> "5".equals(state("o19")));

        // o20 is completed without a code, through the confirm button and its dialog.
        OrderDetailActivity b = fromOngoingOrders("o20");
        waitUntil("detail", () -> b.findViewById(R.id.tvGetGoods).isShown());
        b.findViewById(R.id.tvGetGoods).performClick();
        waitUntil("taken", () -> "4".equals(state("o20")) && b.findViewById(R.id.tvSure).isShown());
        b.findViewById(R.id.tvSure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("completed", () -> "5".equals(state("o20")));
    }

    @Test
    public void typedPickupCodeCompletesOrder() {
        loginAs("13800000002");
        GetGoodsValidationActivity a = open(GetGoodsValidationActivity.class);
        ((EditText) a.findViewById(R.id.etCode)).setText("310005");
        a.findViewById(R.id.btnSure).performClick();
        waitUntil("completed", () -> "5".equals(state("o5")));
        assertEquals("o5", waitForStarted(a, OrderDetailActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void typedPickupCodeEmpty() {
        loginAs("13800000002");
        GetGoodsValidationActivity a = open(GetGoodsValidationActivity.class);
        a.findViewById(R.id.btnSure).performClick();
        waitForToast("取货码不能为空");
        // An empty code only toasts, and no activity is started.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
