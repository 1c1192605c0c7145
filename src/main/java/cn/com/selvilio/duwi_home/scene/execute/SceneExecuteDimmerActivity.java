/*
 * Edits the action a scene will send to one dimmer device, then returns the edited action to the
 * caller. It reads the action group from the launching intent, looks up the device, and shows a
 * brightness slider, a color temperature slider, or both together with a preset list, depending on
 * the device type. The fields light and colorTemp are first filled from the saved commands and
 * then seed the sliders. Color temperature is stored as a 0–1000 slider progress that maps onto
 * 100 K steps above colorTempMin, with rangeValue giving the step count. When the user finishes,
 * finished() rebuilds the command list from the sliders or the selected preset, and the result is
 * handed back with RESULT_OK.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.scene.SceneExecuteColorTempAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.ColorUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.room.Injection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression is needed because onClickedView switches on R.id values, which lint flags
 * as non-constant resource ids.
 */
@SuppressLint("NonConstantResourceId")
public class SceneExecuteDimmerActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.sb_light)
    public SeekBar sbLight;
    @BindView(R.id.iv_light_minus)
    public ImageView ivLightMinus;
    @BindView(R.id.tv_light_value)
    public TextView tvLightValue;
    @BindView(R.id.iv_light_plus)
    public ImageView ivLightPlus;
    @BindView(R.id.ll_dimmer)
    public LinearLayout llDimmer;
    @BindView(R.id.cl_dimmer)
    public ConstraintLayout clDimmer;

    @BindView(R.id.sb_color_temp)
    public SeekBar sbColorTemp;
    @BindView(R.id.tv_color_temp_value)
    public TextView tvColorTempValue;
    @BindView(R.id.ll_color_temp)
    public LinearLayout llColorTemp;
    @BindView(R.id.cl_color_temp)
    public ConstraintLayout clColorTemp;
    @BindView(R.id.iv_color_temp_minus)
    public ImageView ivColorTempMinus;
    @BindView(R.id.iv_color_temp_plus)
    public ImageView ivColorTempPlus;

    /**
     * The action being edited, taken from the intent extras; its commands seed the UI, and
     * finished() overwrites its description and commands and sends it back as the result.
     */
    private SceneEdit.ActionGroups groupActions;
    private SceneExecuteColorTempAdapter colorTempAdapter;

    @BindView(R.id.ctl_dimmer)
    public CommonTabLayout ctlDimmer;
    private ArrayList<CustomTabEntity> tabEntities;

    @BindView(R.id.fl_dimmer)
    public FrameLayout flDimmer;
    @BindView(R.id.rv_dimmer)
    public RecyclerView rvDimmer;

    /**
     * A value of 0 means back uses the default handling; any other value finishes with a top-enter
     * and bottom-exit animation.
     */
    private int finishFlag;
    // 面板编号
    private String deviceNo;
    private String deviceTypeNo;
    /**
     * The number of 100 K steps between colorTempMin and colorTempMax; for example, a 2700–6500 K
     * range gives 38. It is the divisor in every progress-to-Kelvin conversion, and a value of 0
     * is guarded to progress 0.
     */
    private int rangeValue;

    // 亮度
    private int light = 100;
    // 色温
    private int colorTemp = 4500;
    /**
     * These are the device's Kelvin bounds, defaulting to 3000–6000 K when the device reports no
     * range; updateColorTempUI compares slider values against them exactly.
     */
    private int colorTempMax;
    private int colorTempMin;

    // 自定义模式
    private boolean isCustomMode;
    /**
     * isCustomMode and modeName are set only when a saved command code contains "custom_mode";
     * modeName keeps that code so updateMode can find the matching preset.
     */
    private String modeName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_dimmer;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * The intent extras must contain "groupActions", and the device it names must exist locally,
     * since both are used without null checks.
     */
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        boolean isEdit = bundle.getBoolean("edit");
        groupActions = bundle.getParcelable("groupActions");
        finishFlag = bundle.getInt("finishFlag");
        deviceNo = groupActions.getDeviceNo();
        deviceTypeNo = groupActions.getDeviceTypeNo();

        //device panel
        Device device = Injection.getDevice().getDeviceByNo(deviceNo);
        htvTitle.setText(device.getDeviceName());

        // initColorTemp runs before initRecycler; the combined-type branch builds the tabs during
        // that call, but the tab listener only touches colorTempAdapter when a tab is later
        // selected.
        initColorTemp(device);
        initRecycler();

        // Only devices with both brightness and color temperature fetch presets; the other types
        // never use the preset list.
        if (DeviceUtils.isDimmerAndColorTemp(deviceTypeNo)) {
            getCustomCommand();
        }
    }

    //初始化色温
    private void initColorTemp(Device device) {
        // Start from the defaults (30 steps, 3000–6000 K); the device's reported range replaces
        // them when it is present.
        Device.DimmerDeviceValue.ColorTempRange colorTempRange = device.getDimmerDeviceValue().getColor_temp_range();
        rangeValue = 30;
        colorTempMin = 3000;
        colorTempMax = 6000;
        if (colorTempRange != null) {
            // Integer division sets the step count; for example, min 2700 and max 6450 give 37,
            // not 37.5.
            rangeValue = (colorTempRange.getMax() - colorTempRange.getMin()) / 100;
            colorTempMin = colorTempRange.getMin();
            colorTempMax = colorTempRange.getMax();
            // The starting temperature is the midpoint rounded down to a whole hundred: 2700 and
            // 6000 give 8700/100/2 = 43.5, floor 43, so 4300 K. Without a range, the field keeps
            // 4500.
            colorTemp = (int) (Math.floor((colorTempMin + colorTempMax) * 1.0f / 100 / 2) * 100);
        }

        // Saved commands then override the defaults; which parser runs depends on the device type,
        // and every type not matched by the first two checks falls to the combined layout.
        List<Map<String, Object>> commands = groupActions.getCommands();
        if (DeviceUtils.isDimmerLight(deviceTypeNo)) {
            dimmerUI(commands);
        } else if (DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
            colorTempUI(commands);
        } else {
            dimmerColorTempUI(commands);
        }
        tvLightValue.setText(light + "%");
        tvColorTempValue.setText(colorTemp + "K");

        sbLight.setMax(100);
        sbLight.setProgress(light);

        sbColorTemp.setMax(1000);
        // Kelvin is converted back to progress as (colorTemp − min) × 1000 / (steps × 100); for
        // example, 4500 K with min 3000 and 30 steps gives 1500 × 1000 / 3000 = 500.
        sbColorTemp.setProgress(rangeValue == 0 ? 0 : (colorTemp - colorTempMin) * 1000 / (rangeValue * 100));

        // The temperature is placed on a 2000–8000 K scale; at 5000 K or above (percent 0.5 or
        // more) the label turns dark, and below that it is white. For example, 4500 K gives 0.417
        // and white text.
        float colorPercent = (colorTemp - 2000) * 1.0f / 6000;
        if (colorPercent >= 0.5f) {
            tvColorTempValue.setTextColor(getColor(R.color.color_333333));
        } else {
            tvColorTempValue.setTextColor(getColor(R.color.color_FFFFFF));
        }
        // The color block's background comes from ColorUtils using that percent and the two fixed
        // colors; the seek bar listener repeats the same computation on every change.
        llColorTemp.setBackgroundColor(ColorUtils.getCurrentColor(colorPercent, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));

        // Initial button states must match the loaded values, because the seek bar listeners are
        // attached only after this point.
        updateLightUI(light);
        updateColorTempUI(colorTemp);

        initSeekBar();
    }

    private void dimmerUI(List<Map<String, Object>> commands){
        flDimmer.setVisibility(View.GONE);
        rvDimmer.setVisibility(View.GONE);

        llDimmer.setVisibility(View.VISIBLE);
        clDimmer.setVisibility(View.VISIBLE);
        clColorTemp.setVisibility(View.GONE);

        // If several entries carry "light", the last one wins.
        for (Map<String, Object> entry : commands) {
            String code = (String) entry.get("code");
            if (code != null && !code.isEmpty() && code.equals("light")) {
                try {
                    // Numbers that arrive as Double are rounded with pattern "0", which uses
                    // DecimalFormat's default HALF_EVEN rounding, so 44.5 becomes 44 and 45.5
                    // becomes 46. Any other value is cast to Integer instead.
                    double d = (double) entry.get("value");
                    DecimalFormat df = new DecimalFormat("0");
                    light = Integer.parseInt(df.format(d));
                } catch (Exception e) {
                    light = (int) entry.get("value");
                }
            }
        }
    }

    private void colorTempUI(List<Map<String, Object>> commands){
        flDimmer.setVisibility(View.GONE);
        rvDimmer.setVisibility(View.GONE);

        llDimmer.setVisibility(View.VISIBLE);
        clDimmer.setVisibility(View.GONE);
        clColorTemp.setVisibility(View.VISIBLE);

        // Clears the color temperature block's top margin, since it is the only visible block in
        // this layout.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) clColorTemp.getLayoutParams();
        layoutParams.topMargin = 0;
        clColorTemp.setLayoutParams(layoutParams);

        // The same parsing as dimmerUI, applied to the "color_temp" code; the last matching entry
        // wins.
        for (Map<String, Object> entry : commands) {
            String code = (String) entry.get("code");
            if (code != null && !code.isEmpty() && code.equals("color_temp")) {
                try {
                    double d = (double) entry.get("value");
                    DecimalFormat df = new DecimalFormat("0");
                    colorTemp = Integer.parseInt(df.format(d));
                } catch (Exception e) {
                    colorTemp = (int) entry.get("value");
                }
            }
        }
    }

    private void dimmerColorTempUI(List<Map<String, Object>> commands){
        flDimmer.setVisibility(View.VISIBLE);
        rvDimmer.setVisibility(View.VISIBLE);

        llDimmer.setVisibility(View.GONE);

        // The brightness and temperature panel starts hidden; from here on the tabs and
        // getCustomCommand decide whether the presets or the sliders are shown.
        initTab();
        clDimmer.setVisibility(View.VISIBLE);
        clColorTemp.setVisibility(View.VISIBLE);

        for (Map<String, Object> entry : commands) {
            String code = (String) entry.get("code");
            if (code != null && !code.isEmpty() && code.equals("light")) {
                try {
                    double d = (double) entry.get("value");
                    DecimalFormat df = new DecimalFormat("0");
                    light = Integer.parseInt(df.format(d));
                } catch (Exception e) {
                    light = (int) entry.get("value");
                }
            }
            if (code != null && !code.isEmpty() && code.equals("color_temp")) {
                try {
                    double d = (double) entry.get("value");
                    DecimalFormat df = new DecimalFormat("0");
                    colorTemp = Integer.parseInt(df.format(d));
                } catch (Exception e) {
                    colorTemp = (int) entry.get("value");
                }
            }
            // A preset entry is matched by substring; its code is kept as modeName, and its nested
            // map supplies both light and color_temp, overriding any plain entries read earlier in
            // the list.
            if (code != null && !code.isEmpty() && code.contains("custom_mode")) {
                isCustomMode = true;
                Map<String, Object> map = (Map) entry.get("value");
                modeName = code;
                // The nested values are read only as Double, the same type finished() writes for
                // presets.
                double d = (double) map.get("light");
                DecimalFormat df = new DecimalFormat("0");
                light = Integer.parseInt(df.format(d));
                double d1 = (double) map.get("color_temp");
                colorTemp = Integer.parseInt(df.format(d1));
            }
        }
    }

    private void initRecycler() {
        // The presets appear in two columns; the adapter gets mainHandler, and its messages reach
        // mainHandlerMessage, which enables the finish control.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        rvDimmer.setLayoutManager(gridLayoutManager);
        colorTempAdapter = new SceneExecuteColorTempAdapter(this, mainHandler);
        rvDimmer.setAdapter(colorTempAdapter);
    }

    private void initSeekBar() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label never shows less than 1%, matching the minimum finished() saves, while
                // updateLightUI receives the raw progress so that 0 and 1 both disable minus.
                int currentProgress = Math.max(1, seekBar.getProgress());
                String value = currentProgress + "%";
                tvLightValue.setText(value);
                updateLightUI(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbColorTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // count is the progress span of one 100 K step; with 30 steps it is 33.33, so
                // progress 500 rounds to step 15, which is 4500 K at min 3000. With 0 steps, count
                // is infinite and the value stays at min.
                float count = 1000.0f / rangeValue;
                int currentProgress = Math.round(seekBar.getProgress() * 1.0f / count);
                int progressValue = currentProgress * 100;

                int value = colorTempMin + progressValue;
                String tempValue = AppUtils.concatIntString(value, "K");
                tvColorTempValue.setText(tempValue);

                // Uses the same 2000–8000 K scale and 0.5 threshold as initColorTemp.
                float colorPercent = (value - 2000) * 1.0f / 6000;
                if (colorPercent >= 0.5f) {
                    tvColorTempValue.setTextColor(getColor(R.color.color_333333));
                } else {
                    tvColorTempValue.setTextColor(getColor(R.color.color_FFFFFF));
                }
                llColorTemp.setBackgroundColor(ColorUtils.getCurrentColor(colorPercent, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));
                updateColorTempUI(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initTab() {
        // Tab 0 is the preset list and tab 1 holds the brightness and temperature sliders;
        // finished() branches on that same index.
        ctlDimmer.setmIsFirstDraw(true);
        tabEntities = new ArrayList<>();
        TabEntity mTabEntity1 = new TabEntity(getString(R.string.mode));
        TabEntity mTabEntity2 = new TabEntity(getString(R.string.custom));
        tabEntities.add(mTabEntity1);
        tabEntities.add(mTabEntity2);
        ctlDimmer.setTabData(tabEntities);
        ctlDimmer.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                rvDimmer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                llDimmer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                int selectedIndex = colorTempAdapter.getSelectedIndex();
                // On the preset tab, finishing is disabled until the adapter reports a selection
                // other than -1; the slider tab always allows it.
                if (position == 0 && selectedIndex == -1) {
                    tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
                    tvFinished.setClickable(false);
                } else {
                    tvFinished.setTextColor(getColor(R.color.color_F39200));
                    tvFinished.setClickable(true);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 获取自定义命令
     */
    private void getCustomCommand() {
        // The wait dialog is closed on both success and failure.
        showWaitDialog();
        DataManager.getDeviceCustomCommands(deviceNo, deviceTypeNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                hideWaitDialog();
                List<ColorTempCustomMode> customModes = (List<ColorTempCustomMode>) obj;
                // With no presets, the view switches to the slider tab and pushes the parsed
                // values into the sliders, which fires their listeners and updates the labels and
                // buttons.
                if (customModes == null || customModes.size() <= 0) {
                    ctlDimmer.setCurrentTab(1);
                    rvDimmer.setVisibility(View.GONE);
                    llDimmer.setVisibility(View.VISIBLE);
                    sbLight.setProgress(light);
                    // The same Kelvin-to-progress formula as initColorTemp, guarded against 0
                    // steps.
                    sbColorTemp.setProgress(rangeValue == 0 ? 0 : (colorTemp - colorTempMin) * 1000 / (rangeValue * 100));
                } else {
                    updateMode(customModes);
                }
            }

            @Override
            public void failCallBack(String code, String error) {
                ToastUtils.myToast(error);
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // See finishFlag.
        if (finishFlag == 0) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        }
    }

    @OnClick({R.id.iv_light_minus, R.id.iv_light_plus, R.id.iv_color_temp_minus, R.id.iv_color_temp_plus})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_light_minus: {
                int progressMinus = sbLight.getProgress();
                // Brightness moves in steps of 10 and is clamped at 1. The label is also set
                // directly, because SeekBar fires no change callback when the progress already
                // equals the target.
                if (progressMinus < 10) {
                    sbLight.setProgress(1);
                    tvLightValue.setText("1%");
                } else {
                    sbLight.setProgress(progressMinus - 10);
                }
                break;
            }
            case R.id.iv_light_plus: {
                int progressPlus = sbLight.getProgress();
                // A progress above 90 jumps straight to 100; for example, 95 becomes 100, and
                // otherwise 10 is added.
                if (progressPlus > 90) {
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    sbLight.setProgress(progressPlus + 10);
                }
                break;
            }
            case R.id.iv_color_temp_minus: {
                int progressColorTempMinus = sbColorTemp.getProgress();
                // SeekBar progress is never negative, so the else path always runs; SeekBar itself
                // clamps any negative result to 0.
                if (progressColorTempMinus < 0) {
                    sbColorTemp.setProgress(0);
                } else {
                    float count = 1000.0f / rangeValue;
                    int currentProgressMinus = Math.round(progressColorTempMinus * 1.0f / count);
                    int progressValueMinus = currentProgressMinus * 100;
                    // Snaps to the nearest step, subtracts 1000 K, then converts back to progress.
                    // With min 3000 and 30 steps, progress 500 gives 4500 − 1000 = 3500 K, which
                    // is progress 166; the listener rounds 166/33.33 = 4.98 to step 5, so the
                    // label shows 3500 K.
                    int valueMinus = colorTempMin + progressValueMinus - 1000;
                    int progressMinus = rangeValue == 0 ? 0 : (valueMinus - colorTempMin) * 1000 / (rangeValue * 100);
                    sbColorTemp.setProgress(progressMinus);

                }
                break;
            }
            case R.id.iv_color_temp_plus: {
                int progressColorTempPlus = sbColorTemp.getProgress();
                // Adds 1000 K in the same way; a target above the slider maximum is clamped by
                // SeekBar to 1000, that is, colorTempMax when the range is a whole number of
                // steps.
                if (progressColorTempPlus > 1000) {
                    sbColorTemp.setProgress(1000);
                } else {
                    float count = 1000.0f / rangeValue;
                    int currentProgressPlus = Math.round(progressColorTempPlus * 1.0f / count);
                    int progressValuePlus = currentProgressPlus * 100;
                    int valuePlus = colorTempMin + progressValuePlus + 1000;
                    int progressPlus = rangeValue == 0 ? 0 : (valuePlus - colorTempMin) * 1000 / (rangeValue * 100);
                    sbColorTemp.setProgress(progressPlus);
                }
                break;
            }
        }
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // Any message from the adapter's handler enables finishing; the message contents are not
        // read.
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);
    }

    @Override
    public void finished() {
        // Builds a fresh command list and a readable description, always putting "switch" set to
        // "on" first, followed by the values for the device type.
        StringBuilder desc = new StringBuilder();
        List<Map<String, Object>> actions = new ArrayList<>();
        deviceCommand(actions, "switch", "on");
        if (DeviceUtils.isDimmerLight(deviceTypeNo)) {
            // Brightness is saved as at least 1, matching the label.
            int currentProgress = Math.max(1, sbLight.getProgress());
            desc.append(getString(R.string.device_open)).append(" ")
                    .append(getString(R.string.light)).append(" ")
                    .append(currentProgress).append("%");
            deviceCommand(actions, "light", currentProgress);
        } else if (DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
            // Snaps progress to a whole 100 K step above colorTempMin, exactly as the seek bar
            // listener does, so the saved value equals the displayed one.
            int currentProgress = Math.round(sbColorTemp.getProgress() * 1.0f / (1000.0f / rangeValue));
            int progressValue = currentProgress * 100;
            int value = colorTempMin + progressValue;
            desc.append(getString(R.string.device_open)).append(" ")
                    .append(getString(R.string.color_temp)).append(" ")
                    .append(value).append("K");
            deviceCommand(actions, "color_temp", value);
        } else {
            if (ctlDimmer.getCurrentTab() == 0) {
                // On the preset tab, the selected index must be valid; the finish control is
                // enabled there only after a selection, through mainHandlerMessage or the tab
                // listener.
                ColorTempCustomMode customModeBean = (ColorTempCustomMode) colorTempAdapter.getCustomModes().get(colorTempAdapter.getSelectedIndex());
                desc.append(getString(R.string.device_open)).append(" ").append(customModeBean.getName());
                Map<String, Object> customMode = new HashMap<>();
                // The preset is stored under its own code as a map of Double values, which is the
                // shape dimmerColorTempUI reads back.
                customMode.put("light", (double) customModeBean.getColorTempMode().getLight());
                customMode.put("color_temp", (double) customModeBean.getColorTempMode().getColor_temp());
                deviceCommand(actions, customModeBean.getCode(), customMode);
            } else {
                // On the slider tab, the code saves separate light and color_temp commands, in
                // that order.
                int currentProgressColorTemp = Math.round(sbColorTemp.getProgress() * 1.0f / (1000.0f / rangeValue));
                int progressValueColorTemp = currentProgressColorTemp * 100;
                int valueColorTemp = colorTempMin + progressValueColorTemp;
                int currentProgressLight = Math.max(1, sbLight.getProgress());
                desc.append(getString(R.string.device_open)).append(" ")
                        .append(getString(R.string.light)).append(" ")
                        .append(currentProgressLight).append("%；")
                        .append(getString(R.string.color_temp)).append(" ")
                        .append(valueColorTemp).append("K");
                deviceCommand(actions, "light", currentProgressLight);
                deviceCommand(actions, "color_temp", valueColorTemp);
            }
        }
        // The updated action goes back under the same "groupActions" extra that initView read.
        groupActions.setCommandDesc(desc.toString());
        groupActions.setCommands(actions);
        Intent mIntent = new Intent();
        mIntent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, mIntent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    /**
     * Appends one {"code", "value"} map; the list order is the order in which the commands are
     * saved.
     */
    private void deviceCommand(List<Map<String, Object>> actions, String key, Object value) {
        Map<String, Object> action = new HashMap<>();
        action.put("code", key);
        action.put("value", value);
        actions.add(action);
    }

    private void updateLightUI(int currentProgress) {
        // At 100 the plus button is grayed out and unclickable; below 2 (progress 0 or 1) minus
        // is; in every other case both buttons are active.
        if (currentProgress == 100) {
            ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
            ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightPlus.setClickable(false);

            ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightMinus.setClickable(true);
        } else if (currentProgress < 2) {
            ivLightPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivLightPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightPlus.setClickable(true);

            ivLightMinus.setImageResource(R.mipmap.icon_minus_gray);
            ivLightMinus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightMinus.setClickable(false);
        } else {
            ivLightPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivLightPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightPlus.setClickable(true);

            ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightMinus.setClickable(true);
        }
    }

    private void updateColorTempUI(int value) {
        // Exact equality is used, so a button is disabled only when the snapped value lands
        // exactly on a bound.
        if (value == colorTempMax) {
            ivColorTempPlus.setImageResource(R.mipmap.icon_add_gray);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivColorTempPlus.setClickable(false);

            ivColorTempMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempMinus.setClickable(true);
        } else if (value == colorTempMin) {
            ivColorTempPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempPlus.setClickable(true);

            ivColorTempMinus.setImageResource(R.mipmap.icon_minus_gray);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivColorTempMinus.setClickable(false);
        } else {
            ivColorTempPlus.setImageResource(R.mipmap.icon_device_quick_control_plus);
            ivColorTempPlus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempPlus.setClickable(true);

            ivColorTempMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivColorTempMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivColorTempMinus.setClickable(true);
        }
    }

    private void updateMode(List<ColorTempCustomMode> customModeBeans) {
        // Presets are ordered by seq, and ties are broken by customId, both ascending.
        customModeBeans.sort(new Comparator<ColorTempCustomMode>() {
            @Override
            public int compare(ColorTempCustomMode o1, ColorTempCustomMode o2) {
                if (o1.getSeq() == o2.getSeq()) {
                    return o1.getCustomId() - o2.getCustomId();
                } else {
                    return o1.getSeq() - o2.getSeq();
                }
            }
        });

        int index = 0;
        boolean isExist = false;
        // index counts the presets before the match; when the loop ends without a match, it equals
        // the list size.
        for (ColorTempCustomMode modeBean : customModeBeans) {
            int light = modeBean.getColorTempMode().getLight();
            int colorTemp = modeBean.getColorTempMode().getColor_temp();
            String code = modeBean.getCode();
            if (isCustomMode) {
                if (code.equals(modeName)) {
                    isExist = true;
                    break;
                }
            } else {
                // The loop's local light and colorTemp shadow the fields, so this.light and
                // this.colorTemp refer to the values parsed from the saved commands.
                if (this.light == light && this.colorTemp == colorTemp) {
                    isExist = true;
                    break;
                }
            }
            index++;
        }

        // Only a saved preset found by its code selects a list item; a match on light and color
        // temperature alone, or no match at all, goes to the slider tab.
        if (isExist && isCustomMode) {
            colorTempAdapter.setSelectedIndex(index);
        } else {
            ctlDimmer.setCurrentTab(1);
            rvDimmer.setVisibility(View.GONE);
            llDimmer.setVisibility(View.VISIBLE);
            // These are the fields again, because the loop's locals are out of scope here.
            sbLight.setProgress(light);
            sbColorTemp.setProgress(rangeValue == 0 ? 0 : (colorTemp - colorTempMin) * 1000 / (rangeValue * 100));
        }
        // The adapter receives the sorted list, so the selected index refers to the same ordering
        // used in finished().
        colorTempAdapter.setCustomModes(customModeBeans);
        colorTempAdapter.notifyDataSetChanged();
    }
}
