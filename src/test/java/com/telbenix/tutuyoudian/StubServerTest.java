package com.telbenix.tutuyoudian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.BaseObject;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests against the stand-in server: a fresh stand-in server (seeded) for each test, the app pointed at it,
 * and helpers to wait for the app's network answers on the main looper.
 * Seed accounts (password 123456): 13800000001 shop s1 (trial ended), 13800000002 driver d1,
 * 13800000003 group-buy shop s2 (trial ended), 13800000004 shop s3 (not filled in),
 * 13800000005 shop s4 (plan expired), 13800000006 driver d3 (applying to s1).
 * No seed shop is paid: a test that needs a paid shop calls server.setShopPaid itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
        Constants.qinHost = server.url() + "files/";
        Api.getInstance().setIP(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Drags a finger down the list and lets go, as a user pulls it to refresh, then waits until
     * the refresh has run and the layout is back at rest.
     */
    protected void pullDownUntilItEnds(SmartRefreshLayout refresh) {
        List<RefreshState> states = new ArrayList<>();
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }
        });
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 90; y <= 850; y += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 850, 0));
        waitUntil("the refresh to end", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return states.contains(RefreshState.Refreshing) && refresh.getState() == RefreshState.None;
        });
    }

    /** Waits for a toast with this text. */
    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected Intent waitForStarted(Activity activity, Class<?> target) {
        Intent[] found = new Intent[1];
        waitUntil("start of " + target.getSimpleName(), () -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !target.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(activity).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /**
     * Logs in as a seed account through the service and keeps what the login screen keeps
     * (token, ids, role, the login object), so that a test can open a screen as a logged-in user.
     */
    protected BaseObject loginAs(String mobile) {
        BaseBeanResult r = Api.getInstance().service.login(mobile, MD5Util.encrypt("123456"), "")
                .toBlocking().first();
        assertEquals(r.getMsg(), "1", r.getCode());
        BaseObject o = r.getData().getObject();
        Context c = context();
        PreferencesUtils.putString(c, Constants.TOKEN, o.getToken());
        PreferencesUtils.putString(c, Constants.PAY_STATUS, o.getPayStatus());
        PreferencesUtils.putString(c, Constants.USE_STATUS, o.getUserStatus());
        PreferencesUtils.putString(c, "IS_IDENTIFY", o.getState());
        PreferencesUtils.putString(c, "ACCOUNT_ID", o.getAccountId());
        PreferencesUtils.putString(c, "USER_TYPE", o.getRoleType());
        PreferencesUtils.putString(c, "INVITATION_CODE", o.getInvitationCode());
        if ("0".equals(o.getRoleType())) {
            PreferencesUtils.putString(c, "SHOP_ID", o.getShopId());
            PreferencesUtils.putString(c, "SHOP_STATE", o.getState());
            PreferencesUtils.putString(c, "USER_INFO", new Gson().toJson(o));
        } else {
            PreferencesUtils.putString(c, Constants.RECEIPTSTATUS, o.getReceiptStatus());
            PreferencesUtils.putString(c, "SHOP_ID", o.getId());
            PreferencesUtils.putString(c, "DRIVER_INFO", new Gson().toJson(o));
        }
        return o;
    }

    /** The intent WeChat starts the app's entry activity with, carrying resp. */
    protected Intent fromWeChat(Class<?> target, BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdk = 638058496;
        return new Intent(context(), target).putExtras(b)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** Every text shown under the view (visible views only). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
