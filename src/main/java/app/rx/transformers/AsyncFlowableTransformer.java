package app.rx.transformers;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Singleton RxJava {@link FlowableTransformer} that subscribes upstream on {@link Schedulers#io()}
 * and observes results on the Android main thread.
 */
public final class AsyncFlowableTransformer implements FlowableTransformer {
    /**
     * Shared instance; the transformer holds no state, so it can be reused across streams.
     */
    public static final AsyncFlowableTransformer INSTANCE = new AsyncFlowableTransformer();

    @Override
    public final Publisher apply(Flowable flowable) {
        // subscribeOn affects the whole upstream wherever it is placed; observeOn moves only the
        // work after it to the main thread.
        Flowable f = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return f;
    }
}
