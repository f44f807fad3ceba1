/*
 * Tests the coupon screens against the stub server: the management list, the add form and its
 * amount checks, the detail with stop, and adding or removing goods on the excluded list.
 * issuing() returns the total the Api reports for getCoupons with "1", so the create and refuse
 * tests can compare it before and after. fillCoupon() builds an add form that differs only in the
 * amount. Effects on the server are read back with server.field on the stub's stored records.
 */
package com.telbenix.tutuyoudian.marketing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.couponsAdd.CouponsAddActivity;
import com.telbenix.tutuyoudian.activity.couponsDetail.CouponsDetailActivity;
import com.telbenix.tutuyoudian.activity.couponsManagement.CouponsManagementActivity;
import com.telbenix.tutuyoudian.activity.notUseCouponsGoods.NotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods.SearchNotUseCouponsGoodsActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Coupon list, create a cash coupon (and its 1-yuan check), detail and stop, excluded goods, search. */
public class CouponTest extends StubServerTest {

    private String issuing() {
        // The total comes back as a String, so callers compare it as text or parse it.
        return Api.getInstance().service.getCoupons("1", null, null).toBlocking().first().getData().getTotal();
    }

    @Test
    public void listShowsIssuingCouponsAndExcludedCount() {
        loginAs("13800000001");
        CouponsManagementActivity a = Robolectric.buildActivity(CouponsManagementActivity.class).setup().get();
        // The coupon text is searched across the whole decor view rather than in a single list.
        waitUntil("coupons", () -> texts(a.getWindow().getDecorView()).contains("满30减5"));
        TextView count = a.findViewById(R.id.tvNotUseCouponsGoodsCount);
        // The excluded-goods count label is waited for on its own, since it can fill after the
        // coupons do.
        waitUntil("excluded count", () -> count.getText().toString().startsWith("已添加"));
    }

    private CouponsAddActivity fillCoupon(String money) {
        // Every field except the amount gets a value the form accepts. The count and time views
        // get their text set directly, so their pickers are skipped.
        CouponsAddActivity a = Robolectric.buildActivity(CouponsAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etCouponsMoney)).setText(money);
        ((EditText) a.findViewById(R.id.etCouponsMax)).setText("50");
        ((EditText) a.findViewById(R.id.etCouponsCount)).setText("100");
        ((TextView) a.findViewById(R.id.tvSingleCount)).setText("1");
        ((TextView) a.findViewById(R.id.tvStartTime)).setText("2030-01-01");
        ((TextView) a.findViewById(R.id.tvEndTime)).setText("2030-01-31");
        return a;
    }

    @Test
    public void createCashCoupon() {
        loginAs("13800000001");
        String before = issuing();
        fillCoupon("8").findViewById(R.id.qmBtnAdd).performClick();
        // Storing is asynchronous. The test waits for the total to change and then checks it rose
        // by exactly one, so a double submit would fail the test.
        waitUntil("stored", () -> !before.equals(issuing()));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(issuing()));
    }

    @Test
    public void couponUnderOneYuanOrTooLargeIsRefused() {
        loginAs("13800000001");
        String before = issuing();
        CouponsAddActivity a = fillCoupon("0");
        // The toast is read right after the click with no wait, so the amount check runs on the
        // click itself.
        a.findViewById(R.id.qmBtnAdd).performClick();
        assertEquals("券的面额最低为1元", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etCouponsMoney)).setText("99999999999");
        a.findViewById(R.id.qmBtnAdd).performClick();
        assertEquals("券的面额格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refused form reached the server, so the issuing total is unchanged.
        assertEquals(before, issuing());
    }

    @Test
    public void detailThenStop() {
        loginAs("13800000001");
        CouponsDetailActivity a = Robolectric.buildActivity(CouponsDetailActivity.class,
                new Intent(context(), CouponsDetailActivity.class).putExtra("wxCouponId", "cp1")).setup().get();
        TextView amount = a.findViewById(R.id.tvDiscountAmount);
        waitUntil("detail", () -> "5元".equals(amount.getText().toString()));
        a.findViewById(R.id.qmBtnFinish).performClick();
        // Stopping asks for confirmation first. After the positive click, the stub's record for
        // cp1 must have stopped set to "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("stopped", () -> "1".equals(server.field("coupons", "wxCouponId", "cp1", "stopped")));
    }

    @Test
    public void excludedGoodsRemoveOne() {
        loginAs("13800000001");
        NotUseCouponsGoodsActivity a = Robolectric.buildActivity(NotUseCouponsGoodsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("excluded goods", () -> rv.findViewHolderForAdapterPosition(0) != null);
        // The goods id comes from the adapter's data for row 0, so the test follows whichever
        // goods the server lists first and checks that it is marked excluded.
        String goodsId = ((BaseList) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getGoodsId();
        assertEquals("1", server.field("goods", "goodsId", goodsId, "noCoupon"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // After the confirm, the stub's noCoupon flag for that goods turns to "0".
        waitUntil("removed", () -> "0".equals(server.field("goods", "goodsId", goodsId, "noCoupon")));
    }

    @Test
    public void searchUsableGoodsAndExcludeOne() {
        loginAs("13800000001");
        // as the usable-goods library starts it
        SearchNotUseCouponsGoodsActivity a = Robolectric.buildActivity(SearchNotUseCouponsGoodsActivity.class,
                new Intent(context(), SearchNotUseCouponsGoodsActivity.class).putExtra("type", "1")).setup().get();
        ((EditText) a.findViewById(R.id.etKeyword)).setText("苹果");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // No search button is pressed: setting the keyword is enough to bring up the match.
        waitUntil("found", () -> texts(rv).toString().contains("红富士苹果"));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Adding the found goods and confirming sets the noCoupon flag of g1 to "1" on the stub
        // server.
        waitUntil("excluded", () -> "1".equals(server.field("goods", "goodsId", "g1", "noCoupon")));
    }
}
