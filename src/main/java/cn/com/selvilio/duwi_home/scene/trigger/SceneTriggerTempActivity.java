/*
 * Screen that builds an outdoor-temperature trigger condition for a scene from three choices: a
 * direction from the up/down arrows, a cold/comfortable/hot preset, and a value on the number
 * picker. initView fills three string arrays and starts on the cold preset. Each preset tap goes
 * through onClickedView to updateNP, which highlights that label, swaps the array the picker shows
 * and resets selectedIndex to the preset's default. The picker listener keeps selectedIndex in
 * step, and finished reads shownTemp[selectedIndex], packs it with the direction into a
 * TriggerConditionGroups and returns it as the activity result.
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
 * 触发器 场景编辑 温度
 */
@SuppressLint("NonConstantResourceId")
public class SceneTriggerTempActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene_temp_up)
    public ImageView ivSceneTempUp;
    @BindView(R.id.iv_scene_temp_down)
    public ImageView ivSceneTempDown;
    @BindView(R.id.tv_scene_cold)
    public TextView tvSceneCold;
    @BindView(R.id.tv_scene_comfortable)
    public TextView tvSceneComfortable;
    @BindView(R.id.tv_scene_hot)
    public TextView tvSceneHot;
    @BindView(R.id.np_temp)
    public NumberPickerView npTemp;

    /**
     * True for the up arrow and false for down. It is read both when updateNP picks an array and
     * when finished sets the compare type.
     */
    private boolean up;
    private int flag;
    /**
     * Index into whichever array the picker shows, not a temperature. It follows the picker: set
     * to the default a preset shows, then by the value-change listener.
     */
    private int selectedIndex;
    private String[] leftTemp;
    private String[] middleTemp;
    private String[] rightTemp;
    /**
     * The array the picker shows, set with it by updateNP.
     */
    private String[] shownTemp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_temp;
    }

    /**
     * Shows arr on the picker as indices 0 to length-1 without wrap-around and selects def, which
     * must fall inside that range. An empty array returns early and leaves the picker as it was.
     */
    private void initNumberPicker(NumberPickerView np, String[] arr, int def) {
        if (arr.length == 0) {
            return;
        }
        boolean wrapSelector = false;
        int max = arr.length - 1;
        int min = 0;
        int value = def;

        np.setWrapSelectorWheel(wrapSelector);
        np.setDisplayedValues(arr);
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setValue(value);
    }

    private void updateNP(int flag) {
        this.flag = flag;
        tvSceneCold.setBackgroundResource(flag == 0 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneCold.setTextColor(flag == 0 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneComfortable.setBackgroundResource(flag == 1 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneComfortable.setTextColor(flag == 1 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));
        tvSceneHot.setBackgroundResource(flag == 2 ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        tvSceneHot.setTextColor(flag == 2 ? getColor(R.color.color_F39200) : getColor(R.color.color_1B1815));

        // The array depends on up at the moment of the preset tap: cold with up gives leftTemp,
        // hot with down gives rightTemp, and every other case gives middleTemp. Tapping an arrow
        // alone does not call this method, so the array stays the same until a preset is tapped
        // again.
        shownTemp = flag == 0 && up ? leftTemp : flag == 2 && !up ? rightTemp : middleTemp;
        // Defaults are indices into the chosen array: leftTemp[24] is "5", middleTemp[46] is "26"
        // and rightTemp[60] is "40".
        int def = flag == 0 && up ? 24 : flag == 2 && !up ? 60 : 46;
        selectedIndex = def;
        initNumberPicker(npTemp, shownTemp, def);
    }

    private void updateUI(boolean b) {
        ivSceneTempUp.setBackgroundResource(b ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneTempDown.setBackgroundResource(b ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_outdoor_temperature);

        up = true;
        updateUI(true);

        // middleTemp runs from -20 to 60 (81 entries). leftTemp drops the first value, giving -19
        // to 60, and rightTemp drops the last, giving -20 to 59. For example, i = 0 writes "-20"
        // into middleTemp and rightTemp only, and i = 80 writes "60" into middleTemp and leftTemp
        // only.
        leftTemp = new String[80];
        middleTemp = new String[81];
        rightTemp = new String[80];
        for (int i = 0; i < middleTemp.length; i++) {
            int j = i - 20;
            middleTemp[i] = String.valueOf(j);
            if (i > 0) {
                leftTemp[i - 1] = String.valueOf(j);
            }
            if (i < 80) {
                rightTemp[i] = String.valueOf(j);
            }
        }

        // Must run after the arrays are filled. With up already true, the screen opens on leftTemp
        // showing "5".
        updateNP(0);
        npTemp.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedIndex = newVal;
            }
        });
    }

    @Override
    public void finished() {
        // The string is read from the array the picker shows, then parsed back to an int, so
        // entries must stay plain integers.
        String temp = shownTemp[selectedIndex];
        SceneEdit.TriggerConditionGroups group = new SceneEdit.TriggerConditionGroups();
        group.setType(3);
        group.setCompareType(up ? 2 : 3);
        group.setValue(Integer.parseInt(temp));
        group.setConditionType(4);
        Intent data = new Intent();
        // The caller gets the condition back under the "triggerCondition" extra together with
        // RESULT_OK.
        data.putExtra("triggerCondition", group);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick({
            R.id.iv_scene_temp_up,
            R.id.iv_scene_temp_down,
            R.id.tv_scene_cold,
            R.id.tv_scene_comfortable,
            R.id.tv_scene_hot,
    })
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.iv_scene_temp_up:
                up = true;
                updateUI(true);
                break;
            case R.id.iv_scene_temp_down:
                up = false;
                updateUI(false);
                break;
            case R.id.tv_scene_cold:
                updateNP(0);
                break;
            case R.id.tv_scene_comfortable:
                updateNP(1);
                break;
            case R.id.tv_scene_hot:
                updateNP(2);
                break;
            default:
                break;
        }
    }
}
