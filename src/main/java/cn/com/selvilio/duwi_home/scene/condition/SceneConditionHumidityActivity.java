/*
 * Lets the user build an outdoor humidity condition (above a value, below a value, or within a
 * range) and returns it to the caller as a condition group. A band choice (dry, comfortable, wet)
 * and a comparison choice both drive updateNP. It picks the value list and default index for the
 * single picker and resets both range pickers. Picker listeners keep startV and endV in step with
 * the selection, and finished maps flag to a compare code and returns the bounds as strings. Each
 * change of band, or of comparison, resets the bounds to the new defaults.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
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
 * 前置——【场景编辑】：传感器；条件；室外湿度
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionHumidityActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.tv_scene_dry)
    public TextView tvSceneDry;
    @BindView(R.id.tv_scene_comfortable)
    public TextView tvSceneComfortable;
    @BindView(R.id.tv_scene_wet)
    public TextView tvSceneWet;
    @BindView(R.id.iv_scene_humidity_above)
    public ImageView ivSceneHumidityAbove;
    @BindView(R.id.iv_scene_humidity_below)
    public ImageView ivSceneHumidityBelow;
    @BindView(R.id.iv_scene_humidity_range)
    public ImageView ivSceneHumidityRange;
    @BindView(R.id.np_humidity)
    public NumberPickerView npHumidity;
    @BindView(R.id.np_humidity_min)
    public NumberPickerView npHumidityMin;
    @BindView(R.id.np_humidity_max)
    public NumberPickerView npHumidityMax;
    /**
     * List currently shown by npHumidity; its listener reads from it, so it must match the
     * picker's displayed values.
     */
    private String[] values;
    /**
     * 湿度的可选值
     */
    private String[] leftHumidity;
    private String[] middleHumidity;
    private String[] rightHumidity;
    /**
     * 枚举值：0, 干燥，1, 舒适，2,潮湿
     */
    private int type;
    /**
     * 枚举值：
     * 0, >
     * 1, <
     * 2, 范围
     */
    private int flag;

    /**
     * Lower and upper bound sent by finished; for above or below, both hold the single picked
     * value.
     */
    private int startV;
    private int endV;
    /**
     * 前置条件
     */
    private int relation;


    private void initNumberPicker(NumberPickerView np, String[] v, int position) {
        // Empty lists leave the picker unchanged; every caller passes a position inside its list,
        // so no clamping is done here.
        if (v.length == 0) {
            return;
        }
        //不可循环
        np.setWrapSelectorWheel(false);

        //设置内容
        np.setDisplayedValues(v);

        //设置选择器下限
        np.setMinValue(0);

        //设置选择器上限
        np.setMaxValue(v.length - 1);

        //设置一个初始值
        np.setValue(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_humidity;
    }

    /**
     * 设置条件内容.
     */
    @Override
    public void finished() {
        SceneEdit.ExtraConditionGroups conditionGroups = new SceneEdit.ExtraConditionGroups();
        //传感器类型
        conditionGroups.setType(4);
        //比较方式
        int type = 4;
        if (flag == 0) {
            type = 3;
        } else if (flag == 1) {
            type = 2;
        }
        conditionGroups.setCompareType(type);
        //最小值
        conditionGroups.setSensorStartValue(String.valueOf(startV));
        //最大值
        conditionGroups.setSensorEndValue(String.valueOf(endV));
        //前置条件
        conditionGroups.setRelation(this.relation);
        //条件类型
        conditionGroups.setConditionType(5);
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        // Relation is only passed through into the result.
        relation = getIntent().getExtras().getInt("relation");
        ivBack.setVisibility(View.VISIBLE);
        //init view
        htvTitle.setText(R.string.scene_trigger_outdoor_humidity);
        flag = 0;
        // The loop fills all three lists in one pass: middleHumidity gets "0".."100", leftHumidity
        // is offset by one to get "1".."100", and rightHumidity stops before 100 to get "0".."99".
        leftHumidity = new String[100];
        middleHumidity = new String[101];
        rightHumidity = new String[100];
        for (int i = 0; i < 101; i++) {
            middleHumidity[i] = String.valueOf(i);
            if (i > 0) {
                leftHumidity[i - 1] = String.valueOf(i);
            }
            if (i < 100) {
                rightHumidity[i] = String.valueOf(i);
            }
        }
        // Both calls run updateNP. The second, with band comfortable, leaves above 46 selected,
        // because flag 0 and type 1 pick middleHumidity at index 46.
        updateUI(0);
        updateState(1);

        npHumidity.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                //通过下标获取值
                startV = Integer.parseInt(values[newVal]);
                endV = Integer.parseInt(values[newVal]);
            }
        });

        npHumidityMin.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Both range pickers use middleHumidity, where index equals value.
                startV = Integer.parseInt(middleHumidity[newVal]);
            }
        });

        npHumidityMax.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                endV = Integer.parseInt(middleHumidity[newVal]);
            }
        });
    }

    @OnClick({R.id.ll_scene_humidity_above, R.id.ll_scene_humidity_below, R.id.ll_scene_humidity_range, R.id.tv_scene_dry, R.id.tv_scene_comfortable, R.id.tv_scene_wet})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_scene_humidity_above:
                // Tapping the comparison already chosen returns early so the current picker value
                // is not reset to the default.
                if (flag == 0) return;
                updateUI(0);
                break;
            case R.id.ll_scene_humidity_below:
                if (flag == 1) return;
                updateUI(1);
                break;
            case R.id.ll_scene_humidity_range:
                if (flag == 2) return;
                updateUI(2);
                break;
            // Band taps always reset the pickers, even when the same band is tapped again.
            case R.id.tv_scene_dry:
                updateState(0);
                break;
            case R.id.tv_scene_comfortable:
                updateState(1);
                break;
            case R.id.tv_scene_wet:
                updateState(2);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the band, restyles the three labels, then rebuilds the pickers for the new band.
     */
    private void updateState(int type) {
        this.type = type;
        tvSceneDry.setBackgroundResource(type == 0 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneDry.setTextColor(type == 0 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneComfortable.setBackgroundResource(type == 1 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneComfortable.setTextColor(type == 1 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneWet.setBackgroundResource(type == 2 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneWet.setTextColor(type == 2 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        updateNP();
    }

    /**
     * Stores the comparison and highlights its icon. It shows the single picker for above and
     * below, or the two range pickers for range, then rebuilds the pickers.
     */
    private void updateUI(int type) {
        flag = type;
        ivSceneHumidityAbove.setBackgroundResource(type == 0 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneHumidityBelow.setBackgroundResource(type == 1 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneHumidityRange.setBackgroundResource(type == 2 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        npHumidity.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        npHumidityMin.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        npHumidityMax.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        updateNP();
    }

    private void updateNP() {
        values = null;
        // Value list per comparison and band: above uses 0..100 for dry and comfortable and 0..99
        // for wet; below uses 1..100 for dry and 0..100 otherwise; range always uses 0..100.
        if (flag == 0) {
            if (type == 0 || type == 1) {
                values = middleHumidity;
            } else {
                values = rightHumidity;
            }
        } else if (flag == 1) {
            if (type == 0) {//干燥
                values = leftHumidity;
            } else {
                values = middleHumidity;
            }
        } else if (flag == 2) {
            values = middleHumidity;
        }
        //初始化选取默认下标
        int index = 46;
        if (type == 0 && flag == 1) {
            index = 24;
        } else if (type == 2 && flag == 0) {
            index = 60;
        }
        initNumberPicker(npHumidity, values, index);
        initNumberPicker(npHumidityMin, middleHumidity, 46);
        initNumberPicker(npHumidityMax, middleHumidity, 58);
        // Bounds are reset to match the defaults just shown, so finished returns what is on screen
        // even if no picker is moved; range gives 46 to 58.
        if (flag == 2) {
            startV = Integer.parseInt(middleHumidity[46]);
            endV = Integer.parseInt(middleHumidity[58]);
        } else {
            startV = Integer.parseInt(values[index]);
            endV = Integer.parseInt(values[index]);
        }
    }
}
