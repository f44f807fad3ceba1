/*
 * Shared helpers for the driver tests, on top of StubServerTest's login, server access and
 * waiting. Every screen started through open or follow is built by a Robolectric activity
 * controller and kept in started, so endScreens can take each one down after the test. The finders
 * poll through waitUntil, because the screens load data asynchronously, and pass their match out
 * through a one-element array that the lambda fills.
 */
package com.telbenix.tutuyoudian.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.tutuyoudian.StubServerTest;
import com.telbenix.tutuyoudian.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starting driver screens and reaching tabs, dialogs and list rows in the driver tests. */
public abstract class DriverTestSupport extends StubServerTest {
    /**
     * Controllers of every screen the test started, in start order; only endScreens reads it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens, so that their bus listeners do not outlive the test. */
    @After
    public void endScreens() {
        // Each controller is ended on its own, so one that throws does not leave the later screens
        // running.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
    }

    /**
     * Extras come as alternating key and value strings: open(X.class, "shopId", "s1") puts
     * shopId=s1 on the intent; the count must be even.
     */
    protected <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(context(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return follow(intent, cls);
    }

    /** Starts the intent an activity started (as the app would). */
    protected <T extends Activity> T follow(Intent started, Class<T> cls) {
        // setup runs create, start, resume and makes the window visible, so views exist and the
        // screen's loading has begun when the test gets it.
        ActivityController<T> c = Robolectric.buildActivity(cls, started).setup();
        // Registered before returning, so endScreens ends this screen even if the test fails
        // afterwards.
        this.started.add(c);
        return c.get();
    }

    /** The home screen as the login starts it for a driver (DriverMainFragment, first tab the driver home). */
    protected HomeActivity driverHome() {
        // HomeActivity asks for all-files access; Robolectric has no external storage until one is added.
        ShadowEnvironment.addExternalDir("external");
        return open(HomeActivity.class, "role", "driver");
    }

    /** The shown fragment of this class (a tab), once its view exists. */
    protected <T extends Fragment> T tab(FragmentActivity a, Class<T> cls) {
        // A lambda cannot assign to a local variable, so the match leaves the wait through this
        // one-slot array.
        Object[] found = new Object[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Fragments of the class that are hidden, or whose view is not made yet, are
                // skipped, so the caller can use getView at once.
                if (cls.isInstance(f) && f.getView() != null && !f.isHidden()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        // The cast keeps the result typed as the requested fragment class.
        return cls.cast(found[0]);
    }

    /** A shown dialog holding this text. */
    protected Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing count, and the text may sit anywhere under the
                // dialog's window.
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next activity started for a result of this class. */
    protected ShadowActivity.IntentForResult startedForResult(Activity a, Class<?> target) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil("start of " + target.getSimpleName(), () -> {
            // Each call consumes one recorded start, so starts of other classes skipped while
            // searching are gone for later calls.
            ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
            while (i != null && !target.getName().equals(i.intent.getComponent().getClassName())) {
                i = shadowOf(a).getNextStartedActivityForResult();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** The view of list row `position` once the list holds it (laid out on a large area). */
    protected View row(RecyclerView rv, int position) {
        // Waits until the adapter holds the position; the list may not have laid out a row for it
        // yet.
        waitUntil("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // Measuring and laying out on a 1080 by 20000 area binds rows far down the list, so a
        // holder exists for the position; on a smaller area an off-screen row would have none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An order's status field on the server, looked up by order id.
     */
    protected String state(String orderId) {
        return server.field("orders", "orderId", orderId, "orderStatus");
    }
}
