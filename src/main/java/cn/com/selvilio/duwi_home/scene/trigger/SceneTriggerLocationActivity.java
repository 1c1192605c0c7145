/*
 * In edit mode the screen starts from the condition passed in the intent; otherwise it starts from
 * arrive with no place. The chosen place is sent to the fence page and comes back through
 * onActivityResult. updateLocation reruns after each change, so the finish button is enabled only
 * once a location string exists. finished fills the condition, reusing the passed one when
 * editing, and returns it to the caller.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.SceneLocationFenceActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.SceneEdit;

/**
 * 触发器 场景编辑 地理位置: arriving at or leaving a place. The place (address, "latitude,longitude"
 * and fence radius) is picked on SceneLocationFenceActivity. The result is a fence trigger
 * (conditionType 3) of type 1 for arrive and 2 for leave.
 */
@SuppressLint("NonConstantResourceId")
public class SceneTriggerLocationActivity extends BaseSceneItemEditActivity {

    /**
     * Identifies the fence page's result, so onActivityResult ignores results of other requests.
     */
    private static final int REQUEST_CODE_FENCE = 0x10;

    @BindView(R.id.iv_scene_arrive)
    public ImageView ivSceneArrive;
    @BindView(R.id.iv_scene_leave)
    public ImageView ivSceneLeave;
    @BindView(R.id.tv_location)
    public TextView tvLocation;

    /**
     * Set from the "edit" extra. It decides whether the passed condition is reused and whether the
     * closing animation plays.
     */
    private boolean edit;
    private SceneEdit.TriggerConditionGroups triggerCondition;
    /**
     * 1 arrive, 2 leave.
     */
    private int type;
    private String address;
    private String location;
    private int radius;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_location;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_fence);

        Bundle extras = getIntent().getExtras();
        edit = extras.getBoolean("edit");
        type = 1;
        if (edit) {
            triggerCondition = extras.getParcelable("conditionGroups");
            // Any stored type other than 1 is shown as leave.
            type = triggerCondition.getType() == 1 ? 1 : 2;
            address = triggerCondition.getAddress();
            location = triggerCondition.getLocation();
            radius = triggerCondition.getRadius();
        }
        updateType(type);
        updateLocation();
    }

    private void updateType(int type) {
        this.type = type;
        ivSceneArrive.setBackgroundResource(type == 1 ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneLeave.setBackgroundResource(type == 1 ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    /**
     * Finish is offered only once a place is chosen.
     */
    private void updateLocation() {
        boolean hasLocation = location != null && !location.isEmpty();
        if (hasLocation) {
            tvLocation.setText(address);
        }
        // Without a location, tvLocation keeps whatever text the layout gives it, and the finish
        // text is unclickable and greyed.
        tvFinished.setClickable(hasLocation);
        tvFinished.setTextColor(getColor(hasLocation ? R.color.color_F39200 : R.color.color_DAD9E2));
    }

    private void showFencePage() {
        Bundle bundle = new Bundle();
        // The current place is sent along so the fence page can open on it. For a new trigger the
        // strings are null and the radius is 0.
        bundle.putString("address", address);
        bundle.putString("location", location);
        bundle.putInt("radius", radius);
        startActivityForResult(this, SceneLocationFenceActivity.class, bundle, REQUEST_CODE_FENCE);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FENCE && resultCode == RESULT_OK && data != null) {
            address = data.getStringExtra("address");
            location = data.getStringExtra("location");
            // A missing radius extra keeps the current radius. Address and location are taken as
            // returned, including null.
            radius = data.getIntExtra("radius", radius);
            updateLocation();
        }
    }

    @Override
    public void finished() {
        // When editing, the passed condition object is updated in place, so any other values it
        // carries go back unchanged.
        if (!edit) {
            triggerCondition = new SceneEdit.TriggerConditionGroups();
        }
        triggerCondition.setType(type);
        triggerCondition.setAddress(address);
        triggerCondition.setLocation(location);
        triggerCondition.setRadius(radius);
        triggerCondition.setConditionType(3);
        Intent intent = new Intent();
        intent.putExtra("triggerCondition", triggerCondition);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Only in edit mode does the screen leave with the slide-down exit animation.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @OnClick({R.id.iv_scene_arrive, R.id.iv_scene_leave, R.id.tv_location})
    public void onClickedView(View view) {
        // A tap is ignored whenever BaseActivity.isFastClick reports a fast click, so a quick
        // repeat does not start the fence page twice.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_scene_arrive:
                updateType(1);
                break;
            case R.id.iv_scene_leave:
                updateType(2);
                break;
            case R.id.tv_location:
                showFencePage();
                break;
            default:
                break;
        }
    }
}
