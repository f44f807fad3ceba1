/*
 * Drives the driver's order screens as seed driver 13800000002 against the test server. Each test
 * logs in, opens a screen, waits for a pager page and then for an order row, then clicks and
 * checks something: the order's server state, a toast, a tab badge or a started activity. page
 * finds a fragment by its place among the app's own fragments and waits until its view exists.
 * rowOf then polls that page's list adapter for an order id. Two tests stop the server after the
 * first load and check that a pull-down refresh still comes back to rest.
 */
package com.telbenix.tutuyoudian.driver;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.batchGetGoods.BatchGetGoodsActivity;
import com.telbenix.tutuyoudian.activity.driver.driverOrderByTime.DriverOrderByTimeActivity;
import com.telbenix.tutuyoudian.activity.driver.orderDetailPromote.OrderDetailPromoteActivity;
import com.telbenix.tutuyoudian.activity.driver.orderSearch.OrderSearchActivity;
import com.telbenix.tutuyoudian.activity.driver.promoteOrder.PromoteOrderActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.ShopDetailActivity;
import com.telbenix.tutuyoudian.activity.driver.shopDetail.adapter.DriverOrderListAdapter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's order lists: work orders, by time, search, batch, promote orders. */
public class DriverOrderListsTest extends DriverTestSupport {

    /** The page-th pager fragment of the activity (pages are added in order; other fragments skipped). */
    private Fragment page(FragmentActivity a, int page) {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found fragment out of waitUntil.
        Fragment[] f = new Fragment[1];
        waitUntil("page " + page, () -> {
            int n = 0;
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                // Only fragments whose class is in the app's package are counted, so library
                // fragments held by the manager do not shift the index. n++ == page compares
                // before incrementing, so page 0 is the first app fragment and page 1 the second.
                if (x.getClass().getName().startsWith("com.telbenix") && n++ == page) {
                    f[0] = x;
                    // Once the fragment is found, the wait goes on until its view is created,
                    // because callers call getView() on the result at once.
                    return x.getView() != null;
                }
            }
            // There are fewer app fragments than page + 1 so far, so the looper is idled and the
            // count starts again.
            return false;
        });
        return f[0];
    }

    /** The row of this order in the page's list, once it is listed. */
    private View rowOf(Fragment page, String orderId) {
        // The RecyclerView is looked up once, but the adapter's data is read again on each poll
        // because network answers keep filling it.
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // The value stays -1 only if the wait times out, and then waitUntil fails the test before
        // row is reached.
        int[] at = {-1};
        waitUntil("order " + orderId, () -> {
            List<com.telbenix.tutuyoudian.bean.BaseList> d = ((DriverOrderListAdapter) rv.getAdapter()).getData();
            for (int i = 0; i < d.size(); i++) {
                // Rows are matched by order id, not by position, because the server decides the
                // list's order; the first match wins.
                if (orderId.equals(d.get(i).getOrderId())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return row(rv, at[0]);
    }

    @Test
    public void workOrderGrabFromShopDetail() {
        // The driver is logged in before the screen opens, so the screen starts with the driver's
        // token and ids already stored.
        loginAs("13800000002");
        ShopDetailActivity a = open(ShopDetailActivity.class, "shopId", "s1", "shopName", "鲜果小铺",
                "shopAddress", "人民路1号", "shopPhone", "13800000001", "shopCover", "");
        // Clicks the grab card on order o2's row in the first page, then polls until state reports
        // "9" for o2.
        rowOf(page(a, 0), "o2").findViewById(R.id.cardViewRobOrder).performClick();
        waitUntil("grabbed", () -> "9".equals(state("o2")));
    }

    @Test
    public void shopDetailPullDownEndsWhenTheServerIsDown() {
        loginAs("13800000002");
        ShopDetailActivity a = open(ShopDetailActivity.class, "shopId", "s1", "shopName", "鲜果小铺",
                "shopAddress", "人民路1号", "shopPhone", "13800000001", "shopCover", "");
        rowOf(page(a, 0), "o2");
        // With the server stopped after the list has loaded, the refresh request fails. The test
        // passes only if pullDownUntilItEnds still sees Refreshing and then None, so the failure
        // path must end the refresh.
        server.stop();
        pullDownUntilItEnds(a.findViewById(R.id.smartRefreshLayout));
    }

    @Test
    public void ordersByTimeBadgesAndSearch() {
        loginAs("13800000002");
        DriverOrderByTimeActivity a = open(DriverOrderByTimeActivity.class);
        QMUITabSegment tabs = a.findViewById(R.id.qmTabSegment);
        // Waiting for o4 makes sure the first page has loaded before its item count is read below.
        rowOf(page(a, 0), "o4");
        int listed = ((RecyclerView) page(a, 0).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        // The count is read once; the first tab's badge must come to equal the number of rows
        // listed.
        waitUntil("badge", () -> tabs.getTab(0).getSignCount() == listed);
        a.findViewById(R.id.tvRight).performClick();
        OrderSearchActivity s = follow(waitForStarted(a, OrderSearchActivity.class), OrderSearchActivity.class);
        ((EditText) s.findViewById(R.id.etOrderId)).setText("T20240017");
        // Setting the order number text alone triggers the search, with no button click. The first
        // result row must show that number, and it must be the only row.
        waitUntil("found", () -> texts(row(s.findViewById(R.id.recyclerView), 0)).contains("T20240017"));
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void batchPickUp() {
        loginAs("13800000002");
        BatchGetGoodsActivity a = open(BatchGetGoodsActivity.class);
        View p = page(a, 0).getView();
        QMUITabSegment tabs = a.findViewById(R.id.qmTabSegment);
        // The first tab's badge reaching 4 shows that the orders to collect have loaded, so "check
        // all" ticks every one of them.
        waitUntil("orders to collect", () -> tabs.getTab(0).getSignCount() == 4);
        p.findViewById(R.id.ll_check_all).performClick();
        p.findViewById(R.id.qmBtnBatchGetGoods).performClick();
        // One batch call must move both o4 and o17 to state "4".
        waitUntil("picked up", () -> "4".equals(state("o4")) && "4".equals(state("o17")));
    }

    @Test
    public void batchPickUpNothingTicked() {
        loginAs("13800000002");
        BatchGetGoodsActivity a = open(BatchGetGoodsActivity.class);
        View p = page(a, 0).getView();
        QMUITabSegment tabs = a.findViewById(R.id.qmTabSegment);
        waitUntil("orders to collect", () -> tabs.getTab(0).getSignCount() == 4);
        // With nothing ticked, the button only shows the toast, and o4 keeps its state "9".
        p.findViewById(R.id.qmBtnBatchGetGoods).performClick();
        waitForToast("请勾选待收货订单");
        assertEquals("9", state("o4"));
    }

    @Test
    public void promoteOrdersCountsAndDetail() {
        loginAs("13800000002");
        PromoteOrderActivity a = open(PromoteOrderActivity.class);
        // Both header counts must arrive: six orders in total and four in progress.
        waitUntil("counts", () -> "全部(6)".equals(((TextView) a.findViewById(R.id.tv1)).getText().toString())
                && "进行中(4)".equals(((TextView) a.findViewById(R.id.tv2)).getText().toString()));
        rowOf(page(a, 0), "o8").performClick();
        // The started intent is kept so its orderId extra can be checked after the detail screen
        // shows order T20240008.
        Intent started = waitForStarted(a, OrderDetailPromoteActivity.class);
        OrderDetailPromoteActivity d = follow(started, OrderDetailPromoteActivity.class);
        waitUntil("detail", () -> texts(d.getWindow().getDecorView()).contains("订单号：T20240008"));
        assertTrue(started.getStringExtra("orderId").equals("o8"));
    }

    @Test
    public void promotePullDownEndsWhenTheServerIsDown() {
        loginAs("13800000002");
        PromoteOrderActivity a = open(PromoteOrderActivity.class);
        waitUntil("counts", () -> "全部(6)".equals(((TextView) a.findViewById(R.id.tv1)).getText().toString()));
        server.stop();
        // Unlike the shop detail screen, this refresh layout sits inside the first page fragment
        // rather than on the activity.
        pullDownUntilItEnds(page(a, 0).getView().findViewById(R.id.smartRefreshLayout));
    }
}
