/*
 * Reads the action group and the device from the extras and loads the device's commands by its
 * subtype. For each optional setting it builds a horizontal CommandAdapter row, preselected from
 * the action's current commands. The temperature slider maps progress steps onto the range parsed
 * from the temperature command's JSON value. Row choices come back through mainHandlerMessage,
 * which moves the selected index of the matching adapter. finished reads those indices and the
 * shown temperature text to rebuild the commands and the description. The ac_ or fh_ codes are
 * chosen once in initView and used for both reading and writing.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.command.CommandAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The custom action of an air conditioner or floor heating in a scene: switch on with a mode, wind
 * speed, wind direction, set temperature and lock mode, each optional and offered only when the
 * device's command list has it. The rebuilt action group is the result ("groupActions").
 */
@SuppressLint("NonConstantResourceId")
public class SceneExecuteACActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.ll_mode)
    public LinearLayout llMode;
    @BindView(R.id.rv_mode)
    public RecyclerView rvMode;
    @BindView(R.id.ll_speed)
    public LinearLayout llSpeed;
    @BindView(R.id.rv_speed)
    public RecyclerView rvSpeed;
    @BindView(R.id.ll_direction)
    public LinearLayout llDirection;
    @BindView(R.id.rv_direction)
    public RecyclerView rvDirection;
    @BindView(R.id.ll_lock)
    public LinearLayout llLock;
    @BindView(R.id.rv_lock)
    public RecyclerView rvLock;
    @BindView(R.id.sb_temp)
    public SeekBar sbTemp;
    @BindView(R.id.tv_temp_value)
    public TextView tvTempValue;

    private SceneEdit.ActionGroups groupActions;
    private String deviceTypeNo;
    /**
     * Read from the extras; it only affects how back closes the screen.
     */
    private int finishFlag;
    /**
     * These switch to fh_ codes for floor heating, while mode, speed and direction always use ac_
     * codes.
     */
    private String switchCode, lockModeCode, setTempCode;
    private List<DeviceCommand> modeCommands, speedCommands, directionCommands, lockCommands;
    private CommandAdapter modeAdapter, speedAdapter, directionAdapter, lockAdapter;
    private String mode, speed, direction, lock;
    /**
     * 0 means no temperature is set; the temperature is sent only once one is shown.
     */
    private float temp;
    private boolean isInteger = true;
    /**
     * These defaults hold when there is no temperature command or its JSON fails, giving 19
     * progress steps (35 - 16).
     */
    private int minTemp = 16, maxTemp = 35, step = 1;
    /**
     * These stay 0 until a non-Integer range is parsed, and only that case reads them.
     */
    private float minFTemp, maxFTemp, stepF;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_ac;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        // Unlike the condition screens, finish is always enabled here.
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);

        Bundle extras = getIntent().getExtras();
        groupActions = extras.getParcelable("groupActions");
        finishFlag = extras.getInt("finishFlag");
        deviceTypeNo = extras.getString("deviceTypeNo");
        // The device type extra is optional and falls back to the action's own type.
        if (deviceTypeNo == null) {
            deviceTypeNo = groupActions.getDeviceTypeNo();
        }
        // The device must exist in the store, because its name is needed for the title.
        Device device = Injection.getDevice().getDeviceByNo(groupActions.getDeviceNo());
        htvTitle.setText(device.getDeviceName());

        switchCode = "ac_switch";
        lockModeCode = "ac_lock_mode";
        setTempCode = "ac_set_temp";
        if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            switchCode = "fh_switch";
            lockModeCode = "fh_lock_mode";
            setTempCode = "fh_set_temp";
        }

        // The action's current settings preselect the rows.
        List<Map<String, Object>> commands = groupActions.getCommands();
        if (commands != null) {
            for (Map<String, Object> command : commands) {
                // Values are kept as text via String.valueOf so they can be matched against
                // command values in initCommandList.
                String code = (String) command.get("code");
                Object value = command.get("value");
                if (code == null || value == null) {
                    continue;
                }
                if (code.equals("ac_mode")) mode = String.valueOf(value);
                if (code.equals("ac_wind_speed")) speed = String.valueOf(value);
                if (code.equals("ac_wind_direction")) direction = String.valueOf(value);
                if (code.equals(lockModeCode)) lock = String.valueOf(value);
                // Only a numeric value counts as a temperature; for example, 26 becomes 26.0f.
                if (code.equals(setTempCode) && value instanceof Number) {
                    temp = ((Number) value).floatValue();
                }
            }
        }

        initCommand(Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo()));
    }

    private void initCommand(List<DeviceCommand> deviceCommands) {
        modeCommands = DeviceCommandUtils.getACCommandByCode("ac_mode", deviceCommands);
        speedCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_speed", deviceCommands);
        directionCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_direction", deviceCommands);
        lockCommands = DeviceCommandUtils.getACCommandByCode(lockModeCode, deviceCommands);
        List<DeviceCommand> tempCommands = DeviceCommandUtils.getACCommandByCode(setTempCode, deviceCommands);

        modeAdapter = initCommandList(llMode, rvMode, modeCommands, mode, 0);
        speedAdapter = initCommandList(llSpeed, rvSpeed, speedCommands, speed, 1);
        directionAdapter = initCommandList(llDirection, rvDirection, directionCommands, direction, 2);
        lockAdapter = initCommandList(llLock, rvLock, lockCommands, lock, 3);

        // The temperature command's value holds its range, e.g. {"min":16,"max":35,"step":1}.
        if (tempCommands.size() > 0) {
            DeviceCommand deviceCommand = tempCommands.get(0);
            try {
                JSONObject tempJson = new JSONObject(deviceCommand.getValue());
                // A dataType of "Integer" reads ints; any other reads doubles. If parsing fails
                // partway, fields already read keep their new values and the rest keep their
                // defaults.
                isInteger = "Integer".equals(deviceCommand.getDataType());
                if (isInteger) {
                    minTemp = tempJson.getInt("min");
                    maxTemp = tempJson.getInt("max");
                    step = tempJson.getInt("step");
                } else {
                    minFTemp = (float) tempJson.getDouble("min");
                    maxFTemp = (float) tempJson.getDouble("max");
                    stepF = (float) tempJson.getDouble("step");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For example, 16 to 35 with step 1 gives 19, and 16.0 to 30.0 with step 0.5 gives 28.
        int maxProgress = isInteger ? (maxTemp - minTemp) / step : (int) ((maxFTemp - minFTemp) / stepF);
        sbTemp.setMax(maxProgress);
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires on the programmatic setProgress calls, so any code that wants an
                // empty value must set the text after moving the slider.
                tvTempValue.setText(getTempText(progress) + "℃");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The comparison is exact, so a stored temperature of 0 is treated as none.
        if (temp == 0) {
            // No temperature yet: the slider waits in the middle and the value stays empty.
            sbTemp.setProgress(maxProgress / 2);
            tvTempValue.setText(R.string.empty);
        } else {
            // For example, 26 with min 16 and step 1 gives progress 10, and 25.5 with min 16.0 and
            // step 0.5 gives progress 19.
            int progress = isInteger ? (Math.round(temp) - minTemp) / step : Math.round((temp - minFTemp) / stepF);
            sbTemp.setProgress(progress);
            tvTempValue.setText(getTempText(progress) + "℃");
        }
    }

    private int getTempValue(int progress) {
        // The int cast drops any fraction; for example, progress 10 gives 1 * 10 + 16 = 26. Only
        // the integer text path uses this value.
        return (int) ((isInteger ? step : stepF) * progress + (isInteger ? minTemp : minFTemp));
    }

    private String getTempText(int progress) {
        // In float mode the value is not truncated; for example, 0.5 * 19 + 16.0 shows as "25.5".
        return isInteger ? String.valueOf(getTempValue(progress)) : String.valueOf(stepF * progress + minFTemp);
    }

    /**
     * Shows one row of command choices, or hides it when the device has none (the adapter is then
     * null). The value the action already holds is preselected.
     */
    private CommandAdapter initCommandList(LinearLayout layout, RecyclerView recyclerView, List<DeviceCommand> commands, String value, int type) {
        if (commands.size() == 0) {
            layout.setVisibility(View.GONE);
            return null;
        }
        layout.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CommandAdapter adapter = new CommandAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        // Values are compared as strings; if several commands match, the last one wins, and -1
        // means none is selected.
        int selectedIndex = -1;
        if (value != null) {
            for (int i = 0; i < commands.size(); i++) {
                if (value.equals(commands.get(i).getValue())) selectedIndex = i;
            }
        }
        // The type tags the adapter's messages so mainHandlerMessage can tell which row sent them.
        adapter.setType(type);
        adapter.setSelectedIndex(selectedIndex);
        adapter.setDataSetList(commands);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    /**
     * msg.what is the row (0 mode, 1 speed, 2 direction, 3 lock), msg.arg1 the chosen index or -1.
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        // Any what other than 0, 1 or 2 is routed to the lock row.
        CommandAdapter adapter = msg.what == 0 ? modeAdapter : msg.what == 1 ? speedAdapter : msg.what == 2 ? directionAdapter : lockAdapter;
        // A hidden row has a null adapter, so its messages are ignored.
        if (adapter == null) {
            return;
        }
        adapter.setSelectedIndex(msg.arg1);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_reset_temp, R.id.iv_temp_minus, R.id.iv_temp_plus})
    public void onClickedView(View view) {
        int progress = sbTemp.getProgress();
        switch (view.getId()) {
            case R.id.tv_reset_temp:
                // An empty value leaves the temperature out of the action.
                sbTemp.setProgress(sbTemp.getMax() / 2);
                tvTempValue.setText(R.string.empty);
                break;
            case R.id.iv_temp_minus:
                // The value is clamped to 0 and the slider max, so taps at either end leave the
                // slider where it is.
                if (progress > 0) progress--;
                sbTemp.setProgress(progress);
                tvTempValue.setText(getTempText(progress) + "℃");
                break;
            case R.id.iv_temp_plus:
                if (progress < sbTemp.getMax()) progress++;
                sbTemp.setProgress(progress);
                tvTempValue.setText(getTempText(progress) + "℃");
                break;
            default:
                break;
        }
    }

    private void deviceCommand(List<Map<String, Object>> commands, String code, Object value) {
        Map<String, Object> command = new HashMap<>();
        command.put("code", code);
        command.put("value", value);
        commands.add(command);
    }

    /**
     * Appends the chosen command of one row to the commands and the description; false when the
     * row has nothing chosen.
     */
    private boolean addSelected(CommandAdapter adapter, List<DeviceCommand> deviceCommands, String code,
                                List<Map<String, Object>> commands, StringBuilder desc) {
        if (adapter == null || adapter.getSelectedIndex() == -1) {
            return false;
        }
        DeviceCommand command = deviceCommands.get(adapter.getSelectedIndex());
        desc.append(" ").append(command.getDesc());
        deviceCommand(commands, code, command.getValue());
        return true;
    }

    @Override
    public void finished() {
        StringBuilder desc = new StringBuilder(getString(R.string.device_open));
        List<Map<String, Object>> commands = new ArrayList<>();
        // Switch-on always comes first, whatever else is chosen.
        deviceCommand(commands, switchCode, "on");

        boolean hasMode = addSelected(modeAdapter, modeCommands, "ac_mode", commands, desc);
        boolean hasSpeed = addSelected(speedAdapter, speedCommands, "ac_wind_speed", commands, desc);
        boolean hasDirection = addSelected(directionAdapter, directionCommands, "ac_wind_direction", commands, desc);
        // Whether a temperature is set is read from the shown text: the empty string resource
        // means none.
        String tempText = tvTempValue.getText().toString();
        boolean hasTemp = !tempText.isEmpty() && !tempText.equals(getString(R.string.empty));
        if (hasTemp) {
            desc.append(" ").append(tempText);
            // The value is sent as a Double parsed from the text, so "26" becomes 26.0.
            deviceCommand(commands, setTempCode, Double.parseDouble(getTempText(sbTemp.getProgress())));
        }
        // Lock is added last, so the description reads mode, speed, direction, temperature, lock.
        // Its result does not take part in the mode check.
        addSelected(lockAdapter, lockCommands, lockModeCode, commands, desc);

        // An air conditioner that offers modes needs one once speed, direction or temperature is
        // set.
        if (DeviceUtils.isAC(deviceTypeNo) && modeAdapter != null && !hasMode && (hasSpeed || hasDirection || hasTemp)) {
            DialogUtil.showSinglePromptDialog(this, getString(R.string.device_ac_mode), null);
            return;
        }

        // The passed group is changed in place, so its device fields and seq carry over to the
        // result.
        groupActions.setCommandDesc(desc.toString());
        groupActions.setCommands(commands);
        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void onBackPressed() {
        // finishFlag 0 keeps the default back; any other value closes with the slide-down.
        if (finishFlag == 0) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        }
    }
}
