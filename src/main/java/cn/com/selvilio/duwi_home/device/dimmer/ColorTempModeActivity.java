/*
 * Lets the user set a name, a brightness and a colour temperature for one custom mode of a dimmer,
 * sends it to the server as a new or changed custom command, or deletes it after a confirmation.
 * initView reads the extras, takes the colour temperature range and starting values from the
 * device record found by number, lets an edited mode's own values replace them, and only then puts
 * them on the bars. The colour temperature bar works in 100K steps above colorTempMin;
 * setColorTemp and getColorTemp convert between kelvin and steps. Saving and deleting show a wait
 * dialog that onFinish hides, and close the page only on success.
 */
package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.ColorUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.RoundLinearLayout;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 色温模式: adds or edits a custom mode (name, brightness, colour temperature) of a dimmer with
 * colour temperature, or deletes it. DimmerAndColorTempActivity opens it with "device_no", the
 * mode as "colorTempCustomMode" (a blank mode, without name, to add one) and the device's modes
 * as "customModes"; it reloads the modes when it resumes, so nothing is handed back.
 */
@SuppressLint("NonConstantResourceId")
public class ColorTempModeActivity extends BaseActivity {

    /**
     * Codes of colour temperature modes contain this (the scene editor matches them so); a new
     * mode gets the first free "custom_mode_N".
     */
    private static final String CODE_PREFIX = "custom_mode_";

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_finished)
    public TextView tvFinished;
    @BindView(R.id.et_mode_name)
    public EditText etModeName;
    @BindView(R.id.tv_light_value)
    public TextView tvLightValue;
    @BindView(R.id.iv_light_minus)
    public ImageView ivLightMinus;
    @BindView(R.id.sb_light)
    public SeekBar sbLight;
    @BindView(R.id.iv_light_plus)
    public ImageView ivLightPlus;
    @BindView(R.id.ll_color_temp)
    public RoundLinearLayout llColorTemp;
    @BindView(R.id.tv_color_temp_value)
    public TextView tvColorTempValue;
    @BindView(R.id.iv_color_temp_minus)
    public ImageView ivColorTempMinus;
    @BindView(R.id.sb_color_temp)
    public SeekBar sbColorTemp;
    @BindView(R.id.iv_color_temp_plus)
    public ImageView ivColorTempPlus;
    @BindView(R.id.tv_delete_mode)
    public TextView tvDeleteMode;

    /**
     * Number of the device the mode belongs to; used for the lookup and for every request.
     */
    private String deviceNo;
    /**
     * Never null after initView; a mode without a name stands for a new one.
     */
    private ColorTempCustomMode customMode;
    /**
     * The device's modes, used to reject duplicate names and to pick a free code; empty when the
     * extra is missing.
     */
    private List<ColorTempCustomMode> customModes;
    private boolean isAdd;
    // 色温最小值与范围(以100K为一档)
    private int colorTempMin;
    private int rangeValue;
    // 打开页面时的值, 重置时使用
    private int defaultLight;
    private int defaultColorTemp;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_temp_mode);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        deviceNo = getIntent().getStringExtra("device_no");
        customMode = getIntent().getParcelableExtra("colorTempCustomMode");
        // A missing extra gives null here, replaced by empty values just below.
        customModes = getIntent().getParcelableArrayListExtra("customModes");
        if (customMode == null) {
            customMode = new ColorTempCustomMode();
        }
        if (customModes == null) {
            customModes = new ArrayList<>();
        }
        // The blank "add" entry of the mode list has no name.
        isAdd = customMode.getName() == null;
        tvTitle.setText(isAdd ? R.string.mode_add : R.string.mode_edit);
        // Preset modes can be changed but not deleted.
        tvDeleteMode.setVisibility(isAdd || customMode.isIsDefault() ? View.GONE : View.VISIBLE);

        // Same range as the control page: 3000K and 30 steps of 100K unless the device reports one.
        colorTempMin = 3000;
        rangeValue = 30;
        defaultLight = 100;
        defaultColorTemp = colorTempMin;
        // The device may be absent from storage; then the defaults above stay: 3000K, 30 steps,
        // full brightness.
        Device device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device != null && device.getDimmerDeviceValue() != null) {
            Device.DimmerDeviceValue value = device.getDimmerDeviceValue();
            Device.DimmerDeviceValue.ColorTempRange range = value.getColor_temp_range();
            // A missing range, or one whose max is not above its min, keeps the default range.
            if (range != null && range.getMax() > range.getMin()) {
                colorTempMin = range.getMin();
                // Example: a range of 2700 to 6500 gives (6500 - 2700) / 100 = 38 steps, so the
                // bar reaches 2700 + 3800 = 6500K; integer division drops any rest below 100K.
                rangeValue = (range.getMax() - range.getMin()) / 100;
            }
            // A new mode starts from what the light shows now.
            if (value.getLight() > 0) {
                defaultLight = value.getLight();
            }
            // Taken even when outside the range or zero; setColorTemp clamps it onto the bar
            // later.
            defaultColorTemp = value.getColor_temp();
        }
        // An edited mode replaces both starting values; a mode without colour temperature data
        // keeps the device's values and its name is not filled in.
        if (!isAdd && customMode.getColorTempMode() != null) {
            etModeName.setText(customMode.getName());
            // Puts the cursor after the last character of the name.
            etModeName.setSelection(etModeName.getText().length());
            defaultLight = customMode.getColorTempMode().getLight();
            defaultColorTemp = customMode.getColorTempMode().getColor_temp();
        }

        sbLight.setMax(100);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A mode always turns the light on, so its brightness is at least 1%.
                if (progress < 1) {
                    // Setting 1 calls this listener again with 1, which shows the text; the early
                    // return keeps "0%" from ever being shown.
                    seekBar.setProgress(1);
                    return;
                }
                tvLightValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The maximum equals the number of 100K steps: progress 0 is colorTempMin and progress
        // rangeValue is the top of the range.
        sbColorTemp.setMax(rangeValue);
        sbColorTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, by drag or by code, redraws the value and the tint.
                updateColorTempUI(getColorTemp());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs after both listeners are set, so the text and tint are drawn for the starting
        // values.
        setLight(defaultLight);
        setColorTemp(defaultColorTemp);
    }

    private void setLight(int light) {
        // Clamped to 1..100, so the minus and plus buttons stop at the ends: 5 minus 10 gives 1,
        // 95 plus 10 gives 100.
        sbLight.setProgress(Math.max(1, Math.min(100, light)));
        tvLightValue.setText(sbLight.getProgress() + "%");
    }

    /**
     * Puts a colour temperature in kelvin on the bar, rounded to the nearest 100K step and kept
     * inside the device's range.
     */
    private void setColorTemp(int colorTemp) {
        // Example with min 3000: 4260K gives round(12.6) = 13, shown as 4300K; 2500K gives -5 and
        // is clamped to step 0, i.e. 3000K.
        int step = Math.round((colorTemp - colorTempMin) / 100f);
        sbColorTemp.setProgress(Math.max(0, Math.min(rangeValue, step)));
        // Drawn here as well, because setProgress calls the listener only when the progress
        // actually changes.
        updateColorTempUI(getColorTemp());
    }

    private int getColorTemp() {
        // Inverse of setColorTemp: step 13 above 3000 gives 4300K.
        return colorTempMin + sbColorTemp.getProgress() * 100;
    }

    private void updateColorTempUI(int colorTemp) {
        tvColorTempValue.setText(colorTemp + "K");
        // Same tint as the mode tiles: warm orange at 2000K fading to white at 8000K.
        float percentage = (colorTemp - 2000) * 1.0f / 6000.0f;
        llColorTemp.setBackgroundColor(ColorUtils.getCurrentColor(percentage, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));
    }

    @OnClick({R.id.iv_back, R.id.tv_finished, R.id.iv_light_minus, R.id.iv_light_plus,
            R.id.iv_color_temp_minus, R.id.iv_color_temp_plus, R.id.tv_reset_light,
            R.id.tv_color_temp_reset, R.id.tv_delete_mode})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_finished:
                saveMode();
                break;
            case R.id.iv_light_minus:
                // Brightness moves by 10 points per tap, colour temperature below by one 100K
                // step.
                setLight(sbLight.getProgress() - 10);
                break;
            case R.id.iv_light_plus:
                setLight(sbLight.getProgress() + 10);
                break;
            case R.id.iv_color_temp_minus:
                setColorTemp(getColorTemp() - 100);
                break;
            case R.id.iv_color_temp_plus:
                setColorTemp(getColorTemp() + 100);
                break;
            case R.id.tv_reset_light:
                setLight(defaultLight);
                break;
            case R.id.tv_color_temp_reset:
                setColorTemp(defaultColorTemp);
                break;
            case R.id.tv_delete_mode:
                // Deletion runs only after the user confirms in the dialog.
                DialogUtil.showDoublePromptDialog(this, getString(R.string.mode_delete_prompt), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMode();
                    }
                });
                break;
        }
    }

    /**
     * The name must be given and differ from the device's other modes.
     */
    private String checkName() {
        String name = etModeName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.myToast(R.string.mode_name_hint);
            return null;
        }
        for (ColorTempCustomMode mode : customModes) {
            // When editing, the mode's own entry (same customId) is not a duplicate; when adding,
            // any equal name is. Names are compared case-sensitively after trimming.
            if (name.equals(mode.getName()) && (isAdd || mode.getCustomId() != customMode.getCustomId())) {
                ToastUtils.myToast(R.string.mode_name_exists);
                return null;
            }
        }
        return name;
    }

    /**
     * The first "custom_mode_N" no other mode of the device uses.
     */
    private String getNewCode() {
        // Example: with custom_mode_1 and custom_mode_3 taken, 1 is skipped and custom_mode_2 is
        // returned; the loop ends because the list is finite.
        int index = 1;
        while (true) {
            String code = CODE_PREFIX + index;
            boolean used = false;
            for (ColorTempCustomMode mode : customModes) {
                if (code.equals(mode.getCode())) {
                    used = true;
                    break;
                }
            }
            if (!used) {
                return code;
            }
            index++;
        }
    }

    private void saveMode() {
        String name = checkName();
        if (name == null) {
            return;
        }
        // Sends brightness 1..100 from the bar and the colour temperature in kelvin.
        JSONObject value = new JSONObject();
        try {
            value.put("light", sbLight.getProgress());
            value.put("color_temp", getColorTemp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyObserver observer = new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The page closes only after the server accepted; a failure keeps the edits on
                // screen for another try.
                onBackPressed();
            }

            @Override
            public void onFail(Throwable t, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        };
        showWaitDialog();
        if (isAdd) {
            // A new mode gets a code free in the list passed in; an edit keeps the mode's code and
            // is addressed by customId.
            DeviceRequestUtils.postDeviceCustomCommand(deviceNo, name, getNewCode(), value, observer);
        } else {
            DeviceRequestUtils.putDeviceCustomCommand(deviceNo, name, customMode.getCustomId(), value, observer);
        }
    }

    private void deleteMode() {
        showWaitDialog();
        // Both the id and the code of the mode are sent.
        DeviceRequestUtils.deleteDeviceCustomCommand(deviceNo, customMode.getCustomId(), customMode.getCode(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                onBackPressed();
            }

            @Override
            public void onFail(Throwable t, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The page came up from the bottom and goes back down.
        finish();
        // 0 gives the page below no entry animation while this one leaves downward.
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }
}
