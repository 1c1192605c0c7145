/*
 * Lets the user set an outdoor air-quality scene trigger. The user picks the "good" or "bad" side
 * and a level on a number picker, and finishing returns the choice as a
 * SceneEdit.TriggerConditionGroups in the result intent. initView loads the label arrays and
 * installs the picker listener, then selects the good side. The fields up and selectedIndex are
 * shared by the listener, updateUI and finished. updateUI refills the picker from the side's array
 * and resets the selection to 0. Clicks need initView to have run first, because the arrays are
 * loaded there.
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
public class SceneTriggerQualityActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene_quality_good)
    public ImageView ivSceneQualityGood;
    @BindView(R.id.iv_scene_quality_bad)
    public ImageView ivSceneQualityBad;
    @BindView(R.id.tv_scene_quality)
    public TextView tvSceneQuality;
    @BindView(R.id.np_quality)
    public NumberPickerView npQuality;

    private String[] leftAirQuality;

    private String[] airQuality;

    private String[] rightAirQuality;

    /**
     * True for the good side. It sets the description offset, the compare type and the value
     * offset.
     */
    private boolean up;

    /**
     * Shared by both sides at different offsets: good index i shows entry i+1, bad index i shows
     * entry i.
     */
    private String[] airQualityDesc;

    /**
     * Picker index of the chosen level, counted from 0 within the current side's array.
     */
    private int selectedIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_quality;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_outdoor_quality);
        leftAirQuality = getResources().getStringArray(R.array.left_air_quality);
        airQuality = getResources().getStringArray(R.array.air_quality);
        rightAirQuality = getResources().getStringArray(R.array.right_air_quality);
        airQualityDesc = getResources().getStringArray(R.array.air_quality_desc);
        npQuality.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (up) {
                    // Example: on the good side, picking index 2 shows airQualityDesc[3].
                    tvSceneQuality.setText(airQualityDesc[newVal + 1]);
                } else {
                    tvSceneQuality.setText(airQualityDesc[newVal]);
                }
                selectedIndex = newVal;
            }
        });
        // Set before updateUI because the picker listener reads up.
        up = true;
        updateUI(true);
    }

    private void initNumberPicker(NumberPickerView numberPickerView, String[] strings, int time) {
        // An empty array leaves the picker as it was.
        if (strings.length == 0) return;
        numberPickerView.setWrapSelectorWheel(false);
        numberPickerView.setDisplayedValues(strings);
        numberPickerView.setMinValue(0);
        // The range runs 0 to length-1, so five labels give values 0 to 4 with no wrap-around.
        numberPickerView.setMaxValue(strings.length - 1);
        numberPickerView.setValue(time);
    }

    private void updateUI(boolean airQualityUp) {
        ivSceneQualityGood.setBackgroundResource(airQualityUp ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneQualityBad.setBackgroundResource(airQualityUp ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
        String[] airQualities = airQualityUp ? leftAirQuality : rightAirQuality;
        // Resets the picker, selectedIndex and the description to index 0 on every side switch.
        initNumberPicker(npQuality, airQualities, 0);
        selectedIndex = 0;
        // Matches the listener's offset for index 0, since setting the value may not fire the
        // listener.
        tvSceneQuality.setText(airQualityDesc[airQualityUp ? 1 : 0]);
    }

    @OnClick({R.id.iv_scene_quality_good, R.id.iv_scene_quality_bad})
    public void onClickedView(View view) {
        // Ids other than the two bound images fall through and do nothing.
        switch (view.getId()) {
            case R.id.iv_scene_quality_good:
                up = true;
                updateUI(true);
                break;
            case R.id.iv_scene_quality_bad:
                up = false;
                updateUI(false);
                break;
        }
    }

    @Override
    public void finished() {
        int value;
        if (up) {
            // Example: good side at index 3 gives value 5, and bad side at index 3 gives value 4.
            value = selectedIndex + 2;
        } else {
            value = selectedIndex + 1;
        }
        SceneEdit.TriggerConditionGroups triggerCondition = new SceneEdit.TriggerConditionGroups();
        triggerCondition.setType(5);
        // The compare type depends on the side. The type and condition type are fixed for this
        // screen.
        triggerCondition.setCompareType(up ? 3 : 2);
        triggerCondition.setValue(value);
        triggerCondition.setConditionType(4);
        Intent intent = new Intent();
        // putExtra with this object needs it to be Parcelable or Serializable.
        intent.putExtra("triggerCondition", triggerCondition);
        // RESULT_OK then finish hands the intent back to the activity that started this one for a
        // result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
