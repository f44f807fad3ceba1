/*
 * Applied as observable.compose(RxSchedulers.io_main()) for any element type.
 */
package com.telbenix.tutuyoudian.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the work on the io threads and hands results to the main thread.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> io_main() {
        // Subscription and upstream work run on io; only operators placed after this transformer
        // run on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
