/*
 * Runs the shop's bargain screens as seed shop 13800000001 against the test server. It covers the
 * list with its running and ended tabs, creating a bargain with package rows, editing the stored
 * bargains b1 and b2, and cancelling a running bargain with a reason. Most tests fill in views,
 * click, and wait for the screen to finish or for a toast. They then confirm the result on the
 * server, through getBargainList or server.field. edit opens the set screen with an id and waits
 * until the stored name shows. icon reads which drawable resource the agreement tick uses.
 */
package com.telbenix.tutuyoudian.marketing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.bargain.BargainActivity;
import com.telbenix.tutuyoudian.activity.bargaindelete.BargainDeleteAcitvity;
import com.telbenix.tutuyoudian.activity.bargainset.BargainSetActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bargain list, create / edit a bargain, cancel a running bargain with a reason. */
public class BargainTest extends StubServerTest {

    @Test
    public void listEndedTabDeletesAfterConfirm() {
        loginAs("13800000001");
        BargainActivity a = Robolectric.buildActivity(BargainActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitUntil("running", () -> texts(rv).contains("车厘子砍到1元"));
        // tvEnd switches to the ended tab, whose first row is the ended bargain 榴莲5折砍.
        a.findViewById(R.id.tvEnd).performClick();
        waitUntil("ended", () -> texts(rv).contains("榴莲5折砍") && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("gone", () -> rv.getAdapter().getItemCount() == 0);
        assertEquals("1", Api.getInstance().service.getBargainList("s1", null, null, "").toBlocking().first().getData().getTotal());
    }

    @Test
    public void listPullDownEndsWhenTheServerIsDown() {
        loginAs("13800000001");
        BargainActivity a = Robolectric.buildActivity(BargainActivity.class).setup().get();
        waitUntil("running", () -> texts(a.findViewById(R.id.rv_content)).contains("车厘子砍到1元"));
        server.stop();
        // The list loaded before the server stopped, so the refresh request fails; the pull must
        // still go through Refreshing and back to None.
        pullDownUntilItEnds(a.findViewById(R.id.smartRefreshLayout));
    }

    @Test
    public void createWithPackagesDropsBlankRows() {
        loginAs("13800000001");
        BargainSetActivity a = Robolectric.buildActivity(BargainSetActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etShopName)).setText("西瓜砍价");
        a.findViewById(R.id.ivAddImg).performClick();
        Pick.image(a);
        ((EditText) a.findViewById(R.id.etOrignPrice)).setText("30");
        ((EditText) a.findViewById(R.id.etShopNum)).setText("5");
        a.findViewById(R.id.tvCategory).performClick();
        // The category picker dialog may come up only after an answer arrives, so the test waits
        // for its finish button and then presses it without changing the choice.
        waitUntil("category picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // package rows: the first filled, two blank ones after it
        a.findViewById(R.id.tvAddContinue).performClick();
        a.findViewById(R.id.tvAddContinue).performClick();
        a.findViewById(R.id.tvAddContinue).performClick();
        RecyclerView tc = a.findViewById(R.id.recyclerTaocan);
        // Only the first package row is filled; the others stay blank.
        waitUntil("rows", () -> tc.findViewHolderForAdapterPosition(0) != null);
        ((EditText) tc.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etName)).setText("整个");
        ((EditText) tc.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etPrice)).setText("30");
        a.findViewById(R.id.tvPublish).performClick();
        waitUntil("saved", () -> a.isFinishing());
        // After publishing, the adapter holds one row, so the blank rows were dropped. The new
        // bargain must be in the list fetched with "1" as the last argument.
        assertEquals(1, tc.getAdapter().getItemCount());
        boolean found = false;
        for (BaseList row : Api.getInstance().service.getBargainList("s1", null, null, "1").toBlocking().first().getData().getList()) {
            // |= keeps a match from any row, not only from the last one.
            found |= "西瓜砍价".equals(row.getName());
        }
        assertTrue(found);
    }

    /** The edit screen of a bargain of s1, once it shows the stored bargain. */
    private BargainSetActivity edit(String id, String shownName) {
        // the screen saves the bargain's pictures to external storage (asks the storage permission first)
        ShadowEnvironment.addExternalDir(context().getCacheDir() + "/sdcard");
        // Opening with an id puts the screen in edit mode: it loads the stored bargain and fills
        // the name, which the wait checks.
        Intent i = new Intent(context(), BargainSetActivity.class).putExtra("id", id);
        BargainSetActivity a = Robolectric.buildActivity(BargainSetActivity.class, i).setup().get();
        EditText name = a.findViewById(R.id.etShopName);
        waitUntil("detail", () -> shownName.equals(name.getText().toString()));
        return a;
    }

    private static int icon(BargainSetActivity a) {
        // The drawable's source resource id shows whether iv_select or iv_noselect is set, without
        // comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editModeDeletesTheShownPackageRow() {
        loginAs("13800000001");
        BargainSetActivity a = edit("b1", "车厘子砍到1元");
        RecyclerView tc = a.findViewById(R.id.recyclerTaocan);
        // b1 opens with its stored row 单份. One row is added and then deleted at position 1, so
        // only the stored row should remain.
        a.findViewById(R.id.tvAddContinue).performClick();
        waitUntil("two rows", () -> tc.findViewHolderForAdapterPosition(1) != null);
        tc.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete).performClick();
        assertEquals(1, tc.getAdapter().getItemCount());
        assertTrue(texts(tc).contains("单份"));
    }

    @Test
    public void editKeepsTheAgreementTick() {
        loginAs("13800000001");
        // b2 is stored unticked
        BargainSetActivity a = edit("b2", "榴莲5折砍");
        assertEquals(R.mipmap.iv_noselect, icon(a));
        // its stored picture is not fetched here: the user swaps it for a new one
        RecyclerView pictures = a.findViewById(R.id.recycler);
        waitUntil("picture", () -> pictures.findViewHolderForAdapterPosition(0) != null);
        // The stored picture is deleted so that a freshly picked one is saved in its place.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        a.findViewById(R.id.ivAddImg).performClick();
        Pick.image(a);
        // ll_xieyi toggles the tick before publishing. Reopening b2 in a new screen must show it
        // ticked, so the tick was both saved and read back.
        a.findViewById(R.id.ll_xieyi).performClick();
        a.findViewById(R.id.tvPublish).performClick();
        waitUntil("saved", a::isFinishing);
        assertEquals("reopened ticked", R.mipmap.iv_select, icon(edit("b2", "榴莲5折砍")));
    }

    @Test
    public void cancelRunningNeedsReason() {
        loginAs("13800000001");
        Bundle b = new Bundle();
        b.putString("goodsBargainId", "b1");
        // The bargain id reaches the cancel screen in a Bundle under goodsBargainId.
        BargainDeleteAcitvity a = Robolectric.buildActivity(BargainDeleteAcitvity.class,
                new Intent(context(), BargainDeleteAcitvity.class).putExtras(b)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_deletebargain);
        waitUntil("reasons", () -> rv.findViewHolderForAdapterPosition(0) != null);
        a.findViewById(R.id.btRight).performClick();
        // Sending with no reason chosen and nothing typed is refused with this toast, and the
        // screen stays open.
        waitForToast("请选择理由或输入内容");
        // Ticking the first listed reason is enough for the send to go through and close the
        // screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_isthis).performClick();
        a.findViewById(R.id.btRight).performClick();
        waitUntil("cancelled", () -> a.isFinishing());
        // b1's stored status must no longer be "1". The test does not fix which value cancelling
        // stores.
        assertNotEquals("1", server.field("bargains", "goodsBargainId", "b1", "status"));
    }
}
