/*
 * Tests the shop side of drivers: the delivery fee form, the driver list and search, scanning a
 * driver's code, the driver detail with accepting or refusing an applicant, the default commission
 * form and the invitation poster. Each screen is built directly with Robolectric, and a started
 * intent is followed by hand: waitForStarted returns it and a new screen is built from it. Results
 * are checked in the stub server's stored fields or in the texts and toasts the screens show. Real
 * image data flows both ways: a QR frame is written as a PNG for the scanner, and qrText decodes
 * the poster's code back to text.
 */
package com.telbenix.tutuyoudian.drivers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.basisCommissionSet.BasisCommissionSetActivity;
import com.telbenix.tutuyoudian.activity.driverList.DriverListNewActivity;
import com.telbenix.tutuyoudian.activity.driverinfo.DriverInfoNewActivity;
import com.telbenix.tutuyoudian.activity.inviteDriver.InviteDriverActivity;
import com.telbenix.tutuyoudian.activity.searchDriver.SearchDriverActivity;
import com.telbenix.tutuyoudian.activity.storesendset.StoreSendSet2Activity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy shop's delivery fee; the shop's drivers (list, search, scan, detail, default commission, invitation poster). */
public class ShopDriversTest extends StubServerTest {

    /**
     * All texts under the window's root view; dialogs have windows of their own and are not
     * included.
     */
    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the QR code the view shows, or null. */
    private static String qrText(ImageView v) {
        // A missing image, or one that is not a bitmap, counts as no code yet, so callers can keep
        // polling.
        if (!(v.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, the layout RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // HybridBinarizer turns the luminance into black and white before QRCodeReader looks
            // for a code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (ReaderException e) {
            // An image without a readable code also yields null instead of failing the test.
            return null;
        }
    }

    /** The detail screen of d3 (applying to s1), started as a tap on his row of the list does. */
    private DriverInfoNewActivity applicantDetail() {
        loginAs("13800000001");
        Intent i = new Intent(context(), DriverInfoNewActivity.class).putExtra("id", "d3").putExtra("ratio", "10")
                .putExtra("money", "3.00").putExtra("relationId", "r3").putExtra("type", "1").putExtra("address", "");
        // Built without the list, so the detail loads the driver itself; the wait ends once his
        // name shows.
        DriverInfoNewActivity a = Robolectric.buildActivity(DriverInfoNewActivity.class, i).setup().get();
        waitUntil("driver shown", () -> shown(a).contains("赵新人"));
        // The add button opens the commission dialog that the accept tests fill in; the refuse
        // test leaves it open and uses the refuse button.
        a.findViewById(R.id.tvAdd).performClick();
        return a;
    }

    private StoreSendSet2Activity deliverySettings(String min, String fee) {
        loginAs("13800000003");
        StoreSendSet2Activity a = Robolectric.buildActivity(StoreSendSet2Activity.class).setup().get();
        type(a, R.id.etStartMoney, min);
        type(a, R.id.etSendFee, fee);
        // Submits at once; each caller then checks whether the screen closed or a toast refused
        // the input.
        a.findViewById(R.id.tvSure).performClick();
        return a;
    }

    @Test
    public void saveMinimumOrderAndDeliveryFee() {
        StoreSendSet2Activity a = deliverySettings("20", "3");
        waitUntil("saved", a::isFinishing);
        // Whole-number inputs are stored with two decimals: 20 becomes 20.00 and 3 becomes 3.00,
        // on shop s2.
        assertEquals("20.00", server.field("shops", "shopId", "s2", "minMonery"));
        assertEquals("3.00", server.field("shops", "shopId", "s2", "deliverFee"));
    }

    @Test
    public void emptyDeliveryFeeIsRefused() {
        StoreSendSet2Activity a = deliverySettings("20", "");
        waitForToast("请输入配送费");
        // An empty fee is refused on the screen: the toast shows and the form stays open.
        assertFalse(a.isFinishing());
        // The stored fee is still empty, so nothing was sent.
        assertEquals("", server.field("shops", "shopId", "s2", "deliverFee"));
    }

    @Test
    public void listAndSearchDrivers() {
        // d3's application refused: he stays listed, as refused.
        applicantDetail().findViewById(R.id.tvRefuse).performClick();
        waitForToast("已拒绝");
        // The list is built after the refusal toast, so it loads with the application already
        // refused.
        DriverListNewActivity a = Robolectric.buildActivity(DriverListNewActivity.class).setup().get();
        // Polls until both drivers and the refused label are shown, since the list loads from the
        // server.
        waitUntil("drivers", () -> shown(a).contains("李跑腿") && shown(a).contains("赵新人") && shown(a).contains("已拒绝"));
        // The count label reads 1 while two drivers are listed.
        assertEquals("小区长(1)", ((TextView) a.findViewById(R.id.tvDriverCount)).getText().toString());
        a.findViewById(R.id.cardViewSearch).performClick();
        // The search screen is built from the intent the list started, so it gets whatever extras
        // the list put on it.
        SearchDriverActivity s = Robolectric.buildActivity(SearchDriverActivity.class, waitForStarted(a, SearchDriverActivity.class)).setup().get();
        type(s, R.id.etKeyword, "赵");
        waitUntil("search result", () -> shown(s).contains("赵新人") && shown(s).contains("已拒绝"));
        // The keyword filters by name: the matching driver shows with his refused label, the other
        // driver does not.
        assertFalse(shown(s).contains("李跑腿"));
    }

    @Test
    public void driverDetailShowsHisFinishedOrders() {
        loginAs("13800000001");
        DriverListNewActivity a = Robolectric.buildActivity(DriverListNewActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitUntil("drivers", () -> shown(a).contains("李跑腿"));
        // Only laid-out rows are children; each one whose texts include the driver's name is
        // clicked.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("李跑腿")) {
                rv.getChildAt(i).performClick();
            }
        }
        // The detail is built from the intent the row click recorded, with the extras the list put
        // on it.
        DriverInfoNewActivity d = Robolectric.buildActivity(DriverInfoNewActivity.class, waitForStarted(a, DriverInfoNewActivity.class)).setup().get();
        // d1's two finished s1 orders: 3.00 as runner, 5.00 as promoter
        waitUntil("figures", () -> "2".equals(((TextView) d.findViewById(R.id.tvOrderNum)).getText().toString()));
        // The total is the sum of the two orders, 3.00 + 5.00 = 8.00.
        assertEquals("8.00", ((TextView) d.findViewById(R.id.tvAllFee)).getText().toString());
    }

    @Test
    public void addDriverByScanningHisCode() throws Exception {
        loginAs("13800000001");
        // The camera permission is granted before the capture screen starts.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.CAMERA);
        // The camera frame the scanner sees: d2's QR code.
        BitMatrix m = new QRCodeWriter().encode("d2", BarcodeFormat.QR_CODE, 200, 200);
        // The bit matrix is copied into a 200 by 200 RGB image, set modules black and the rest
        // white.
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Written before the scan button is tapped, so the file exists when the capture screen
        // starts.
        ImageIO.write(img, "png", new File(context().getCacheDir(), CaptureActivity.FRAME_FILE));
        DriverListNewActivity a = Robolectric.buildActivity(DriverListNewActivity.class).setup().get();
        a.findViewById(R.id.cardViewScan).performClick();
        Intent scan = waitForStarted(a, CaptureActivity.class);
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Setup alone is expected to set RESULT_OK, with the scanned text in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Results are not routed between screens here, so the scanner's result is delivered to the
        // list by hand, paired with the intent it was started for.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        Intent detail = waitForStarted(a, DriverInfoNewActivity.class);
        // The list opens the detail with the scanned text as the driver id.
        assertEquals("d2", detail.getStringExtra("id"));
        DriverInfoNewActivity d = Robolectric.buildActivity(DriverInfoNewActivity.class, detail).setup().get();
        waitUntil("scanned driver", () -> shown(d).contains("张团长"));
    }

    @Test
    public void acceptApplyingDriverWithCommission() {
        DriverInfoNewActivity a = applicantDetail();
        // The latest dialog is the commission dialog the add button opened in applicantDetail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRate)).setText("12");
        ((EditText) dialog.findViewById(R.id.etFee)).setText("4");
        dialog.findViewById(R.id.tvUse).performClick();
        waitForToast("已同意加入");
        // Accepting stores the relation as 3, the rate as typed, and the fee with two decimals, 4
        // becoming 4.00.
        assertEquals("3", server.field("relations", "id", "r3", "relation"));
        assertEquals("12", server.field("relations", "id", "r3", "ratio"));
        assertEquals("4.00", server.field("relations", "id", "r3", "money"));
        // The detail screen closes after accepting.
        assertTrue(a.isFinishing());
    }

    @Test
    public void commissionOfNoNumberOrOver100IsRefused() {
        applicantDetail();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRate)).setText(".");
        ((EditText) dialog.findViewById(R.id.etFee)).setText("4");
        // A lone dot is not a number, so it is refused with the enter-commission toast.
        dialog.findViewById(R.id.tvUse).performClick();
        waitForToast("请输入推广佣金");
        ((EditText) dialog.findViewById(R.id.etRate)).setText("101");
        dialog.findViewById(R.id.tvUse).performClick();
        waitForToast("推广佣金不能超过100%");
        // Neither attempt reached the server: r3 still holds 2.
        assertEquals("2", server.field("relations", "id", "r3", "relation"));
    }

    @Test
    public void setDefaultCommissionBeforeInviting() {
        // s4 has never set a default commission: 邀请 leads to the commission form first.
        loginAs("13800000005");
        DriverListNewActivity a = Robolectric.buildActivity(DriverListNewActivity.class).setup().get();
        // For s4 the invite button starts the commission form instead of the invitation screen.
        a.findViewById(R.id.cardViewInvitation).performClick();
        BasisCommissionSetActivity b = Robolectric.buildActivity(BasisCommissionSetActivity.class,
                waitForStarted(a, BasisCommissionSetActivity.class)).setup().get();
        type(b, R.id.etRatio, "15");
        type(b, R.id.etFee, "2");
        b.findViewById(R.id.qmBtnNext).performClick();
        waitForToast("设置成功");
        // The ratio is stored as typed and the fee with two decimals, 2 becoming 2.00.
        assertEquals("15", server.field("shops", "shopId", "s4", "ratio"));
        assertEquals("2.00", server.field("shops", "shopId", "s4", "money"));
        // After saving, the form goes on to the invitation screen.
        waitForStarted(b, InviteDriverActivity.class);
    }

    @Test
    public void emptyRunnerFeeIsRefused() {
        loginAs("13800000001");
        BasisCommissionSetActivity b = Robolectric.buildActivity(BasisCommissionSetActivity.class).setup().get();
        // The form shows the stored default commission.
        waitUntil("stored commission", () -> "10".equals(((EditText) b.findViewById(R.id.etRatio)).getText().toString())
                && "3.00".equals(((EditText) b.findViewById(R.id.etFee)).getText().toString()));
        // Both fields are overwritten; with the fee empty the whole save is refused, ratio
        // included.
        type(b, R.id.etRatio, "20");
        type(b, R.id.etFee, "");
        b.findViewById(R.id.qmBtnNext).performClick();
        waitForToast("跑腿费不能为空");
        // s1's ratio still holds 10, so the new 20 never reached the server.
        assertEquals("10", server.field("shops", "shopId", "s1", "ratio"));
    }

    @Test
    public void inviteCommissionChangedAsAWholeNumber() {
        loginAs("13800000001");
        InviteDriverActivity a = Robolectric.buildActivity(InviteDriverActivity.class).setup().get();
        // Waits until the loaded ratio shows before opening the change dialog.
        waitUntil("commission", () -> shown(a).contains("10%"));
        a.findViewById(R.id.tvUpdateCommission).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etCommission)).setText("5.5");
        // A decimal ratio is refused with the whole-number toast; the dialog stays open, so the
        // same field takes the next value.
        d.findViewById(R.id.positive).performClick();
        waitForToast("佣金比例须为整数");
        ((EditText) d.findViewById(R.id.etCommission)).setText("12");
        d.findViewById(R.id.positive).performClick();
        // Only the whole value reaches the server as s1's ratio.
        waitUntil("commission saved", () -> "12".equals(server.field("shops", "shopId", "s1", "ratio")));
    }

    @Test
    public void invitePosterSharedToWeChat() {
        loginAs("13800000001");
        // lastShared is cleared first, so the checks below can only see a share made by this test.
        ShareAction.lastShared = null;
        InviteDriverActivity a = Robolectric.buildActivity(InviteDriverActivity.class).setup().get();
        ImageView code = a.findViewById(R.id.ivCode);
        String[] read = new String[1];
        // The assignment inside the condition keeps the decoded text; the wait ends once the code
        // decodes and both commission texts show.
        waitUntil("commission and QR code", () -> shown(a).contains("10%") && shown(a).contains("3.00元/单")
                && (read[0] = qrText(code)) != null);
        // The poster's QR code reads as the invite link that 复制链接 copies.
        a.findViewById(R.id.qmBtnShare).performClick();
        // Item 3 of the share board is the copy entry checked against the clipboard below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must equal the text decoded from the poster's QR code.
        assertEquals(cm.getPrimaryClip().getItemAt(0).getText().toString(), read[0]);
        // The board is opened again for the second choice, since picking an item of an AlertDialog
        // list dismisses it.
        a.findViewById(R.id.qmBtnShare).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        // Item 0 shares to WeChat, and the shared media is an image, the poster.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.getPlatform());
        assertTrue(ShareAction.lastShared.getMedia() instanceof UMImage);
    }
}
