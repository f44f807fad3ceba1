/*
 * Robolectric tests for the shop's money screens: withdrawing from the wallet, the refusal checks,
 * the withdrawal records, choosing a payout account and binding a WeChat payout account. Most
 * tests start from wallet(), which logs in and waits until both the balance and the phone have
 * loaded. Server-side effects are read through server.field and server.smsCode. Records are
 * counted through the Api with the token stored in preferences. The WeChat test sends an
 * authorisation response through WXEntryActivity and then follows the started activities.
 */
package com.telbenix.tutuyoudian.money;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.cash.record.CashRecordActivity;
import com.telbenix.tutuyoudian.activity.cash.withdraw.CashWithDrawActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.login.LoginActivity;
import com.telbenix.tutuyoudian.activity.paytype.PayTypeActivity;
import com.telbenix.tutuyoudian.activity.switchWeChat.SwitchWeChatActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop's wallet, withdrawal records, payout account and its WeChat binding. */
public class ShopMoneyTest extends StubServerTest {
    /**
     * The seeded shop's mobile, used both to log in and to look up SMS codes on the stub server.
     */
    private static final String MOBILE = "13800000001";

    private CashWithDrawActivity wallet() {
        loginAs(MOBILE);
        CashWithDrawActivity a = Robolectric.buildActivity(CashWithDrawActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tvCanWithDraw);
        // Both must hold: the balance differs from "0.00" and the phone matches. Together they
        // show the wallet data has replaced the initial values.
        waitUntil("balance", () -> !"0.00".equals(balance.getText().toString()) && MOBILE.equals(text(a, R.id.tvPhone)));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The first page of ten records. Only the total, which counts every record, is used.
     */
    private String records() {
        return Api.getInstance().service.getRecord(PreferencesUtils.getString(context(), Constants.TOKEN), "1", "10")
                .toBlocking().first().getData().getTotal();
    }

    @Test
    public void withdrawWithPasswordAndSmsCode() {
        CashWithDrawActivity a = wallet();
        a.findViewById(R.id.tvGetCode).performClick();
        // The tap asks the server for an SMS code. Once one is stored for MOBILE, it is typed into
        // the form.
        waitUntil("sms code", () -> server.smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.etMoney)).setText("5");
        ((EditText) a.findViewById(R.id.etPwd)).setText("123456");
        ((EditText) a.findViewById(R.id.etCode)).setText(server.smsCode(MOBILE));
        // The balance is read before the withdrawal, to check the new balance against.
        String before = text(a, R.id.tvCanWithDraw);
        a.findViewById(R.id.btnWithDraw).performClick();
        waitForToast("提现申请已提交");
        // The withdrawal row stored for owner s1 holds the amount with two decimals, "5.00".
        assertEquals("5.00", server.field("withdrawals", "ownerId", "s1", "withdrawMoney"));
        waitUntil("new balance", () -> !before.equals(text(a, R.id.tvCanWithDraw)));
        // Compared with BigDecimal to avoid floating-point error. For example, a balance of 20.00
        // minus 5 gives 15.00 at scale 2, which equals the shown "15.00". BigDecimal.equals also
        // compares scale, so the text must keep two decimals.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("5")),
                new java.math.BigDecimal(text(a, R.id.tvCanWithDraw)));
    }

    @Test
    public void withdrawalOfNoNumberOrAboveBalanceIsRefused() {
        CashWithDrawActivity a = wallet();
        ((EditText) a.findViewById(R.id.etMoney)).setText(".");
        a.findViewById(R.id.btnWithDraw).performClick();
        waitForToast("请输入提现金额");
        // One more than the balance. For example, 20.00 gives 21.0, which String.valueOf writes as
        // "21.0".
        double over = Double.parseDouble(text(a, R.id.tvCanWithDraw)) + 1;
        ((EditText) a.findViewById(R.id.etMoney)).setText(String.valueOf(over));
        ((EditText) a.findViewById(R.id.etPwd)).setText("123456");
        ((EditText) a.findViewById(R.id.etCode)).setText("123456");
        a.findViewById(R.id.btnWithDraw).performClick();
        waitForToast("提现金额不能大于可提现金额");
        // Neither refused attempt created a record.
        assertEquals("0", records());
    }

    @Test
    public void recordsFromTheWallet() {
        CashWithDrawActivity a = wallet();
        // Requests an SMS code straight through the Api, so the server holds one for the
        // withdrawal below.
        Api.getInstance().service.getCode(MOBILE, "5", "").toBlocking().first();
        // A withdrawal of 8 is made through the Api with the MD5 of the password. A response code
        // of "1" is expected for success.
        assertEquals("1", Api.getInstance().service.saveWithDraw(MD5Util.encrypt("123456"), MOBILE, "8", server.smsCode(MOBILE))
                .toBlocking().first().getCode());
        a.findViewById(R.id.tvRight).performClick();
        Intent i = waitForStarted(a, CashRecordActivity.class);
        CashRecordActivity r = Robolectric.buildActivity(CashRecordActivity.class, i).setup().get();
        // The record screen is built from the intent the wallet started, and it lists the 8.00
        // withdrawal.
        waitUntil("record row", () -> texts(r.getWindow().getDecorView()).contains("￥8.00"));
        assertTrue(texts(r.getWindow().getDecorView()).contains("提现中"));
        assertTrue(texts(r.getWindow().getDecorView()).contains("微信"));
    }

    @Test
    public void pickPayoutAccount() {
        CashWithDrawActivity a = wallet();
        a.findViewById(R.id.tvAccount).performClick();
        Intent i = waitForStarted(a, PayTypeActivity.class);
        PayTypeActivity p = Robolectric.buildActivity(PayTypeActivity.class, i).setup().get();
        RecyclerView rv = p.findViewById(R.id.rv_content);
        // Exactly one payout account is listed as a child of the RecyclerView.
        waitUntil("accounts", () -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        waitUntil("account picked", () -> "王鲜的微信".equals(text(a, R.id.tvAccount)));
        // Picking the row updates the wallet's account text and finishes the picker.
        assertTrue(p.isFinishing());
    }

    @Test
    public void bindWeChatPayoutAccountBySms() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.etUserName)).setText(MOBILE);
        ((EditText) l.findViewById(R.id.etPassword)).setText("123456");
        // This test logs in through the login form rather than loginAs. Home being started is the
        // sign that the login succeeded.
        l.findViewById(R.id.btnLogin).performClick();
        waitForStarted(l, HomeActivity.class);
        PayTypeActivity p = Robolectric.buildActivity(PayTypeActivity.class).setup().get();
        p.findViewById(R.id.ivRight).performClick();
        // The add button opens a dialog where tvWx chooses WeChat.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWx).performClick();
        // WeChat's answer to the authorisation, handed to the app's entry activity as WeChat does
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        resp.state = "lazystore";
        // fromWeChat wraps the response in an intent for the entry activity, the same way the
        // WeChat SDK delivers it.
        WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp)).setup().get();
        // The entry activity is expected to start SwitchWeChatActivity, and that screen is built
        // from the started intent.
        SwitchWeChatActivity a = Robolectric.buildActivity(SwitchWeChatActivity.class, waitForStarted(w, SwitchWeChatActivity.class)).setup().get();
        // No tap requests this code, so it must be sent by the time the screen is set up.
        waitUntil("sms code", () -> server.smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.etCode)).setText(server.smsCode(MOBILE));
        a.findViewById(R.id.btnConfirm).performClick();
        waitForToast("绑定成功");
        // The WeChat name shown on screen is what the payout account stores in bankName.
        assertEquals(text(a, R.id.tvNewWeChatName), server.field("payAccounts", "ownerId", "s1", "bankName"));
        assertTrue(server.field("payAccounts", "ownerId", "s1", "openid").startsWith("o"));
        // The screen closes itself after a successful bind.
        assertTrue(a.isFinishing());
    }
}
