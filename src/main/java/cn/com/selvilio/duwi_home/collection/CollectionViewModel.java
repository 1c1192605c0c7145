package cn.com.selvilio.duwi_home.collection;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.com.selvilio.duwi_home.base.BaseViewModel;

/**
 * View model of the collection (home) tab; the fragment keeps its own state and only needs the
 * base navigation events.
 */
public class CollectionViewModel extends BaseViewModel {

    /**
     * Takes only the Application and passes it to BaseViewModel; there is no state of its own.
     */
    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }
}
