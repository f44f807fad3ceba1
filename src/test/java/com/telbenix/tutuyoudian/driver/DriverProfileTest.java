/*
 * Drives the driver's own profile screens against the stub server: each test logs in by phone,
 * starts a screen through open or follow from DriverTestSupport, acts on its views, then waits
 * until the server's stored records or a toast show the effect. The nickname tests share
 * nickScreen, which reaches the nickname form the way a user does, through a button on the QR-code
 * screen, instead of starting the form directly.
 */
package com.telbenix.tutuyoudian.driver;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.activity.driver.qrcode.QrCodeActivity;
import com.telbenix.tutuyoudian.activity.driver.robotAssistant.RobotAssistantActivity;
import com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo.ShopFeeUpdateInfoActivity;
import com.telbenix.tutuyoudian.activity.driver.updateDriverNick.UpdateDriverNickNameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's own pages: robot assistant, fee-change notices, QR code and nickname. */
public class DriverProfileTest extends DriverTestSupport {

    @Test
    public void robotAssistantCode() {
        loginAs("13800000002");
        RobotAssistantActivity a = open(RobotAssistantActivity.class);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // The list fills asynchronously, so the adapter count is polled instead of read once;
        // exactly one group is expected before the server record is read.
        waitUntil("group password", () -> rv.getAdapter().getItemCount() == 1);
        String code = server.field("robotGroups", "ownerId", "d1", "code");
        assertTrue(code, code != null && !code.isEmpty());
    }

    @Test
    public void feeChangeNotices() {
        loginAs("13800000002");
        ShopFeeUpdateInfoActivity a = open(ShopFeeUpdateInfoActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("notice", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(rv, 0)).toString().contains("鲜果小铺"));
        // Opening the notice list is expected to leave notice fm1 with status 1 on the server, not
        // just to display it.
        assertEquals("1", server.field("feeMessages", "id", "fm1", "status"));
    }

    private UpdateDriverNickNameActivity nickScreen() {
        loginAs("13800000002");
        QrCodeActivity q = open(QrCodeActivity.class);
        // The click only records a started intent; nothing runs until follow builds the next
        // screen from it.
        q.findViewById(R.id.ll_updateNick).performClick();
        // Building the form from the recorded intent keeps any extras the QR screen put on it.
        return follow(waitForStarted(q, UpdateDriverNickNameActivity.class), UpdateDriverNickNameActivity.class);
    }

    @Test
    public void changeNickname() {
        UpdateDriverNickNameActivity a = nickScreen();
        ((EditText) a.findViewById(R.id.etName)).setText("李快跑");
        a.findViewById(R.id.tvRight).performClick();
        // The server record is polled instead of the screen, so the test passes only once the
        // rename request has been stored.
        waitUntil("renamed", () -> "李快跑".equals(server.field("drivers", "id", "d1", "userName")));
    }

    @Test
    public void emptyNickname() {
        UpdateDriverNickNameActivity a = nickScreen();
        ((EditText) a.findViewById(R.id.etName)).setText(" ");
        a.findViewById(R.id.tvRight).performClick();
        // A single space counts as empty: the form shows its empty-name toast and sends nothing.
        waitForToast("名称不能为空");
        // The stored name is unchanged, which proves the refusal happened before any request.
        assertEquals("李跑腿", server.field("drivers", "id", "d1", "userName"));
    }
}
