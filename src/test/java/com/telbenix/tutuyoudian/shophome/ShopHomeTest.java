/*
 * Tests the shop owner's HomeActivity with role "shop": its HomeFragment dashboard and its
 * MineFragment page, run against the stub server. startHome logs in a seeded account and builds
 * the activity through a controller kept in a field, and closeHome tears that controller down
 * after each test. fragment idles the main looper before it searches the fragment manager, so
 * fragments just added can be found. dashboard waits until the main data has filled the view. The
 * tests then click, wait for toasts, started activities, dialogs or popups, and check both the UI
 * and the fields the stub server stored. layout gives a RecyclerView a fixed size so that the view
 * holders the clicks need exist.
 */
package com.telbenix.tutuyoudian.shophome;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.activity.aboutus.AboutActivity;
import com.telbenix.tutuyoudian.activity.announce.AnnounceActivity;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;
import com.telbenix.tutuyoudian.activity.info.StoreInfoActivity;
import com.telbenix.tutuyoudian.activity.login.SelectLoginActivity;
import com.telbenix.tutuyoudian.activity.noticePublish.NoticePublishActivity;
import com.telbenix.tutuyoudian.activity.openDriverPrivilege.OpenDriverPrivilegeActivity;
import com.telbenix.tutuyoudian.activity.publicPushSet.PublicPushSetActivity;
import com.telbenix.tutuyoudian.activity.safesetting.SafeSettingActivity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSetActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.fragment.home.HomeFragment;
import com.telbenix.tutuyoudian.fragment.mine.MineFragment;
import com.telbenix.tutuyoudian.redbag.CustomRedPacketDialog;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop home and the Mine page, from HomeActivity with role "shop".
 */
public class ShopHomeTest extends StubServerTest {
    /**
     * Set by startHome, which every test calls directly or through dashboard or mine.
     */
    private HomeActivity home;
    /**
     * Stays null when a test never builds the home screen, and then closeHome does nothing.
     */
    private ActivityController<HomeActivity> controller;

    /** Ends the screen, so that its bus listeners do not outlive the test. */
    @After
    public void closeHome() {
        if (controller != null) {
            // The states are stepped through in reverse lifecycle order, so that onDestroy runs
            // and the listeners registered by the screen are dropped before the next test.
            controller.pause().stop().destroy();
        }
    }

    private HomeActivity startHome(String mobile) {
        // The session has to exist before the activity is built, because setup runs onCreate and
        // onResume, which load the logged-in shop's data.
        loginAs(mobile);
        // HomeActivity asks for all-files access; Robolectric has no external storage until one is added.
        ShadowEnvironment.addExternalDir("external");
        Intent intent = new Intent(context(), HomeActivity.class).putExtra("role", "shop");
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        return home;
    }

    private <T extends Fragment> T fragment(Class<T> cls) {
        // Idling runs posted main-thread work, such as pending fragment transactions. The loop
        // returns the first fragment of the class, or null when none is attached; callers call
        // getView on the result directly, so a missing fragment shows up as a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The home dashboard once its main data has arrived. */
    private View dashboard() {
        startHome("13800000001");
        View v = fragment(HomeFragment.class).getView();
        TextView fans = v.findViewById(R.id.tvFans);
        // Both conditions are needed: the fans count and the delivery mode both come from the main
        // data, and the mode text must equal the seed shop's mode, not just be non-empty.
        waitUntil("main data", () -> !fans.getText().toString().isEmpty()
                && "和小区长一起送".contentEquals(((TextView) v.findViewById(R.id.tvSendStatus)).getText()));
        return v;
    }

    private View mine() {
        startHome("13800000001");
        home.findViewById(R.id.ll_main_mine).performClick();
        return fragment(MineFragment.class).getView();
    }

    private static void layout(RecyclerView rv) {
        // The width is an exact 480, and the height spec 0 is UNSPECIFIED with size 0. The
        // 3000-pixel-tall layout then binds every row of these short lists, because
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, 3000);
    }

    private static Dialog shown(Class<?> cls) {
        // getShownDialogs also keeps dialogs that were dismissed, so isShowing picks the live one,
        // and the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void dashboardShowsShopDataIconsAndLoginNotice() {
        View v = dashboard();
        assertTrue(texts(v).contains("鲜果小铺"));
        // The trial notice is matched by prefix, because the rest of the text can vary.
        assertTrue("the seed shop's trial has ended", texts(v).stream().anyMatch(t -> t.startsWith("您的店铺试用已结束，请激活")));
        RecyclerView manage = v.findViewById(R.id.rvManage);
        RecyclerView marketing = v.findViewById(R.id.rvFunction);
        // The seed shop has 8 management icons and 12 marketing icons; clicks below use positions
        // inside these counts.
        waitUntil("icons", () -> manage.getAdapter().getItemCount() == 8 && marketing.getAdapter().getItemCount() == 12);
        // Opening the dashboard must mark the login notice as seen on the server.
        waitUntil("login notice read", () -> "1".equals(server.field("accounts", "mobile", "13800000001", "noticeSeen")));
        // MESSAGE, SUPERSELL and an icon the app does not know are not open yet.
        layout(marketing);
        // Positions 9, 10 and 11 are the last three marketing icons. The toast is reset each time,
        // so the assert reads this click's toast and not the one from the previous icon.
        for (int i = 9; i < 12; i++) {
            ShadowToast.reset();
            marketing.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void switchClosesTheShop() {
        View v = dashboard();
        Switch open = v.findViewById(R.id.tool_switch);
        assertTrue(open.isChecked());
        // The switch is pressed first, as a touch would leave it, and the click then toggles it.
        open.setPressed(true);
        open.performClick();
        waitForToast("店铺已打烊");
        // The seed shop s1 belongs to this account, and closing it stores operatingStatus "0".
        assertEquals("0", server.field("shops", "shopId", "s1", "operatingStatus"));
    }

    @Test
    public void expiredShopCannotOpen() {
        // This account's shop is s4, whose seed data shows the pick-up mode and a closed switch.
        startHome("13800000005");
        View v = fragment(HomeFragment.class).getView();
        waitUntil("main data", () -> "到店自提/消费".contentEquals(((TextView) v.findViewById(R.id.tvSendStatus)).getText()));
        Switch open = v.findViewById(R.id.tool_switch);
        assertFalse(open.isChecked());
        open.setPressed(true);
        open.performClick();
        open.setPressed(false);
        waitForToast("店铺服务已到期，请续费后再营业");
        // The switch must still be off after the refusal, and the server value is unchanged.
        assertFalse(open.isChecked());
        assertEquals("0", server.field("shops", "shopId", "s4", "operatingStatus"));
    }

    @Test
    public void deliveryModeFromThePopup() {
        View v = dashboard();
        v.findViewById(R.id.qmll_sendStatus).performClick();
        // The popup is the latest one the shadow application recorded, the one the mode row just
        // opened.
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        RecyclerView rv = popup.getContentView().findViewById(R.id.recyclerView);
        layout(rv);
        // Row 2 of the mode list is the pick-up mode, stored as sendStatus "2".
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        TextView status = v.findViewById(R.id.tvSendStatus);
        waitUntil("mode shown", () -> "到店自提/消费".contentEquals(status.getText()));
        assertEquals("2", server.field("shops", "shopId", "s1", "sendStatus"));
    }

    @Test
    public void deliveringModeAsksForTheDeliverySettingsFirst() {
        startHome("13800000005");
        View v = fragment(HomeFragment.class).getView();
        TextView status = v.findViewById(R.id.tvSendStatus);
        waitUntil("main data", () -> "到店自提/消费".contentEquals(status.getText()));
        v.findViewById(R.id.qmll_sendStatus).performClick();
        RecyclerView rv = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        layout(rv);
        // Row 0 is the delivery mode; for s4 it does not switch at once but opens a dialog asking
        // for the delivery settings.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wait also checks for tvSure, because an earlier dialog may still be the latest until
        // the new one appears.
        waitUntil("settings dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertNotNull(waitForStarted(home, StoreSendSetActivity.class));
        // Confirming only opens the delivery settings screen: both the shown mode and the stored
        // sendStatus stay at pick-up.
        assertEquals("到店自提/消费", status.getText().toString());
        assertEquals("2", server.field("shops", "shopId", "s4", "sendStatus"));
    }

    @Test
    public void redPacketIsReceived() {
        dashboard();
        // The red packet dialog is not opened by a click; it appears once the dashboard has loaded
        // for s1.
        waitUntil("red packet", () -> shown(CustomRedPacketDialog.class) != null);
        Dialog red = shown(CustomRedPacketDialog.class);
        red.findViewById(R.id.tvOpen).performClick();
        waitForToast("领取成功");
        assertEquals("1", server.field("redPackets", "id", "rp1", "received"));
        // The received amount is shown in the same dialog after the server answers, so the wait
        // polls its text.
        waitUntil("money", () -> ((TextView) red.findViewById(R.id.tvMoney)).getText().toString().contains("5.20"));
    }

    @Test
    public void bindCodeOpensTheQQMiniProgram() {
        // s4 may choose QQ (isNot "1").
        startHome("13800000005");
        View v = fragment(HomeFragment.class).getView();
        waitUntil("main data", () -> "到店自提/消费".contentEquals(((TextView) v.findViewById(R.id.tvSendStatus)).getText()));
        // The recorded launch is cleared, so that the asserts below see only the launch made by
        // this click.
        Tencent.lastMiniApp = null;
        v.findViewById(R.id.tvCode).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tvQQ).performClick();
        assertEquals("YOUR_QQ_MINI_PROGRAM_APPID", Tencent.lastMiniApp[0]);
        // The page path carries the shop id s4 and type 1.
        assertEquals("/pages/index/index?shopId=s4&type=1", Tencent.lastMiniApp[1]);
    }

    @Test
    public void noticeBarOpensAnnouncements() {
        View v = dashboard();
        v.findViewById(R.id.linearNotice).performClick();
        assertNotNull(waitForStarted(home, AnnounceActivity.class));
    }

    @Test
    public void dataIconOpensStatisticsWithoutShare() {
        View v = dashboard();
        RecyclerView manage = v.findViewById(R.id.rvManage);
        waitUntil("icons", () -> manage.getAdapter().getItemCount() == 8);
        layout(manage);
        // Position 4 of the management icons is the statistics page.
        manage.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent web = waitForStarted(home, ShareWebActivity.class);
        assertEquals("数据统计", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("shopId=s1"));
        ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, web).setup().get();
        // The page opened from this icon shows no share text anywhere in its window.
        assertFalse(texts(page.getWindow().getDecorView()).contains("分享"));
    }

    @Test
    public void customerServiceCopiesTheWeChatId() {
        startHome("13800000001");
        home.findViewById(R.id.iv_kefu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWX).performClick();
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the service id shown in the customer-service dialog, compared
        // literally.
        assertEquals("service_account_01", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void switchToDriverFlipsHome() {
        startHome("13800000001");
        // the shop has opened its driver privilege before
        Api.getInstance().service.shopOpenDriver("").toBlocking().first();
        View bar = home.findViewById(R.id.ll_switchDriver);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        // USER_TYPE "1" in preferences marks the driver session. The extra two seconds of idling
        // let delayed main-thread work swap the shop and driver frames before they are checked.
        waitUntil("driver session", () -> "1".equals(PreferencesUtils.getString(home, "USER_TYPE")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_driver).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fl_shop).getVisibility());
        assertNotNull(PreferencesUtils.getString(home, "DRIVER_INFO"));
    }

    @Test
    public void openDriverPrivilegeWhenTheShopHasNoDriver() {
        startHome("13800000001");
        // Without the API call of the test above, the same bar leads to the privilege page instead
        // of switching.
        home.findViewById(R.id.ll_switchDriver).performClick();
        Intent open = waitForStarted(home, OpenDriverPrivilegeActivity.class);
        OpenDriverPrivilegeActivity a = Robolectric.buildActivity(OpenDriverPrivilegeActivity.class, open).setup().get();
        // Drops what was started before (the permission request has no component).
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        a.findViewById(R.id.qmBtnOpen).performClick();
        Intent driverHome = waitForStarted(a, HomeActivity.class);
        assertEquals("driver", driverHome.getStringExtra("role"));
        // Opening the privilege stores a driver id on the account; it must not be empty.
        assertFalse(server.field("accounts", "mobile", "13800000001", "driverId").isEmpty());
    }

    @Test
    public void muteSwitchStoresTheFlag() {
        View v = mine();
        // The first tool_switch found in the Mine view is the mute switch.
        v.findViewById(R.id.tool_switch).performClick();
        // Muting is stored in local preferences under Constants.isMute, with no server call.
        assertEquals("1", PreferencesUtils.getString(home, Constants.isMute));
    }

    @Test
    public void minePageOpensEverySettingsScreen() {
        View v = mine();
        assertTrue(texts(v).contains("鲜果小铺"));
        // rows and screens are parallel arrays: rows[i] must open screens[i], so both must keep
        // the same length and order.
        int[] rows = {R.id.linearNoticeSet, R.id.linearStoreSetting, R.id.linearStoreSend, R.id.linearAboutUs,
                R.id.linearSafeSetting, R.id.ll_publicPushSet};
        Class<?>[] screens = {NoticePublishActivity.class, StoreInfoActivity.class, StoreSendSetActivity.class,
                AboutActivity.class, SafeSettingActivity.class, PublicPushSetActivity.class};
        // Each screen is started on top of the same home screen, so one Mine view serves all six
        // clicks.
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            assertNotNull(waitForStarted(home, screens[i]));
        }
    }

    @Test
    public void logoutClearsTheSession() {
        View v = mine();
        v.findViewById(R.id.tvExit).performClick();
        assertNotNull(waitForStarted(home, SelectLoginActivity.class));
        // Logging out stores empty strings for the token and the shop id, rather than removing
        // them.
        assertEquals("", PreferencesUtils.getString(home, Constants.TOKEN));
        assertEquals("", PreferencesUtils.getString(home, "SHOP_ID"));
        // The home screen finishes itself after starting the login screen.
        assertTrue(home.isFinishing());
    }
}
