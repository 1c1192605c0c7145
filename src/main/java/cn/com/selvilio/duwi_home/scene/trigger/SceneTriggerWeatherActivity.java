/*
 * Shows a non-wrapping picker filled from the weather string array and returns the chosen row as a
 * trigger condition. initView starts the picker at row 0, and a change listener keeps
 * selectedIndex in step with the picker. When the base screen calls finished, that index is packed
 * into a TriggerConditionGroups. The group goes back as the "triggerCondition" extra with
 * RESULT_OK, and the activity closes.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.SceneEdit;

public class SceneTriggerWeatherActivity extends BaseSceneItemEditActivity {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.np_weather)
    public NumberPickerView npWeather;
    /**
     * A zero-based picker row, updated only by the change listener and the reset in initView.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_weather;
    }

    private void initNumberPicker(NumberPickerView numberPicker, String[] arrValue, int currValue) {
        // With an empty array the picker is left unconfigured, and selectedIndex stays 0.
        if (arrValue.length == 0) {
            return;
        }
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(arrValue);
        numberPicker.setMinValue(0);
        // The range covers exactly the labels, so 5 entries give values 0 to 4.
        numberPicker.setMaxValue(arrValue.length - 1);
        numberPicker.setValue(currValue);
    }

    @Override
    public void finished() {
        SceneEdit.TriggerConditionGroups triggerConditionGroups = new SceneEdit.TriggerConditionGroups();
        triggerConditionGroups.setType(1);//目前默认值
        triggerConditionGroups.setCompareType(1);//目前默认值
        // The stored value is one-based, so the first row (index 0) is sent as 1.
        triggerConditionGroups.setValue(selectedIndex + 1);
        triggerConditionGroups.setConditionType(4);//目前默认值
        Intent intent = new Intent();
        intent.putExtra("triggerCondition", triggerConditionGroups);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_weather_phenomenon);
        // The listener is attached only after initNumberPicker, so the initial value 0 never
        // reaches it and is set directly here.
        selectedIndex = 0;
        String[] weather = getResources().getStringArray(R.array.weather);
        initNumberPicker(npWeather, weather, 0);
        npWeather.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedIndex = newVal;
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
