/*
 * Covers a driver's shop relations: joining a shop found by phone number, opening bound shops from
 * the home screen, unbinding, and the per-shop income and today's-sales screens. Tests act through
 * real views, then check the relation records on the stub server, read through relation, or the
 * totals the screens show. shopDetail starts the detail screen with its extras filled in directly,
 * so the detail, unbind and statistics tests do not depend on the shop list.
 */
package com.telbenix.tutuyoudian.driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.incomeStatistics.IncomeStatisticsActivity;
import com.telbenix.tutuyoudian.activity.driver.joinshop.JoinActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.ShopDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.todaySaleDetail.TodaySaleDetailActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.fragment.driver.shopManagement.ShopManagementFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's shops: join, bound shops, detail and unbind, statistics. */
public class DriverShopsTest extends DriverTestSupport {

    /**
     * Reads the relation field of one relation record; tests compare it with the exact string
     * codes each flow is expected to store.
     */
    private String relation(String id) {
        return server.field("relations", "id", id, "relation");
    }

    private ShopDetailActivity shopDetail() {
        // An empty shopCover is passed on purpose so the screen has every extra it reads, without
        // an image to load.
        return open(ShopDetailActivity.class, "shopId", "s1", "shopName", "鲜果小铺",
                "shopAddress", "人民路1号", "shopPhone", "13800000001", "shopCover", "");
    }

    @Test
    public void joinShopByPhone() {
        loginAs("13800000002");
        JoinActivity a = open(JoinActivity.class);
        ((EditText) a.findViewById(R.id.etSearch)).setText("13800000005");
        // The search runs on text entry alone; waiting for the found shop's name makes sure the
        // join click has a shop to act on.
        waitUntil("shop found", () -> "街角零食".equals(((TextView) a.findViewById(R.id.tvStoreName)).getText().toString()));
        a.findViewById(R.id.tvJoin).performClick();
        // Checked in order: first the server relation r5 changes to 2, then the screen closes, and
        // only after closing is the result code final.
        waitUntil("applying", () -> "2".equals(relation("r5")));
        waitUntil("closed", a::isFinishing);
        // The screen is expected to finish with result code 100 exactly.
        assertEquals(100, shadowOf(a).getResultCode());
    }

    @Test
    public void joinShopWithoutSearch() {
        loginAs("13800000002");
        JoinActivity a = open(JoinActivity.class);
        a.findViewById(R.id.tvJoin).performClick();
        // Without a prior search the join click only shows a toast.
        waitForToast("请先搜索店铺");
        // r5 still holds 5, so no join request reached the server.
        assertEquals("5", relation("r5"));
    }

    @Test
    public void boundShopsOpenDetail() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        h.findViewById(R.id.ll_StoreManager).performClick();
        // tab polls until the shop-management fragment is shown with its view, since the tab
        // switch after the click is not immediate.
        RecyclerView rv = tab(h, ShopManagementFragment.class).getView().findViewById(R.id.rv_content);
        waitUntil("shops", () -> rv.getAdapter().getItemCount() == 2);
        // Row order is not fixed, so both rows' texts are joined before searching, and the joined
        // text doubles as the failure message.
        assertTrue(texts(row(rv, 0)).toString() + texts(row(rv, 1)), (texts(row(rv, 0)).toString() + texts(row(rv, 1))).contains("邻里团购"));
        row(rv, 0).performClick();
        Intent started = waitForStarted(h, ShopDetailActivity.class);
        // Only the id prefix is checked, which holds whichever of the two shops sits in row 0.
        assertTrue(started.getStringExtra("shopId").startsWith("s"));
    }

    @Test
    public void unbindShop() {
        loginAs("13800000002");
        ShopDetailActivity a = shopDetail();
        a.findViewById(R.id.tvUnBind).performClick();
        // Unbinding asks for confirmation first; the latest dialog is the one the click just
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Relation r1 must read 5 before the screen's closing and result code are checked.
        waitUntil("unbound", () -> "5".equals(relation("r1")));
        waitUntil("closed", a::isFinishing);
        // The detail screen is expected to finish with result code 666 exactly.
        assertEquals(666, shadowOf(a).getResultCode());
    }

    @Test
    public void incomeStatistics() {
        loginAs("13800000002");
        ShopDetailActivity d = shopDetail();
        d.findViewById(R.id.tvRight).performClick();
        Activity a = follow(waitForStarted(d, IncomeStatisticsActivity.class), IncomeStatisticsActivity.class);
        // Waiting on the order count first means the amount is read only after the totals have
        // loaded.
        waitUntil("totals", () -> "2".equals(((TextView) a.findViewById(R.id.tvOrderCount)).getText().toString()));
        // Two orders totalling 178.00, shown here without a currency sign while the today screen
        // shows ¥178.00.
        assertEquals("178.00", ((TextView) a.findViewById(R.id.tvOrderCountMonery)).getText().toString());
    }

    @Test
    public void todaySales() {
        loginAs("13800000002");
        ShopDetailActivity d = shopDetail();
        d.findViewById(R.id.cardViewToday).performClick();
        Activity a = follow(waitForStarted(d, TodaySaleDetailActivity.class), TodaySaleDetailActivity.class);
        waitUntil("totals", () -> "¥178.00".equals(((TextView) a.findViewById(R.id.tvOrderCountMonery)).getText().toString()));
        // The today screen is expected to list two rows, one for each of the two orders counted
        // above.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }
}
