/*
 * Lets the user build an outdoor humidity trigger: the arrow icons choose rises or drops, the
 * three preset labels choose a range, and a number picker selects the percentage. updateNP ties
 * these together. From the preset and the direction it picks which string array the picker shows
 * and the default index, so every direction or preset click resets the picker. The picker listener
 * only records the index, and finished reads the value back from the current array and returns it
 * to the caller as the triggerCondition extra.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.SceneEdit;

/**
 * 触发器 场景编辑 室外湿度: rises to / drops to a humidity in percent. The result is an
 * environment trigger (conditionType 4) of type 4, compare type 2 for rises and 3 for drops.
 */
@SuppressLint("NonConstantResourceId")
public class SceneTriggerHumidityActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_humidity_up)
    public ImageView ivSceneHumidityUp;
    @BindView(R.id.iv_scene_humidity_down)
    public ImageView ivSceneHumidityDown;
    @BindView(R.id.tv_scene_dry)
    public TextView tvSceneDry;
    @BindView(R.id.tv_scene_comfortable)
    public TextView tvSceneComfortable;
    @BindView(R.id.tv_scene_wet)
    public TextView tvSceneWet;
    @BindView(R.id.np_humidity)
    public NumberPickerView npHumidity;

    /**
     * True means rises to and false means drops to. Together with flag, it decides the highlighted
     * arrow and the array the picker shows.
     */
    private boolean up;
    /**
     * Selected preset: 0 = dry, 1 = comfortable, 2 = wet.
     */
    private int flag;
    /**
     * The array the picker shows and the index picked in it.
     */
    private String[] values;
    private int selectedIndex;
    /**
     * middleHumidity holds 0..100, leftHumidity 1..100 and rightHumidity 0..99.
     */
    private String[] leftHumidity;
    private String[] middleHumidity;
    private String[] rightHumidity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_humidity;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_outdoor_humidity);

        // All three arrays are filled in one pass over 0..100: at index i, middleHumidity and
        // rightHumidity hold i while leftHumidity holds i+1, so leftHumidity[24] is "25".
        leftHumidity = new String[100];
        middleHumidity = new String[101];
        rightHumidity = new String[100];
        for (int i = 0; i < middleHumidity.length; i++) {
            middleHumidity[i] = String.valueOf(i);
            if (i > 0) {
                leftHumidity[i - 1] = String.valueOf(i);
            }
            if (i < 100) {
                rightHumidity[i] = String.valueOf(i);
            }
        }

        // The arrays must be filled and up must be set before updateNP runs, because it reads both
        // to choose the array. The screen starts with rises and the dry preset.
        up = true;
        updateUI(true);
        updateNP(0);
        npHumidity.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedIndex = newVal;
            }
        });
    }

    /**
     * Wrapping is off so the list stops at its ends. The max is the last index, so the picker's
     * index range always matches the displayed array.
     */
    private void initNumberPicker(NumberPickerView np, String[] arr, int def) {
        np.setWrapSelectorWheel(false);
        np.setDisplayedValues(arr);
        np.setMinValue(0);
        np.setMaxValue(arr.length - 1);
        np.setValue(def);
    }

    private void updateNP(int flag) {
        this.flag = flag;
        tvSceneDry.setBackgroundResource(flag == 0 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneDry.setTextColor(flag == 0 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneComfortable.setBackgroundResource(flag == 1 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneComfortable.setTextColor(flag == 1 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneWet.setBackgroundResource(flag == 2 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneWet.setTextColor(flag == 2 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));

        // Dry with up shows leftHumidity, wet with down shows rightHumidity, every other pair
        // middleHumidity; the defaults are 25 %, 60 % and 46 %.
        values = flag == 0 && up ? leftHumidity : flag == 2 && !up ? rightHumidity : middleHumidity;
        // These are indexes, not percentages: 24 in leftHumidity shows 25, while 60 in
        // rightHumidity and 46 in middleHumidity equal their values.
        selectedIndex = flag == 0 && up ? 24 : flag == 2 && !up ? 60 : 46;
        initNumberPicker(npHumidity, values, selectedIndex);
    }

    /**
     * When b is true the up arrow is highlighted and the down arrow cleared; when false it is the
     * reverse.
     */
    private void updateUI(boolean b) {
        ivSceneHumidityUp.setBackgroundResource(b ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneHumidityDown.setBackgroundResource(b ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    @Override
    public void finished() {
        SceneEdit.TriggerConditionGroups group = new SceneEdit.TriggerConditionGroups();
        group.setType(4);
        group.setCompareType(up ? 2 : 3);
        // The picker index is turned into a percentage through the array it was set with. For
        // example, dry and rising with index 30 reads leftHumidity[30] = "31" and sends 31.
        group.setValue(Integer.parseInt(values[selectedIndex]));
        group.setConditionType(4);
        Intent data = new Intent();
        data.putExtra("triggerCondition", group);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.iv_scene_humidity_up, R.id.iv_scene_humidity_down, R.id.tv_scene_dry,
            R.id.tv_scene_comfortable, R.id.tv_scene_wet})
    public void onClickedView(View v) {
        // Direction clicks keep the current preset and rerun updateNP, so the array and default
        // follow the new direction. Preset clicks keep the direction. In both cases the earlier
        // picker choice is replaced by the default.
        switch (v.getId()) {
            case R.id.iv_scene_humidity_up:
                up = true;
                updateUI(true);
                updateNP(flag);
                break;
            case R.id.iv_scene_humidity_down:
                up = false;
                updateUI(false);
                updateNP(flag);
                break;
            case R.id.tv_scene_dry:
                updateNP(0);
                break;
            case R.id.tv_scene_comfortable:
                updateNP(1);
                break;
            case R.id.tv_scene_wet:
                updateNP(2);
                break;
            default:
                break;
        }
    }
}
