/*
 * Edits the comfort range of one sensor type of a house, temperature when the intent's flag is 1
 * and humidity when it is 2, using two linked wheels, then saves it to the server and the local
 * database. initView reads the house and flag, initData builds the shared valueList and wheel
 * positions from the house's settings of that type, and the wheel listeners keep leftPosition
 * below rightPosition. finished turns the two picked values into three adjacent bands and sends
 * them. On success, updateSensorSetting swaps them into the house, stores it, returns RESULT_OK
 * and closes. The reset button only moves the wheels to the server defaults, which are saved on
 * the next finished.
 */
package cn.com.selvilio.duwi_home.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HouseParamActivity extends BaseSceneItemEditActivity {

    private House currentHouse;
    private String houseNo;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_by)
    public TextView tvBy;
    @BindView(R.id.wv_left)
    public WheelView<String> wvLeft;
    @BindView(R.id.tv_left_hint)
    public TextView tvLeftHint;
    @BindView(R.id.wv_right)
    public WheelView<String> wvRight;
    @BindView(R.id.tv_right_hint)
    public TextView tvRightHint;

    private String unit;
    //1:温度;2:湿度
    private int flag;
    /**
     * Settings of the current type, sorted by minimum value; finished edits these same objects and
     * then sends them.
     */
    private List<House.SensorSetting> houseSensorSettings;
    /**
     * Picker choices as strings, shared by both wheels, so a position means the same value on
     * either side.
     */
    private ArrayList<String> valueList;
    private int leftPosition, rightPosition;
    /**
     * Outer bounds: min comes from the subtype 1 entry's minimum and max from the subtype 3
     * entry's maximum; the list runs from min+2 to max-2.
     */
    private int min, max;
    /**
     * Stored middle band (subtype 2), used only to place the wheels at start.
     */
    private int initMinValue, initMaxValue;


    @Override
    public void finished() {

        // Returns without a request while no settings have been loaded.
        if (houseSensorSettings == null) {
            return;
        }

        showWaitDialog();
        // The two wheel positions are turned back into numbers through valueList.
        final int left = Integer.parseInt(valueList.get(leftPosition));
        final int right = Integer.parseInt(valueList.get(rightPosition));
        // Splits the scale into three touching bands: with left 18 and right 26, subtype 1 ends at
        // 17, subtype 2 covers 18 to 26 and subtype 3 starts at 27. The outer ends of bands 1 and
        // 3 keep their stored values.
        for (House.SensorSetting houseSensorSetting : houseSensorSettings) {
            int tempFlag = houseSensorSetting.getSettingType();
            int subFlag = houseSensorSetting.getSettingSubType();
            if (subFlag == 1 && tempFlag == flag) {//左值
                houseSensorSetting.setMaxValue(left - 1);
            } else if (subFlag == 2 && tempFlag == flag) {//中间值
                houseSensorSetting.setMinValue(left);
                houseSensorSetting.setMaxValue(right);
            } else if (subFlag == 3 && tempFlag == flag) {//右值
                houseSensorSetting.setMinValue(right + 1);
            }
        }
        // Only settings of the edited type are sent, so any other type is dropped from the list
        // first.
        Iterator<House.SensorSetting> iterator = houseSensorSettings.iterator();
        while (iterator.hasNext()) {
            House.SensorSetting houseSensorSetting = iterator.next();
            int tempFlag = houseSensorSetting.getSettingType();
            if (tempFlag != flag) {
                iterator.remove();
            }
        }

        // onFinish closes the wait dialog opened above; only onSuccess writes the result into the
        // house and the local database.
        HouseRequestUtils.putHouseUpdateSensorSetting(houseNo, houseSensorSettings, new MyObserver() {
            @Override
            public void onSuccess(JsonObject o) {
                updateSensorSetting(houseSensorSettings);
            }

            @Override
            public void onFail(Throwable e, String code, String errMsg) {
                ToastUtils.myToast(errMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_param;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        currentHouse = intent.getParcelableExtra("house");
        houseNo = currentHouse.getHouseNo();
        // A missing flag defaults to 1, the temperature range.
        flag = intent.getIntExtra("flag", 1);
        if (flag == 1) {
            htvTitle.setText(R.string.house_param_comfort_temp_range);
        } else {
            htvTitle.setText(R.string.house_param_comfort_humidity_range);
        }
        ivBack.setVisibility(View.VISIBLE);
        tvFinished.setVisibility(View.VISIBLE);

        // Fills valueList and sets leftPosition and rightPosition, which the listeners below
        // depend on.
        initData();

        wvLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> view, String item, int position) {
                // Keeps the left choice strictly below the right one: a pick at or past the right
                // wheel animates back to the slot just before it. For example, with right at 10, a
                // left pick of 12 leaves left at 9.
                if (position >= rightPosition) {
                    wvLeft.setSelectedItemPosition(rightPosition - 1, true, 500);
                    leftPosition = rightPosition - 1;
                } else {
                    leftPosition = position;
                }
                String value = valueList.get(leftPosition) + unit;
                tvState.setText(value);
            }
        });

        wvRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> view, String item, int position) {
                // Mirror rule for the right wheel: it must stay strictly above the left one, so it
                // snaps to leftPosition + 1.
                if (position <= leftPosition) {
                    wvRight.setSelectedItemPosition(leftPosition + 1, true, 500);
                    rightPosition = leftPosition + 1;

                } else {
                    rightPosition = position;
                }
                String value = valueList.get(rightPosition) + unit;
                tvBy.setText(value);

            }
        });
    }

    private void initData() {
        // Only settings of the edited type are kept, ordered by minimum value.
        houseSensorSettings = getSettingsByType(currentHouse.getSensorSettings());
        for (final House.SensorSetting houseSensorSetting : houseSensorSettings) {

            int tempFlag = houseSensorSetting.getSettingType();
            int subFlag = houseSensorSetting.getSettingSubType();
            int l = houseSensorSetting.getMinValue();
            int r = houseSensorSetting.getMaxValue();
            // This local unit shadows the field; only the subtype 1 entry's unit is stored in the
            // field and used for the wheel hints and labels.
            String unit = houseSensorSetting.getUnit();
            String rh = AppUtils.concatIntString(l, unit);
            String rm = AppUtils.concatIntString(r, unit);

            if (tempFlag == flag && subFlag == 1) {
                this.unit = unit;
                //获取属性的最小值
                min = l;
            }
            if (tempFlag == flag && subFlag == 3) {
                //获取属性的最大值
                max = r;
            }
            if (tempFlag == flag && subFlag == 2) {
                initMinValue = l;
                initMaxValue = r;
                tvState.setText(rh);
                tvBy.setText(rm);
            }
        }
        valueList = new ArrayList<>();
        // When no subtype 3 maximum is found, max falls back to 59 for temperature or 99 for
        // humidity; any other flag keeps 0.
        if (max == 0) {
            if (flag == 1) {
                max = 59;
            } else if (flag == 2) {
                max = 99;
            }
        }
        // With min 0 and max 59 the list is 2 to 57, 56 entries, so even the lowest left pick
        // still leaves 0 to 1 for subtype 1.
        for (int i = min + 2; i < max - 1; i++) {
            valueList.add(String.valueOf(i));
        }

        wvLeft.setData(valueList);
        // A stored value that is not in the list is moved to the nearest end of the list.
        leftPosition = positionOf(initMinValue);
        wvLeft.setSelectedItemPosition(leftPosition);
        // After the loop, unit here is the field set from the subtype 1 entry.
        tvLeftHint.setText(unit);

        wvRight.setData(valueList);
        rightPosition = positionOf(initMaxValue);
        wvRight.setSelectedItemPosition(rightPosition);
        tvRightHint.setText(unit);

    }

    //重置默认的设定
    @OnClick({R.id.tv_reset})
    public void onClickedView(View view) {

        showWaitDialog();
        // Requests the default settings of this type. Only the subtype 2 entry is applied, and
        // only to the labels and wheels, so nothing is saved until finished.
        DataManager.getHouseSensorDefaultSetting(houseNo, flag, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                hideWaitDialog();
                List<House.SensorSetting> sensorSettingList = (List<House.SensorSetting>) data;
                // A null or empty default list leaves the current choices untouched.
                if (sensorSettingList == null || sensorSettingList.size() == 0) {
                    return;
                }
                for (House.SensorSetting sensorSetting : sensorSettingList) {
                    int subFlag = sensorSetting.getSettingSubType();
                    if (subFlag == 2) {
                        initSensorSetting(sensorSetting);
                    }
                }

            }

            @Override
            public void failCallBack(String code, String msg) {
                hideWaitDialog();
            }
        });
    }

    private void initSensorSetting(House.SensorSetting sensorSetting) {
        int l = sensorSetting.getMinValue();
        int r = sensorSetting.getMaxValue();
        String unit = sensorSetting.getUnit();
        String rh = AppUtils.concatIntString(l, unit);
        String rm = AppUtils.concatIntString(r, unit);
        // The labels show the raw defaults even when the wheels have to be clamped to the list
        // ends.
        tvState.setText(rh);
        tvBy.setText(rm);
        // Default values outside valueList are moved to the nearest end of the list.
        leftPosition = positionOf(l);
        rightPosition = positionOf(r);
        wvLeft.setSelectedItemPosition(leftPosition, true, 500);
        wvRight.setSelectedItemPosition(rightPosition, true, 500);
    }

    /**
     * Maps a value to its wheel index. A value missing from valueList goes to index 0 if it is
     * below min+2, and to the last index otherwise; with a list of 2 to 57, a value of 1 gives 0
     * and 70 gives 55.
     */
    private int positionOf(int value) {
        int position = valueList.indexOf(String.valueOf(value));
        if (position >= 0) {
            return position;
        }
        return value < min + 2 ? 0 : valueList.size() - 1;
    }

    private List<House.SensorSetting> getSettingsByType(List<House.SensorSetting> sensorSettings) {
        List<House.SensorSetting> list = new ArrayList<>();
        if (sensorSettings == null) {
            return list;
        }

        for (House.SensorSetting sensorSetting : sensorSettings) {
            final int tempFlag = sensorSetting.getSettingType();
            if (flag == tempFlag) {
                list.add(sensorSetting);
            }
        }
        // Ascending by minimum value, which is also the order sent to the server.
        list.sort(new Comparator<House.SensorSetting>() {
            @Override
            public int compare(House.SensorSetting sensorSetting, House.SensorSetting t1) {
                return sensorSetting.getMinValue() - t1.getMinValue();
            }
        });
        return list;
    }

    private void updateSensorSetting(List<House.SensorSetting> newList) {
        // Replaces this type's entries in the house's list with the saved ones and leaves other
        // types as they were, then persists the house locally.
        List<House.SensorSetting> houseSensorSettings = currentHouse.getSensorSettings();
        if (houseSensorSettings == null) {
            houseSensorSettings = new ArrayList<>();
        }
        Iterator<House.SensorSetting> iterator = houseSensorSettings.iterator();
        while (iterator.hasNext()) {
            House.SensorSetting houseSetting = iterator.next();
            int tempFlag = houseSetting.getSettingType();
            if (flag == tempFlag) {
                iterator.remove();
            }
        }
        houseSensorSettings.addAll(newList);
        currentHouse.setSensorSettings(houseSensorSettings);
        //更新数据库
        Injection.getHouse().updateHouse(currentHouse);
        // RESULT_OK tells HouseParamSettingActivity to reload the house from the local database.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super, so the given close animation replaces the
        // default one.
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }



}
