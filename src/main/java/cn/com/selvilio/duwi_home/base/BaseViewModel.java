package cn.com.selvilio.duwi_home.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cn.com.selvilio.duwi_home.base.event.SingleLiveEvent;

import com.selvilio.networkmodule.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * View model of the data-binding screens. It cannot touch views, so navigation it asks for
 * (startActivity, navigateUp) goes out as one-off events that BaseFragment observes and carries
 * out. The model M named by the subclass is created here when it has a no-argument constructor.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {

    /**
     * Map keys of startActivityEvent, read by BaseFragment when it starts the activity.
     */
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";

    protected M model;
    private UIChangeLiveData uc;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Runs in the constructor, so model is already set in subclass constructors. It is null
        // when M cannot be resolved or has no usable no-argument constructor.
        model = createModel();
    }

    /**
     * Events for the fragment that shows this view model.
     */
    public UIChangeLiveData getUC() {
        // Created on first use. Every later call returns the same instance, so senders and the
        // observing fragment share the events.
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        // Without a bundle the key is left out, and the fragment then passes null.
        if (bundle != null) {
            params.put(BUNDLE, bundle);
        }
        send(getUC().startActivityEvent, params);
    }

    /**
     * Leaves the current navigation destination, back to the previous one.
     */
    public void navigateUp() {
        send(getUC().navigateUpEvent, null);
    }

    /**
     * Request callbacks may come on another thread; the event is then handed to the main thread.
     */
    private static <T> void send(SingleLiveEvent<T> event, T value) {
        // setValue is only allowed on the main thread. postValue keeps only the last value if
        // several are posted before the main thread runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.onCleared();
        }
    }

    @SuppressWarnings("unchecked")
    private M createModel() {
        Type type = getClass().getGenericSuperclass();
        // Only the direct superclass is read. A subclass must name M there, or no model is
        // created.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A generic M such as Foo<Bar> is not created.
        if (!(argument instanceof Class)) {
            return null;
        }
        try {
            return (M) ((Class<?>) argument).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Models such as UserModel are singletons without a public constructor; they are
            // reached through Injection instead.
            return null;
        }
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> navigateUpEvent = new SingleLiveEvent<>();
    }
}
