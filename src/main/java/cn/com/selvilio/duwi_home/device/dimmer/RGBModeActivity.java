package cn.com.selvilio.duwi_home.device.dimmer;

import android.annotation.SuppressLint;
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

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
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
 * 彩灯模式: adds or edits a custom colour mode (name, colour, brightness) of an RGB light, or
 * deletes it. DimmerRGBActivity opens it with "device_no", the mode as "colorTempCustomMode" (a
 * blank mode, without name, to add one) and the device's modes as "customModes"; it reloads the
 * modes when it resumes, so nothing is handed back.
 */
@SuppressLint("NonConstantResourceId")
public class RGBModeActivity extends BaseActivity {

    /**
     * Codes of colour modes contain "custom_colormode" (the scene editor matches them so); a new
     * mode gets the first free "custom_colormode_N".
     */
    private static final String CODE_PREFIX = "custom_colormode_";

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
    @BindView(R.id.cpv_rgb)
    public ColorPickerView cpvRGB;
    @BindView(R.id.tv_delete_mode)
    public TextView tvDeleteMode;

    private String deviceNo;
    private ColorTempCustomMode customMode;
    private List<ColorTempCustomMode> customModes;
    private boolean isAdd;
    // 色相(0-360)、饱和度(0-100), 与设备的颜色值同一刻度
    private int h;
    private int s;
    // 打开页面时的值, 重置时使用
    private int defaultH;
    private int defaultS;
    private int defaultLight;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rgb_mode);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        deviceNo = getIntent().getStringExtra("device_no");
        customMode = getIntent().getParcelableExtra("colorTempCustomMode");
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

        // A new mode starts from the light's current colour, or white at full brightness.
        defaultH = 0;
        defaultS = 0;
        defaultLight = 100;
        Device device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device != null && device.getDimmerDeviceValue() != null && device.getDimmerDeviceValue().getColor() != null) {
            Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
            defaultH = color.getH();
            defaultS = color.getS();
            if (color.getV() > 0) {
                defaultLight = color.getV();
            }
        }
        if (!isAdd && customMode.getColorMode() != null && customMode.getColorMode().getColor() != null) {
            etModeName.setText(customMode.getName());
            etModeName.setSelection(etModeName.getText().length());
            ColorTempCustomMode.ColorMode.RGBColor color = customMode.getColorMode().getColor();
            defaultH = color.getH();
            defaultS = color.getS();
            defaultLight = color.getV();
        }

        sbLight.setMax(100);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A mode always turns the light on, so its brightness is at least 1%.
                if (progress < 1) {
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
        cpvRGB.setOnColorPickerChangerListener(new ColorPickerView.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int action, int red, int green, int blue, float[] hsv) {
                if (hsv == null) {
                    return;
                }
                // As on the control page: the hue is kept as the wheel reports it, the saturation
                // goes from 0-1 to 0-100.
                h = Math.round(hsv[0]);
                s = Math.round(hsv[1] * 100);
            }
        });
        setLight(defaultLight);
        setColor(defaultH, defaultS);
    }

    private void setLight(int light) {
        sbLight.setProgress(Math.max(1, Math.min(100, light)));
        tvLightValue.setText(sbLight.getProgress() + "%");
    }

    /**
     * Shows a stored colour on the wheel, with the control page's 30 degree hue offset and the
     * saturation scaled to 0-1.
     */
    private void setColor(int hue, int saturation) {
        h = hue;
        s = saturation;
        int pickerHue = hue - 30;
        final float[] hsv = new float[]{pickerHue < 0 ? pickerHue + 360 : pickerHue, saturation / 100f, sbLight.getProgress()};
        // Posted so the wheel has its size before the ring is placed.
        cpvRGB.post(new Runnable() {
            @Override
            public void run() {
                cpvRGB.setColor(hsv);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_finished, R.id.iv_light_minus, R.id.iv_light_plus,
            R.id.tv_reset_light, R.id.tv_rgb_reset, R.id.tv_delete_mode})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_finished:
                saveMode();
                break;
            case R.id.iv_light_minus:
                setLight(sbLight.getProgress() - 10);
                break;
            case R.id.iv_light_plus:
                setLight(sbLight.getProgress() + 10);
                break;
            case R.id.tv_reset_light:
                setLight(defaultLight);
                break;
            case R.id.tv_rgb_reset:
                setColor(defaultH, defaultS);
                break;
            case R.id.tv_delete_mode:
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
            if (name.equals(mode.getName()) && (isAdd || mode.getCustomId() != customMode.getCustomId())) {
                ToastUtils.myToast(R.string.mode_name_exists);
                return null;
            }
        }
        return name;
    }

    /**
     * The first "custom_colormode_N" no other mode of the device uses.
     */
    private String getNewCode() {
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
        // Stored as the colour mode reads it back: {"color": {"h", "s", "v"}}.
        JSONObject value = new JSONObject();
        try {
            JSONObject color = new JSONObject();
            color.put("h", h);
            color.put("s", s);
            color.put("v", sbLight.getProgress());
            value.put("color", color);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyObserver observer = new MyObserver() {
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
        };
        showWaitDialog();
        if (isAdd) {
            DeviceRequestUtils.postDeviceCustomCommand(deviceNo, name, getNewCode(), value, observer);
        } else {
            DeviceRequestUtils.putDeviceCustomCommand(deviceNo, name, customMode.getCustomId(), value, observer);
        }
    }

    private void deleteMode() {
        showWaitDialog();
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
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }
}
