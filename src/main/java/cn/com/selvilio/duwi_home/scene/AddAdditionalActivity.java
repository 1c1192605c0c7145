/*
 * Shows the menu of extra trigger conditions that can be added to a scene and forwards the chosen
 * one to the caller. initView reads the scene being edited and the relation value from the
 * launching intent. Each menu row opens a condition editor for a result, always passing the
 * relation and, for most editors, the scene. When an editor returns RESULT_OK with data, its
 * conditionGroups extra is copied into a new result and this screen closes, so the caller receives
 * the condition without this menu being shown again.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionDeviceActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionHumidityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionLocationActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionQualityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTempActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTimeActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWeatherActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWindActivity;

import com.selvilio.networkmodule.bean.SceneEdit;

@SuppressLint("NonConstantResourceId")
public class AddAdditionalActivity extends BaseSceneItemEditActivity {

    private static final int REQUEST_CODE_TIME = 0x10;

    private static final int REQUEST_CODE_LOCATION = 0x20;

    private static final int REQUEST_CODE_DEVICE = 0x30;

    private static final int REQUEST_CODE_WEATHER = 0x40;

    private static final int REQUEST_CODE_OUTER_DOOR_TEMP = 0x50;

    private static final int REQUEST_CODE_OUTER_DOOR_HUMIDITY = 0x60;

    private static final int REQUEST_CODE_OUTER_DOOR_WIND = 0x70;

    /**
     * Scene being edited, taken from the launching intent and passed on to the device, weather,
     * temperature, humidity, wind and quality editors.
     */
    private SceneEdit sceneEdit;

    /**
     * Relation value from the launching intent, passed unchanged to every condition editor.
     */
    private int relation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_additional;
    }

    @Override
    public void initView() {
        tvCancel.setTextColor(getColor(R.color.color_888888));
        tvCancel.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_additional);
        // Only cancel is offered, since a condition is picked by tapping a row rather than
        // confirmed with a finish button.
        tvFinished.setVisibility(View.GONE);

        // The launching intent must carry extras, because getExtras returns null otherwise and the
        // next line throws; a missing relation reads as 0.
        Bundle bundle = getIntent().getExtras();
        sceneEdit = bundle.getParcelable("sceneEdit");
        relation = bundle.getInt("relation");
    }

    @Override
    public void finished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves this menu open so another condition can be chosen.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // requestCode is not checked, so a result from any editor is handled the same way and read
        // under the conditionGroups key; if that extra is absent, null is relayed.
        SceneEdit.ExtraConditionGroups conditionGroups = data.getParcelableExtra("conditionGroups");
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(RESULT_OK, intent);
        finish();
        // Only an exit animation is given, and the revealed screen appears without one.
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @OnClick(
            {R.id.isv_scene_condition_time, R.id.isv_scene_condition_location,
                    R.id.isv_scene_condition_senor, R.id.isv_scene_condition_device,
                    R.id.isv_scene_condition_weather, R.id.isv_scene_condition_temp,
                    R.id.isv_scene_condition_wind, R.id.isv_scene_condition_humidity,
                    R.id.isv_scene_condition_quality})
    public void onClickedView(View view) {
        // Returns early when isFastClick reports true, which guards against a double tap starting
        // two editors.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.isv_scene_condition_time:
                conditionTime();
                break;
            case R.id.isv_scene_condition_location:
                location();
                break;
            case R.id.isv_scene_condition_device:
            case R.id.isv_scene_condition_senor:
                // The sensor and device rows open the same editor; the sensor row passes type 0
                // and the device row passes type 1.
                showConditionDevice(view.getId() == R.id.isv_scene_condition_senor ? 0 : 1);
                break;
            case R.id.isv_scene_condition_weather:
                showWeather();
                break;
            case R.id.isv_scene_condition_temp:
                outdoorTemp();
                break;
            case R.id.isv_scene_condition_wind:
                wind();
                break;
            case R.id.isv_scene_condition_humidity:
                outdoorHumidity();
                break;
            case R.id.isv_scene_condition_quality:
                quality();
                break;
        }
    }

    /** 时间 */
    private void conditionTime() {
        Bundle bundle = new Bundle();
        // Unlike the editors opened further down, the time and location editors get an edit flag
        // set to false and no scene.
        bundle.putBoolean("edit", false);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionTimeActivity.class, bundle, REQUEST_CODE_TIME);
        // Passing 0 as the exit animation leaves this screen in place while the editor slides in
        // from the right.
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /** 地理位置 */
    private void location() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit", false);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionLocationActivity.class, bundle, REQUEST_CODE_LOCATION);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * 传感器或者设备
     */
    private void showConditionDevice(int type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("type", type); // 0：传感器触发；1：设备触发
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionDeviceActivity.class, bundle, REQUEST_CODE_DEVICE);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /** 天气 */
    private void showWeather() {
        Bundle bundle = new Bundle();
        // From here on, every editor gets the scene and the relation but no edit flag.
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionWeatherActivity.class, bundle, REQUEST_CODE_WEATHER);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * 室外温度
     */
    private void outdoorTemp() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionTempActivity.class, bundle, REQUEST_CODE_OUTER_DOOR_TEMP);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * 室外湿度
     */
    private void outdoorHumidity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionHumidityActivity.class, bundle, REQUEST_CODE_OUTER_DOOR_HUMIDITY);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * 风速
     */
    private void wind() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionWindActivity.class, bundle, REQUEST_CODE_OUTER_DOOR_WIND);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * 空气质量
     */
    private void quality() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sceneEdit", sceneEdit);
        bundle.putInt("relation", relation);
        startActivityForResult(this, SceneConditionQualityActivity.class, bundle, REQUEST_CODE_OUTER_DOOR_WIND);
        this.overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

}
