/*
 * Exercises the driver's earnings tab on the home screen: withdrawing to a chosen payout account
 * with an SMS code, rejecting bad amounts, listing withdrawal records and switching the income
 * detail between commissions and runner fees. Every test first opens the earnings tab through
 * earnings(), which waits until a positive balance is shown. Later checks query the server
 * directly, through its smsCode lookup or the withdrawal-record service.
 */
package com.telbenix.tutuyoudian.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.income.DriverIncomeActivity;
import com.telbenix.tutuyoudian.activity.driver.paytype.DriverTypeActivity;
import com.telbenix.tutuyoudian.activity.driver.record.WithDrawRecordActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.fragment.driver.myEarnings.MyEarningsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's money: earnings and withdrawal with the payout account, records, income detail. */
public class DriverMoneyTest extends DriverTestSupport {

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The earnings tab of the driver's home screen, once the balance is shown. */
    private View earnings(HomeActivity h) {
        h.findViewById(R.id.ll_MyIncome).performClick();
        View v = tab(h, MyEarningsFragment.class).getView();
        // The isEmpty check comes first so that parseDouble never sees the blank text shown before
        // the balance loads, which would throw.
        waitUntil("balance", () -> !text(v, R.id.tvCanWithDraw).isEmpty() && Double.parseDouble(text(v, R.id.tvCanWithDraw)) > 0);
        return v;
    }

    @Test
    public void withdrawToChosenAccount() {
        loginAs("13800000002");
        // the seed balance (0.79) is below the minimum (1.00): one more delivered order first
        Api.getInstance().service.checkSure("o5").toBlocking().first();
        HomeActivity h = driverHome();
        View v = earnings(h);
        v.findViewById(R.id.tvType).performClick();
        DriverTypeActivity t = follow(waitForStarted(h, DriverTypeActivity.class), DriverTypeActivity.class);
        // Choosing the first payout account closes the account screen and writes the account's
        // name onto the earnings tab.
        row(t.findViewById(R.id.rv_content), 0).performClick();
        waitUntil("account chosen", () -> "李跑腿的微信".equals(text(v, R.id.tvAccount)));
        assertTrue(t.isFinishing());
        ((EditText) v.findViewById(R.id.etWithDrawCash)).setText("1");
        v.findViewById(R.id.tvWithDraw).performClick();
        // Pressing withdraw sends an SMS code and opens the code dialog. The wait needs both
        // before the code can be typed.
        waitUntil("code sent", () -> server.smsCode("13800000002") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView)).setText(server.smsCode("13800000002"));
        // Two records are seeded, as withdrawalRecords shows, so a total of "3" means the new
        // withdrawal was stored.
        waitUntil("withdrawal stored", () -> "3".equals(Api.getInstance().service.queryWithdrawRecord("", "", "1")
                .toBlocking().first().getData().getTotal()));
    }

    @Test
    public void withdrawOfNoNumberOrAboveBalance() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        View v = earnings(h);
        ((EditText) v.findViewById(R.id.etWithDrawCash)).setText(".");
        v.findViewById(R.id.tvWithDraw).performClick();
        waitForToast("请输入提现金额");
        ((EditText) v.findViewById(R.id.etWithDrawCash)).setText("99999");
        v.findViewById(R.id.tvWithDraw).performClick();
        waitForToast("提现金额不能大于可提现金额");
        // Neither rejected amount got as far as requesting an SMS code.
        assertEquals(null, server.smsCode("13800000002"));
    }

    @Test
    public void withdrawalRecords() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        View v = earnings(h);
        v.findViewById(R.id.tvRight).performClick();
        WithDrawRecordActivity a = follow(waitForStarted(h, WithDrawRecordActivity.class), WithDrawRecordActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Two seeded withdrawal records are listed; the first is a pending one of ￥2.00.
        waitUntil("records", () -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(rv, 0)).containsAll(java.util.Arrays.asList("提现中", "￥2.00")));
    }

    @Test
    public void incomeDetail() {
        loginAs("13800000002");
        HomeActivity h = driverHome();
        View v = earnings(h);
        v.findViewById(R.id.linearIncome).performClick();
        DriverIncomeActivity a = follow(waitForStarted(h, DriverIncomeActivity.class), DriverIncomeActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The detail opens on commissions with 2 rows. The runner-fee tab reloads the same list,
        // which then holds 1 row for T20240007.
        waitUntil("commissions", () -> rv.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.tvRunnerFee).performClick();
        waitUntil("runner fees", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rv, 0)).contains("订单号：T20240007"));
    }
}
