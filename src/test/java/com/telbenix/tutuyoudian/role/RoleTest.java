/*
 * Drives the role pages and the sign-up of new shop and driver accounts under Robolectric, against
 * the stub server that StubServerTest provides. Each test builds a screen, clicks through it,
 * takes the Intent that waitForStarted returns and builds the next screen from it, so extras such
 * as "role" travel the way the app passes them. The sign-up tests ask for an SMS code, read that
 * code back from the stub server, submit the form, and then check both the next screen and the
 * records the server stored.
 */
package com.telbenix.tutuyoudian.role;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.apply.ApplyActivity;
import com.telbenix.tutuyoudian.activity.basicInfoSet.BasicInfoSetActivity;
import com.telbenix.tutuyoudian.activity.driver.register.DriverRegisterActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.activity.selectRole.SelectRoleActivity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role1Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role2Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role3Activity;
import com.telbenix.tutuyoudian.activity.selectRole.roleDetail.Role4Activity;
import com.telbenix.tutuyoudian.constant.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The role pages and the registration of a new distributor / shop / driver account. */
public class RoleTest extends StubServerTest {

    /**
     * The view must be an EditText in the activity's layout: another view type fails the cast, and
     * an unknown id makes findViewById return null, so setText throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void rolePagesOpenFromTheStartAndRegisterScreensAndLeadBackToLogin() {
        SelectLoginActivity start = Robolectric.buildActivity(SelectLoginActivity.class).setup().get();
        start.findViewById(R.id.btnRegister).performClick();
        SelectRoleActivity select = Robolectric.buildActivity(SelectRoleActivity.class,
                waitForStarted(start, SelectRoleActivity.class)).setup().get();
        // The driver card's target is only checked as started and is never built.
        select.findViewById(R.id.cardView_driver).performClick();
        waitForStarted(select, Role4Activity.class);
        // The first login screen is reused here after the role screen has run; its second role
        // entry opens Role2Activity directly, and that page's login link leads back to
        // SelectLoginActivity.
        start.findViewById(R.id.ll_role2).performClick();
        Role2Activity role2 = Robolectric.buildActivity(Role2Activity.class, waitForStarted(start, Role2Activity.class)).setup().get();
        role2.findViewById(R.id.tvLogin).performClick();
        waitForStarted(role2, SelectLoginActivity.class);

        // This is a fresh Intent, not one from the flow above: with "driverOpenShop" set to "1"
        // the role screen must hide the driver card.
        SelectRoleActivity openShop = Robolectric.buildActivity(SelectRoleActivity.class,
                new Intent(context(), SelectRoleActivity.class).putExtra("driverOpenShop", "1")).setup().get();
        assertEquals(View.GONE, openShop.findViewById(R.id.cardView_driver).getVisibility());
    }

    @Test
    public void brandOwnerCopiesTheServiceWeChatId() {
        Role1Activity a = Robolectric.buildActivity(Role1Activity.class).setup().get();
        a.findViewById(R.id.tvRegister).performClick();
        // The latest dialog Robolectric recorded is the one the register click just opened; its
        // positive button does the copying.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold exactly Constants.call, which shows the copy happened and
        // not only the toast.
        assertEquals(Constants.call, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void newShopAccountGoesOnToTheShopForm() {
        Role3Activity role3 = Robolectric.buildActivity(Role3Activity.class).setup().get();
        role3.findViewById(R.id.tvRegister).performClick();
        Intent apply = waitForStarted(role3, ApplyActivity.class);
        // The shop role page passes role "3" to the apply form, and the form hands it on to the
        // basic-info screen below.
        assertEquals("3", apply.getStringExtra("role"));
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class, apply).setup().get();
        type(a, R.id.etPhone, "13900000009");
        a.findViewById(R.id.tvGetCode).performClick();
        waitForToast("验证码已发送");
        // The code is read from the stub server only after the toast confirms the send, because
        // the server records a code for this number only once it has handled the request.
        type(a, R.id.etCode, server.smsCode("13900000009"));
        type(a, R.id.etPassword, "abc123");
        a.findViewById(R.id.btnSure).performClick();
        Intent form = waitForStarted(a, BasicInfoSetActivity.class);
        assertEquals("3", form.getStringExtra("role"));
        // Type "1" on the basic-info form starts it in first-fill mode after sign-up.
        assertEquals("1", form.getStringExtra("type"));
        String shopId = server.field("accounts", "mobile", "13900000009", "shopId");
        // A new shop account gets a shop record with state "0", and its id is found through the
        // account's mobile.
        assertEquals("0", server.field("shops", "shopId", shopId, "state"));
    }

    @Test
    public void newDriverAccountGoesOnToTheDriverHome() {
        Role4Activity role4 = Robolectric.buildActivity(Role4Activity.class).setup().get();
        role4.findViewById(R.id.tvRegister).performClick();
        Intent reg = waitForStarted(role4, DriverRegisterActivity.class);
        assertEquals("4", reg.getStringExtra("role"));
        DriverRegisterActivity a = Robolectric.buildActivity(DriverRegisterActivity.class, reg).setup().get();
        type(a, R.id.etPhone, "13900000008");
        a.findViewById(R.id.tvGetCode).performClick();
        waitForToast("验证码已发送");
        type(a, R.id.etCode, server.smsCode("13900000008"));
        type(a, R.id.etPassword, "abc123");
        a.findViewById(R.id.btnSure).performClick();
        // Unlike the shop path, a driver sign-up goes straight to HomeActivity, with role
        // "driver".
        assertEquals("driver", waitForStarted(a, HomeActivity.class).getStringExtra("role"));
        // The stored driver record is keyed by phone, and only the existence of its id is checked.
        assertNotNull(server.field("drivers", "phone", "13900000008", "id"));
    }
}
