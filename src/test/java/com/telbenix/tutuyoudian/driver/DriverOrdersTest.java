package com.telbenix.tutuyoudian.driver;

import android.widget.EditText;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.getGoodsValidation.GetGoodsValidationActivity;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The driver's orders: detail actions, codes (J82, J84). */
public class DriverOrdersTest extends DriverTestSupport {

    @Test
    public void detailGrabPickUpAndConfirm() {
        loginAs("13800000002");
        OrderDetailActivity a = open(OrderDetailActivity.class, "orderId", "o3");
        waitUntil("detail", () -> texts(a.getWindow().getDecorView()).contains("订单号：T20240003"));
        a.findViewById(R.id.tvGet).performClick();
        waitUntil("grabbed", () -> "9".equals(state("o3")));
        a.findViewById(R.id.tvGetGoods).performClick();
        waitUntil("picked up", () -> "4".equals(state("o3")));
        a.findViewById(R.id.tvSure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("completed", () -> "5".equals(state("o3")));
    }

    @Test
    public void detailEmptyReceiptCode() {
        loginAs("13800000002");
        OrderDetailActivity a = open(OrderDetailActivity.class, "orderId", "o5");
        a.findViewById(R.id.btn_applyCode).performClick();
        waitForToast("收货码不能为空");
        assertEquals("4", state("o5"));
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
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
