/*
 * Broadcasts whether the room page can be seen by posting a RoomVisibleToUserEvent on the default
 * EventBus whenever it is shown, hidden, resumed or paused. Subscribers can react without holding
 * a reference to the fragment. It binds fragment_room_main with a base view model and registers no
 * observers.
 */
package cn.com.selvilio.duwi_home.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.base.BaseViewModel;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomMainBinding;

import com.selvilio.networkmodule.event.RoomVisibleToUserEvent;

import org.greenrobot.eventbus.EventBus;

public class RoomMainFragment extends BaseFragment<BaseViewModel, FragmentRoomMainBinding> {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventBus.getDefault().post(new RoomVisibleToUserEvent(!hidden));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming does not mean visible: a fragment hidden with a hide transaction still resumes,
        // so isHidden decides the flag.
        EventBus.getDefault().post(new RoomVisibleToUserEvent(!isHidden()));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new RoomVisibleToUserEvent(false));
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_room_main;
    }

    @Override
    public void initObservers() {

    }
}
