/*
 * Robolectric tests for the seckill screens: ending a running seckill from the list, publishing a
 * new one through its checks, reusing a past one from history, and the detail's buyer records.
 * Rows are found by seckillGoodsId through rowOf, so tests do not depend on list order. Saves are
 * judged by the seckill total from the server, read before and after. The add test uses Pick to
 * answer the main-photo picker, and sets the time fields directly as text.
 */
package com.telbenix.tutuyoudian.marketing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.killAdd.AddKillActivity;
import com.telbenix.tutuyoudian.activity.killDetail.KillDetailActivity;
import com.telbenix.tutuyoudian.activity.killHistory.KillHistoryActivity;
import com.telbenix.tutuyoudian.activity.killSet.KillSetActivity;
import com.telbenix.tutuyoudian.activity.order.detail.OrderDetailActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Seckill list (end one), add a seckill and its checks, reuse a past one, detail and buyers. */
public class SeckillTest extends StubServerTest {

    /**
     * Local time the given number of milliseconds from now, as yyyy-MM-dd HH:mm:ss. For example,
     * 86400000L is one day ahead.
     */
    private static String at(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    private int seckills() {
        // The server returns the total as a string, so it is parsed for the before and after
        // arithmetic.
        return Integer.parseInt(Api.getInstance().service.getSeckillList("2", null, null).toBlocking().first().getData().getTotal());
    }

    /**
     * Returns the adapter position of the row whose seckillGoodsId matches, or -1 when the loaded
     * data has none. This assumes the adapter is a BaseQuickAdapter holding BaseList items.
     */
    private static int rowOf(RecyclerView rv, String seckillGoodsId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (seckillGoodsId.equals(((BaseList) data.get(i)).getSeckillGoodsId())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listEndsARunningSeckill() {
        loginAs("13800000001");
        KillSetActivity a = Robolectric.buildActivity(KillSetActivity.class).setup().get();
        waitUntil("seckills", () -> texts(a.getWindow().getDecorView()).contains("秒杀苹果"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The position is looked up once, after the list has loaded, and is then reused.
        int row = rowOf(rv, "k1");
        waitUntil("row", () -> rv.findViewHolderForAdapterPosition(row) != null);
        // ll_over is the row's end control, and it opens a confirmation dialog.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_over).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // The server's seckill row k1 shows over set to "1" once the end is confirmed.
        waitUntil("ended", () -> "1".equals(server.field("seckills", "seckillGoodsId", "k1", "over")));
    }

    @Test
    public void addSeckillChecksThenSaves() {
        loginAs("13800000001");
        int before = seckills();
        AddKillActivity a = Robolectric.buildActivity(AddKillActivity.class).setup().get();
        // Empty form: the first check to fail is the goods name.
        a.findViewById(R.id.btnPublish).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etGoodsName)).setText("秒杀西瓜");
        a.findViewById(R.id.btnPublish).performClick();
        // With a name but no photo, the check that fails next is the main picture.
        assertEquals("请上传商品主图", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ivMainPhoto).performClick();
        // The photo tap opens the picker first, so Pick can answer it.
        Pick.image(a);
        ((EditText) a.findViewById(R.id.etOriginalPrice)).setText("30");
        ((EditText) a.findViewById(R.id.etKillPrice)).setText("19.9");
        ((EditText) a.findViewById(R.id.etGoodsCount)).setText("10");
        ((TextView) a.findViewById(R.id.tvMaxCount)).setText("2");
        ((TextView) a.findViewById(R.id.tvStartTime)).setText(at(2 * 86400000L));
        ((TextView) a.findViewById(R.id.tvEndTime)).setText(at(86400000L));
        // once the picture is uploaded, the next check is the end before the start
        waitUntil("end before start", () -> {
            // Publish is tapped again on every poll. Until the upload finishes, each tap fails an
            // earlier check and is simply retried.
            a.findViewById(R.id.btnPublish).performClick();
            return "结束时间需在开始时间之后".equals(ShadowToast.getTextOfLatestToast());
        });
        // The time check refused the form before anything was saved.
        assertEquals(before, seckills());
        ((TextView) a.findViewById(R.id.tvEndTime)).setText(at(3 * 86400000L));
        a.findViewById(R.id.btnPublish).performClick();
        waitUntil("saved", () -> seckills() == before + 1);
    }

    @Test
    public void reusePastSeckill() {
        loginAs("13800000001");
        int before = seckills();
        KillHistoryActivity h = Robolectric.buildActivity(KillHistoryActivity.class).setup().get();
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        // The wait ends once k3 is among the loaded history rows, whether or not its row is on
        // screen.
        waitUntil("history", () -> rowOf(rv, "k3") >= 0);
        // A position that is off screen has no view holder. Scrolling to it first lets the holder
        // be bound.
        rv.scrollToPosition(rowOf(rv, "k3"));
        waitUntil("row", () -> rv.findViewHolderForAdapterPosition(rowOf(rv, "k3")) != null);
        // ll_copy starts AddKillActivity. The started intent is then used to build that screen,
        // prefilled from k3.
        rv.findViewHolderForAdapterPosition(rowOf(rv, "k3")).itemView.findViewById(R.id.ll_copy).performClick();
        Intent i = waitForStarted(h, AddKillActivity.class);
        AddKillActivity a = Robolectric.buildActivity(AddKillActivity.class, i).setup().get();
        // Only the text before the first "-" is compared, so anything the copy appends after a
        // dash is ignored.
        assertEquals("秒杀脐橙", ((EditText) a.findViewById(R.id.etGoodsName)).getText().toString().split("-")[0]);
        ((EditText) a.findViewById(R.id.etGoodsCount)).setText("10");
        ((TextView) a.findViewById(R.id.tvMaxCount)).setText("1");
        ((TextView) a.findViewById(R.id.tvStartTime)).setText(at(86400000L));
        ((TextView) a.findViewById(R.id.tvEndTime)).setText(at(2 * 86400000L));
        a.findViewById(R.id.btnPublish).performClick();
        waitUntil("saved", () -> seckills() == before + 1);
    }

    @Test
    public void detailShowsBuyersAndOpensTheOrder() {
        loginAs("13800000001");
        // The detail is opened for k1 through the seckillGoodsId extra.
        KillDetailActivity a = Robolectric.buildActivity(KillDetailActivity.class,
                new Intent(context(), KillDetailActivity.class).putExtra("seckillGoodsId", "k1")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView_record);
        waitUntil("detail", () -> "秒杀苹果".equals(((TextView) a.findViewById(R.id.tvGoodsName)).getText().toString())
                && rv.findViewHolderForAdapterPosition(0) != null);
        // The first buyer record carries a completed status text.
        assertEquals("已完成", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus)).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the record opens the order detail, with o14 as its orderId extra.
        assertEquals("o14", waitForStarted(a, OrderDetailActivity.class).getStringExtra("orderId"));
    }
}
