/*
 * Checks the app's entry points for outside callers: the WeChat login and payment result screens,
 * and the push receiver with its registration id and order messages. WeChat responses are packed
 * into intents with fromWeChat and the screens built from them, while push messages are delivered
 * through JPushInterface.deliver. Each test then watches the stub server's fields, stored
 * preferences, toasts or bus events for the effect.
 */
package com.telbenix.tutuyoudian.entry;

import android.os.Bundle;

import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.api.WxApi;
import com.telbenix.tutuyoudian.baserx.RxManager;
import com.telbenix.tutuyoudian.bean.PushBean;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;
import com.telbenix.tutuyoudian.wxapi.WXEntryActivity;
import com.telbenix.tutuyoudian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What WeChat and the push service hand the app. */
public class EntryPointsTest extends StubServerTest {

    @Before
    public void freshWxApi() throws Exception {
        // WxApi keeps the base URL it was first made with; each test has its own server.
        Field f = WxApi.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible; null is passed as the target
        // because the field is static.
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A successful auth response; code and state are copied as given.
     */
    private static SendAuth.Resp auth(String code, String state) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = BaseResp.ErrCode.ERR_OK;
        r.code = code;
        r.state = state;
        return r;
    }

    @Test
    public void weChatAuthForPushSavesUnionId() {
        loginAs("13800000001");
        Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat(WXEntryActivity.class, auth("code-push", "wechat_sdk_demo_test"))).setup().get();
        waitForToast("保存成功");
        // Only the id prefixes are checked, so the test holds whatever ids the server makes from
        // the code.
        assertTrue(server.field("accounts", "id", "a1", "unionid").startsWith("u"));
        assertTrue(server.field("accounts", "id", "a1", "openid").startsWith("o"));
    }

    @Test
    public void weChatPayResultAsksServerAndShopStaysUnpaid() {
        loginAs("13800000003");
        // The stored pay status is cleared first, so the check below sees only what the screen
        // writes.
        PreferencesUtils.putString(context(), Constants.PAY_STATUS, "");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "prepay-1";
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
        waitForToast("尚未支付");
        // The screen copies s2's payStatus from the server into preferences.
        assertEquals(server.field("shops", "shopId", "s2", "payStatus"), PreferencesUtils.getString(context(), Constants.PAY_STATUS));
        // The copied value is not 1, matching the unpaid toast above.
        assertFalse("1".equals(PreferencesUtils.getString(context(), Constants.PAY_STATUS)));
        // The screen closes after reporting the result.
        assertTrue(a.isFinishing());
    }

    @Test
    public void pushRegistrationAndOrderMessage() {
        // the app starts the push service itself (BaseApplication), which hands the receiver the registration id
        waitUntil("registration id", () -> PreferencesUtils.getString(context(), "JPUSH_REGISTER_ID") != null);
        // The id the receiver saved must equal the one the push service kept in its own
        // preferences.
        assertEquals(context().getSharedPreferences("jpush_stand_in", 0).getString("registration_id", null),
                PreferencesUtils.getString(context(), "JPUSH_REGISTER_ID"));

        // Counters: [0] notice events, [1] dialog events, [2] media players created.
        int[] heard = new int[3];
        // Every media source reports a 500 ms duration with no preparation delay, so playing a
        // sound needs no real file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> heard[2]++);
        // A bus subscriber of the test's own; clear at the end removes its listeners so they do
        // not outlive the test.
        RxManager bus = new RxManager();
        bus.on("notice", (Action1<String>) s -> heard[0]++);
        bus.on("dialog", (Action1<PushBean>) b -> heard[1]++);
        Bundle order = new Bundle();
        order.putString(JPushInterface.EXTRA_MESSAGE, "您有新的订单");
        order.putString(JPushInterface.EXTRA_EXTRA, "{\"orderId\":\"o1\"}");
        JPushInterface.deliver(context(), JPushInterface.ACTION_MESSAGE_RECEIVED, order);
        // One order message is expected to raise one notice event and one dialog event carrying a
        // PushBean.
        waitUntil("order announced", () -> heard[0] == 1 && heard[1] == 1);
        // The same message also creates exactly one media player, the sound.
        assertEquals(1, heard[2]);

        // With the mute flag set to 1, the second message still posts both events but creates no
        // new player.
        PreferencesUtils.putString(context(), Constants.isMute, "1");
        JPushInterface.deliver(context(), JPushInterface.ACTION_MESSAGE_RECEIVED, order);
        waitUntil("second order announced", () -> heard[0] == 2 && heard[1] == 2);
        assertEquals("muted: no sound", 1, heard[2]);
        bus.clear();
    }
}
