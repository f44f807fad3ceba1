/*
 * on() subscribes through RxBus.register and records each observable with its tag, while add()
 * only tracks a subscription. Both go into one CompositeSubscription. clear() unsubscribes that
 * first, then unregisters every recorded observable from RxBus.
 */
package com.telbenix.tutuyoudian.baserx;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * One screen's requests and event listeners. Listeners hear posts of their name made anywhere in
 * the app, on the main thread; clear() ends the requests and removes the listeners.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    /**
     * Keyed by the exact observable returned by RxBus.register, since unregister needs that object
     * and its tag.
     */
    private final Map<Observable<?>, String> mObservables = new LinkedHashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        mObservables.put(observable, eventName);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, Throwable::printStackTrace));
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void post(String tag, Object content) {
        mRxBus.post(tag, content);
    }

    public void clear() {
        // An unsubscribed CompositeSubscription ends any later addition at once, so after clear()
        // this manager cannot be reused; make a new one instead.
        mCompositeSubscription.unsubscribe();
        for (Map.Entry<Observable<?>, String> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getValue(), entry.getKey());
        }
        mObservables.clear();
    }
}
