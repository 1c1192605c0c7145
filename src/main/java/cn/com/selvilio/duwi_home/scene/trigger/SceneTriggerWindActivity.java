/*
 * Lets the user pick a wind scale together with a direction, and returns it as a trigger
 * condition. The up and down images switch between the left_wind and right_wind arrays through
 * updateUI. That call reloads the picker at row 0 and highlights the active image. The picker's
 * listener tracks selectedIndex and shows the matching entry of wind_desc. finished turns the
 * direction and index into a compare type and a value, returns them as the "triggerCondition"
 * extra, and closes.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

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

@SuppressLint("NonConstantResourceId")
public class SceneTriggerWindActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene_wind_up)
    public ImageView ivSceneWindUp;
    @BindView(R.id.iv_scene_wind_down)
    public ImageView ivSceneWindDown;
    @BindView(R.id.tv_scene_wind)
    public TextView tvSceneWind;
    @BindView(R.id.np_wind)
    public NumberPickerView npWind;
    /**
     * Up mode shifts both the description index and the returned value by one compared with down
     * mode.
     */
    private boolean up;
    private String[] leftWind;
    private String[] middleWind;
    private String[] rightWind;
    /**
     * Indexed by picker row, plus one in up mode. It therefore needs at least one more entry than
     * left_wind, and at least as many as right_wind.
     */
    private String[] windDesc;
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_wind;
    }

    private void initNumberPicker(NumberPickerView numberPicker, String[] arrValue, int currValue) {
        if (arrValue.length == 0) {
            return;
        }
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(arrValue);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(arrValue.length - 1);
        numberPicker.setValue(currValue);
    }

    @Override
    public void finished() {
        // For example, row 0 gives value 2 in up mode and 1 in down mode, and row 3 gives 5 (up)
        // or 4 (down).
        int value = up ? selectedIndex + 2 : selectedIndex + 1;
        SceneEdit.TriggerConditionGroups triggerConditionGroups = new SceneEdit.TriggerConditionGroups();
        triggerConditionGroups.setType(2);//目前默认值
        // The direction decides the compare type: 2 for up, 3 for down. The other two fields are
        // fixed.
        triggerConditionGroups.setCompareType(up ? 2 : 3);
        triggerConditionGroups.setValue(value);
        triggerConditionGroups.setConditionType(4);//目前默认值
        Intent intent = new Intent();
        intent.putExtra("triggerCondition", triggerConditionGroups);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_wind_scale);
        leftWind = getResources().getStringArray(R.array.left_wind);
        middleWind = getResources().getStringArray(R.array.wind);
        rightWind = getResources().getStringArray(R.array.right_wind);
        windDesc = getResources().getStringArray(R.array.wind_desc);
        // The listener is attached before the first updateUI, so picker changes from then on
        // update the description and index.
        npWind.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (up) {
                    // In up mode, row 3 shows windDesc[4], the same offset that updateUI uses for
                    // row 0.
                    tvSceneWind.setText(windDesc[newVal + 1]);
                } else {
                    tvSceneWind.setText(windDesc[newVal]);
                }
                selectedIndex = newVal;
            }
        });
        // The screen always opens in up mode, with left_wind loaded.
        up = true;
        updateUI(up);
    }

    /**
     * Switching direction reloads the picker at index 0 without calling the change listener, so
     * selectedIndex and the description are set to that index here.
     */
    private void updateUI(boolean up) {
        // The orange background marks the active direction, and the other image is cleared.
        ivSceneWindUp.setBackgroundResource(up ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneWindDown.setBackgroundResource(up ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);

        String[] wd = up ? leftWind : rightWind;
        initNumberPicker(npWind, wd, 0);
        selectedIndex = 0;
        // Row 0's description uses index 1 in up mode and 0 in down mode, matching the listener's
        // offset.
        tvSceneWind.setText(windDesc[up ? 1 : 0]);
    }

    @OnClick({R.id.iv_scene_wind_up, R.id.iv_scene_wind_down})
    public void onClickedView(View view) {
        // Tapping the direction that is already active still reloads the picker and resets the
        // selection to row 0.
        switch (view.getId()) {
            case R.id.iv_scene_wind_up:
                up = true;
                updateUI(up);
                break;
            case R.id.iv_scene_wind_down:
                up = false;
                updateUI(up);
                break;
            default:
                break;
        }
    }

}
