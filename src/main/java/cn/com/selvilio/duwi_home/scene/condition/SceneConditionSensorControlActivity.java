/*
 * Lets the user build or edit a scene condition that fires on a sensor reading: above a threshold,
 * below a threshold, or inside a range. initView reads the intent extras, works out the sensor
 * type, loads that type's sensor settings for the current house and sets up the wheels. After
 * that, updateUI and updateNP keep the mode icons, wheels, summary text and highlighted recycler
 * item in step. Wheel scrolls and taps on a setting in the recycler (delivered as a handler
 * message) both change the shared selection indexes and lead back into updateNP. finished writes
 * the chosen compare type and values into the condition group and returns it as the activity
 * result.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Sensor condition editor whose update methods all branch on flag, the current mode: 0 for above,
 * 1 for below, 2 for range.
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionSensorControlActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_above)
    public ImageView ivSceneAbove;

    @BindView(R.id.iv_scene_below)
    public ImageView ivSceneBelow;

    @BindView(R.id.iv_scene_range)
    public ImageView ivSceneRange;

    @BindView(R.id.tv_scene_above)
    public TextView tvSceneAbove;

    @BindView(R.id.tv_scene_below)
    public TextView tvSceneBelow;

    @BindView(R.id.tv_scene_range)
    public TextView tvSceneRange;

    @BindView(R.id.wv_info)
    public WheelView<String> wvInfo;

    @BindView(R.id.wv_left)
    public WheelView<String> wvLeft;

    @BindView(R.id.wv_right)
    public WheelView<String> wvRight;

    @BindView(R.id.fl_single)
    public FrameLayout flSingle;

    @BindView(R.id.fl_double)
    public FrameLayout flDouble;

    @BindView(R.id.tv_scene_sensor)
    public TextView tvSceneSensor;

    @BindView(R.id.rv_scene_sensor)
    public RecyclerView rvSceneSensor;

    /**
     * Adapter for the horizontal row of sensor settings; its selected index mirrors whichever
     * setting contains the current value or span, or -1 when none does.
     */
    private SceneSensorAdapter sensorAdapter;
    /**
     * Settings of the current sensor type only, sorted by ascending minimum so adapter positions
     * line up with rising value bands.
     */
    private List<House.SensorSetting> sensorSettings;
    /**
     * Index into sensorSettings of the setting last restored or tapped; it picks the band used by
     * updateSingleSelectUI and updateRangeSelectUI.
     */
    private int selectedPosition;

    /**
     * Relation code passed in by the caller and copied unchanged into a newly created condition.
     */
    private int relation;
    /**
     * True when an existing condition is edited; then conditionGroups comes from the intent,
     * otherwise a new one is built in finished.
     */
    private boolean edit;
    private SceneExecuteBean selectedExecuteBean;
    private SceneEdit.ExtraConditionGroups conditionGroups;
    /**
     * Sensor type number, plus the start and end values last computed; for single thresholds start
     * and end are equal.
     */
    private int type, startV, endV;
    /**
     * Mode 0 is stored as compare type 3, mode 1 as compare type 2 and mode 2 as compare type 4.
     */
    private int flag;
    /**
     * Wheel indexes are kept per mode, so switching modes restores each mode's last choice: above
     * and below index into finalValues, left and right into middleData.
     */
    private int selectedAboveIndex;
    private int selectedBelowIndex;
    private int selectedLeftIndex;
    private int selectedRightIndex;

    /**
     * Value arrays from SceneUtils for the current type: middleData feeds both range wheels,
     * rightData the above wheel and leftData the below wheel.
     */
    private String[] leftData;
    private String[] middleData;
    private String[] rightData;
    /**
     * Points at rightData in above mode and at leftData otherwise; the threshold wheel, the
     * summary text and the saved value all read from it.
     */
    private String[] finalValues;
    @BindView(R.id.tv_left_hint)
    public TextView tvLeftHint;

    @BindView(R.id.tv_right_hint)
    public TextView tvRightHint;

    @BindView(R.id.fl_single_line)
    public FrameLayout flSingleLine;

    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @Override
    public void initView() {
        // The intent must carry extras, since edit, the selected bean, relation and the condition
        // group are all read from them.
        Bundle args = getIntent().getExtras();
        edit = args.getBoolean("edit");
        selectedExecuteBean = args.getParcelable("selectedExecuteBean");
        relation = args.getInt("relation");
        conditionGroups = args.getParcelable("conditionGroups");

        ivBack.setVisibility(View.VISIBLE);
        if (edit) {
            // In edit mode the title comes from the stored device, so a device with the
            // condition's number must exist in the local store.
            Device dv = Injection.getDevice().getDeviceByNo(conditionGroups.getDeviceNo());
            htvTitle.setText(dv.getDeviceName());
            //大于或者小于固定值比较 --
            type = conditionGroups.getType();
            int compareType = conditionGroups.getCompareType();

            // Maps the stored compare type to the mode: 3 gives 0 (above), 2 gives 1 (below), and
            // any other value, such as 4, gives 2 (range).
            flag = compareType == 3 ? 0 : compareType == 2 ? 1 : 2;
        } else {
            htvTitle.setText(selectedExecuteBean.getExecuteName());
            // For a new condition the sensor type is the second dash-separated part of the device
            // type number, with up to two leading zeros removed; for example a second part of
            // "005" becomes "5" and type 5.
            String[] split = selectedExecuteBean.getDeviceTypeNo().split("-");
            String finalStr = split[1];
            if (finalStr.startsWith("00")) finalStr = finalStr.substring(2);
            else if (finalStr.startsWith("0")) finalStr = finalStr.substring(1);

            type = Integer.parseInt(finalStr);
            flag = 0;
        }
        //获取当前类型传感器的设置
        sensorSettings = getSensorSettings(type);

        // The icons use the same compare codes the condition stores: 3 for above and 2 for below.
        ivSceneAbove.setImageResource(SceneUtils.getSceneConditionSensorDeviceIcon(type, 3, "1"));
        ivSceneBelow.setImageResource(SceneUtils.getSceneConditionSensorDeviceIcon(type, 2, "0"));

        tvLeftHint.setText(SceneUtils.getHint(this, type));
        tvRightHint.setText(SceneUtils.getHint(this, type));
        tvHint.setText(SceneUtils.getHint(this, type));

        // The three value arrays are fetched once here; the wheels are only filled with them later
        // in updateNP.
        leftData = SceneUtils.getLeftData(this, type);
        middleData = SceneUtils.getStandardData(this, type);
        rightData = SceneUtils.getRightData(this, type);

        // The range label starts as the type's title and is replaced by the actual span once
        // updateInfo runs in range mode.
        tvSceneRange.setText(String.format(getString(R.string.scene_sensor_range), getSensorTitle(type)));
        //初始化属性中介绍传感器的rv
        initRecycler();
        // The recycler is built before the wheel listeners because the listeners use
        // sensorAdapter, and it needs sensorSettings already loaded to compute its highlight.
        initNp();

        /** 部分传感器与其他传感器的数组不同，退出时使用finalValues作为数据 */
        finalValues = (flag == 0 ? rightData : leftData);

        //初始化范围位置选择
        initRangeSelectUI();
        //初始化单一位置选择
        initSingleSelectUI();

        // This restore comes after the default index setup, so saved values replace the per-type
        // defaults; range values are looked up in middleData and single values in finalValues,
        // which already matches the restored mode.
        if (edit) {
            int compareType = conditionGroups.getCompareType();
            String startValue = conditionGroups.getSensorStartValue();
            String endValue = conditionGroups.getSensorEndValue();

            if (compareType == 4) {//范围
                selectedLeftIndex = Arrays.asList(middleData).indexOf(startValue);
                selectedRightIndex = Arrays.asList(middleData).indexOf(endValue);
            } else if (compareType == 3) {
                selectedAboveIndex = Arrays.asList(finalValues).indexOf(startValue);
            } else {
                selectedBelowIndex = Arrays.asList(finalValues).indexOf(startValue);
            }
        }

        //初始化界面
        updateUI(flag);

        //初始化提示信息
        if (edit)
            updateInfo();
        else {
            // A new condition starts in above mode, so only the above label is filled, from the
            // default above index.
            String sb = getString(R.string.scene_above) + getString(R.string.space)
                    + finalValues[selectedAboveIndex]
                    + SceneUtils.getHint(this, type);
            tvSceneAbove.setText(sb);
        }
    }

    /**
     * 根据传感器类型设置不同数据
     */
    private List<String> getSensorList(int sensorType) {
        // Types 1, 2, 3, 5 and 6 each map to their own string array; any other type yields a new
        // empty list.
        String[] arrays = null;
        if (sensorType == 1) {
            arrays = getResources().getStringArray(R.array.temperature);
        } else if (sensorType == 2) {
            arrays = getResources().getStringArray(R.array.humidity);
        } else if (sensorType == 3) {
            arrays = getResources().getStringArray(R.array.light);
        } else if (sensorType == 5) {
            arrays = getResources().getStringArray(R.array.pm25);
        } else if (sensorType == 6) {
            arrays = getResources().getStringArray(R.array.co2);
        }
        if (arrays == null) return new ArrayList<>();
        return Arrays.asList(arrays);
    }

    private List<House.SensorSetting> getSensorSettings(int sensorType) {
        // Reads the current house number from the "system_id" MMKV store, defaulting to an empty
        // string, and loads that house's sensor settings.
        String systemCode = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        List<House.SensorSetting> settings = Injection.getHouse().getCurrentHouse(systemCode).getSensorSettings();

        List<House.SensorSetting> currentSensorSettings = new ArrayList<>();
        // Keeps only the settings whose setting type equals the sensor type.
        for (House.SensorSetting s : settings) {
            if (s.getSettingType() == sensorType) {
                currentSensorSettings.add(s);
            }
        }
        // Sorting by minimum keeps bands in ascending order, so updateRecyclerPosition returns the
        // lowest band that contains a value when bands overlap.
        currentSensorSettings.sort(new Comparator<House.SensorSetting>() {
            @Override
            public int compare(House.SensorSetting o1, House.SensorSetting o2) {
                return o1.getMinValue() - o2.getMinValue();
            }
        });
        return currentSensorSettings;
    }

    /**
     * 获取传感器标题
     */
    private String getSensorTitle(int sensorType) {
        // Types 5 and 6 share the concentration title, and any other unlisted type falls back to
        // the temperature title.
        if (sensorType == 1) {
            return getString(R.string.temperature);
        } else if (sensorType == 2) {
            return getString(R.string.humidity);
        } else if (sensorType == 3) {
            return getString(R.string.light);
        } else if (sensorType == 5 || sensorType == 6) {
            return getString(R.string.concentration);
        } else {
            return getString(R.string.temperature);
        }
    }

    /**
     * 传感器RecyclerView初始化
     */
    private void initRecycler() {
        /** 根据配置初始化传感器列表 */
        tvSceneSensor.setText(getSensorTitle(type));
        rvSceneSensor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<String> sensorList = getSensorList(type);
        // When a condition is supplied, its saved values choose the initial highlight; an empty
        // end value is replaced by the start, so the band containing that one value is
        // highlighted.
        if (conditionGroups != null) {
            String s = conditionGroups.getSensorStartValue();
            String e = conditionGroups.getSensorEndValue();
            if (e.isEmpty()) e = s;
            selectedPosition = updateRecyclerPosition(Integer.parseInt(s), Integer.parseInt(e));
        }
        // The activity handler is given to the adapter; taps on items come back through
        // mainHandlerMessage.
        sensorAdapter = new SceneSensorAdapter(this, handler, sensorList, selectedPosition);
        rvSceneSensor.setAdapter(sensorAdapter);
    }

    private void initNp() {
        wvInfo.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> view, String item, int position) {
                // The same wheel serves both single modes, so the flag decides which index it
                // updates.
                if (flag == 0) selectedAboveIndex = position;
                else selectedBelowIndex = position;
                int pos;
                // Highlights the setting whose band contains the chosen threshold; for example a
                // threshold of 20 with bands 0 to 10 and 11 to 25 highlights position 1.
                int text = Integer.parseInt(finalValues[position]);
                pos = updateRecyclerPosition(text, text);

                sensorAdapter.setSelectedIndex(pos);
                sensorAdapter.notifyDataSetChanged();

                updateInfo();
            }
        });

        wvLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> view, String item, int position) {
                // Keeps the left index strictly below the right: a pick at or past the right index
                // snaps back to the position just before it, with animation.
                if (position >= selectedRightIndex) {
                    wvLeft.setSelectedItemPosition(selectedRightIndex - 1, true, 500);
                    selectedLeftIndex = selectedRightIndex - 1;
                } else selectedLeftIndex = position;
                int pos;
                int left = Integer.parseInt(middleData[position]);
                int right = Integer.parseInt(middleData[selectedRightIndex]);
                pos = updateRecyclerPosition(left, right);

                sensorAdapter.setSelectedIndex(pos);
                sensorAdapter.notifyDataSetChanged();

                updateInfo();
            }
        });

        wvRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> view, String item, int position) {
                // Mirror rule for the right wheel: it must stay strictly above the left, so a pick
                // at or before the left index moves to the position just after it.
                if (position <= selectedLeftIndex) {
                    wvRight.setSelectedItemPosition(selectedLeftIndex + 1, true, 500);
                    selectedRightIndex = selectedLeftIndex + 1;
                } else selectedRightIndex = position;

                int pos;
                int left = Integer.parseInt(middleData[selectedLeftIndex]);
                int right = Integer.parseInt(middleData[position]);
                // The highlight only lands on a setting that contains the whole span; a span
                // crossing two bands gives -1.
                pos = updateRecyclerPosition(left, right);

                sensorAdapter.setSelectedIndex(pos);
                sensorAdapter.notifyDataSetChanged();
                updateInfo();
            }
        });
    }

    private void initSingleSelectUI() {
        // Default threshold indexes per type into finalValues; in each case the above index is one
        // more than the below index, and types outside this list keep the fields' current values.
        if (type == 1) {
            selectedAboveIndex = 48;
            selectedBelowIndex = 47;
        } else if (type == 2) {
            selectedAboveIndex = 50;
            selectedBelowIndex = 49;
        } else if (type == 3) {
            selectedAboveIndex = 17;
            selectedBelowIndex = 16;
        } else if (type == 5) {
            selectedAboveIndex = 15;
            selectedBelowIndex = 14;
        } else if (type == 6) {
            selectedAboveIndex = 12;
            selectedBelowIndex = 11;
        }
    }

    private void initRangeSelectUI() {
        // Default range indexes per type into middleData, used until a saved condition or a tapped
        // setting replaces them.
        if (type == 1) {
            selectedLeftIndex = 48;
            selectedRightIndex = 58;
        } else if (type == 2) {
            selectedLeftIndex = 40;
            selectedRightIndex = 60;
        } else if (type == 3) {
            selectedLeftIndex = 6;
            selectedRightIndex = 19;
        } else if (type == 5) {
            selectedLeftIndex = 0;
            selectedRightIndex = 15;
        } else if (type == 6) {
            selectedLeftIndex = 0;
            selectedRightIndex = 12;
        }
    }

    /**
     * 传感器正常和舒适度UI显示
     */
    private void updateSingleSelectUI() {
        // Turns the selected setting band into a single threshold and stores its index in
        // finalValues for the current single mode.
        int value;
        // For temperature and humidity the threshold comes from the stored setting: the first band
        // gives its maximum, the second its midpoint and any later band its minimum; for example a
        // second band of 18 to 26 gives (18 + 26) / 2 = 22.
        if (type == 1 || type == 2) {
            House.SensorSetting ss = sensorSettings.get(selectedPosition);
            int min = ss.getMinValue();
            int max = ss.getMaxValue();
            switch (selectedPosition) {
                case 0:
                    value = max;
                    break;
                case 1:
                    value = (min + max) / 2;
                    break;
                default:
                    value = min;
                    break;
            }
        } else if (type == 3) {
            switch (selectedPosition) {
                case 0:
                    value = 5;
                    break;
                case 1:
                    value = 300;
                    break;
                default:
                    value = flag == 0 ? 450 : 500;
                    break;
            }
        } else if (type == 5) {
            switch (selectedPosition) {
                case 0:
                    value = 50;
                    break;
                case 1:
                    value = 100;
                    break;
                case 2:
                    value = 150;
                    break;
                default:
                    value = 300;
                    break;
            }
        } else if (type == 6) {
            switch (selectedPosition) {
                case 0:
                    value = 700;
                    break;
                case 1:
                    value = 1200;
                    break;
                case 2:
                    value = 1800;
                    break;
                case 3:
                    value = 2500;
                    break;
                default:
                    value = 4500;
                    break;
            }
        } else {
            value = 0;
        }
        // The value is matched by its string form, so it must appear exactly as an entry of
        // finalValues.
        if (flag == 0) {//当前选择 高于
            selectedAboveIndex = Arrays.asList(finalValues).indexOf(String.valueOf(value));
        } else if (flag == 1) {//当前选择 低于
            selectedBelowIndex = Arrays.asList(finalValues).indexOf(String.valueOf(value));
        }
    }

    /**
     * 传感器正常和舒适度UI显示
     */
    private void updateRangeSelectUI() {
        // Turns the selected setting band into a range: temperature and humidity take the stored
        // setting's minimum and maximum, other types use fixed bounds per band.
        int min;
        int max;
        if (type == 1 || type == 2) {
            House.SensorSetting ss = sensorSettings.get(selectedPosition);
            min = ss.getMinValue();
            max = ss.getMaxValue();
        } else if (type == 3) {
            switch (selectedPosition) {
                case 0:
                    min = 0;
                    max = 5;
                    break;
                case 1:
                    min = 6;
                    max = 400;
                    break;
                default:
                    min = 450;
                    max = 500;
                    break;
            }
        } else if (type == 5) {
            switch (selectedPosition) {
                case 0:
                    min = 0;
                    max = 75;
                    break;
                case 1:
                    min = 80;
                    max = 115;
                    break;
                case 2:
                    min = 120;
                    max = 250;
                    break;
                default:
                    min = 255;
                    max = 500;
                    break;
            }
        } else if (type == 6) {
            switch (selectedPosition) {
                case 0:
                    min = 400;
                    max = 1000;
                    break;
                case 1:
                    min = 1050;
                    max = 1500;
                    break;
                case 2:
                    min = 1550;
                    max = 2000;
                    break;
                case 3:
                    min = 2050;
                    max = 4000;
                    break;
                default:
                    min = 4050;
                    max = 5000;
                    break;
            }
        } else {
            min = 0;
            max = 0;
        }

        // Bounds are located by their string form in middleData, so each bound must be an entry of
        // that array.
        selectedLeftIndex = Arrays.asList(middleData).indexOf(String.valueOf(min));
        selectedRightIndex = Arrays.asList(middleData).indexOf(String.valueOf(max));
    }

    private void updateNP() {
        // The summary text is refreshed first, from the current indexes, before the wheels are
        // reloaded.
        updateInfo();

        //middle 范围选择
        wvLeft.setData(Arrays.asList(middleData));
        // Both range wheels are reloaded even in single modes, so switching to range shows the
        // last range choice.
        wvLeft.setSelectedItemPosition(selectedLeftIndex);
        wvRight.setData(Arrays.asList(middleData));
        wvRight.setSelectedItemPosition(selectedRightIndex);

        // startV and endV follow the active mode: the two range ends, or the threshold repeated as
        // both ends.
        if (flag == 2) {
            startV = Integer.parseInt(middleData[selectedLeftIndex]);
            endV = Integer.parseInt(middleData[selectedRightIndex]);
        } else if (flag == 0) {//当前选择 高于
            wvInfo.setData(Arrays.asList(finalValues));//右边的阈值
            wvInfo.setSelectedItemPosition(selectedAboveIndex);
            startV = Integer.parseInt(finalValues[selectedAboveIndex]);
            endV = Integer.parseInt(finalValues[selectedAboveIndex]);
        } else { //当前选择 低于
            wvInfo.setData(Arrays.asList(finalValues));//左边的阈值
            wvInfo.setSelectedItemPosition(selectedBelowIndex);
            startV = Integer.parseInt(finalValues[selectedBelowIndex]);
            endV = Integer.parseInt(finalValues[selectedBelowIndex]);
        }

        // The highlight is recomputed from the values rather than kept from the last tap, so it
        // becomes -1 when the span crosses bands.
        int updatedPos = updateRecyclerPosition(startV, endV);
        sensorAdapter.setSelectedIndex(updatedPos);
        sensorAdapter.notifyDataSetChanged();
    }

    private int updateRecyclerPosition(int start, int end) {
        // Returns the index of the first setting whose band holds the whole span from start to
        // end, or -1 when none does or start is greater than end; with bands 0 to 10, 11 to 25 and
        // 26 to 40, the span 12 to 20 gives 1 and 8 to 15 gives -1.
        boolean has = false;
        int position = -1;
        for (House.SensorSetting s : sensorSettings) {
            int min = s.getMinValue();
            int max = s.getMaxValue();
            // position is raised before the test, so it equals the index of the setting being
            // checked when the loop breaks.
            position++;
            if (start >= min && end <= max && start <= end) {
                has = true;
                break;
            }
        }
        if (has) return position;
        return -1;
    }

    /**
     * 更新提示信息
     */
    private void updateInfo() {
        // Builds the summary for the active mode: label, a space, the value and the unit hint;
        // range mode shows both ends with the unit after each, joined by the "to" string.
        if (flag == 0) {
            String sb = getString(R.string.scene_above) + getString(R.string.space)
                    + finalValues[selectedAboveIndex]
                    + SceneUtils.getHint(this, type);
            tvSceneAbove.setText(sb);
        } else if (flag == 1) {
            String sb = getString(R.string.scene_below) + getString(R.string.space)
                    + finalValues[selectedBelowIndex]
                    + SceneUtils.getHint(this, type);
            tvSceneBelow.setText(sb);
        } else {
            String sb = getString(R.string.scene_in) + getString(R.string.space)
                    + middleData[selectedLeftIndex] + SceneUtils.getHint(this, type) + getString(R.string.to)
                    + middleData[selectedRightIndex] + SceneUtils.getHint(this, type);
            tvSceneRange.setText(sb);
        }
    }

    private void updateUI(int position) {
        // The flag is set before anything else because updateNP and updateInfo branch on it.
        this.flag = position;
        // Only the icon of the active mode gets the highlighted background.
        ivSceneAbove.setBackgroundResource(position == 0 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneBelow.setBackgroundResource(position == 1 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneRange.setBackgroundResource(position == 2 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);

        // The single-threshold frame shows in above and below modes, the two-wheel frame in range
        // mode, and the single-line frame is always hidden.
        flSingle.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        flSingleLine.setVisibility(View.GONE);
        flDouble.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        updateNP();
    }

    @OnClick({R.id.ll_scene_above, R.id.ll_scene_below, R.id.ll_scene_range})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.ll_scene_above:
                // Above and below first switch finalValues to their own array so the threshold
                // wheel is reloaded with matching values; tapping them again just reloads.
                finalValues = rightData;
                updateUI(0);
                break;
            case R.id.ll_scene_below:
                finalValues = leftData;
                updateUI(1);
                break;
            case R.id.ll_scene_range:
                // Tapping range while already in range mode does nothing, so the wheels are not
                // reset.
                if (flag == 2) return;
                updateUI(2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_sensor_control;
    }

    @Override
    public void finished() {
        // A new condition is built from the selected device: its attribute name joins the floor,
        // room and device names, and its condition type is 3.
        if (!edit) {
            /** 新建数据 */
            conditionGroups = new SceneEdit.ExtraConditionGroups();
            String attributeName = selectedExecuteBean.getFloorName() + selectedExecuteBean.getRoomName() + selectedExecuteBean.getExecuteName();
            conditionGroups.setConditionAttrName(attributeName);
            conditionGroups.setDeviceNo(selectedExecuteBean.getExecuteNo());
            conditionGroups.setType(type);
            conditionGroups.setDeviceTypeNo(selectedExecuteBean.getDeviceTypeNo());
            conditionGroups.setRelation(relation);
            conditionGroups.setConditionType(3);
        }

        if (flag == 2) {
            // Range values are stored with the start taken from the lower of the two indexes.
            if (selectedLeftIndex > selectedRightIndex) {
                startV = Integer.parseInt(middleData[selectedRightIndex]);
                endV = Integer.parseInt(middleData[selectedLeftIndex]);
            } else {
                startV = Integer.parseInt(middleData[selectedLeftIndex]);
                endV = Integer.parseInt(middleData[selectedRightIndex]);
            }
        } else if (flag == 0) {
            startV = Integer.parseInt(finalValues[selectedAboveIndex]);
            endV = Integer.parseInt(finalValues[selectedAboveIndex]);
        } else {
            startV = Integer.parseInt(finalValues[selectedBelowIndex]);
            endV = Integer.parseInt(finalValues[selectedBelowIndex]);
        }

        // Inverse of the mapping in initView: mode 0 saves compare type 3, mode 1 saves 2, mode 2
        // saves 4.
        conditionGroups.setCompareType(flag == 0 ? 3 : flag == 1 ? 2 : 4);
        conditionGroups.setSensorStartValue(String.valueOf(startV));
        conditionGroups.setSensorEndValue(String.valueOf(endV));

        Intent intent = new Intent();
        // The condition group goes back to the caller under the same "conditionGroups" key it is
        // read from in edit mode.
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // Messages from the adapter carry the tapped setting's index in arg1.
        super.mainHandlerMessage(msg);

        // The tapped band becomes the selection; its bounds are then turned into wheel indexes for
        // the current mode and the wheels reloaded.
        selectedPosition = msg.arg1;
        sensorAdapter.setSelectedIndex(selectedPosition);
        sensorAdapter.notifyDataSetChanged();

        if (flag == 2) //范围选择
            updateRangeSelectUI();
        else // 单一位置选择
            updateSingleSelectUI();

        updateNP();
    }

    @Override
    public void onBackPressed() {
        // Edit mode closes with its own top-enter and bottom-exit animation; otherwise the default
        // back handling applies.
        if (edit) {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        } else {
            super.onBackPressed();
        }

    }
}
