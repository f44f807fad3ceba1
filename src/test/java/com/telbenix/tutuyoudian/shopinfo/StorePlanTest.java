/*
 * Each test logs in as a seeded account, builds a plan screen under Robolectric and waits for the
 * plan rows or the state text to appear. It then clicks, and checks the toast and the shop record
 * held by the stub server. StoreUserNewActivity is built with no Intent extra, while
 * StoreUseActivity is given the phone as an extra.
 */
package com.telbenix.tutuyoudian.shopinfo;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.storeuse.StoreUseActivity;
import com.telbenix.tutuyoudian.activity.storeusernew.StoreUserNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop's service plans and its plan state; without WeChat on the device nothing is paid. */
public class StorePlanTest extends StubServerTest {

    @Test
    public void payingAPlanWithoutWeChatLeavesTheShopUnpaid() {
        loginAs("13800000003");
        StoreUserNewActivity a = Robolectric.buildActivity(StoreUserNewActivity.class).setup().get();
        LinearLayout plans = a.findViewById(R.id.llPlans);
        // Both conditions are awaited together, so the assertions below see the two plan rows and
        // the "not yet opened" state already filled in.
        waitUntil("plans and state", () -> plans.getChildCount() == 2
                && "尚未开通".equals(((TextView) a.findViewById(R.id.tvState)).getText().toString()));
        assertEquals("邻里团购", ((TextView) a.findViewById(R.id.tvShopName)).getText().toString());
        assertTrue(((TextView) plans.getChildAt(0)).getText().toString().startsWith("年度版  ¥365.00"));
        // A plan is selected first, so the pay click is refused for the missing WeChat and not for
        // a missing plan, which is the third test's case.
        plans.getChildAt(0).performClick();
        a.findViewById(R.id.btnPay).performClick();
        waitForToast("请先安装微信");
        // Shop s2 still reads payStatus "0" on the server, so the refused payment wrote nothing.
        assertEquals("0", server.field("shops", "shopId", "s2", "payStatus"));
    }

    @Test
    public void expiredShopSeesItsPlanHasExpired() {
        loginAs("13800000005");
        StoreUserNewActivity a = Robolectric.buildActivity(StoreUserNewActivity.class).setup().get();
        TextView state = a.findViewById(R.id.tvState);
        waitUntil("plan state", () -> state.getText().toString().startsWith("已到期，有效期至"));
    }

    @Test
    public void payWithoutAChosenPlanIsRefused() {
        loginAs("13800000005");
        StoreUseActivity a = Robolectric.buildActivity(StoreUseActivity.class,
                new Intent(context(), StoreUseActivity.class).putExtra("phone", "13800000005")).setup().get();
        waitUntil("plans", () -> ((LinearLayout) a.findViewById(R.id.llPlans)).getChildCount() == 2);
        // No plan row is clicked, so the pay button finds no selection.
        a.findViewById(R.id.btnPay).performClick();
        waitForToast("请选择套餐");
    }
}
