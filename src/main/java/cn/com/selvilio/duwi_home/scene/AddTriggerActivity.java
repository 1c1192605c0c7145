/*
 * Presents a menu of scene trigger kinds and returns the chosen trigger condition to the caller.
 * initView reads the SceneEdit from the launching intent and hides the click entry when that scene
 * runs manually. Each menu tap, once past the BaseActivity.isFastClick guard, does one of two
 * things: it builds a condition on the spot (the click entry), or it opens a dedicated trigger
 * screen for a result. onActivityResult relays a successful child's "triggerCondition" extra back
 * as this screen's own result and closes, so the caller reads the same key on either path.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerDeviceActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerHumidityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerLocationActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerQualityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTempActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTimeActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWeatherActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWindActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.SceneEdit;

@SuppressLint("NonConstantResourceId")
public class AddTriggerActivity extends BaseSceneItemEditActivity {
    /**
     * onActivityResult never reads requestCode, so an OK result from any of these screens is
     * handled the same way whichever code launched it.
     */
    private final static int REQUEST_CODE_TRIGGER_DEVICE = 0x30;
    private final static int REQUEST_CODE_TRIGGER_WEATHER = 0x40;
    private final static int REQUEST_CODE_TRIGGER_OUTER_DOOR_TEMP = 0x50;
    private final static int REQUEST_CODE_TRIGGER_OUTER_DOOR_HUMIDITY = 0x60;
    private final static int REQUEST_CODE_TRIGGER_OUTER_DOOR_WIND = 0x70;
    private final static int REQUEST_CODE_TRIGGER_OUTER_DOOR_QUALITY = 0x80;
    private final static int REQUEST_CODE_TRIGGER_TIME = 0x10;
    private final static int REQUEST_CODE_TRIGGER_LOCATION = 0x20;

    @BindView(R.id.isv_scene_trigger_click)
    public ItemSettingView isvSceneTriggerClick;

    /**
     * The scene being edited, taken from the "sceneEdit" extra and forwarded unchanged to the
     * device, weather and outdoor condition screens; it stays null if the extra holds none.
     */
    private SceneEdit sceneEdit;
    /**
     * True when the scene runs manually; it stays false when no SceneEdit arrived, which leaves
     * the click entry shown.
     */
    private boolean isManual;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_trigger;
    }

    @Override
    public void initView() {
        tvCancel.setTextColor(getColor(R.color.color_888888));
        tvCancel.setVisibility(View.VISIBLE);
        tvFinished.setVisibility(View.GONE);
        htvTitle.setText(R.string.scene_trigger);
        tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
        tvFinished.setClickable(false);
        // This reads from getExtras(), so the launcher must supply an extras bundle carrying a
        // SceneEdit under "sceneEdit".
        sceneEdit = getIntent().getExtras().getParcelable("sceneEdit");
        if (sceneEdit != null) {
            isManual = sceneEdit.isIsManualExecute();
        }
        // Manual scenes hide the click entry: for example, isIsManualExecute() returning true
        // gives GONE, and false gives VISIBLE.
        isvSceneTriggerClick.setVisibility(isManual ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child (any code other than RESULT_OK) leaves this screen open, so the user
        // can pick another trigger.
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            // The condition is passed through as-is; whichever child answered, the caller gets it
            // under the same "triggerCondition" key, and it is null if the child set none.
            SceneEdit.TriggerConditionGroups triggerCondition = data.getParcelableExtra("triggerCondition");
            Intent intent = new Intent();
            intent.putExtra("triggerCondition", triggerCondition);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes without setResult, so the caller sees RESULT_CANCELED and no condition.
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void finished() {
    }

    @OnClick({R.id.isv_scene_trigger_device, R.id.isv_scene_trigger_click, R.id.isv_scene_trigger_senor,
            R.id.isv_scene_trigger_weather, R.id.isv_scene_trigger_time, R.id.isv_scene_trigger_temp, R.id.isv_scene_trigger_humidity,
            R.id.isv_scene_trigger_location, R.id.isv_scene_trigger_wind, R.id.isv_scene_trigger_quality})
    public void onClickedView(View view) {
        // Drops rapid repeat taps so a single tap sequence cannot launch a trigger screen twice.
        if (BaseActivity.isFastClick()) return;
        switch (view.getId()) {
            case R.id.isv_scene_trigger_click:
                click();
                break;
            case R.id.isv_scene_trigger_device:
                // The device and sensor entries share SceneTriggerDeviceActivity, and the "type"
                // extra tells them apart: 1 here for the device entry, 0 below for the sensor
                // entry.
                showTriggerDevice(1);
                break;
            case R.id.isv_scene_trigger_humidity:
                outdoorHumidity();
                break;
            case R.id.isv_scene_trigger_location:
                location();
                break;
            case R.id.isv_scene_trigger_quality:
                quality();
                break;
            case R.id.isv_scene_trigger_senor:
                showTriggerDevice(0);
                break;
            case R.id.isv_scene_trigger_temp:
                outdoorTemp();
                break;
            case R.id.isv_scene_trigger_time:
                triggerTime();
                break;
            case R.id.isv_scene_trigger_weather:
                showWeather();
                break;
            case R.id.isv_scene_trigger_wind:
                wind();
                break;
        }
    }

    private void triggerTime() {
        Bundle bundle = new Bundle();
        // The time and location screens get only "edit" set to false and no SceneEdit, unlike the
        // other trigger screens.
        bundle.putBoolean("edit", false);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerTimeActivity.class, bundle, REQUEST_CODE_TRIGGER_TIME);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void location() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit", false);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerLocationActivity.class, bundle, REQUEST_CODE_TRIGGER_LOCATION);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void showTriggerDevice(int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("type", type);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerDeviceActivity.class, bundle, REQUEST_CODE_TRIGGER_DEVICE);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * The weather screen and the four outdoor screens below all pass only the SceneEdit; they
     * differ just in target class and request code.
     */
    private void showWeather() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerWeatherActivity.class, bundle, REQUEST_CODE_TRIGGER_WEATHER);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void outdoorTemp() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerTempActivity.class, bundle, REQUEST_CODE_TRIGGER_OUTER_DOOR_TEMP);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void outdoorHumidity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerHumidityActivity.class, bundle, REQUEST_CODE_TRIGGER_OUTER_DOOR_HUMIDITY);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void wind() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerWindActivity.class, bundle, REQUEST_CODE_TRIGGER_OUTER_DOOR_WIND);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    private void quality() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(AddTriggerActivity.this,
                SceneTriggerQualityActivity.class, bundle, REQUEST_CODE_TRIGGER_OUTER_DOOR_QUALITY);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * The click trigger needs no further input: it returns a condition with type, conditionType
     * and value all 0 straight to the caller, using the same extra key and exit animation as
     * onActivityResult.
     */
    private void click() {
        SceneEdit.TriggerConditionGroups triggerCondition = new SceneEdit.TriggerConditionGroups();
        triggerCondition.setType(0);
        triggerCondition.setConditionType(0);
        triggerCondition.setValue(0);
        Intent intent = new Intent();
        intent.putExtra("triggerCondition", triggerCondition);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }
}
