/*
 * These tests drive the shop settings screens under Robolectric against the stub server. A test
 * logs in through open (a default account unless one is passed), builds and sets up the activity,
 * fills fields with type and clicks the submit view. It then checks the toast, the record the stub
 * server holds (read with server.field) and whether the activity is finishing. Refused-input tests
 * read the latest toast right after the click, because the check runs on the click itself; the
 * success paths wait for the toast that follows the server's reply. Some tests read back through
 * the app's Api or an RxManager subscription, to show that a change reaches more than the screen.
 */
package com.telbenix.tutuyoudian.shopsettings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.aboutus.AboutActivity;
import com.telbenix.tutuyoudian.activity.announce.AnnounceActivity;
import com.telbenix.tutuyoudian.activity.info.StoreInfoActivity;
import com.telbenix.tutuyoudian.activity.noticePublish.NoticePublishActivity;
import com.telbenix.tutuyoudian.activity.publicPushSet.PublicPushSetActivity;
import com.telbenix.tutuyoudian.activity.safesetting.SafeSettingActivity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSetActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxManager;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.MD5Util;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shop's settings screens (announcements and delivery settings among them), opened as the Mine page and the home notice bar open them.
 */
public class ShopSettingsTest extends StubServerTest {

    /**
     * The tests that use this default login read their changes back from shop s1.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, "13800000001");
    }

    /**
     * The login happens before the activity is built, so setup() already runs with that account.
     * AboutActivity is built without this helper and without a login.
     */
    private <T extends Activity> T open(Class<T> cls, String mobile) {
        loginAs(mobile);
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Sets the text directly, with no keyboard. The id must name an EditText, or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void storeInfoUploadsTheNewShopPicture() throws Exception {
        StoreInfoActivity a = open(StoreInfoActivity.class);
        // The click opens the image picker. The test then calls PictureSelectionConfig.listener
        // itself with one chosen image, in place of a user.
        a.findViewById(R.id.linearImg).performClick();
        File png = File.createTempFile("shop", ".png");
        // A four-byte file is enough, because the check below compares bytes, not image content.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        // The content URI in path points at nothing in the test, so matching bytes can only come
        // from the real path.
        media.setPath("content://media/external/images/media/7");
        media.setRealPath(png.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        waitForToast("上传成功");
        String served = server.field("shops", "shopId", "s1", "imagePath");
        // The stored imagePath, minus its first character, is appended to server.url(). The bytes
        // fetched from that URL must equal the temp file's bytes.
        assertArrayEquals(Files.readAllBytes(png.toPath()), new URL(server.url() + served.substring(1)).openStream().readAllBytes());
        // The activity's own user info must also carry the new path, not only the server record.
        assertTrue(a.getUserInfo().getImagePath().contains("/files/up/"));
    }

    @Test
    public void noticePublishStoresTheNoticeAndCloses() {
        NoticePublishActivity a = open(NoticePublishActivity.class);
        // A separate RxManager listens on "notice" to show that publishing posts an event other
        // screens can hear. It is cleared at the end of the test.
        RxManager bus = new RxManager();
        List<Object> heard = new ArrayList<>();
        bus.on("notice", (Action1<Object>) heard::add);
        type(a, R.id.etTitle, "国庆营业");
        type(a, R.id.etContent, "国庆期间正常营业");
        a.findViewById(R.id.tvSure).performClick();
        waitForToast("发布成功");
        assertEquals("国庆期间正常营业", server.field("shops", "shopId", "s1", "content"));
        // Exactly one event: a post sent twice would fail here.
        assertEquals(1, heard.size());
        assertTrue(a.isFinishing());
        bus.clear();
    }

    @Test
    public void noticePublishNeedsTitleAndContent() {
        NoticePublishActivity a = open(NoticePublishActivity.class);
        // Read before any click, so the last assertion shows that neither refused click changed
        // the stored notice.
        String before = server.field("shops", "shopId", "s1", "content");
        type(a, R.id.etContent, "内容");
        a.findViewById(R.id.tvSure).performClick();
        // With only content typed, the title message comes first, because the title is checked
        // before the content.
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etTitle, "标题");
        // The content is emptied, so the second refusal is for the content only.
        type(a, R.id.etContent, "");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.field("shops", "shopId", "s1", "content"));
    }

    @Test
    public void safeSettingChangesThePasswordWithTheSmsCode() {
        SafeSettingActivity a = open(SafeSettingActivity.class);
        // Asks for an SMS code. The test then reads the issued code back from the stub server.
        a.findViewById(R.id.tvGetCode).performClick();
        waitForToast("验证码已发送");
        type(a, R.id.etCode, server.smsCode("13800000001"));
        type(a, R.id.etPassword, "654321");
        type(a, R.id.etRePassword, "654321");
        a.findViewById(R.id.tvSure).performClick();
        waitForToast("密码修改成功");
        // Logs in straight through the Api with the new password, hashed by MD5Util. A code of "1"
        // is what a working login returns here.
        assertEquals("1", Api.getInstance().service.login("13800000001", MD5Util.encrypt("654321"), "")
                .toBlocking().first().getCode());
    }

    @Test
    public void safeSettingChecksItsInputs() {
        SafeSettingActivity a = open(SafeSettingActivity.class);
        // On an empty form, the code is checked first.
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etCode, "123456");
        // The repeat field is still empty, yet the length message comes, so the length is checked
        // before the two passwords are compared.
        type(a, R.id.etPassword, "12345");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入至少6位新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPassword, "654321");
        type(a, R.id.etRePassword, "654320");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etRePassword, "654321");
        // Every local check passes here, so the request reaches the server, which rejects the
        // made-up code.
        a.findViewById(R.id.tvSure).performClick();
        waitForToast("验证码错误或已过期");
        // The stored hash still equals the MD5 of "123456", so the password was not changed.
        assertEquals(MD5Util.encrypt("123456"), server.field("accounts", "mobile", "13800000001", "password"));
    }

    @Test
    public void safeSettingRemembersTheLogin() {
        SafeSettingActivity a = open(SafeSettingActivity.class);
        // Remember-login starts off. A single click on the switch must store true at once, with no
        // save step.
        assertFalse(PreferencesUtils.getBoolean(a, Constants.REMEBER, false));
        a.findViewById(R.id.switchRemember).performClick();
        assertTrue(PreferencesUtils.getBoolean(a, Constants.REMEBER, false));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("商家助手"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("版本号 V1.0"));
    }

    @Test
    public void announceListsTheShopNews() {
        AnnounceActivity a = open(AnnounceActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("announcements", () -> rv.getAdapter().getItemCount() > 0);
        // The RecyclerView is measured and laid out by hand, because it creates and binds item
        // views only during a layout pass; without one, texts(rv) would find no rows. 480 by 2000
        // px leaves room for every row.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        assertTrue(texts(rv).stream().anyMatch(t -> t.contains("购买了")));
    }

    @Test
    public void storeSendSetSavesEveryDeliverySetting() {
        StoreSendSetActivity a = open(StoreSendSetActivity.class);
        // Turns delivery on; the server must then hold isOpen "1".
        a.findViewById(R.id.switchOpen).performClick();
        type(a, R.id.etStartMoney, "30");
        type(a, R.id.etSendFee, "4");
        type(a, R.id.etDeliverKM, "3");
        type(a, R.id.etScaleRatio, "10");
        type(a, R.id.etRemark, "小区内送货上门");
        a.findViewById(R.id.tvSure).performClick();
        waitForToast("保存成功");
        // The money fields come back as "4.00" and "30.00", while deliverKM stays "3".
        assertEquals("4.00", server.field("shops", "shopId", "s1", "deliverFee"));
        assertEquals("30.00", server.field("shops", "shopId", "s1", "minMonery"));
        assertEquals("1", server.field("shops", "shopId", "s1", "isOpen"));
        assertEquals("3", server.field("shops", "shopId", "s1", "deliverKM"));
        assertEquals("小区内送货上门", server.field("shops", "shopId", "s1", "deliverRemark"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeSendSetNeedsMoneyAndFee() {
        StoreSendSetActivity a = open(StoreSendSetActivity.class);
        // Emptied explicitly, so the check does not depend on what the screen filled in.
        type(a, R.id.etStartMoney, "");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入配送金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etStartMoney, "30");
        type(a, R.id.etSendFee, "");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入配送费", ShadowToast.getTextOfLatestToast());
        // Refused input leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void publicPushSetShowsTheServerStateAndKeepsAToggle() {
        PublicPushSetActivity a = open(PublicPushSetActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("recipients", () -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // Each row gives its texts in order: the index, the name, then the follow state.
        assertEquals(Arrays.asList("1", "王鲜", "已关注", "2", "店员小美", "未关注"), texts(rv));
        Switch followed = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tool_switch);
        Switch unfollowed = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tool_switch);
        assertTrue(followed.isChecked());
        assertFalse(unfollowed.isChecked());
        // Each click is wrapped in setPressed(true) and setPressed(false), so the switch is
        // pressed while its change is handled, as under a real touch.
        followed.setPressed(true);
        followed.performClick();
        followed.setPressed(false);
        waitForToast("设置成功");
        // The toggle on the followed row is saved: pu1 reads isPush "1" afterwards.
        assertEquals("1", server.field("pushUsers", "id", "pu1", "isPush"));
        unfollowed.setPressed(true);
        unfollowed.performClick();
        unfollowed.setPressed(false);
        // The unfollowed row is refused with a toast; pu2 reads isPush "1" after the refusal.
        waitForToast("该用户未关注公众号，无法推送");
        assertEquals("1", server.field("pushUsers", "id", "pu2", "isPush"));
        // A new activity, built without a new login, reloads the list from the server. Its first
        // row must come back unchecked, so the earlier toggle was kept.
        RecyclerView again = Robolectric.buildActivity(PublicPushSetActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitUntil("reopened", () -> again.getAdapter().getItemCount() == 2);
        again.measure(0, 0);
        again.layout(0, 0, 480, 2000);
        assertFalse(((Switch) again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tool_switch)).isChecked());
    }

    @Test
    public void publicPushSetDeletesARecipient() {
        PublicPushSetActivity a = open(PublicPushSetActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("recipients", () -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        // A long press on the second row opens a confirm dialog. Clicking its positive view
        // deletes that recipient.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitForToast("删除成功");
        waitUntil("reload", () -> rv.getAdapter().getItemCount() == 1);
        // The Api's own list call must also return one recipient, so the delete reached the server
        // and not only the adapter.
        assertEquals(1, Api.getInstance().service.getPushWeChatList().toBlocking().first().getData().getList().size());
    }
}
