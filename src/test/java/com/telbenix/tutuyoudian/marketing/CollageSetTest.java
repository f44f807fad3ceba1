/*
 * Runs CollageSetActivity against the stub server. One test takes the group-buy list through
 * editing a running offer, deleting an ended one and adding a new one with an uploaded picture.
 * The other test shares an offer to WeChat. The list and the edit and add forms all belong to one
 * activity, so every step finds its views on a and waits on the same RecyclerView. uploaded()
 * reads the private imgPath field by reflection, since that is where the screen holds the upload's
 * answer.
 */
package com.telbenix.tutuyoudian.marketing;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.collageset.CollageSetActivity;
import com.telbenix.tutuyoudian.api.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy set-up (list with countdowns, edit, delete, add). */
public class CollageSetTest extends StubServerTest {

    /** The picture URL the screen holds once the upload has answered. */
    private static String uploaded(CollageSetActivity a) {
        try {
            // Reflection ties the test to the field name imgPath. If the field is renamed,
            // getDeclaredField throws, and that is rethrown unchecked so the test fails at once.
            java.lang.reflect.Field f = CollageSetActivity.class.getDeclaredField("imgPath");
            f.setAccessible(true);
            return (String) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void listEditDeleteAndAdd() {
        loginAs("13800000001");
        CollageSetActivity a = Robolectric.buildActivity(CollageSetActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Two offers must be bound before the steps below can reach the holder at position 1.
        waitUntil("offers", () -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(rv).contains("苹果3斤拼团"));
        assertTrue(texts(rv).contains("已结束"));

        // edit the running offer: new title, same times
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        EditText title = a.findViewById(R.id.etTitle);
        // Editing fills the form with the offer's current title.
        assertEquals("苹果3斤拼团", title.getText().toString());
        title.setText("苹果5斤拼团");
        a.findViewById(R.id.tvSave).performClick();
        waitForToast("保存成功");
        // server.field reads the stored record cg1, confirming that the save reached the server.
        assertEquals("苹果5斤拼团", server.field("collages", "id", "cg1", "title"));

        // delete the ended one after the confirm
        waitUntil("reload", () -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete).performClick();
        // The delete asks for confirmation in a dialog, and its view with id positive confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitForToast("删除成功");
        waitUntil("one left", () -> rv.getAdapter().getItemCount() == 1);

        // a new offer: picture picked and uploaded, then the form
        a.findViewById(R.id.tvRight).performClick();
        a.findViewById(R.id.ivPhoto).performClick();
        Pick.image(a);
        // The upload is asynchronous. imgPath stays null until the upload answers, and the answer
        // must point under the stub server's files/ path.
        waitUntil("uploaded", () -> uploaded(a) != null);
        assertTrue(uploaded(a).startsWith(server.url() + "files/"));
        ((EditText) a.findViewById(R.id.etTitle)).setText("橙子拼团");
        ((EditText) a.findViewById(R.id.etPrice)).setText("15");
        ((EditText) a.findViewById(R.id.etGoodsNum)).setText("2");
        ((EditText) a.findViewById(R.id.etGroupPrice)).setText("25");
        ((EditText) a.findViewById(R.id.etNeedNum)).setText("2");
        ((TextView) a.findViewById(R.id.tvEndTime)).setText("2099-01-01 10:00");
        a.findViewById(R.id.tvSave).performClick();
        // Saving the new offer brings the list back to two items. The Api total for the query with
        // "1" confirms that two are stored.
        waitUntil("two offers", () -> rv.getAdapter().getItemCount() == 2);
        assertEquals("2", Api.getInstance().service.getCollageList("s1", "1", null, null).toBlocking().first().getData().getTotal());
    }

    @Test
    public void shareSendsTheOfferToWeChat() {
        loginAs("13800000001");
        CollageSetActivity a = Robolectric.buildActivity(CollageSetActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("offers", () -> rv.findViewHolderForAdapterPosition(0) != null);
        // a device with storage mounted, where the app holds all-files access
        shadowOf(context().getPackageManager()).setPackagesForUid(context().getApplicationInfo().uid, context().getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The share runs after the click, so the SDK's refusal is waited for in the log rather
        // than checked at once.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llShare).performClick();
        // the SDK got the mini program card and refused it: no WeChat app on this device
        waitUntil("share request", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }
}
