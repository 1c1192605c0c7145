/*
 * Lets the user choose play or pause for a music device's scene action and returns the edited
 * action to the caller. initView reads the action group from the launching intent, looks up the
 * device to show its name as the title, derives the starting choice from the saved "play" command
 * and highlights the matching icon. Clicking either icon sets the shared play flag and refreshes
 * the highlight. finished rebuilds the command list from that flag, returns it with RESULT_OK and
 * then closes with a custom animation.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.SceneUtils;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class SceneExecuteMusicActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene_device_play)
    public ImageView ivSceneDevicePlay;
    @BindView(R.id.tv_scene_device_play)
    public TextView tvSceneDevicePlay;
    @BindView(R.id.iv_scene_device_pause)
    public ImageView ivSceneDevicePause;
    @BindView(R.id.tv_scene_device_pause)
    public TextView tvSceneDevicePause;
    private SceneEdit.ActionGroups groupActions;
    private boolean play;
    private String deviceTypeNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_music;
    }

    /**
     * Walks every command and keeps the value of the last one whose code is "play". Only "on"
     * gives true, so an empty list or one with no play command gives false; for example [{code:
     * play, value: on}] gives true.
     */
    private boolean getDeviceState(List<Map<String, Object>> commandList) {
        String play = "off";
        for (Map<String, Object> map : commandList) {
            String tempCode = (String) map.get("code");
            if (tempCode != null && !tempCode.isEmpty()) {
                if (tempCode.equals("play")) {
                    play = (String) map.get("value");
                }
            }
        }
        return play.equals("on");
    }

    /**
     * Exactly one icon carries the orange rounded background at a time: the play icon when isOpen
     * is true, otherwise the pause icon.
     */
    private void updateUI(boolean isOpen) {
        ivSceneDevicePlay.setBackgroundResource(isOpen ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneDevicePause.setBackgroundResource(isOpen ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);

    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);
        Bundle bundle = getIntent().getExtras();
        // Expects the action group under the key "groupActions", the same key finished() uses for
        // its result.
        groupActions = (SceneEdit.ActionGroups) bundle.getParcelable("groupActions");
        play = true;
        Device device = Injection.getDevice().getDeviceByNo(groupActions.getDeviceNo());
        htvTitle.setText(device.getDeviceName());
        deviceTypeNo = groupActions.getDeviceTypeNo();
        // Overwrites the default set above with the state taken from the saved commands.
        play = getDeviceState(groupActions.getCommands());
        // Both icons come from the same device type and icon; the boolean selects the play variant
        // (true) or the pause variant (false).
        ivSceneDevicePlay.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, true, groupActions.getIcon()));
        ivSceneDevicePause.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, false, groupActions.getIcon()));

        updateUI(play);
    }

    @Override
    public void finished() {
        // The human-readable description is the text of the label beside the chosen option.
        groupActions.setCommandDesc((play ? tvSceneDevicePlay : tvSceneDevicePause).getText().toString());
        // Replaces the whole command list with one play command, so any other codes in the
        // incoming list are dropped.
        List<Map<String, Object>> commandList = new ArrayList<>();
        Map<String, Object> commandMap = new HashMap<>();//设备的command
        commandMap.put("code", "play");
        commandMap.put("value", play ? "on" : "off");
        commandList.add(commandMap);
        groupActions.setCommands(commandList);
        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @OnClick({R.id.iv_scene_device_play, R.id.iv_scene_device_pause})
    public void onClickedView(View view) {
        if (view.getId() == R.id.iv_scene_device_play) {
            play = true;
        } else {
            play = false;
        }
        updateUI(play);
    }

}
