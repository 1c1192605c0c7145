/*
 * Builds an outdoor-temperature trigger for a scene from a comparison mode in flag (above, below
 * or range) and a band in type (cold, comfortable, hot), with picker values mirrored in startV and
 * endV. updateUI changes the mode and updateState changes the band. Each one restyles its
 * selectors and then calls updateNP, which reloads the pickers and resets startV and endV to
 * preset positions. initView must fill the three label arrays before its first updateUI call,
 * because updateNP reads them. finished turns the current state into a
 * SceneEdit.ExtraConditionGroups and returns it as the activity result.
 */
package cn.com.selvilio.duwi_home.scene.condition;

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

@SuppressLint("NonConstantResourceId")
public class SceneConditionTempActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_temp_above)
    public ImageView ivSceneTempAbove;
    @BindView(R.id.iv_scene_temp_below)
    public ImageView ivSceneTempBelow;
    @BindView(R.id.iv_scene_temp_range)
    public ImageView ivSceneTempRange;
    @BindView(R.id.tv_scene_cold)
    public TextView tvSceneCold;
    @BindView(R.id.tv_scene_comfortable)
    public TextView tvSceneComfortable;
    @BindView(R.id.tv_scene_hot)
    public TextView tvSceneHot;
    @BindView(R.id.np_temp)
    public NumberPickerView npTemp;

    @BindView(R.id.np_temp_min)
    public NumberPickerView npTempMin;
    @BindView(R.id.np_temp_max)
    public NumberPickerView npTempMax;

    /**
     * Labels shown by npTemp; its listener indexes this array with the picker value, so it must
     * stay the array last passed to npTemp.
     */
    private String[] values;

    /**
     * Filled in initView as strings: middleTemp holds 81 entries from -20 to 60, leftTemp 80 from
     * -19 to 60, and rightTemp 80 from -20 to 59.
     */
    private String[] leftTemp;
    private String[] middleTemp;
    private String[] rightTemp;
    //0高于  1低于 2范围
    private int flag;
    //0冷 1舒适 2热
    private int type;
    /**
     * Read from the launching intent and copied unchanged into the result.
     */
    private int relation;

    /**
     * In above and below modes both hold the single picked value; in range mode startV follows
     * npTempMin and endV follows npTempMax.
     */
    private int startV, endV;

    /**
     * Maps values to indices 0 to length-1 with no wrap-around and selects position, which must
     * lie inside the array; an empty array leaves the picker unchanged.
     */
    private void initNumberPicker(NumberPickerView npPicker, String[] values, int position) {
        if(values.length == 0) return;
        npPicker.setWrapSelectorWheel(false);
        npPicker.setDisplayedValues(values);
        npPicker.setMinValue(0);
        npPicker.setMaxValue(values.length - 1);
        npPicker.setValue(position);
    }

    /**
     * Chooses npTemp's labels from mode and band, resets all three pickers to default indices and
     * recomputes startV and endV, so any earlier pick is discarded.
     */
    private void updateNP(){
        values = null;
        if(flag == 0){
            values = type == 0 || type == 1 ? middleTemp : rightTemp;
        }else if(flag == 1){
            values = type == 0 ? leftTemp : middleTemp;
        }else{
            values =  middleTemp;
        }
        // Below with cold gives leftTemp[24] = 5, above with hot gives rightTemp[60] = 40, and
        // every other case reads middleTemp[46] = 26.
        int position = type == 0 && flag == 1 ? 24 : (type == 2 && flag == 0 ? 60 : 46);
        initNumberPicker(npTemp, values, position);
        // The hidden range pickers are reset too, to middleTemp[46] = 26 and middleTemp[58] = 38.
        initNumberPicker(npTempMin, middleTemp, 46);
        initNumberPicker(npTempMax, middleTemp, 58);
        if(flag == 2){
            startV = Integer.parseInt(middleTemp[46]);
            endV = Integer.parseInt(middleTemp[58]);
        }else{
            startV = Integer.parseInt(values[position]);
            endV = Integer.parseInt(values[position]);
        }
    }

    private void updateState(int type){
        this.type = type;
        tvSceneCold.setBackgroundResource(type == 0 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneCold.setTextColor(type == 0 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneComfortable.setBackgroundResource(type == 1 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneComfortable.setTextColor(type == 1 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneHot.setBackgroundResource(type == 2 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneHot.setTextColor(type == 2 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        updateNP();
    }

    private void updateUI(int flag) {
        this.flag = flag;
        ivSceneTempAbove.setBackgroundResource(flag == 0 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneTempBelow.setBackgroundResource(flag == 1 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneTempRange.setBackgroundResource(flag == 2 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        npTemp.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);
        npTempMin.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
        npTempMax.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
        updateNP();
    }

    @Override
    public void initView() {
        relation = getIntent().getExtras().getInt("relation");

        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_outdoor_temperature);

        flag = 0;
        leftTemp = new String[80];
        middleTemp = new String[81];
        rightTemp = new String[80];
        // Index i holds i-20 in middleTemp, in leftTemp at i-1 for i from 1, and in rightTemp for
        // i up to 79.
        for (int i = 0; i < 81; i++){
            middleTemp[i] = String.valueOf(i-20);
            if(i > 0){
                leftTemp[i-1] = String.valueOf(i-20);
            }
            if(i < 80){
                rightTemp[i] = String.valueOf(i-20);
            }
        }

        // The first call still sees the default type 0; the final state is above with comfortable,
        // so both bounds start at 26.
        updateUI(0);
        updateState(1);

        npTemp.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                startV = Integer.parseInt(values[newVal]);
                endV = Integer.parseInt(values[newVal]);
            }
        });
        npTempMin.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                startV = Integer.parseInt(middleTemp[newVal]);
            }
        });
        npTempMax.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                endV = Integer.parseInt(middleTemp[newVal]);
            }
        });
    }

    @OnClick({R.id.ll_scene_temp_above, R.id.ll_scene_temp_below, R.id.ll_scene_temp_range,
            R.id.tv_scene_cold, R.id.tv_scene_comfortable, R.id.tv_scene_hot})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_scene_temp_above:
                // Re-tapping the current mode keeps the picked values, but a band tap always calls
                // updateState and resets the pickers, even for the same band.
                if (flag != 0) {
                    updateUI(0);
                }
                break;
            case R.id.ll_scene_temp_below:
                if (flag != 1) {
                    updateUI(1);
                }
                break;
            case R.id.ll_scene_temp_range:
                if (flag != 2) {
                    updateUI(2);
                }
                break;
            case R.id.tv_scene_cold:
                updateState(0);
                break;
            case R.id.tv_scene_comfortable:
                updateState(1);
                break;
            case R.id.tv_scene_hot:
                updateState(2);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_temp;
    }

    @Override
    public void finished() {
        SceneEdit.ExtraConditionGroups conditionGroups = new SceneEdit.ExtraConditionGroups();
        conditionGroups.setType(3);
        // Mode maps to a compare code: above 3, below 2, range 4. For example, above 26 sends 3
        // with start and end both "26".
        int compareType;
        switch (flag){
            case 0:
                compareType = 3;
                break;
            case 1:
                compareType = 2;
                break;
            default:
                compareType = 4;
                break;
        }
        conditionGroups.setCompareType(compareType);
        conditionGroups.setSensorStartValue(String.valueOf(startV));
        conditionGroups.setSensorEndValue(String.valueOf(endV));
        conditionGroups.setRelation(relation);
        conditionGroups.setConditionType(5);
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
