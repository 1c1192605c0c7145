/*
 * Edits one scene action for an RGB dimmer. It reads the action passed in the launching intent,
 * shows either a grid of device modes or a brightness slider with a color wheel, and returns the
 * rebuilt action as the activity result. initView seeds hsv and light from the action's saved
 * commands, then wires the slider, the mode grid and the two tabs, and last asks DataManager for
 * the device's modes; updateMode then decides which tab opens. The shared hsv array is written by
 * the slider and color-wheel listeners. finished() turns the current tab's state into a "switch"
 * command followed by one color command.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneExecuteRGBModeAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.colorPicker.ColorPickerView;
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

@SuppressLint("NonConstantResourceId")
public class SceneExecuteDimmerRGBActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.ctl_dimmer)
    public CommonTabLayout ctlDimmer;
    @BindView(R.id.rv_dimmer)
    public RecyclerView rvDimmer;
    @BindView(R.id.ll_dimmer)
    public LinearLayout llDimmer;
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

    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Hue in degrees, saturation on a 0-100 scale and brightness on a 1-100 scale; the slider
     * writes index 2 and the color wheel writes indices 0 and 1.
     */
    private float[] hsv;//色相、饱和度、亮度
    /**
     * Brightness percent taken from the saved action; stays 100 when no color or mode command is
     * found.
     */
    private int light = 100;
    private SceneEdit.ActionGroups groupActions;
    private String deviceNo, deviceTypeNo;
    private SceneExecuteRGBModeAdapter rgbModeAdapter;
    private int finishFlag;
    /**
     * Set by initSeekBar when the saved action used a mode command, so updateMode looks that mode
     * up by modeName.
     */
    private boolean isCustomMode;
    private String modeName;

    /**
     * Appends one {code, value} map; the order of calls is the order the commands are stored in.
     */
    private void deviceCommand(List<Map<String, Object>> commands, String code, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("value", value);
        commands.add(map);
    }

    private void getCustomCommand() {
        showWaitDialog();
        DataManager.getDeviceCustomCommands(deviceNo, deviceTypeNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                hideWaitDialog();
                List<ColorTempCustomMode> customModes = (List<ColorTempCustomMode>) data;
                // A non-empty list is sorted and shown by updateMode; null or empty leaves only
                // the custom tab usable, so the slider is shown at the saved brightness.
                if (customModes != null && customModes.size() > 0) {
                    SceneExecuteDimmerRGBActivity.this.updateMode(customModes);
                } else {
                    ctlDimmer.setCurrentTab(1);
                    rvDimmer.setVisibility(View.GONE);
                    llDimmer.setVisibility(View.VISIBLE);
                    sbLight.setProgress(light);
                }
            }

            @Override
            public void failCallBack(String statusCode, String msg) {
                // On failure the server message is shown and the tabs stay as initView set them.
                ToastUtils.myToast(msg);
                hideWaitDialog();
            }
        });
    }

    private void initRecycler() {
        // Two-column vertical grid; the adapter gets mainHandler, and any message on it reaches
        // mainHandlerMessage, which enables the finish button.
        rvDimmer.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rgbModeAdapter = new SceneExecuteRGBModeAdapter(this, mainHandler);
        rvDimmer.setAdapter(rgbModeAdapter);
    }

    private void initSeekBar() {
        // Every saved command is scanned, so a later matching command overwrites hsv and light set
        // by an earlier one.
        List<Map<String, Object>> commands = groupActions.getCommands();
        for (Map<String, Object> command : commands) {
            String code = (String) command.get("code");
            // Plain color commands store {h, s, v} directly under "value".
            if (code != null && !code.isEmpty() && (code.equals("color") || code.equals("colour_data_v2"))) {
                Map<String, Object> value = (Map<String, Object>) command.get("value");

                double aDouble_h = (Double) value.get("h");
                // DecimalFormat("0") rounds to a whole number (half-even by default), e.g. 45.6
                // becomes "46" and then 46f; the casts need the values stored as Double, which
                // finished() ensures by multiplying by 1.0.
                float h = Integer.parseInt (new DecimalFormat("0").format(aDouble_h));
                double aDouble_s = (Double) value.get("s");
                float s = Integer.parseInt (new DecimalFormat("0").format(aDouble_s));
                double aDouble_v = (Double) value.get("v");
                String v_str = new DecimalFormat("0").format(aDouble_v);
                float v = Integer.parseInt(v_str);
                light = Integer.parseInt(v_str);
                // 色相、饱和度、亮度
                hsv = new float[]{h, s, v};
            }
            // Mode commands nest the color one level deeper as {color: {h, s, v}}, the same shape
            // finished() builds on the mode tab; the command code itself is kept as modeName.
            if (code != null && !code.isEmpty() && code.contains("custom_colormode")) {
                isCustomMode = true;
                Map<String, Object> dataMap = (Map<String, Object>) command.get("value");
                Map<String, Object> value = (Map<String, Object>) dataMap.get("color");
                modeName = code;
                double aDouble_h = (Double) value.get("h");
                float h = Integer.parseInt (new DecimalFormat("0").format(aDouble_h));
                double aDouble_s = (Double) value.get("s");
                float s = Integer.parseInt (new DecimalFormat("0").format(aDouble_s));
                double aDouble_v = (Double) value.get("v");
                String v_str = new DecimalFormat("0").format(aDouble_v);
                float v = Integer.parseInt(v_str);
                light = Integer.parseInt(v_str);
                // 色相、饱和度、亮度
                hsv = new float[]{h, s, v};
            }
        }
        // The listener is attached only after this, so the label and the +/- buttons are set by
        // hand for the starting value.
        sbLight.setProgress(light);
        tvLightValue.setText(light + "%");
        updateProgressUI(light);
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is treated as 1, so brightness never reaches zero: dragging to 0
                // shows "1%" and stores 1 in hsv[2].
                int progress1 = Math.max(1, seekBar.getProgress());
                String concat = progress1 + "%";
                tvLightValue.setText(concat);
                updateProgressUI(progress1);
                hsv[2] = progress1;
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
     * 初始化Tab
     **/
    private void initTab() {
        ctlDimmer.setmIsFirstDraw(true);
        tabEntities = new ArrayList<>();
        TabEntity tabMode = new TabEntity(getString(R.string.mode));
        TabEntity tabCustom = new TabEntity(getString(R.string.custom));
        tabEntities.add(tabMode);
        tabEntities.add(tabCustom);
        // Tab 0 is the mode grid and tab 1 the slider with color wheel; finished() branches on the
        // same indices.
        ctlDimmer.setTabData(tabEntities);
        ctlDimmer.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                rvDimmer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                llDimmer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // On the mode tab finish is disabled while no item is selected (index -1), because
                // finished() reads the mode at that index.
                int selectedIndex = rgbModeAdapter.getSelectedIndex();
                if (position == 0 && selectedIndex == -1) {
                    tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
                    tvFinished.setClickable(false);
                } else {
                    tvFinished.setTextColor(getColor(R.color.color_F39200));
                    tvFinished.setClickable(true);
                }
                if (position == 1) {
                    cpvRGB.post(new Runnable() {
                        @Override
                        public void run() {
                            // The wheel gets the hue minus 30 degrees, wrapped into 0-360: hue 10
                            // becomes 340, hue 120 becomes 90; saturation is scaled back to 0-1
                            // and brightness passed unchanged. Posting runs this after the wheel's
                            // pending layout.
                            float[] hsvCpv = { hsv[0] - 30 < 0 ? Math.abs(hsv[0] + 360 - 30) : hsv[0]  - 30,
                                    hsv[1] * 1.0f / 100,
                                    hsv[2] };
                            cpvRGB.setColor(hsvCpv);
                        }
                    });
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_dimmer_rgb;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        Bundle extras = getIntent().getExtras();
        extras.getBoolean("edit");
        groupActions = extras.getParcelable("groupActions");
        finishFlag = extras.getInt("finishFlag");
        deviceNo = groupActions.getDeviceNo();
        deviceTypeNo = groupActions.getDeviceTypeNo();
        // The device's name from the local store becomes the screen title.
        Device device = Injection.getDevice().getDeviceByNo(deviceNo);
        htvTitle.setText(device.getDeviceName());
        // hsv is still null on this first pass, so it starts as white: colorToHSV gives hue 0 and
        // saturation 0, and brightness is then set to 100 to match the percent scale.
        if (hsv == null) {
            hsv = new float[3];
            hsv[0] = 0;
            hsv[1] = 0;
            hsv[2] = 1;
            Color.colorToHSV(getColor(R.color.color_FFFFFF), hsv);
            hsv[2] = 100;
        }
        // Order matters: initSeekBar may overwrite the defaults above, initTab's listener reads
        // the adapter made by initRecycler, and the fetch runs last so updateMode finds every view
        // ready.
        initSeekBar();
        initRecycler();
        initTab();
        // 更新颜色cpvRGB
        cpvRGB.post(new Runnable() {
            @Override
            public void run() {
                // Same 30-degree hue shift as the tab listener, so the wheel opens on the saved
                // color.
                float[] hsvCpv = { hsv[0] - 30 < 0 ? Math.abs(hsv[0] + 360 - 30) : hsv[0]  - 30,
                        hsv[1] * 1.0f / 100,hsv[2] };
                cpvRGB.setColor(hsvCpv);
            }
        });

        // RGB颜色回调
        cpvRGB.setOnColorPickerChangerListener(new ColorPickerView.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int centerX, int centerY, int argb, int radius, float[] color) {
                if (color == null){
                    return;
                }
                // Keeps the reported hue rounded and scales saturation from 0-1 to 0-100, e.g.
                // 0.456 becomes 46; brightness is left to the slider.
                hsv[0] = Math.round(color[0]);
                hsv[1] = Math.round(color[1] * 100);
            }
        });
        getCustomCommand();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // Any message on mainHandler is taken as a mode selection and makes finish orange and
        // clickable.
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);
    }

    @Override
    public void finished() {
        StringBuilder description = new StringBuilder();
        // Commands are rebuilt from scratch, replacing what the action held, and "switch":"on"
        // comes first in both branches.
        List<Map<String, Object>> commands = new ArrayList<>();
        // add open command
        deviceCommand(commands, "switch", "on");
        // add parameter command
        if (ctlDimmer.getCurrentTab() == 0) { // 模式
            List<ColorTempCustomMode> customModes = rgbModeAdapter.getCustomModes();
            // Needs a selected mode; the tab listener keeps finish disabled on this tab while the
            // index is -1.
            ColorTempCustomMode colorTempCustomMode = customModes.get(rgbModeAdapter.getSelectedIndex());
            description.append(getString(R.string.device_open));
            description.append(" ").append(colorTempCustomMode.getName());
            Map<String, Object> colorMap = new HashMap<>();
            Map<String, Object> hsvMap = new HashMap<>();
            // The mode's h, s and v are multiplied by 1.0 so they are stored as Double, the type
            // initSeekBar casts them back to.
            hsvMap.put("h", colorTempCustomMode.getColorMode().getColor().getH() * 1.0);
            hsvMap.put("s", colorTempCustomMode.getColorMode().getColor().getS() * 1.0);
            hsvMap.put("v", colorTempCustomMode.getColorMode().getColor().getV() * 1.0);
            colorMap.put("color", hsvMap);
            deviceCommand(commands, colorTempCustomMode.getCode(), colorMap);
        } else { // 自定义
            // The description uses hsv[2] while the stored v uses the slider progress clamped at
            // 1; the slider listener writes hsv[2] from that same clamped progress.
            int progress = (int) hsv[2];
            description.append(getString(R.string.device_open)).append(" ").append(getString(R.string.light))
                    .append(" ").append(progress).append("%；")
                    .append("HSV:").append(hsv[0]).append(",")
                    .append(hsv[1]).append(",")
                    .append(hsv[2]);
            Map<String, Object> hsv_value = new HashMap<>();
            hsv_value.put("h", hsv[0] * 1.0);
            hsv_value.put("s", hsv[1] * 1.0);
            hsv_value.put("v", Math.max(sbLight.getProgress(), 1) * 1.0);
            deviceCommand(commands, "color", hsv_value);
        }
        // The new description and commands go back to the caller inside the action under
        // "groupActions", the key initView read it from.
        groupActions.setCommandDesc(description.toString());
        groupActions.setCommands(commands);
        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void onBackPressed() {
        // finishFlag 0 keeps the default back behaviour; any other value finishes with the
        // top-enter and bottom-exit animations.
        if (finishFlag == 0) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        }
    }

    private void updateMode(List<ColorTempCustomMode> modes) {
        // Sorts by seq, then customId on ties: (seq 2, id 5), (seq 1, id 9), (seq 1, id 3) becomes
        // (1,3), (1,9), (2,5).
        modes.sort(new Comparator<ColorTempCustomMode>() {//排序
            @Override
            public int compare(ColorTempCustomMode o1, ColorTempCustomMode o2) {
                if (o1.getSeq() == o2.getSeq()) {
                    return o1.getCustomId() - o2.getCustomId();
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
        boolean enable = false;
        int position = 0;
        // position counts the modes before the first match and ends at modes.size() when nothing
        // matches.
        for (ColorTempCustomMode mode : modes) {
            int v = mode.getColorMode().getColor().getV();
            String code = mode.getCode();
            // Saved mode actions match by code; other actions compare the saved brightness with
            // each mode's v.
            if (isCustomMode) {
                if (code.equals(modeName)) {
                    enable = true;
                    break;
                }
            } else {
                if (light == v) {
                    enable = true;
                    break;
                }
            }
            position += 1;
        }
        // Only a saved mode action whose code is found keeps the mode tab with that mode
        // preselected; every other case opens the custom tab at the saved brightness.
        if (!enable || !isCustomMode) {
            ctlDimmer.setCurrentTab(1);
            rvDimmer.setVisibility(View.GONE);
            llDimmer.setVisibility(View.VISIBLE);
            sbLight.setProgress(light);
        } else {
            rgbModeAdapter.setSelectedIndex(position);
        }
        // The sorted list is handed to the adapter in both cases, so the mode tab stays usable.
        rgbModeAdapter.setCustomModes(modes);
        rgbModeAdapter.notifyDataSetChanged();
    }

    /**
     * At 100 the plus button is grey and unclickable, below 2 the minus button is; between them
     * both are active.
     */
    private void updateProgressUI(int progress) {
        if (progress == 100) {
            ivLightPlus.setImageResource(R.mipmap.icon_add_gray);
            ivLightPlus.setBackgroundResource(R.drawable.bg_f5f5f5_r_10);
            ivLightPlus.setClickable(false);
            ivLightMinus.setImageResource(R.mipmap.icon_device_quick_control_minus);
            ivLightMinus.setBackgroundResource(R.drawable.bg_fef4e5_r_10);
            ivLightMinus.setClickable(true);
        } else if (progress < 2) {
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

    @OnClick({R.id.iv_light_minus, R.id.iv_light_plus})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_light_minus:
                // Steps of 10, clamped to 1..100: 7 minus gives 1, 95 plus gives 100, 50 plus
                // gives 60. setProgress fires onProgressChanged when the value changes, which
                // updates the label; the clamped branches also set the label directly for when it
                // does not change.
                int curProgress = sbLight.getProgress();
                if (curProgress < 10) {
                    sbLight.setProgress(1);
                    tvLightValue.setText("1%");
                } else {
                    sbLight.setProgress(curProgress - 10);
                }
                break;
            case R.id.iv_light_plus:
                int curProgress1 = sbLight.getProgress();
                if (curProgress1 > 90) {
                    sbLight.setProgress(100);
                    tvLightValue.setText("100%");
                } else {
                    sbLight.setProgress(curProgress1 + 10);
                }
                break;
        }
    }

}
