/*
 * Lets the user set a scene to turn one device on or off by tapping one of two device icons.
 * initView decodes the current state from the incoming commands, picks icons for the device type
 * and highlights the matching one. Each tap updates open and the highlight. finished writes a
 * single switch command in the form the device type expects, uses the selected label as the
 * description, and returns the updated ActionGroups as the result.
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
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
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
public class SceneExecuteDXBActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_device_open)
    public ImageView ivSceneDeviceOpen;
    @BindView(R.id.iv_scene_device_close)
    public ImageView ivSceneDeviceClose;
    @BindView(R.id.tv_scene_device_open)
    public TextView tvSceneDeviceOpen;
    @BindView(R.id.tv_scene_device_close)
    public TextView tvSceneDeviceClose;

    private SceneEdit.ActionGroups groupActions;
    private boolean edit;
    /**
     * Current choice, where true means on. initView sets it from the incoming commands, and taps
     * change it afterwards.
     */
    private boolean open;
    private String deviceTypeNo;
    /**
     * Decides the command shape in finished: these lights get a boolean switch_led value, and
     * every other type gets a "switch" value of "on" or "off".
     */
    private boolean isTYLight;

    /**
     * Reads both command forms: "switch" holds a string, and "switch_led" holds a boolean that is
     * mapped to "on" or "off". With no match the result is off; when several commands match, the
     * last one wins.
     */
    private boolean getDeviceState(List<Map<String, Object>> commands) {
        String state = "off";
        for (Map<String, Object> command : commands) {
            String code = (String) command.get("code");
            if (code !=null && !code.isEmpty() && code.equals("switch")) {
                state = (String) command.get("value");
            }
            if (code !=null && !code.isEmpty() && code.equals("switch_led")) {
                boolean value = (boolean) command.get("value");
                state = value ?"on" : "off";
            }
        }
        return state.equals("on");
    }

    /**
     * The selected icon gets the highlighted background and the other a transparent one, so
     * exactly one icon looks chosen.
     */
    private void updateUI(boolean open) {
        ivSceneDeviceOpen.setBackgroundResource(open ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneDeviceClose.setBackgroundResource(open ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void finished() {
        // The description is the visible text of the chosen label, so it follows the layout's
        // strings.
        groupActions.setCommandDesc(open ?tvSceneDeviceOpen.getText().toString() : tvSceneDeviceClose.getText().toString());
        List<Map<String, Object>> commands = new ArrayList<>();
        Map<String, Object> command = new HashMap<>();
        command.put("code", isTYLight ? "switch_led" : "switch");
        // Example: an isTYLight device set to off yields code "switch_led" with false; any other
        // device yields code "switch" with "off".
        command.put("value", isTYLight ? open : (open ? "on" : "off") );
        commands.add(command);
        groupActions.setCommands(commands);

        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
        // The exit animation is overridden only when the caller passed edit as true.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    /**
     * Only the two icons are click targets, and any click on a view other than the open icon means
     * off.
     */
    @OnClick({R.id.iv_scene_device_open, R.id.iv_scene_device_close})
    public void onClickedView (View view) {
        open = view.getId() == R.id.iv_scene_device_open;
        updateUI(open);
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        // Finish is enabled from the start because a state is always selected; it is off when none
        // is stored.
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);

        Bundle extras = getIntent().getExtras();
        edit = extras.getBoolean("edit");
        groupActions = extras.getParcelable("groupActions");
        open = true;
        Device device = Injection.getDevice().getDeviceByNo(groupActions.getDeviceNo());
        htvTitle.setText(device.getDeviceName());
        deviceTypeNo = groupActions.getDeviceTypeNo();
        open = getDeviceState(groupActions.getCommands());
        isTYLight = DeviceUtils.isTYLight(deviceTypeNo);

        String icon = groupActions.getIcon();
        // Both icons come from the device type and the stored icon, in their on and off variants.
        ivSceneDeviceOpen.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, true, icon));
        ivSceneDeviceClose.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, false, icon));

        updateUI(open);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_dxb;
    }
}
