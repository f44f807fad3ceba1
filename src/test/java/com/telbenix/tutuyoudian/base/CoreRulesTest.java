/*
 * Checks RxManager's named broadcast. A post from a worker thread reaches every manager subscribed
 * to that name, but only once the main looper is idled, and then on the main thread. After
 * clear(), a manager stops hearing posts while other managers keep receiving them.
 */
package com.telbenix.tutuyoudian.base;

import android.os.Looper;

import com.telbenix.tutuyoudian.baserx.RxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void postReachesEverySubscriberOfItsNameOnTheMainThreadAndNoneAfterClear() throws Exception {
        RxManager first = new RxManager(), second = new RxManager(), poster = new RxManager();
        List<String> heard = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        first.<String>on("notice", s -> { heard.add("first:" + s); threads.add(Thread.currentThread()); });
        second.<String>on("notice", s -> { heard.add("second:" + s); threads.add(Thread.currentThread()); });
        second.<String>on("other", s -> heard.add("other:" + s));

        // Posting from a worker thread shows that delivery moves to the main thread instead of
        // running on the poster's thread.
        Thread worker = new Thread(() -> poster.post("notice", "a"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The "other" subscription does not match the posted name, so two entries are heard, one
        // from each "notice" subscriber.
        assertEquals(2, heard.size());
        assertTrue(heard.contains("first:a") && heard.contains("second:a"));
        for (Thread t : threads) assertSame(Looper.getMainLooper().getThread(), t);

        first.clear();
        poster.post("notice", "b");
        shadowOf(Looper.getMainLooper()).idle();
        // After first.clear(), only second hears "b": the two earlier entries plus one gives 3,
        // and the new entry is at index 2.
        assertEquals(3, heard.size());
        assertEquals("second:b", heard.get(2));
    }
}
