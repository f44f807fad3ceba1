/*
 * Robolectric tests for the live-broadcast screens: the list of the shop's lives, the application
 * form and its checks, and the goods of one live. Application tests fill the form's views directly
 * through fill, so the date pickers are never opened. They then judge the outcome by the live
 * total read from the server through lives. The detail tests build the detail screen from the list
 * row of lv1 serialised with Gson, the same extra a tap on that row sends. One test drives the
 * lifecycle step by step so that a tap lands before the detail data arrives.
 */
package com.telbenix.tutuyoudian.marketing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.applyLive.ApplyLiveActivity;
import com.telbenix.tutuyoudian.activity.live.LiveActivity;
import com.telbenix.tutuyoudian.activity.liveDetail.LiveDetailNewActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My lives, apply for a live (title and 6-hour checks), a live's goods. */
public class LiveTest extends StubServerTest {

    /**
     * Formats the device's current time plus an offset in local time. For example, at(24 *
     * 3600000L) is the same clock time one day later, written as yyyy-MM-dd HH:mm:ss.
     */
    private static String at(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    private String lives() {
        // The list's total, kept as the string the server returns; callers compare it with "2" or
        // "3".
        return Api.getInstance().service.getLiveList(null, null).toBlocking().first().getData().getTotal();
    }

    @Test
    public void myLives() {
        loginAs("13800000001");
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Searches every text under the window's decor view, so the match does not depend on which
        // view holds the live's title.
        waitUntil("lives", () -> texts(a.getWindow().getDecorView()).contains("周末水果专场"));
    }

    /**
     * Fills the application form with a title and a start time the given number of milliseconds
     * ahead. The end time is always two hours after the start, so only the title and the start
     * time vary between tests.
     */
    private ApplyLiveActivity fill(String title, long startFromNow) {
        ApplyLiveActivity a = Robolectric.buildActivity(ApplyLiveActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_liveTitle)).setText(title);
        ((EditText) a.findViewById(R.id.et_liveName)).setText("王鲜鲜");
        ((EditText) a.findViewById(R.id.et_weChatId)).setText("wangxian_fruit");
        ((TextView) a.findViewById(R.id.tvStartTime)).setText(at(startFromNow));
        ((TextView) a.findViewById(R.id.tvEndTime)).setText(at(startFromNow + 2 * 3600000L));
        return a;
    }

    @Test
    public void applyForLive() {
        loginAs("13800000001");
        ApplyLiveActivity a = fill("周年庆水果直播", 24 * 3600000L);
        // Tapping apply when every check passes opens a confirmation dialog, and its positive
        // button is what sends the application.
        a.findViewById(R.id.btn_apply).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The seed holds two lives, as liveLessThanSixHoursAhead asserts, so a total of "3" means
        // exactly one was added.
        waitUntil("applied", () -> "3".equals(lives()));
    }

    @Test
    public void liveTitleTooShort() {
        loginAs("13800000001");
        // The title here has two characters, under the six the check requires.
        fill("短题", 24 * 3600000L).findViewById(R.id.btn_apply).performClick();
        assertEquals("标题不能低于6个字符", ShadowToast.getTextOfLatestToast());
        // The refused form opened no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void liveLessThanSixHoursAhead() {
        loginAs("13800000001");
        // A start time of 3600000 ms, which is one hour ahead, falls inside the six-hour limit.
        fill("周年庆水果直播", 3600000L).findViewById(R.id.btn_apply).performClick();
        assertEquals("选择时间必须在6小时之后", ShadowToast.getTextOfLatestToast());
        // The total stays at the seeded "2", so the refused form sent nothing.
        assertEquals("2", lives());
    }

    /** The detail screen of lv1 as a tap on its row of my lives starts it. */
    private ActivityController<LiveDetailNewActivity> detail() {
        // Every row is scanned and the last one with broadcastId lv1 is kept. If there is none,
        // row stays null.
        BaseList row = null;
        for (BaseList l : Api.getInstance().service.getLiveList(null, null).toBlocking().first().getData().getList()) {
            row = "lv1".equals(l.getBroadcastId()) ? l : row;
        }
        return Robolectric.buildActivity(LiveDetailNewActivity.class,
                new Intent(context(), LiveDetailNewActivity.class).putExtra("baseList", new Gson().toJson(row)));
    }

    @Test
    public void shareTappedBeforeTheDetailArrives() {
        loginAs("13800000001");
        // started and resumed, the detail's answer not yet handed to the main thread: the tap does nothing
        LiveDetailNewActivity a = detail().create().start().postCreate(null).resume().get();
        // The tap comes before the detail exists. The test passes if this throws nothing and the
        // detail still loads afterwards.
        a.findViewById(R.id.qmBtnShare).performClick();
        TextView title = a.findViewById(R.id.tvLiveTitle);
        waitUntil("detail", () -> "周末水果专场".equals(title.getText().toString()));
    }

    @Test
    public void liveGoodsEditAndDelete() {
        loginAs("13800000001");
        LiveDetailNewActivity a = detail().setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waiting for position 1 ensures that both goods rows are bound before the edit and delete
        // taps.
        waitUntil("goods", () -> rv.findViewHolderForAdapterPosition(1) != null);
        // edit the first row (the shop good g1 -> wx101): new name and price, back to audit
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qmBtnUpdate).performClick();
        // The edit dialog is the latest dialog opened, right after the update tap.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etGoodsName)).setText("富士苹果特价");
        ((EditText) d.findViewById(R.id.etGoodsPrice)).setText("10.5");
        d.findViewById(R.id.positive).performClick();
        // The server row is found by its wxGoodsId, wx101, which is the first row's good per the
        // comment above.
        waitUntil("edited", () -> "富士苹果特价".equals(server.field("liveGoods", "wxGoodsId", "wx101", "name")));
        // the reloaded row: a shop good (not a seckill one) with its own price and the new live price
        waitUntil("reloaded", () -> rv.findViewHolderForAdapterPosition(1) != null
                && texts(rv.findViewHolderForAdapterPosition(0).itemView).contains("¥10.50"));
        List<String> row0 = texts(rv.findViewHolderForAdapterPosition(0).itemView);
        // 10.5 typed as the price shows as ¥10.50, with two decimals. ¥12.80 is the good's own
        // price, unchanged by the edit. The list is the failure message, so a mismatch shows every
        // text in the row.
        assertTrue(row0.toString(), row0.containsAll(Arrays.asList("富士苹果特价", "¥12.80", "直播间价格：", "¥10.50")));
        // Deletes the second row, then confirms in the dialog this opens.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qmBtnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The size is turned into a string to compare it with "1". Two goods were shown before, so
        // one left means exactly the one tapped was removed.
        waitUntil("deleted", () -> "1".equals(Api.getInstance().service.getLiveDetail("lv1").toBlocking().first()
                .getData().getList().size() + ""));
    }
}
