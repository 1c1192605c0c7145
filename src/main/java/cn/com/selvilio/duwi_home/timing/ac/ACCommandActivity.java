/*
 * Lets the user choose what a timer sends to an air conditioner or a floor-heating device: power
 * on or off, mode, wind speed, wind direction, lock mode and a set temperature. initView reads the
 * intent extras and any commands already saved in the TimeSetting. initCommand then splits the
 * device's command list by code, builds one horizontal list per group and maps the temperature
 * range onto the seek bar. Taps in those lists come back through the handler to
 * mainHandlerMessage, keyed by adapter type 0 to 3. When the toolbar action fires, saveData turns
 * the current choices into a command list, a params map and a text label, and returns them as the
 * activity result.
 */
package cn.com.selvilio.duwi_home.timing.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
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
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.TimeSetting;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class ACCommandActivity extends BaseSmallToolbarActivity {
    /**
     * Per-group command lists that initCommand filters from deviceCommands. An adapter's selected
     * index is an index into its matching list here.
     */
    private List<DeviceCommand> deviceCommands, modeCommands, speedCommands, directionCommands,
            lockCommands;
    /**
     * isAdd only picks the title. isInteger selects the int or the float range fields whenever
     * progress is converted to degrees or back.
     */
    private boolean isAdd, isInteger = true;
    @BindView(R.id.ctv_open)
    public CheckedTextView ctvOpen;
    @BindView(R.id.ctv_close)
    public CheckedTextView ctvClose;
    @BindView(R.id.ll_ac)
    public LinearLayout llAC;
    @BindView(R.id.ll_mode)
    public LinearLayout llMode;
    @BindView(R.id.rv_mode)
    public RecyclerView rvMode;
    @BindView(R.id.ll_direction)
    public LinearLayout llDirection;
    @BindView(R.id.rv_direction)
    public RecyclerView rvDirection;
    @BindView(R.id.ll_speed)
    public LinearLayout llSpeed;
    @BindView(R.id.rv_speed)
    public RecyclerView rvSpeed;
    @BindView(R.id.ll_lock)
    public LinearLayout llLock;
    @BindView(R.id.rv_lock)
    public RecyclerView rvLock;
    @BindView(R.id.sb_temp)
    public SeekBar sbTemp;
    @BindView(R.id.tv_temp_value)
    public TextView tvTempValue;
    /**
     * Default range, replaced by the temperature command's min, max and step when that command's
     * data type is "Integer".
     */
    private int minTemp = 16, maxTemp = 35, step = 1;
    /**
     * Float range, filled only when the temperature command's data type is anything other than
     * "Integer".
     */
    private float minFTemp, maxFTemp, stepF;
    private CommandAdapter modeAdapter, speedAdapter, directionAdapter, lockAdapter;
    /**
     * switchCode, lockModeCode and setTempCode get an "ac_" or "fh_" prefix in initView. mode,
     * speed, direction and lock hold values restored from the saved setting, or null.
     */
    private String mode, speed, direction, lock, deviceTypeNo, timeTypeValue, switchCode, lockModeCode, setTempCode;
    private TimeSetting timeSetting;
    /**
     * Restored temperature in whole degrees. Zero means nothing was restored, and initCommand then
     * puts the seek bar at mid-range.
     */
    private int temp;
    /**
     * At save time each flag is 2 if its group has a selection and 1 if it has none. saveData uses
     * them only for its AC mode check.
     */
    private int selectedModeFlag, selectedSpeedFlag, selectedDirectionFlag, selectedTempFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_command;
    }

    @Override
    public void initView() {
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        deviceCommands = intent.getParcelableArrayListExtra("deviceCommands");
        isAdd = intent.getBooleanExtra("isAdd", false);
        deviceTypeNo = intent.getStringExtra("deviceTypeNo");
        timeSetting = intent.getParcelableExtra("timeSetting");
        timeTypeValue = intent.getStringExtra("timeTypeValue");

        // Floor heating switches to the "fh_" codes and hides mode, speed and direction. The
        // update methods in initCommand can still show those rows again if the command list holds
        // matching codes.
        boolean isFloorHeating = DeviceUtils.isFloorHeating(deviceTypeNo);
        switchCode = "ac_switch";
        lockModeCode = "ac_lock_mode";
        setTempCode = "ac_set_temp";
        if (isFloorHeating) {
            switchCode = "fh_switch";
            lockModeCode = "fh_lock_mode";
            setTempCode = "fh_set_temp";
        }

        if (isFloorHeating) {
            llMode.setVisibility(View.GONE);
            llSpeed.setVisibility(View.GONE);
            llDirection.setVisibility(View.GONE);
        } else {
            llMode.setVisibility(View.VISIBLE);
            llSpeed.setVisibility(View.VISIBLE);
            llDirection.setVisibility(View.VISIBLE);
        }

        if (isAdd) tvMiddleText.setText(R.string.add_timing);
        else tvMiddleText.setText(R.string.edit_timing);

        // Power counts as on only when a saved switch command has the value "on"; every other case
        // shows off.
        String value = "off";
        // A new TimeSetting is created when none was passed, so saveData can always write its
        // commands back.
        if (timeSetting == null) timeSetting = new TimeSetting();
        List<Map<String, Object>> commands = timeSetting.getCommands();
        if (commands != null && commands.size() > 0) {
            // For each code only the last matching entry is kept. Entries with other codes are
            // ignored.
            for (Map<String, Object> map : commands) {
                String code = (String) map.get("code");
                if (code != null && !code.isEmpty() && code.equals(switchCode)) value = (String) map.get("value");
                if (code != null && !code.isEmpty() && code.equals("ac_mode")) mode = (String) map.get("value");
                if (code != null && !code.isEmpty() && code.equals("ac_wind_speed")) speed = (String) map.get("value");
                if (code != null && !code.isEmpty() && code.equals("ac_wind_direction")) direction = (String) map.get("value");
                if (code != null && !code.isEmpty() && code.equals(lockModeCode)) lock = (String) map.get("value");
                // The saved value is cast to double and formatted with the "0" pattern, which
                // rounds to a whole number. For example, 25.6 becomes "26", so temp is 26.
                if (code != null && !code.isEmpty() && code.equals(setTempCode)) {
                    double setValue = (double) map.get("value");
                    String endValue = new DecimalFormat("0").format(setValue);
                    temp = Integer.parseInt(endValue);
                }
            }
        }

        // Must run after the saved values are read. The update methods match mode, speed,
        // direction and lock to list indexes, and the seek bar position is derived from temp.
        initCommand(deviceCommands);

        // Exactly one of the two toggles starts checked. The option panel is visible only when
        // power is on.
        ctvOpen.setChecked(value.equals("on"));
        ctvClose.setChecked(!value.equals("on"));
        llAC.setVisibility(value.equals("on") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // what is the group type each adapter gets from setType (0 mode, 1 speed, 2 direction, 3
        // lock); arg1 is the tapped index. Any other what value falls through to the lock adapter.
        int type = msg.what;
        int index = msg.arg1;
        if (type == 0) {
            modeAdapter.setSelectedIndex(index);
            modeAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            speedAdapter.setSelectedIndex(index);
            speedAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            directionAdapter.setSelectedIndex(index);
            directionAdapter.notifyDataSetChanged();
        } else {
            lockAdapter.setSelectedIndex(index);
            lockAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public void finished() {
        saveData();
    }

    @OnClick({R.id.ctv_open, R.id.ctv_close, R.id.tv_reset_temp, R.id.iv_temp_minus, R.id.tv_temp_plus})
    public void onClickedView(View view) {
        int progress;
        switch (view.getId()) {
            case R.id.ctv_open:
                if (!ctvClose.isChecked()) return;
                ctvOpen.toggle();
                if (ctvOpen.isChecked()) {
                    ctvClose.setChecked(false);
                    llAC.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ctv_close:
                if (!ctvOpen.isChecked()) return;
                ctvClose.toggle();
                if (ctvClose.isChecked()) {
                    ctvOpen.setChecked(false);
                    llAC.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reset_temp:
                // The label is cleared after setProgress, because moving the bar rewrites the
                // label through the listener. An empty label makes saveData skip the temperature
                // command.
                sbTemp.setProgress(sbTemp.getMax() / 2);
                tvTempValue.setText(R.string.empty);
                break;
            case R.id.iv_temp_minus:
                // The steps stay inside 0 to max, and setProgress fires the listener, which
                // updates the label.
                progress = sbTemp.getProgress();
                if (progress > 0) progress--;
                sbTemp.setProgress(progress);
                break;
            case R.id.tv_temp_plus:
                progress = sbTemp.getProgress();
                if (progress < sbTemp.getMax()) progress++;
                sbTemp.setProgress(progress);
                break;
        }
    }

    private void initCommand(List<DeviceCommand> deviceCommands) {
        this.modeCommands = DeviceCommandUtils.getACCommandByCode("ac_mode", deviceCommands);
        this.speedCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_speed", deviceCommands);
        this.directionCommands = DeviceCommandUtils.getACCommandByCode("ac_wind_direction", deviceCommands);
        this.lockCommands = DeviceCommandUtils.getACCommandByCode(lockModeCode, deviceCommands);
        // Only the first temperature command is used to set the range.
        List<DeviceCommand> tempCommands = DeviceCommandUtils.getACCommandByCode(setTempCode, deviceCommands);

        updateMode();
        updateSpeed();
        updateDirection();
        updateLock();

        // Without a temperature command, the default 16..35 range with step 1 stays in effect.
        sbTemp.setMax((maxTemp - minTemp) / step);
        if (tempCommands.size() > 0) {
            DeviceCommand deviceCommand = tempCommands.get(0);
            try {
                JSONObject tempJson = new JSONObject(deviceCommand.getValue());
                // With "Integer" data the range values are read through int casts; any other data
                // type goes to the float branch.
                isInteger = deviceCommand.getDataType().equals("Integer");
                if (isInteger) {
                    minTemp = (int) tempJson.get("min");
                    maxTemp = (int) tempJson.get("max");
                    step = (int) tempJson.get("step");
                } else {
                    // Range values may come as floats or as integers
                    try {
                        minFTemp = (float) tempJson.get("min");
                        maxFTemp = (float) tempJson.get("max");
                        stepF = (float) tempJson.get("step");
                    } catch (Exception e) {
                        // The JSON parser may return Integer or Double, so the float cast
                        // fails. This branch reads them as Number and converts them to float.
                        minFTemp = ((Number) tempJson.get("min")).floatValue();
                        maxFTemp = ((Number) tempJson.get("max")).floatValue();
                        stepF = ((Number) tempJson.get("step")).floatValue();
                    }
                }

                // Progress counts steps. For example, min 16, max 30 and step 1 give a max of 14,
                // while a float range of 16 to 30 with step 0.5 gives 28.
                int maxProgress = isInteger ? (maxTemp - minTemp) / step : (int) ((maxFTemp - minFTemp) / stepF);
                sbTemp.setMax(maxProgress);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no restored value, temp becomes the midpoint. With the default 16 to 35 range the
        // max is 19, and 19/2 = 9, so 9*1 + 16 = 25. The label is set only for a restored value.
        if (temp == 0) {
            temp =(int) ((sbTemp.getMax() / 2) * (isInteger ? step : stepF) + (isInteger ? minTemp : minFTemp));
        } else {
            tvTempValue.setText(temp + "℃");
        }

        // This runs before the listener is attached, so restoring the position does not rewrite
        // the label. For example, temp 26 with min 16 and step 1 gives progress 10.
        sbTemp.setProgress(isInteger ? (temp - minTemp) / step : (int) ((temp - minFTemp) / stepF));

        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress back to degrees and truncates to int. For example, min 16,
                // step 0.5 and progress 5 give 18.5, which is shown as 18.
                int value = (int) ((isInteger ? step : stepF) * progress + (isInteger ? minTemp : minFTemp));
                tvTempValue.setText(value + "℃");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds the mode row only when mode commands exist. Otherwise modeAdapter stays null and
     * saveData skips mode. The selected index is the last entry whose value equals the restored
     * mode, or -1.
     */
    private void updateMode() {
        if (modeCommands.size() > 0) {
            llMode.setVisibility(View.VISIBLE);
            rvMode.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            modeAdapter = new CommandAdapter(this, handler);
            rvMode.setAdapter(modeAdapter);

            int selectedIndex = -1;
            if (mode != null) {
                for (int i = 0; i < modeCommands.size(); i++) {
                    DeviceCommand deviceCommand = modeCommands.get(i);
                    if (mode.equals(deviceCommand.getValue())) selectedIndex = i;
                }
            }
            // Type 0 is the value mainHandlerMessage matches to route taps back to this adapter.
            modeAdapter.setType(0);
            modeAdapter.setSelectedIndex(selectedIndex);
            modeAdapter.setDataSetList(modeCommands);
            modeAdapter.notifyDataSetChanged();
        } else {
            llMode.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as updateMode for wind speed, with adapter type 1.
     */
    private void updateSpeed() {
        if (speedCommands.size() > 0) {
            llSpeed.setVisibility(View.VISIBLE);
            rvSpeed.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            speedAdapter = new CommandAdapter(this, handler);
            rvSpeed.setAdapter(speedAdapter);

            int selectedIndex = -1;
            if (speed != null) {
                for (int i = 0; i < speedCommands.size(); i++) {
                    DeviceCommand deviceCommand = speedCommands.get(i);
                    if (speed.equals(deviceCommand.getValue())) selectedIndex = i;
                }
            }
            speedAdapter.setType(1);
            speedAdapter.setSelectedIndex(selectedIndex);
            speedAdapter.setDataSetList(speedCommands);
            speedAdapter.notifyDataSetChanged();
        } else {
            llSpeed.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for wind direction, with adapter type 2.
     */
    private void updateDirection() {
        if (directionCommands.size() > 0) {
            llDirection.setVisibility(View.VISIBLE);
            rvDirection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            directionAdapter = new CommandAdapter(this, handler);
            rvDirection.setAdapter(directionAdapter);

            int selectedIndex = -1;
            if (direction != null) {
                for (int i = 0; i < directionCommands.size(); i++) {
                    DeviceCommand deviceCommand = directionCommands.get(i);
                    if (direction.equals(deviceCommand.getValue())) selectedIndex = i;
                }
            }
            directionAdapter.setType(2);
            directionAdapter.setSelectedIndex(selectedIndex);
            directionAdapter.setDataSetList(directionCommands);
            directionAdapter.notifyDataSetChanged();
        } else {
            llDirection.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for lock mode, with adapter type 3, so its taps reach the else branch in
     * mainHandlerMessage.
     */
    private void updateLock() {
        if (lockCommands.size() > 0) {
            llLock.setVisibility(View.VISIBLE);
            rvLock.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            lockAdapter = new CommandAdapter(this, handler);
            rvLock.setAdapter(lockAdapter);

            int selectedIndex = -1;
            if (lock != null) {
                for (int i = 0; i < lockCommands.size(); i++) {
                    DeviceCommand deviceCommand = lockCommands.get(i);
                    if (lock.equals(deviceCommand.getValue())) selectedIndex = i;
                }
            }
            lockAdapter.setType(3);
            lockAdapter.setSelectedIndex(selectedIndex);
            lockAdapter.setDataSetList(lockCommands);
            lockAdapter.notifyDataSetChanged();
        } else {
            llLock.setVisibility(View.GONE);
        }
    }

    /**
     * Builds three outputs in step: a label of descriptions joined by spaces, a params map keyed
     * by code, and a list of code/value maps that replaces the TimeSetting's commands. When power
     * is off, only the switch command is produced.
     */
    private void saveData() {
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, Object> params = new HashMap<>();

        List<Map<String, Object>> commandParams = new ArrayList<>();

        // With power on, the switch command comes first, followed by each group that has a
        // selection, in a fixed order: mode, speed, direction, temperature, lock.
        if (ctvOpen.isChecked()) {
            stringBuilder.append(getString(R.string.device_open)).append(" ");
            params.put(switchCode, "on");
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("code", switchCode);sendMap.put("value", "on");commandParams.add(sendMap);

            if (modeAdapter != null && modeAdapter.getSelectedIndex() != -1) {
                selectedModeFlag = 2;
                DeviceCommand command = modeCommands.get(modeAdapter.getSelectedIndex());
                stringBuilder.append(command.getDesc()).append(" ");
                params.put("ac_mode", command.getValue());
                Map<String, Object> sendMap1 = new HashMap<>();
                sendMap1.put("code", "ac_mode");
                sendMap1.put("value", command.getValue());
                commandParams.add(sendMap1);
            } else {
                selectedModeFlag = 1;
            }

            if (speedAdapter != null && speedAdapter.getSelectedIndex() != -1) {
                selectedSpeedFlag = 2;
                DeviceCommand command = speedCommands.get(speedAdapter.getSelectedIndex());
                stringBuilder.append(command.getDesc()).append(" ");
                params.put("ac_wind_speed", command.getValue());
                Map<String, Object> sendMap1 = new HashMap<>();
                sendMap1.put("code", "ac_wind_speed");
                sendMap1.put("value", command.getValue());
                commandParams.add(sendMap1);
            } else {
                selectedSpeedFlag = 1;
            }

            if (directionAdapter != null && directionAdapter.getSelectedIndex() != -1) {
                selectedDirectionFlag = 2;
                DeviceCommand command = directionCommands.get(directionAdapter.getSelectedIndex());
                stringBuilder.append(command.getDesc()).append(" ");
                params.put("ac_wind_direction", command.getValue());
                Map<String, Object> sendMap1 = new HashMap<>();
                sendMap1.put("code", "ac_wind_direction");
                sendMap1.put("value", command.getValue());
                commandParams.add(sendMap1);
            } else {
                selectedDirectionFlag = 1;
            }

            // A label that differs from the empty string resource counts as a chosen temperature.
            if (!tvTempValue.getText().toString().equals(getString(R.string.empty))) {
                selectedTempFlag = 2;
                // Strip the trailing unit sign
                String reset = tvTempValue.getText().toString().substring(0, tvTempValue.getText().length() - 1);
                stringBuilder.append(tvTempValue.getText().toString()).append(" ");
                // params gets the degrees as an int, while the command list gets a double. For
                // example, "26℃" gives 26 and 26.0.
                params.put(setTempCode, Integer.parseInt(reset));
                Map<String, Object> sendMap1 = new HashMap<>();
                sendMap1.put("code", setTempCode);
                sendMap1.put("value", Double.parseDouble(reset));
                commandParams.add(sendMap1);
            } else {
                selectedTempFlag = 1;
            }

            // Lock sets no flag, so it does not count toward the AC mode check below.
            if (lockAdapter != null && lockAdapter.getSelectedIndex() != -1) {
                DeviceCommand command = lockCommands.get(lockAdapter.getSelectedIndex());
                stringBuilder.append(command.getDesc()).append(" ");
                params.put(lockModeCode, command.getValue());
                Map<String, Object> sendMap1 = new HashMap<>();
                sendMap1.put("code", lockModeCode);
                sendMap1.put("value", command.getValue());
                commandParams.add(sendMap1);
            }

            // For AC devices only, choosing speed, direction or temperature without a mode shows a
            // prompt and returns before anything is saved, so the screen stays open.
            if (DeviceUtils.isAC(deviceTypeNo)) {
                if (selectedModeFlag != 2 && (selectedSpeedFlag == 2 || selectedDirectionFlag == 2 || selectedTempFlag == 2)) {
                    DialogUtil.showSinglePromptDialog(this, getString(R.string.device_ac_mode), null);
                    return;
                }
            }
        } else {
            stringBuilder.append(getString(R.string.device_close)).append(" ");
            params.put(switchCode, "off");
            Map<String, Object> sendMap = new HashMap<>();
            sendMap.put("code", switchCode);sendMap.put("value", "off");commandParams.add(sendMap);
        }

        // Replaces any commands restored in initView with the new list.
        timeSetting.setCommands(commandParams);
        Intent intent = new Intent();
        String substring = stringBuilder.toString();
        // Drops the trailing space. Either the open or the close text is always appended, so the
        // label is never empty here.
        intent.putExtra("actionName", substring.substring(0, substring.length() - 1));
        intent.putExtra("params", params);
        intent.putExtra("timeSetting", timeSetting);
        setResult(RESULT_OK, intent);
        // Closes the screen; the result is already set.
        onBackPressed();
    }
}
