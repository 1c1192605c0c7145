/*
 * Handles the reply to a scene execution request started at startTime and shows the success or
 * failure state for the scene at position in the room fragment's list. Either outcome is held back
 * until at least one second has passed since the start. The fragment's wait dialog is hidden in
 * onFinish.
 */
package cn.com.selvilio.duwi_home.room;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.network.MyObserver;
import com.google.gson.JsonObject;

public class SceneExecuteObserver extends MyObserver {

    private final RoomFragment roomFragment;

    private final long startTime;
    private final int position;

    public SceneExecuteObserver(RoomFragment roomFragment, long startTime, int position) {
        this.roomFragment = roomFragment;
        this.startTime = startTime;
        this.position = position;
    }

    @Override
    public void onSuccess(JsonObject object) {

        // the result is shown no earlier than one second after the start
        long delay = 1000L - System.currentTimeMillis() + startTime;

        if (delay > 0) {
            roomFragment.binding.rvScene.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RoomFragment.showSceneExecuteState(roomFragment, position, true);
                }
            }, delay);
        } else {
            RoomFragment.showSceneExecuteState(roomFragment, position, true);
        }
    }

    @Override
    public void onFail(Throwable e, String code, String error) {
        ToastUtils.myToast(error);

        long delay = 1000L - System.currentTimeMillis() + startTime;

        if (delay > 0) {
            roomFragment.binding.rvScene.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RoomFragment.showSceneExecuteState(roomFragment, position, false);
                    // On failure, the error code is also handed back to the fragment with the
                    // position, after the failed state is shown.
                    RoomFragment.applySceneUpdate(roomFragment, code, position);
                }
            }, delay);
        } else {
            RoomFragment.showSceneExecuteState(roomFragment, position, false);
            RoomFragment.applySceneUpdate(roomFragment, code, position);
        }
    }

    @Override
    public void onFinish() {
        roomFragment.hideWaitDialog();
    }
}
