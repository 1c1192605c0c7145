/*
 * View model for a room screen that holds a room number as an observable string, so data-bound
 * views update when it is set.
 */
package cn.com.selvilio.duwi_home.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import cn.com.selvilio.duwi_home.base.BaseViewModel;

import com.selvilio.networkmodule.model.RoomModel;

public class RoomViewModel extends BaseViewModel<RoomModel> {

    public final ObservableField<String> roomNo = new ObservableField<>();

    public RoomViewModel(@NonNull Application application) {
        super(application);
    }
}
