/*
 * Lets the user pick one or more air-quality bands from a sensor as a scene trigger, either
 * creating a new condition or editing an existing one. The bands come from the current house's
 * sensor settings of type 7, sorted by minimum value, with one titled row per setting. In edit
 * mode the rows named by the stored comma-separated value start selected. Otherwise the finish
 * button starts grey and disabled until a tap turns it on. mainHandlerMessage toggles rows but
 * always keeps at least one selected. finished maps the selected titles back to setting sub types
 * and returns them as the condition's start and end values.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneWeatherAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.House.SensorSetting;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.bean.Weather;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 传感器-空气质量
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionSensorQualityActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.rv_weather)
    public RecyclerView rvWeather;

    /**
     * True when called to change an existing condition; this chooses the title source,
     * pre-selection, how the result is built and the back animation.
     */
    private boolean edit;
    private int relation;
    private List<Weather> weatherList;
    private SceneWeatherAdapter weatherAdapter;

    private List<House.SensorSetting> sensorSettings;
    private SceneExecuteBean selectedExecuteBean;
    /**
     * In edit mode this is the condition passed in and is updated in place; otherwise finished
     * creates it.
     */
    private SceneEdit.ExtraConditionGroups conditionGroups;

    private List<SensorSetting> getSensorSettings(int type) {
        // The current house number is read from the "system_id" MMKV store, with "" as the default
        // when no key is saved.
        MMKV kv = MMKV.mmkvWithID("system_id");
        String currentHouse = kv.decodeString("current_house_no", "");
        List<SensorSetting> all = Injection.getHouse().getCurrentHouse(currentHouse).getSensorSettings();
        List<SensorSetting> result = new ArrayList<>();
        for (SensorSetting entity : all) {
            if (entity.getSettingType() == type) {
                result.add(entity);
            }
        }
        // Ascending by minimum value, so the list runs from the lowest band upward; the row order
        // and row icons follow this order.
        result.sort(new Comparator<SensorSetting>() {
            @Override
            public int compare(SensorSetting o1, SensorSetting o2) {
                return o1.getMinValue() - o2.getMinValue();
            }
        });
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_sensor_quality;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        edit = bundle.getBoolean("edit");
        selectedExecuteBean = bundle.getParcelable("selectedExecuteBean");
        relation = bundle.getInt("relation");
        conditionGroups = bundle.getParcelable("conditionGroups");

        ivBack.setVisibility(View.VISIBLE);

        sensorSettings = getSensorSettings(7);

        String[] airQulities = null;
        if (edit) {
            Device device = Injection.getDevice().getDeviceByNo(conditionGroups.getDeviceNo());
            htvTitle.setText(device.getDeviceName());
            String valuesString = conditionGroups.getSensorStartValue();
            // A single-character value is wrapped as-is; longer values are split on commas, so
            // "1,3" becomes ["1", "3"].
            if (valuesString.length() == 1) {
                airQulities = new String[1];
                airQulities[0] = valuesString;
            } else {
                airQulities = valuesString.split(",");
            }
        } else {
            // In create mode finishing stays disabled and grey until mainHandlerMessage records a
            // selection.
            tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
            tvFinished.setClickable(false);
            htvTitle.setText(selectedExecuteBean.getExecuteName());
        }

        String temp;
        String iconName;
        String unit;
        int min;
        int max;
        int type;
        String desc;
        int total = sensorSettings.size();
        String[] titles = new String[total];
        for (int index = 0; index < sensorSettings.size(); index++) {
            SensorSetting setting = sensorSettings.get(index);
            min = setting.getMinValue();
            max = setting.getMaxValue();
            unit = setting.getUnit();
            type = setting.getSettingSubType();
            desc = setting.getSettingSubTypeDesc();
            // A setting with description "A", unit "u", min 0 and max 50 gets the title "A (u
            // 0-50)"; sub type 6 has no upper bound and gets "A (u >0)".
            temp = desc + " (" + unit + " " + min + "-" + max + ")";
            if (type == 6) {
                temp = desc + " (" + unit + " >" + min + ")";
            }
            titles[index] = temp;
        }

        weatherList = new ArrayList<>();
        int index = 0;
        Weather weather;
        for (String title : titles) {
            weather = new Weather();
            iconName = AppUtils.concatStringInt("icon_scene_airquality_", index);
            weather.setType(getResources().getIdentifier(iconName, "mipmap", getPackageName()));
            weather.setValue(title);
            boolean isSelected = false;
            if (airQulities != null) {
                for (int i = 0; i < airQulities.length; i++) {
                    // Stored codes are compared as 1-based row positions, so code 3 selects the
                    // third row in minimum-value order.
                    if (index == Integer.parseInt(airQulities[i]) - 1) {
                        isSelected = true;
                    }
                }
            }
            weather.setSelected(isSelected);
            weatherList.add(weather);
            index++;
        }
        rvWeather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        weatherAdapter = new SceneWeatherAdapter(this, handler);
        weatherAdapter.setWeatherList(weatherList);
        rvWeather.setAdapter(weatherAdapter);
    }

    @Override
    public void finished() {
        StringBuilder result = new StringBuilder();
        List<Weather> weathers = weatherAdapter.getWeatherList();
        for (int index = 0; index < weathers.size(); index++) {
            Weather weather = weathers.get(index);
            if (weather.isSelected()) {
                // Codes are comma-separated, with no comma before the first one.
                if (!result.toString().isEmpty()) {
                    result.append(",");
                }
                String desc = weather.getValue();
                for (SensorSetting setting : sensorSettings) {
                    String type = setting.getSettingSubTypeDesc();
                    // Titles are matched back to settings by description text, and every setting
                    // whose description appears in the title adds its sub type.
                    if (desc.contains(type)) {
                        result.append(setting.getSettingSubType());
                    }
                }
            }
        }
        String valueString = result.toString();
        // With no row selected, nothing is returned and the screen stays open.
        if (valueString.isEmpty()) {
            return;
        }

        if (!edit) {
            conditionGroups = new SceneEdit.ExtraConditionGroups();
            // The display name joins floor, room and device name with no separator.
            String conditionAttrName = selectedExecuteBean.getFloorName() + selectedExecuteBean.getRoomName() + selectedExecuteBean.getExecuteName();
            conditionGroups.setConditionAttrName(conditionAttrName);
            conditionGroups.setDeviceNo(selectedExecuteBean.getExecuteNo());
            conditionGroups.setType(7);
            conditionGroups.setCompareType(1);
            conditionGroups.setDeviceTypeNo(selectedExecuteBean.getDeviceTypeNo());
            conditionGroups.setRelation(relation);
            conditionGroups.setConditionType(3);
        }
        // Start and end carry the same code list, for example "2,4", in both create and edit mode.
        conditionGroups.setSensorStartValue(valueString);
        conditionGroups.setSensorEndValue(valueString);

        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        int position = msg.arg1;
        Weather weather = (Weather) msg.obj;
        boolean isSelected = !weather.isSelected();
        // Counts the rows that would be selected after this tap, with the tapped row matched by
        // its title string.
        int result = 0;
        for (Weather temp : weatherAdapter.getWeatherList()) {
            boolean selected = temp.isSelected();
            String value = weather.getValue();
            String tempValue = temp.getValue();
            if (value.equals(tempValue)) {
                selected = isSelected;
            }
            if (selected) {
                result++;
            }
        }
        // at least one item must stay selected
        if (result < 1) {
            return;
        }

        weather.setSelected(isSelected);
        // Any accepted tap enables and recolours the finish button, which matters in create mode
        // where it started disabled.
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);
        // msg.arg1 is used as the adapter position, so only that row is redrawn.
        weatherAdapter.notifyItemChanged(position);
    }

    @Override
    public void onBackPressed() {
        if (edit) {
            finish();
            // Edit mode closes with its own enter/exit animation pair instead of the default back
            // handling.
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        } else {
            super.onBackPressed();
        }
    }
}
