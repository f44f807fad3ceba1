/*
 * Drives the driver's home screen as seed drivers d1 and d3: opening a shop, the dashboard of
 * bound shops and waiting orders, the accept-orders switch, a scanned pickup code, posters, the
 * join flow, the pickup-point address and logging out. Each test logs in through loginAs, opens
 * the home screen, acts on its views, then waits on fields stored by the server or on started
 * activities. Tests that read shop cards go through home(), so that the list has loaded before any
 * row is touched.
 */
package com.telbenix.tutuyoudian.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.addressset.AddressSetActivty;
import com.telbenix.tutuyoudian.activity.driver.joinshop.JoinActivity;
import com.telbenix.tutuyoudian.activity.driver.openShopPrivilege.OpenShopPrivilegeActivity;
import com.telbenix.tutuyoudian.activity.driver.orderdetail.OrderDetailActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.activity.position.PositionActivity;
import com.telbenix.tutuyoudian.activity.selectRole.SelectRoleActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.driver.home.DriverHomeFragment;
import com.telbenix.tutuyoudian.fragment.driver.mine.DriverMineFragment;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver home and the driver's main tabs. */
public class DriverHomeTest extends DriverTestSupport {

    /**
     * The wait for 3 adapter items keeps tests from reading cards 0 and 1 while the shop list is
     * still loading.
     */
    private HomeActivity home() {
        HomeActivity h = driverHome();
        RecyclerView shops = tab(h, DriverHomeFragment.class).getView().findViewById(R.id.recyclerHorizontal);
        // two bound shops and the "add more" card
        waitUntil("dashboard", () -> shops.getAdapter().getItemCount() == 3);
        return h;
    }

    @Test
    public void driverOpensOwnShop() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        // d1's account has no shop yet.
        assertEquals("我要开店", ((TextView) h.findViewById(R.id.tvOpenShop)).getText().toString());
        // The switch row passes the account's user info as a string extra, and that string
        // contains the login mobile.
        h.findViewById(R.id.ll_switchDriver).performClick();
        Intent i = waitForStarted(h, OpenShopPrivilegeActivity.class);
        assertTrue(i.getStringExtra("userInfo").contains("13800000002"));
        OpenShopPrivilegeActivity o = follow(i, OpenShopPrivilegeActivity.class);
        o.findViewById(R.id.qmBtnOpen).performClick();
        // The privilege screen's open button must pass driverOpenShop set to "1" on to role
        // selection.
        assertEquals("1", waitForStarted(o, SelectRoleActivity.class).getStringExtra("driverOpenShop"));
    }

    @Test
    public void dashboardShowsShopsAndFeeNotice() {
        loginAs("13800000002");
        HomeActivity h = home();
        RecyclerView shops = h.findViewById(R.id.recyclerHorizontal);
        // Both cards are joined before checking, so the test passes whichever order the two shops
        // come back in.
        String cards = texts(row(shops, 0)).toString() + texts(row(shops, 1));
        assertTrue(cards, cards.contains("鲜果小铺") && cards.contains("邻里团购"));
        // o4, o17, o19 and o20 wait for d1 to pick them up.
        assertEquals("4", ((TextView) h.findViewById(R.id.qmBtnBatchGetGoodsCount)).getText().toString());
        // The commission-change notice is expected as a dialog once the dashboard has loaded.
        dialogWith("你有绑定的店铺佣金调整了");
    }

    @Test
    public void acceptOrdersSwitch() {
        loginAs("13800000002");
        HomeActivity h = home();
        CompoundButton s = h.findViewById(R.id.tool_switch);
        // d1 starts out receiving orders. Unchecking the switch must reach the server as
        // receiptStatus "0".
        assertTrue(s.isChecked());
        s.setChecked(false);
        waitUntil("not receiving", () -> "0".equals(server.field("drivers", "id", "d1", "receiptStatus")));
    }

    @Test
    public void scannedPickupCode() {
        loginAs("13800000002");
        // The camera permission is granted up front so that tapping the scan row launches the
        // capture screen for a result instead of asking for permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity h = home();
        h.findViewById(R.id.ll_scanCode).performClick();
        ShadowActivity.IntentForResult scan = startedForResult(h, CaptureActivity.class);
        // The result is delivered as CaptureActivity would return it, under the codedContent
        // extra. 310005 is the code that completes o5, as DriverOrdersTest also shows.
        shadowOf(h).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "310005"));
        waitUntil("completed", () -> "5".equals(state("o5")));
        assertEquals("o5", waitForStarted(h, OrderDetailActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void livePosters() {
        loginAs("13800000002");
        HomeActivity h = home();
        h.findViewById(R.id.ll_liveShare).performClick();
        RecyclerView[] posters = new RecyclerView[1];
        waitUntil("posters", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                posters[0] = d.findViewById(R.id.recyclerView);
                if (posters[0] != null) {
                    return true;
                }
            }
            return false;
        });
        // The live-share dialog is found by its recyclerView, and the seed data gives it two
        // posters.
        assertEquals(2, posters[0].getAdapter().getItemCount());
    }

    @Test
    public void boundShopCard() {
        loginAs("13800000002");
        HomeActivity h = home();
        RecyclerView shops = h.findViewById(R.id.recyclerHorizontal);
        // The first card may hold either shop, so the expected name is taken from its own texts.
        String name = texts(row(shops, 0)).contains("鲜果小铺") ? "鲜果小铺" : "邻里团购";
        row(shops, 0).performClick();
        dialogWith(name);
    }

    @Test
    public void joinReturnRefreshesDashboard() {
        loginAs("13800000002");
        HomeActivity h = home();
        h.findViewById(R.id.tvAddShop).performClick();
        ShadowActivity.IntentForResult join = startedForResult(h, JoinActivity.class);
        // The receipt status is changed on the server without the app knowing. If the switch shows
        // it after the return, the dashboard must have reloaded from the server.
        Api.getInstance().service.changeReceiptStatus("d1", "0").toBlocking().first();
        // Result code 100 with no data is the return from the join screen that must trigger the
        // reload.
        shadowOf(h).receiveResult(join.intent, 100, null);
        waitUntil("reloaded", () -> !((CompoundButton) h.findViewById(R.id.tool_switch)).isChecked());
    }

    @Test
    public void pickupAddressFromPlaceSearch() {
        // d3 is the seed driver still applying to s1.
        loginAs("13800000006");
        AddressSetActivty a = open(AddressSetActivty.class);
        ((EditText) a.findViewById(R.id.etDriverName)).setText("武林自提点");
        ((EditText) a.findViewById(R.id.etDriverPhone)).setText("13800000006");
        a.findViewById(R.id.tvSelectAddress).performClick();
        PositionActivity p = follow(waitForStarted(a, PositionActivity.class), PositionActivity.class);
        ((EditText) p.findViewById(R.id.etKeyword)).setText("武林广场");
        p.findViewById(R.id.tvSearch).performClick();
        // Picking the first search result writes the place's district into the address field of
        // the waiting address screen.
        row(p.findViewById(R.id.recyclerView), 0).performClick();
        waitUntil("place", () -> "下城区".equals(((TextView) a.findViewById(R.id.tvSelectAddress)).getText().toString()));
        a.findViewById(R.id.tvSave).performClick();
        // Saving asks for confirmation first; the positive button of the latest dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // 555 is the result code the address screen sets once the save has succeeded.
        waitUntil("saved", () -> shadowOf(a).getResultCode() == 555);
        assertTrue(server.field("drivers", "id", "d3", "address").contains("武林广场"));
        // The pickup point keeps its name; the driver keeps his nickname.
        AddressSetActivty again = open(AddressSetActivty.class);
        waitUntil("saved name", () -> "武林自提点".equals(((EditText) again.findViewById(R.id.etDriverName)).getText().toString()));
        // The pickup point's name is stored separately, so d3's userName on the server keeps the
        // seed nickname.
        assertEquals("赵新人", server.field("drivers", "id", "d3", "userName"));
    }

    @Test
    public void logOut() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        h.findViewById(R.id.ll_SafeSetting).performClick();
        tab(h, DriverMineFragment.class).getView().findViewById(R.id.tvExit).performClick();
        waitForStarted(h, SelectLoginActivity.class);
        // Logging out leaves the token as an empty string and removes DRIVER_INFO, and the app
        // returns to SelectLoginActivity.
        assertEquals("", PreferencesUtils.getString(context(), Constants.TOKEN));
        assertFalse("DRIVER_INFO kept", PreferencesUtils.getString(context(), "DRIVER_INFO").length() > 0);
    }
}
