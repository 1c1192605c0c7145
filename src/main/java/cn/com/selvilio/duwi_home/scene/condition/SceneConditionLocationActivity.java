/*
 * Lets the user pick the place a scene's location condition refers to. initView fills the fields
 * from the intent extras, taking them from the passed condition group when editing. A tap on the
 * place row sends the current values to SceneLocationFenceActivity, and onActivityResult takes the
 * new address, location and radius back. finished then writes all of them into a condition group
 * and returns it as the activity result. updateLocation runs after each change so the finish
 * button follows whether a location is held.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * 前置——【场景编辑】：地理位置. The scene runs only while the phone is at the place picked on
 * SceneLocationFenceActivity. The result is a fence condition (conditionType 2) with the caller's
 * relation.
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionLocationActivity extends BaseSceneItemEditActivity {

    /**
     * Matches the fence picker's reply in onActivityResult; results under any other code are
     * ignored.
     */
    private static final int REQUEST_CODE_FENCE = 0x10;

    @BindView(R.id.tv_location)
    public TextView tvLocation;

    /**
     * When true, the passed group is changed in place and returned, so its other fields carry
     * over; when false, a fresh group is built on finish.
     */
    private boolean edit;
    private SceneEdit.ExtraConditionGroups conditionGroups;
    /**
     * Starts from the "relation" extra, but when editing the condition's own relation replaces it.
     */
    private int relation;
    private String address;
    private String location;
    private int radius;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_location;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_fence);

        Bundle extras = getIntent().getExtras();
        edit = extras.getBoolean("edit");
        relation = extras.getInt("relation");
        if (edit) {
            // Editing needs a "conditionGroups" parcelable; without one the getters below would be
            // called on null.
            conditionGroups = extras.getParcelable("conditionGroups");
            relation = conditionGroups.getRelation();
            address = conditionGroups.getAddress();
            location = conditionGroups.getLocation();
            radius = conditionGroups.getRadius();
        }
        updateLocation();
    }

    /**
     * Finish is offered only once a place is chosen.
     */
    private void updateLocation() {
        // A null and an empty location both count as no place chosen.
        boolean hasLocation = location != null && !location.isEmpty();
        if (hasLocation) {
            // The address text is only written when a place exists, so the row keeps its layout
            // text until then.
            tvLocation.setText(address);
        }
        tvFinished.setClickable(hasLocation);
        tvFinished.setTextColor(getColor(hasLocation ? R.color.color_F39200 : R.color.color_DAD9E2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a missing intent or another request code leaves the current values
        // untouched.
        if (requestCode == REQUEST_CODE_FENCE && resultCode == RESULT_OK && data != null) {
            address = data.getStringExtra("address");
            location = data.getStringExtra("location");
            // If the picker returns no radius, the current radius is kept.
            radius = data.getIntExtra("radius", radius);
            updateLocation();
        }
    }

    @Override
    public void finished() {
        if (!edit) {
            conditionGroups = new SceneEdit.ExtraConditionGroups();
        }
        conditionGroups.setAddress(address);
        conditionGroups.setLocation(location);
        conditionGroups.setRadius(radius);
        conditionGroups.setRelation(relation);
        // The type is written on edited groups as well as new ones, so an edited group always
        // leaves as a fence condition.
        conditionGroups.setConditionType(2);
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Only the edit flow closes with the bottom exit animation; a new condition uses the
        // default transition.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @OnClick({R.id.tv_location})
    public void onClickedView(View view) {
        // Quick repeated taps are dropped so the picker is not opened twice.
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_location) {
            Bundle bundle = new Bundle();
            // The picker starts from the current values, which are null (radius 0) when nothing
            // has been chosen yet.
            bundle.putString("address", address);
            bundle.putString("location", location);
            bundle.putInt("radius", radius);
            startActivityForResult(this, SceneLocationFenceActivity.class, bundle, REQUEST_CODE_FENCE);
            overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
        }
    }
}
