package com.selvilio.networkmodule.network.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for the request observables.
 */
public class RxHelper {

    private RxHelper() {
    }

    /**
     * Runs the request on the io scheduler and delivers its results on the Android main thread,
     * so observers may touch views.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Android forbids network access on the main thread, so subscribeOn keeps the
                // request itself on io. Only the delivery of results moves to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
