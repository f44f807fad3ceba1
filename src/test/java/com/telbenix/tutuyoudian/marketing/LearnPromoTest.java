/*
 * Robolectric tests for four shop-side screens: the learning news list, the promotion figures, the
 * WeChat group robot and the consumption code binding. Each test logs in as the seeded mobile
 * number, builds the screen, and waits for stub-server data to reach the views before acting. Some
 * results are checked through the views. Others are checked through the app's own Api service,
 * read with toBlocking().first(), so the check sees the stub server's state rather than what the
 * screen happens to show. Tests share no state beyond what StubServerTest provides.
 */
package com.telbenix.tutuyoudian.marketing;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.R;
import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.ShareWebActivity;
import com.telbenix.tutuyoudian.activity.bindcode.BindCodeActivity;
import com.telbenix.tutuyoudian.activity.extend.ExtendActivity;
import com.telbenix.tutuyoudian.activity.learn.LearnActivity;
import com.telbenix.tutuyoudian.activity.wxgroup.WXGroupActivity;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.bean.BaseList;
import com.telbenix.tutuyoudian.widget.PasswordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Learning centre, promotion centre, WeChat group robot, bind a consumption code. */
public class LearnPromoTest extends StubServerTest {

    @Test
    public void learningNewsOpensItsPage() {
        loginAs("13800000001");
        LearnActivity a = Robolectric.buildActivity(LearnActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // Both conditions are needed: the text proves the news list arrived, and a non-null holder
        // at position 0 proves the first row is laid out and can be clicked.
        waitUntil("news", () -> texts(rv).contains("新店开业指南") && rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = waitForStarted(a, ShareWebActivity.class);
        // Only the path fragment is checked, so the host and the news id in the started
        // ShareWebActivity's url are free to vary.
        assertTrue(i.getStringExtra("url").contains("/web/news/"));
    }

    @Test
    public void promotionCentreShowsInvitedShops() {
        loginAs("13800000001");
        ExtendActivity a = Robolectric.buildActivity(ExtendActivity.class).setup().get();
        TextView number = a.findViewById(R.id.shopNumber);
        // The figure is read as text, so the condition stays false until the loaded count replaces
        // whatever the view showed at first.
        waitUntil("figures", () -> "2".equals(number.getText().toString()));
    }

    @Test
    public void robotGroupPasswordIsCreated() {
        loginAs("13800000001");
        WXGroupActivity a = Robolectric.buildActivity(WXGroupActivity.class,
                new Intent(context(), WXGroupActivity.class).putExtra("name", "群助手")).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler);
        waitUntil("groups", () -> texts(rv).contains("鲜果小铺1群"));
        // The add tap is made only after the existing groups are listed, so the screen is fully
        // loaded when the add request goes out.
        a.findViewById(R.id.tvAdd).performClick();
        // The robot list for s1 is read straight from the server on every poll; the wait ends once
        // any row has type "0", which is the row the add tap should create.
        waitUntil("password row", () -> {
            for (BaseList l : Api.getInstance().service.getRobotList("s1").toBlocking().first().getData().getList()) {
                if ("0".equals(l.getType())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void unbindThenBindConsumptionCode() {
        loginAs("13800000001");
        BindCodeActivity a = Robolectric.buildActivity(BindCodeActivity.class).setup().get();
        TextView code = a.findViewById(R.id.tvCode);
        // The bound code must be shown before the unbind, so the unbind acts on a loaded screen.
        waitUntil("bound code", () -> code.getText().toString().contains("TT000001"));
        a.findViewById(R.id.tvRight).performClick();
        // tvRight opens a confirmation, and its tvSure button is what actually unbinds.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        waitForToast("解绑成功");
        // After the unbind, the server's bind-code object for s1 carries a null code.
        assertNull(Api.getInstance().service.getBindCode("s1").toBlocking().first().getData().getObject().getCode());
        // the code cells: empty, then the code typed in
        a.findViewById(R.id.tvBindCode).performClick();
        // With the cells still empty, the bind tap is refused with a toast and no request is made.
        waitForToast("请输入消费码");
        ((PasswordView) a.findViewById(R.id.bindcode_inputview)).setText("TT000001");
        a.findViewById(R.id.tvBindCode).performClick();
        // The server is polled until the code typed into the PasswordView is bound to s1 again.
        waitUntil("bound again", () -> "TT000001".equals(Api.getInstance().service.getBindCode("s1").toBlocking().first()
                .getData().getObject().getCode()));
    }
}
