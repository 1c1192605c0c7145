/*
 * Runs upstream subscription on the io scheduler and delivers items on the Android main thread,
 * then composes the held RxFragment's bindToLifecycle transformer, which ends the stream at the
 * matching fragment lifecycle event.
 */
package app.rx.transformers;

import com.trello.rxlifecycle3.components.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxFragmentTransformer implements ObservableTransformer {
    public final RxFragment fragment;

    public RxFragmentTransformer(RxFragment rx) { fragment = rx; }

    @Override
    public final ObservableSource apply(Observable upstream) {
        RxFragment rx = fragment;
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rx.bindToLifecycle());
    }
}
