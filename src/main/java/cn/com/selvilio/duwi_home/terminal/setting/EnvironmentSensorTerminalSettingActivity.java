/*
 * Keeps four switches in step with the sensor's stored values. initView attaches the callbacks and
 * then reads terminal/value. Both that reply and any command reply go through readValue and
 * updateValue, which set the switches without notifying them. A user toggle goes out through
 * sendCommand as a one-element batch. A failed command reads the values again. Requests depend on
 * deviceTerminalSequence from the base activity, and nothing is sent while it is null or empty.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.SensorTerminalSetting;
import com.selvilio.networkmodule.bean.TerminalSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Terminal settings of an environment sensor: besides the common rows it switches the sensor's
 * indicator light (signal_light "on" / "off") and chooses which readings count in its air quality
 * (statFactor: pm2_5, iaq, co2). The values are read with terminal/value and written as terminal
 * commands named after their keys.
 */
@SuppressLint("NonConstantResourceId")
public class EnvironmentSensorTerminalSettingActivity extends BaseTerminalSettingActivity {

    /**
     * Each constant is sent as the command's code. signal_light carries a string value, and
     * statFactor carries a nested object.
     */
    private static final String CODE_SIGNAL_LIGHT = "signal_light";
    private static final String CODE_STAT_FACTOR = "statFactor";

    @BindView(R.id.sv_signal_light)
    public FSwitchButton svSignalLight;
    @BindView(R.id.sv_pm25)
    public FSwitchButton svPm25;
    @BindView(R.id.sv_iaq)
    public FSwitchButton svIaq;
    @BindView(R.id.sv_co2)
    public FSwitchButton svCo2;

    @Override
    public int getContentOneLayoutId() {
        return R.layout.activity_environment_sensor_terminal_setting;
    }

    @Override
    public int getContentTwoLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {
        // The three factor switches share this callback, so any toggle sends all three current
        // states. For example, with pm2_5 on, iaq off and co2 on, the value is
        // {"pm2_5":true,"iaq":false,"co2":true}.
        SwitchButton.OnCheckedChangeCallback factorCallback = new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton switchButton) {
                sendStatFactor();
            }
        };
        svSignalLight.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton switchButton) {
                sendCommand(CODE_SIGNAL_LIGHT, checked ? "on" : "off");
            }
        });
        svPm25.setOnCheckedChangeCallback(factorCallback);
        svIaq.setOnCheckedChangeCallback(factorCallback);
        svCo2.setOnCheckedChangeCallback(factorCallback);
        // The callbacks are already attached here, but updateValue sets the switches silently, so
        // the values that come back are not sent back out as commands.
        getSensorValue();
    }

    @Override
    public void onTerminalSettingLoaded(TerminalSetting terminalSetting) {
        // The terminal info may already carry the sensor values; terminal/value is still read, as
        // it is what the commands change.
        TerminalSetting.SensorTerminalValue value = terminalSetting.getSensorTerminalValue();
        // When the terminal info has no sensor value, the switches keep their layout state until
        // terminal/value replies.
        if (value != null) {
            updateValue(value);
        }
    }

    private void getSensorValue() {
        // Without a terminal sequence no request is made, and the switches keep whatever they
        // show.
        if (deviceTerminalSequence == null || deviceTerminalSequence.isEmpty()) {
            return;
        }
        // The matching hideWaitDialog is in onFinish below.
        showWaitDialog();
        TerminalRequestUtils.getTerminalValue(deviceTerminalSequence, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                readValue(data);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * data is {terminalSequence, value: {signal_light, statFactor}}, as terminal/value and the
     * command reply give it.
     */
    private void readValue(JsonObject data) {
        if (data == null) {
            return;
        }
        // If parsing gives null or a setting with no value, the switches are left unchanged.
        SensorTerminalSetting setting = AppUtils.fromJson2(data, SensorTerminalSetting.class);
        if (setting != null && setting.getValue() != null) {
            updateValue(setting.getValue());
        }
    }

    /**
     * Sets the switches without calling their callbacks, so showing a value sends nothing.
     */
    private void updateValue(TerminalSetting.SensorTerminalValue value) {
        // The binding's unbind sets these fields to null, so a reply that arrives after unbind
        // returns here. Checking one switch is enough because the binding sets and clears all four
        // together.
        if (svSignalLight == null) {
            return;
        }
        // A missing signal_light leaves the switch as it is. Any text other than "on" shows it
        // off.
        if (value.getSignal_light() != null) {
            svSignalLight.setChecked("on".equals(value.getSignal_light()), false, false);
        }
        // The factors are handled apart from the light, so a reply without statFactor still
        // updates the light.
        TerminalSetting.SensorTerminalValue.StatFactor statFactor = value.getStatFactor();
        if (statFactor != null) {
            svPm25.setChecked(statFactor.isPm2_5(), false, false);
            svIaq.setChecked(statFactor.isIaq(), false, false);
            svCo2.setChecked(statFactor.isCo2(), false, false);
        }
    }

    private void sendStatFactor() {
        JSONObject statFactor = new JSONObject();
        try {
            // The keys are fixed, non-null strings, so the catch is not expected to run.
            statFactor.put("pm2_5", svPm25.isChecked());
            statFactor.put("iaq", svIaq.isChecked());
            statFactor.put("co2", svCo2.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCommand(CODE_STAT_FACTOR, statFactor);
    }

    /**
     * A failed command reloads the values, so the switches show what the sensor really has.
     */
    private void sendCommand(String code, Object value) {
        if (deviceTerminalSequence == null || deviceTerminalSequence.isEmpty()) {
            return;
        }
        // The endpoint takes a batch, so the single command is wrapped in an array, giving
        // [{"code":..., "value":...}].
        JSONArray commands = new JSONArray();
        JSONObject command = new JSONObject();
        try {
            command.put("code", code);
            // A JSONObject value stays nested, so the statFactor command becomes
            // {"code":"statFactor","value":{"pm2_5":...}}.
            command.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        commands.put(command);
        showWaitDialog();
        TerminalRequestUtils.postTerminalBatchCommandOperate(deviceTerminalSequence, commands, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The switches are set from the state the reply confirms, not from what the user
                // tapped.
                readValue(data);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
                getSensorValue();
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
