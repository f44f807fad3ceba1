/*
 * Drives LoginActivity under Robolectric against the stub server from StubServerTest. Each test
 * types into the real EditText views and clicks the real buttons. It then checks the outcome
 * through the started Intent, PreferencesUtils values, toasts or direct Api calls. Every test
 * builds a fresh activity with login(). The code-login test reads the image code off its rendered
 * bitmap with readCode before it asks for the SMS code. The forgotten-password test runs the
 * Intent the login screen started in a second controller, so both screens stay alive together.
 */
package com.telbenix.tutuyoudian.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.forgot.ForgotActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.login.LoginActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen (password, SMS code, forgotten password, the WeChat button) and its input checks. */
public class LoginTest extends StubServerTest {

    private LoginActivity login() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // findViewById works as soon as a test starts typing.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginOfAnActiveShopOpensTheShopHome() {
        LoginActivity a = login();
        type(a, R.id.etUserName, "13800000001");
        type(a, R.id.etPassword, "123456");
        a.findViewById(R.id.btnLogin).performClick();
        // The started HomeActivity Intent is the proof that login succeeded. The role extra and
        // the stored SHOP_ID show which kind of account the server reported for this phone.
        Intent home = waitForStarted(a, HomeActivity.class);
        assertEquals("shop", home.getStringExtra("role"));
        assertEquals("s1", PreferencesUtils.getString(a, "SHOP_ID"));
        assertNotNull(PreferencesUtils.getString(a, Constants.TOKEN));
    }

    @Test
    public void codeLoginBehindTheImageCodeOpensTheDriverHome() {
        LoginActivity a = login();
        // Clicking tvPasswordLogin switches the form to code login. Its label then changes to the
        // text for going back to password login, which the next line checks before the code field
        // is used.
        a.findViewById(R.id.tvPasswordLogin).performClick();
        assertEquals("密码登录", ((TextView) a.findViewById(R.id.tvPasswordLogin)).getText().toString());
        type(a, R.id.etUserName, "13800000002");
        // Here the SMS request goes through a dialog that shows an image code. The SMS is asked
        // for when that dialog's positive button is pressed with the code typed in.
        a.findViewById(R.id.tvGetAuthCode).performClick();
        waitUntil("image code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView picture = dialog.findViewById(R.id.ivImageCode);
        // The picture arrives asynchronously, so the bitmap is read only once the ImageView holds
        // a BitmapDrawable; reading earlier would fail the cast.
        waitUntil("image code picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        String code = readCode(((BitmapDrawable) picture.getDrawable()).getBitmap());
        ((EditText) dialog.findViewById(R.id.etImageCode)).setText(code);
        dialog.findViewById(R.id.positive).performClick();
        waitForToast("验证码已发送");
        // The SMS code is taken from the stub server by phone number, so it is the same code the
        // server issued for this login.
        type(a, R.id.etAuthCode, server.smsCode("13800000002"));
        a.findViewById(R.id.btnLogin).performClick();
        Intent home = waitForStarted(a, HomeActivity.class);
        // The same home screen opens for this phone, but with a different role extra, and SHOP_ID
        // holds d1.
        assertEquals("driver", home.getStringExtra("role"));
        assertEquals("d1", PreferencesUtils.getString(a, "SHOP_ID"));
    }

    /** Reads the image code off its picture as a user would: four seven-segment digits, dark on light. */
    private static String readCode(Bitmap b) {
        // Each entry is the 7-bit mask of lit segments for the digit at its index. Bit s of a mask
        // stands for segment s in the segments table, so a sampled mask is turned back into a
        // digit by finding its index here.
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        // One {x, y} sample point per segment, as offsets inside a digit cell, in a 120 by 48
        // layout grid that is scaled to the real bitmap size below.
        int[][] segments = {{8, 2}, {14, 9}, {14, 23}, {8, 30}, {2, 23}, {2, 9}, {8, 16}};
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int lit = 0;
            for (int s = 0; s < 7; s++) {
                // Digit cells start 7 units in and are 30 apart. Example for a 240x96 bitmap,
                // digit 1, segment 0: x = (30+7+8)*240/120 = 90 and y = (8+2)*96/48 = 20.
                // Multiplying before dividing keeps integer rounding to one step.
                int px = b.getPixel((30 * i + 7 + segments[s][0]) * b.getWidth() / 120, (8 + segments[s][1]) * b.getHeight() / 48);
                // Dark means lit: only the red channel is tested, and red below 128 sets bit s.
                lit |= Color.red(px) < 128 ? 1 << s : 0;
            }
            // Appends the index whose mask equals the sampled one. A digit that matches no entry
            // adds nothing, so a misread returns fewer than four characters.
            for (int d = 0; d < 10; d++) {
                code.append(digits[d] == lit ? String.valueOf(d) : "");
            }
        }
        return code.toString();
    }

    @Test
    public void forgotPasswordSetsANewOneAndFillsTheLoginForm() {
        LoginActivity a = login();
        a.findViewById(R.id.tvForgot).performClick();
        // A second controller is built from the Intent the login screen started, so the forgot
        // screen runs with its extras while a stays alive for the checks at the end.
        ForgotActivity f = Robolectric.buildActivity(ForgotActivity.class, waitForStarted(a, ForgotActivity.class)).setup().get();
        type(f, R.id.etPhone, "13800000005");
        f.findViewById(R.id.tvGetCode).performClick();
        waitForToast("验证码已发送");
        type(f, R.id.etCode, server.smsCode("13800000005"));
        type(f, R.id.etPassword, "654321");
        type(f, R.id.etRePassword, "654321");
        f.findViewById(R.id.btnSure).performClick();
        waitForToast("密码修改成功");
        // A successful change finishes the forgot screen. The phone then reaches the login form,
        // possibly later, which is why it is waited for.
        assertTrue(f.isFinishing());
        waitUntil("phone back on the login form",
                () -> "13800000005".equals(((EditText) a.findViewById(R.id.etUserName)).getText().toString()));
        assertEquals("654321", ((EditText) a.findViewById(R.id.etPassword)).getText().toString());
        // Logging in through Api with the MD5 of the new password returns code "1". This proves
        // the server stored the new password and that it is not merely shown in the form.
        assertEquals("1", Api.getInstance().service.login("13800000005", MD5Util.encrypt("654321"), "")
                .toBlocking().first().getCode());
    }

    @Test
    public void weChatButtonSendsItsAuthRequestThroughTheSdk() {
        LoginActivity a = login();
        a.findViewById(R.id.btnWeChatLogin).performClick();
        // Idles the main looper so everything the click posted has run before the negative checks
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(PreferencesUtils.getString(a, Constants.TOKEN));
        // The SDK got the auth request and refused it: no WeChat app on this device.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity a = login();
        type(a, R.id.etPassword, "123456");
        a.findViewById(R.id.btnLogin).performClick();
        // The toast is read right after the click with no wait, so the empty-phone check must run
        // on the click itself.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling first lets any posted work run, so a null token means nothing was stored.
        assertNull(PreferencesUtils.getString(a, Constants.TOKEN));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() {
        LoginActivity a = login();
        type(a, R.id.etUserName, "13800000001");
        type(a, R.id.etPassword, "000000");
        a.findViewById(R.id.btnLogin).performClick();
        // The toast text comes from the server's answer. The activity stays put, starts nothing
        // and stores no token.
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(PreferencesUtils.getString(a, Constants.TOKEN));
    }
}
