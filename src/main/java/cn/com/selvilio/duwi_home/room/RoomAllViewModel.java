/*
 * Binds BaseViewModel to RoomAllModel, passing the application on and adding no behaviour.
 */
package cn.com.selvilio.duwi_home.room;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.com.selvilio.duwi_home.base.BaseViewModel;

public class RoomAllViewModel extends BaseViewModel<RoomAllModel> {
    public RoomAllViewModel(@NonNull Application application) {
        super(application);
    }
}
