/*
 * Lets the user pick what a scene does to one switchable device: turn it on, turn it off, or run a
 * custom action that is edited on a further page. initView reads the incoming ActionGroups and
 * turns it into a selection, clicks change that selection through updateUI, and finished turns the
 * selection in flag into a command list and returns the updated ActionGroups as the result.
 * Choosing the custom row opens a dimmer, RGB dimmer or AC page and hands it the same
 * ActionGroups. When that page returns RESULT_OK with data, its result is passed straight back and
 * this page closes.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class SceneExecuteActionActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_action_open)
    public ImageView ivSceneActionOpen;
    @BindView(R.id.iv_scene_action_close)
    public ImageView ivSceneActionClose;
    @BindView(R.id.iv_scene_action)
    public ImageView ivSceneAction;
    @BindView(R.id.tv_action_name)
    public TextView tvActionName;

    /**
     * Request codes for the follow-up pages. onActivityResult does not compare them, so any
     * RESULT_OK with data is forwarded.
     */
    private static final int REQUEST_CODE_EXECUTE_DIMMER = 16;
    private static final int REQUEST_CODE_EXECUTE_AC = 32;

    private SceneEdit.ActionGroups groupActions;
    private String deviceTypeNo;
    /**
     * Current selection: 0 means on, 1 off and 2 custom. finished reads it to build the commands.
     */
    private int flag;
    /**
     * Command code that carries the on/off state. initView chooses it from the device type, and
     * both reading and writing use it.
     */
    private String switchCode;
    private boolean edit;
    /**
     * True only when the incoming scene already held a custom action, meaning more than one
     * command or no on/off value under switchCode. It decides whether selection 2 can be taken.
     */
    private boolean initState;

    /**
     * Appends one map with "code" and "value" keys, the same shape initView reads back from
     * ActionGroups commands.
     */
    private void deviceCommand(List<Map<String, Object>> commands, String code, Object value) {
        Map<String, Object> command = new HashMap<>();
        command.put("code", code);
        command.put("value", value);
        commands.add(command);
    }

    /**
     * Passes the current ActionGroups with edit true. RGB dimmers are checked before plain
     * dimmers, and every other type goes to the AC page.
     */
    private void showActionPage() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceTypeNo", deviceTypeNo);
        bundle.putBoolean("edit", true);
        bundle.putParcelable("groupActions", groupActions);
        bundle.putInt("finishFlag", 0);
        if (DeviceUtils.isDimmerRGB(deviceTypeNo)) {
            startActivityForResult(this, SceneExecuteDimmerRGBActivity.class, bundle, REQUEST_CODE_EXECUTE_DIMMER);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            startActivityForResult(this, SceneExecuteDimmerActivity.class, bundle, REQUEST_CODE_EXECUTE_DIMMER);
        } else {
            startActivityForResult(this, SceneExecuteACActivity.class, bundle, REQUEST_CODE_EXECUTE_AC);
        }
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void updateUI(int type) {
        // the custom action (type 2) only takes the selection once the scene already carries one
        if (initState || type != 2) {
            // Example: a scene saved as "on" has initState false, so tapping the custom row leaves
            // flag at 0 and keeps the open check visible; only the sub page's result can change
            // the action.
            flag = type;

            ivSceneActionOpen.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            ivSceneActionClose.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        }
        // The custom check shows only for type 2 when initState is set, and any other click hides
        // it.
        ivSceneAction.setVisibility(type == 2 && initState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finished() {

        StringBuilder commandDesc = new StringBuilder();
        List<Map<String, Object>> commands = new ArrayList<>();

        // Flags 0 and 1 replace the commands with a single switchCode command of "on" or "off"
        // plus the matching text. Flag 2 keeps the existing description and copies the existing
        // commands into the new list.
        if (flag == 0) {
            commandDesc.append(getString(R.string.device_open));
            deviceCommand(commands, switchCode, "on");
        } else if (flag == 1) {
            commandDesc.append(getString(R.string.device_close));
            deviceCommand(commands, switchCode, "off");
        } else if (flag == 2) {
            commandDesc.append(groupActions.getCommandDesc());
            commands.addAll(groupActions.getCommands());
        }

        groupActions.setCommandDesc(commandDesc.toString());
        groupActions.setCommands(commands);

        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @OnClick({R.id.ll_scene_action_open, R.id.ll_scene_action_close, R.id.ll_scene_action})
    public void onClickedView (View view) {
        // Extra guard on top of the binding's debounced listener; a rejected click changes
        // nothing.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_scene_action_open:
                updateUI(0);
                break;
            case R.id.ll_scene_action_close:
                updateUI(1);
                break;
            case R.id.ll_scene_action:
                updateUI(2);
                // updateUI(2) runs first, so flag is already 2 before the sub page opens whenever
                // initState allows it.
                showActionPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        edit = extras.getBoolean("edit");
        groupActions = extras.getParcelable("groupActions");
        deviceTypeNo = groupActions.getDeviceTypeNo();
        // The title uses the device name looked up in the local store by the group's device
        // number.
        Device device = Injection.getDevice().getDeviceByNo(groupActions.getDeviceNo());
        htvTitle.setText(device.getDeviceName());

        List<Map<String, Object>> commands = groupActions.getCommands();

        boolean isAC = DeviceUtils.isAC(deviceTypeNo);
        boolean isFloorHeating = DeviceUtils.isFloorHeating(deviceTypeNo);

        // Example: an AC device reads and writes "ac_switch", floor heating uses "fh_switch", and
        // every other type uses "switch".
        switchCode = "switch";
        if (isAC) {
            switchCode = "ac_switch";
        } else if (isFloorHeating) {
            switchCode = "fh_switch";
        }

        // More than one command cannot be a plain on/off, so it is shown as the custom action.
        if (commands.size() > 1) {
            initState = true;
            updateUI(2);
        } else {
            // Stays "" when no command uses switchCode, which leads to the custom branch below. If
            // several commands match, the last one wins.
            String state = "";

            for (Map<String, Object> command : commands) {
                String code = (String) command.get("code");
                if (code !=null && !code.isEmpty() && code.equals(switchCode)) {
                    state = (String) command.get("value");
                }
            }

            if (state.equals("on")) {
                updateUI(0);
            } else if (state.equals("off")) {
                updateUI(1);
            } else {
                initState = true;
                updateUI(2);
            }
        }
        // Only AC and floor-heating devices get a specific label; other types keep the layout's
        // text.
        if (isAC) {
            tvActionName.setText(R.string.scene_execute_action_ac_open);
        } else if (isFloorHeating) {
            tvActionName.setText(R.string.scene_execute_action_fh_open);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_action;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled result is ignored, and this page stays open.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
