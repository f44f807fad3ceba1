package com.telbenix.tutuyoudian.base;

import android.os.Looper;

import com.telbenix.tutuyoudian.activity.couponsAdd.CouponsAddActivity;
import com.telbenix.tutuyoudian.activity.couponsAdd.CouponsAddModel;
import com.telbenix.tutuyoudian.activity.couponsAdd.CouponsAddPresenter;
import com.telbenix.tutuyoudian.api.RxSubscriber;
import com.telbenix.tutuyoudian.baserx.RxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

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

        Thread worker = new Thread(() -> poster.post("notice", "a"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertTrue(heard.contains("first:a") && heard.contains("second:a"));
        for (Thread t : threads) assertSame(Looper.getMainLooper().getThread(), t);

        first.clear();
        poster.post("notice", "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
        assertEquals("second:b", heard.get(2));
    }

    @Test
    public void presenterAndModelAreMadeFromTheTypeParametersAndJoinedToTheView() {
        CouponsAddActivity activity = Robolectric.buildActivity(CouponsAddActivity.class).setup().get();
        assertTrue(activity.mPresenter instanceof CouponsAddPresenter);
        assertTrue(activity.mModel instanceof CouponsAddModel);
        assertSame(activity, activity.mPresenter.mView);
        assertSame(activity.mModel, activity.mPresenter.mModel);
        assertSame(activity, activity.mPresenter.mContext);
    }

    @Test
    public void httpErrorAndRefusedConnectionReachOnErrorWithAMessage() {
        List<String> messages = new ArrayList<>();
        RxSubscriber<Object> subscriber = new RxSubscriber<Object>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void _onNext(Object o) {
                fail("no value expected");
            }

            @Override
            protected void _onError(String message) {
                messages.add(message);
            }
        };
        subscriber.onError(new HttpException(Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "boom"))));
        subscriber.onError(new ConnectException("Connection refused"));
        assertEquals(2, messages.size());
        for (String m : messages) assertFalse(m == null || m.isEmpty());
        assertNotEquals(messages.get(0), messages.get(1));
    }
}
