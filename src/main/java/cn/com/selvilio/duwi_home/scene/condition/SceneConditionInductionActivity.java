/*
 * Lets the user choose which of two states an induction sensor must report for a scene condition,
 * either creating a new condition from a picked device or editing an existing one. initView reads
 * the intent extras, fills in the title, icons and labels, and highlights the current choice.
 * Tapping an icon goes through onClickedView to updateUI, which keeps the yes field and the
 * highlight in step. finished builds or updates the condition, puts it in the result intent under
 * "conditionGroups" and closes the screen.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.SceneUtils;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.room.Injection;

/**
 * 前置——【场景编辑】：感应传感器. The induction sensors 7-008 (type 8: someone / no one) and 7-009
 * (type 9: triggered / normal) have two states only. The result is a sensor condition
 * (conditionType 3, compare type 1) whose start and end value are "1" for someone / triggered and
 * "0" for no one / normal.
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionInductionActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_scene_induction_yes)
    public ImageView ivSceneInductionYes;
    @BindView(R.id.tv_scene_induction_yes)
    public TextView tvSceneInductionYes;
    @BindView(R.id.iv_scene_induction_no)
    public ImageView ivSceneInductionNo;
    @BindView(R.id.tv_scene_induction_no)
    public TextView tvSceneInductionNo;

    /**
     * True when an existing condition comes in under "conditionGroups", false when a device comes
     * in under "selectedExecuteBean". initView sets only the matching one of the two fields below.
     */
    private boolean edit;
    private SceneExecuteBean selectedExecuteBean;
    private SceneEdit.ExtraConditionGroups conditionGroups;
    /**
     * Read from the extras, then replaced by the condition's own relation in edit mode.
     */
    private int relation;
    private int type;
    /**
     * True for the first state (value "1") and false for the second (value "0"); finished reads it
     * to build the values.
     */
    private boolean yes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_induction;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the caller must always pass a bundle.
        edit = bundle.getBoolean("edit");
        relation = bundle.getInt("relation");
        if (edit) {
            conditionGroups = bundle.getParcelable("conditionGroups");
            Device device = Injection.getDevice().getDeviceByNo(conditionGroups.getDeviceNo());
            htvTitle.setText(device.getDeviceName());
            type = conditionGroups.getType();
            relation = conditionGroups.getRelation();
            // Any start value other than "1", null included, opens the screen with the second
            // state selected.
            yes = "1".equals(conditionGroups.getSensorStartValue());
        } else {
            selectedExecuteBean = bundle.getParcelable("selectedExecuteBean");
            htvTitle.setText(selectedExecuteBean.getExecuteName());
            // "7-008" gives type 8 and "7-009" type 9.
            String deviceTypeNo = selectedExecuteBean.getDeviceTypeNo();
            // parseInt throws NumberFormatException if the last character is not a digit.
            type = Integer.parseInt(deviceTypeNo.substring(deviceTypeNo.length() - 1));
            yes = true;
        }

        ivSceneInductionYes.setImageResource(SceneUtils.getSceneTriggerSensorIcon(type, 2, "1"));
        ivSceneInductionNo.setImageResource(SceneUtils.getSceneTriggerSensorIcon(type, 3, "0"));
        // Only type 8 gets the someone / no one labels; type 9 and any other type get trigger /
        // normal.
        if (type == 8) {
            tvSceneInductionYes.setText(R.string.someone);
            tvSceneInductionNo.setText(R.string.no_one);
        } else {
            tvSceneInductionYes.setText(R.string.trigger);
            tvSceneInductionNo.setText(R.string.normal);
        }
        updateUI(yes);
    }

    private void updateUI(boolean yes) {
        this.yes = yes;
        // The two backgrounds are always opposite, so exactly one icon is highlighted.
        ivSceneInductionYes.setBackgroundResource(yes ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneInductionNo.setBackgroundResource(yes ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    @Override
    public void finished() {
        // In create mode the condition is built from the picked device. In edit mode the existing
        // object keeps its name, device, type and condition type, and only the fields set below
        // are rewritten.
        if (!edit) {
            conditionGroups = new SceneEdit.ExtraConditionGroups();
            // For example, floor "F1", room "Hall" and name "Sensor" give "F1HallSensor", with no
            // separator.
            String conditionAttrName = selectedExecuteBean.getFloorName() + selectedExecuteBean.getRoomName() + selectedExecuteBean.getExecuteName();
            conditionGroups.setConditionAttrName(conditionAttrName);
            conditionGroups.setDeviceNo(selectedExecuteBean.getExecuteNo());
            conditionGroups.setDeviceTypeNo(selectedExecuteBean.getDeviceTypeNo());
            conditionGroups.setType(type);
            conditionGroups.setConditionType(3);
        }
        // Start and end carry the same value with compare type 1, so the first state gives "1"/"1"
        // and the second gives "0"/"0".
        String value = yes ? "1" : "0";
        conditionGroups.setCompareType(1);
        conditionGroups.setSensorStartValue(value);
        conditionGroups.setSensorEndValue(value);
        conditionGroups.setRelation(relation);
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Only the edit flow closes with the bottom exit animation; the create flow keeps the
        // default transition.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @OnClick({R.id.iv_scene_induction_yes, R.id.iv_scene_induction_no})
    public void onClickedView(View view) {
        // Any click that is not on the first icon picks the second state.
        updateUI(view.getId() == R.id.iv_scene_induction_yes);
    }
}
