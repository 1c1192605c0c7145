/*
 * Lets the user set a sensor condition for a scene trigger and returns it to the caller as the
 * "triggerCondition" result extra. initView reads either an existing condition (edit mode) or a
 * selected device, and derives a numeric sensor type from it. Types 8 and 9 offer only a two-state
 * choice. Every other type offers an up/down comparison, a wheel of threshold values and a
 * horizontal list of the house's level ranges for that type. The wheel and the range list keep
 * each other in sync through selectedIndex and selectedPosition. finished() copies the current
 * choice into the condition and closes the screen.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneSensorAdapter;
import cn.com.selvilio.duwi_home.scene.SceneUtils;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SceneTriggerSensorControlActivity extends BaseSceneItemEditActivity {

    /**
     * In edit mode this comes from the intent, otherwise finished() creates it; either way it is
     * the object sent back to the caller.
     */
    private SceneEdit.TriggerConditionGroups triggerCondition;

    /**
     * leftData fills the wheel while up is true and rightData fills it while up is false; both are
     * indexed by the same selectedIndex.
     */
    private String[] leftData;
    private String[] rightData;
    private String[] standardData;

    /**
     * Types 8 and 9 have no wheel or range list; every other value is treated as a measured sensor
     * with thresholds.
     */
    private int type;

    @BindView(R.id.iv_scene_sensor_up)
    public ImageView ivSceneSensorUp;
    @BindView(R.id.tv_scene_sensor_up)
    public TextView tvSceneSensorUp;
    @BindView(R.id.iv_scene_sensor_down)
    public ImageView ivSceneSensorDown;
    @BindView(R.id.tv_scene_sensor_down)
    public TextView tvSceneSensorDown;
    @BindView(R.id.ll_sensor)
    public LinearLayout llSensor;

    @BindView(R.id.tv_scene_sensor)
    public TextView tvSceneSensor;
    @BindView(R.id.rv_scene_sensor)
    public RecyclerView rvSceneSensor;
    private SceneSensorAdapter sensorAdapter;

    @BindView(R.id.wv_info)
    public WheelView<String> wvInfo;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.fl_single_line)
    public FrameLayout flSingleLine;
    /**
     * Whichever of leftData or rightData the wheel currently shows; finished() and the range-list
     * handler read from it by selectedIndex.
     */
    private String[] finalValues;

    /**
     * For measured sensors, up maps to compare type 2 and down to 3; for types 8 and 9, up maps to
     * the sensor value "1".
     */
    private boolean up;
    /**
     * selectedPosition indexes sensorSettings and the range list, while selectedIndex indexes the
     * wheel data; they are different index spaces.
     */
    private int selectedPosition;
    private int selectedIndex;

    private SceneExecuteBean selectedExecuteBean;
    private boolean edit;

    /**
     * Filtered to the current sensor type and sorted by ascending min value, so range-list
     * positions line up with these indices.
     */
    private List<House.SensorSetting> sensorSettings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_sensor_control;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        edit = bundle.getBoolean("edit");
        if (edit) {
            triggerCondition = bundle.getParcelable("conditionGroups");
            String deviceNo = triggerCondition.getDeviceNo();
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            htvTitle.setText(device.getDeviceName());
            type = triggerCondition.getType();
            // Two-state sensors keep the direction in the sensor value, while measured sensors
            // keep it in the compare type.
            if (type == 8 || type == 9) {
                up = triggerCondition.getSensorValue().equals("1");
            } else {
                up = triggerCondition.getCompareType() == 2;
            }
        } else {
            selectedExecuteBean = bundle.getParcelable("selectedExecuteBean");
            String deviceTypeNo = selectedExecuteBean.getDeviceTypeNo();
            htvTitle.setText(selectedExecuteBean.getExecuteName());
            // The sensor type is the second part of the device type number, without leading zeros
            String[] strings = deviceTypeNo.split("-");
            // This needs at least one "-" in deviceTypeNo, otherwise the array access throws; e.g.
            // "005" becomes "5" and "012" becomes "12".
            String typeNo = strings[1];
            if (typeNo.startsWith("00")) {
                typeNo = typeNo.substring(2);
            } else if (typeNo.startsWith("0")) {
                typeNo = typeNo.substring(1);
            }
            type = Integer.parseInt(typeNo);
            up = true;
        }

        // Must run before initRecycler and initNP, because updateRecyclerPosition walks this list.
        sensorSettings = getSensorSettings(type);

        llSensor.setVisibility(type == 8 || type == 9 ? View.GONE : View.VISIBLE);
        ivSceneSensorUp.setImageResource(SceneUtils.getSceneTriggerSensorIcon(type, 2, "1"));
        ivSceneSensorDown.setImageResource(SceneUtils.getSceneTriggerSensorIcon(type, 3, "0"));
        if (type == 8) {
            tvSceneSensorUp.setText(R.string.someone);
            tvSceneSensorDown.setText(R.string.no_one);
        } else if (type == 9) {
            tvSceneSensorUp.setText(R.string.trigger);
            tvSceneSensorDown.setText(R.string.normal);
        } else {
            // This default wheel index is overwritten below when an existing condition is edited.
            selectedIndex = initSelectUI(type);
            tvHint.setText(SceneUtils.getHint(this, type));
            leftData = SceneUtils.getLeftData(this, type);
            standardData = SceneUtils.getStandardData(this, type);
            rightData = SceneUtils.getRightData(this, type);
            if (triggerCondition != null) {
                String[] leftData = up ? this.leftData : rightData;
                String sensorValue = triggerCondition.getSensorValue();
                List<String> asList = Arrays.asList(leftData);
                // This is -1 when the stored value is not in the array for the current direction.
                selectedIndex = asList.indexOf(sensorValue);
            }
        }

        // initRecycler runs first so sensorAdapter exists before initNP's wheel listener can touch
        // it; initNP then fills finalValues through updateUI.
        initRecycler();
        initNP();
    }

    /**
     * Returns the labels for the range list; any type without an array (such as 4, 8 or 9) gets an
     * empty list, and the result of Arrays.asList is fixed-size.
     */
    private List<String> getSensorList(int type) {
        String[] list = null;
        if (type == 1) {
            list = getResources().getStringArray(R.array.temperature);
        } else if (type == 2) {
            list = getResources().getStringArray(R.array.humidity);
        } else if (type == 3) {
            list = getResources().getStringArray(R.array.light);
        } else if (type == 5) {
            list = getResources().getStringArray(R.array.pm25);
        } else if (type == 6) {
            list = getResources().getStringArray(R.array.co2);
        } else if (type == 7) {
            list = getResources().getStringArray(R.array.quality);
        }

        if (list == null) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(list);
        }
    }

    /**
     * Looks up the current house code in the "system_id" MMKV store (defaulting to ""), loads that
     * house, and keeps only the settings whose setting type equals the sensor type.
     */
    private List<House.SensorSetting> getSensorSettings(int type) {
        MMKV mmkvWithID = MMKV.mmkvWithID("system_id");
        String houseCode = mmkvWithID.decodeString("current_house_no", "");
        House currentHouse = Injection.getHouse().getCurrentHouse(houseCode);
        List<House.SensorSetting> sensorSettings = currentHouse.getSensorSettings();
        ArrayList<House.SensorSetting> result = new ArrayList<>();
        if (sensorSettings != null) {
            for (House.SensorSetting sensorSetting : sensorSettings) {
                if (sensorSetting.getSettingType() == type) {
                    result.add(sensorSetting);
                }
            }
        }
        // Sorts ascending by min value using subtraction, so extreme values could overflow the int
        // difference.
        result.sort(new Comparator<House.SensorSetting>() {
            @Override
            public int compare(House.SensorSetting o1, House.SensorSetting o2) {
                return o1.getMinValue() - o2.getMinValue();
            }
        });
        return result;
    }

    private String getSensorTitle(int type) {
        if (type == 1) {
            return getString(R.string.temperature);
        } else if (type == 2) {
            return getString(R.string.humidity);
        } else if (type == 3) {
            return getString(R.string.light);
        } else if (type == 5 || type == 6) {
            return getString(R.string.concentration);
        } else if (type == 7) {
            return "IAQ";
        } else {
            return getString(R.string.temperature);
        }
    }

    private void initRecycler() {
        if (type != 8 && type != 9) {
            tvSceneSensor.setText(getSensorTitle(type));
            LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rvSceneSensor.setLayoutManager(manager);
            List<String> list = getSensorList(type);
            // When editing, the highlighted range is found from the stored value, which must parse
            // as an integer; when creating, selectedPosition stays 0.
            if (triggerCondition != null) {
                int sensorValue = Integer.parseInt(triggerCondition.getSensorValue());
                selectedPosition = updateRecyclerPosition(sensorValue);
            }
            sensorAdapter = new SceneSensorAdapter(this, handler, list, selectedPosition);
            rvSceneSensor.setAdapter(sensorAdapter);
        }
    }

    private void initNP() {
        if (type == 8 || type == 9) {
            ivSceneSensorUp.setBackgroundResource(up ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
            ivSceneSensorDown.setBackgroundResource(up ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
        } else {
            flSingleLine.setVisibility(View.GONE);
            // Picking a wheel value moves the range-list highlight to the range that contains it,
            // so wheel entries must be integer strings.
            wvInfo.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(WheelView<String> view, String data, int position) {
                    selectedIndex = position;
                    int sensorValue = Integer.parseInt(finalValues[position]);
                    int recyclerPosition = updateRecyclerPosition(sensorValue);
                    sensorAdapter.setSelectedIndex(recyclerPosition);
                    sensorAdapter.notifyDataSetChanged();
                }
            });

            updateUI(up);
        }
    }

    /**
     * The same selectedIndex is applied to the newly chosen array, so switching direction keeps
     * the position rather than the value.
     */
    private void updateNP() {
        String[] finalValues = up ? leftData : rightData;
        this.finalValues = finalValues;
        wvInfo.setData(Arrays.asList(finalValues));
        wvInfo.setSelectedItemPosition(selectedIndex);
    }

    /**
     * A linear search with inclusive bounds that returns the first matching range; if none matches
     * it returns sensorSettings.size(). For example, with ranges [0,10] and [11,20], the value 15
     * gives 1 and the value 30 gives 2.
     */
    private int updateRecyclerPosition(int sensorValue) {
        int position = 0;
        for (House.SensorSetting sensorSetting : sensorSettings) {
            int minValue = sensorSetting.getMinValue();
            int maxValue = sensorSetting.getMaxValue();
            if (sensorValue >= minValue && sensorValue <= maxValue) {
                break;
            }
            position++;
        }
        return position;
    }

    private void updateUI(boolean upP) {
        ivSceneSensorUp.setBackgroundResource(upP ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneSensorDown.setBackgroundResource(upP ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
        if (type != 8 && type != 9) {
            updateNP();
        }
    }

    @Override
    public void finished() {
        if (!edit) {
            triggerCondition = new SceneEdit.TriggerConditionGroups();
            String groupName = selectedExecuteBean.getFloorName() + selectedExecuteBean.getRoomName() + selectedExecuteBean.getExecuteName();
            triggerCondition.setTriggerAttrName(groupName);
            triggerCondition.setDeviceNo(selectedExecuteBean.getExecuteNo());
            triggerCondition.setType(type);
            triggerCondition.setConditionType(5);
        }
        triggerCondition.setCompareType(up ? 2 : 3);
        if (type == 8 || type == 9) {
            String value = up ? "1" : "0";
            triggerCondition.setSensorValue(value);
            triggerCondition.setCompareType(1);
        } else {
            triggerCondition.setSensorValue(finalValues[selectedIndex]);
        }
        Intent data = new Intent();
        data.putExtra("triggerCondition", triggerCondition);
        setResult(RESULT_OK, data);
        finish();
        // Edit mode replaces the default close animation with a bottom exit.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        super.mainHandlerMessage(msg);

        int position = msg.arg1;
        selectedPosition = position;
        sensorAdapter.setSelectedIndex(position);
        sensorAdapter.notifyDataSetChanged();

        int value = 0;
        // For temperature and humidity, position 0 takes the range max, position 1 the midpoint
        // and later positions the min; e.g. min 20 and max 26 at position 1 gives 23.
        if (type == 1 || type == 2) {
            House.SensorSetting sensorSetting = sensorSettings.get(selectedPosition);
            int minValue = sensorSetting.getMinValue();
            int maxValue = sensorSetting.getMaxValue();
            if (selectedPosition == 0) {
                value = maxValue;
            } else if (selectedPosition == 1) {
                value = (minValue + maxValue) / 2;
            } else {
                value = minValue;
            }
        } else if (type == 3) {
            if (selectedPosition == 0) {
                value = 5;
            } else if (selectedPosition == 1) {
                value = 300;
            } else if (up) {
                value = 500;
            } else {
                value = 450;
            }
        } else if (type == 5) {
            if (selectedPosition == 0) {
                value = 50;
            } else if (selectedPosition == 1) {
                value = 100;
            } else if (selectedPosition == 2) {
                value = 150;
            } else {
                value = 300;
            }
        } else if (type == 6) {
            if (selectedPosition == 0) {
                value = 700;
            } else if (selectedPosition == 1) {
                value = 1200;
            } else if (selectedPosition == 2) {
                value = 1800;
            } else if (selectedPosition == 3) {
                value = 2500;
            } else {
                value = 4500;
            }
        } else if (type == 7) {
            if (selectedPosition == 0) {
                value = 25;
            } else if (selectedPosition == 1) {
                value = 75;
            } else if (selectedPosition == 2) {
                value = 125;
            } else if (selectedPosition == 3) {
                value = 175;
            } else if (selectedPosition == 4) {
                value = 225;
            } else {
                value = 400;
            }
        }

        List<String> asList = Arrays.asList(finalValues);
        // This is -1 when the computed value is not in the current wheel array.
        selectedIndex = asList.indexOf(String.valueOf(value));
        updateNP();
    }

    @Override
    public void onBackPressed() {
        // Edit mode closes with its own enter/exit animation pair instead of the default back
        // behaviour.
        if (edit) {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_scene_sensor_up, R.id.iv_scene_sensor_down})
    public void onClickedView(View view) {
        // For measured sensors, switching direction nudges the wheel index by one. Going from up
        // to down adds 1 unless the index is already at leftData's last index, and going from down
        // to up subtracts 1 unless it is 0; e.g. up at 45, tap down, and rightData is shown at 46.
        // Tapping the direction that is already active does not shift the index.
        if (type != 8 && type != 9) {
            if (up) {
                if (view.getId() == R.id.iv_scene_sensor_down) {
                    if (selectedIndex != leftData.length - 1) {
                        selectedIndex = selectedIndex + 1;
                    }
                }
            }
            if (!up) {
                if (view.getId() == R.id.iv_scene_sensor_up) {
                    if (selectedIndex != 0) {
                        selectedIndex = selectedIndex - 1;
                    }
                }
            }
        }
        if (view.getId() == R.id.iv_scene_sensor_up) {
            up = true;
        } else {
            up = false;
        }
        updateUI(up);
    }

    /**
     * Default wheel index for each measured type; any other type starts at 0.
     */
    private int initSelectUI(int type) {
        int selectedIndex = 0;
        if (type == 1) {
            selectedIndex = 45;
        } else if (type == 2) {
            selectedIndex = 49;
        } else if (type == 3) {
            selectedIndex = 16;
        } else if (type == 5) {
            selectedIndex = 14;
        } else if (type == 6) {
            selectedIndex = 11;
        } else if (type == 7) {
            selectedIndex = 1;
        }
        return selectedIndex;
    }
}
