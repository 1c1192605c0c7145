/*
 * Shows the menu of action kinds for a scene and returns the chosen action to the caller. The
 * scene, device and notification rows open a picker screen for a result and relay whatever it
 * returns. The delay row instead opens a time picker dialog and builds the result here as a single
 * delay action. Either way, this screen closes once an action is produced.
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
import cn.com.selvilio.duwi_home.scene.execute.ExecuteMessageActivity;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteSceneDeviceActivity;

import com.selvilio.basemodule.dialog.PickerDelayDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.networkmodule.bean.SceneEdit;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class AddExecuteActivity extends BaseSceneItemEditActivity {

    private static final int REQUEST_CODE_ADD_EXECUTE_SCENE = 0x10;

    private static final int REQUEST_CODE_ADD_EXECUTE_DEVICE = 0x11;

    private static final int REQUEST_CODE_ADD_EXECUTE_MESSAGE = 0x12;

    private static final int REQUEST_CODE_ADD_EXECUTE_DELAY = 0x13;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_execute;
    }

    @Override
    public void initView() {
        tvCancel.setTextColor(getColor(R.color.color_888888));
        tvCancel.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_execute_action);
        tvFinished.setVisibility(View.GONE);
    }

    @Override
    public void finished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the menu open. With data, the picker's intent is
        // passed on unchanged; without data the screen still closes, and the caller sees
        // RESULT_CANCELED because no result was set.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
            }
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    /**
     * 执行器件
     */
    @OnClick({R.id.isv_scene_scene, R.id.isv_scene_device, R.id.isv_scene_notify, R.id.isv_scene_delay})
    public void onClickedView(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();

        int id = view.getId();
        if (id == R.id.isv_scene_scene) {
            // 场景
            bundle.putInt("scene_execute_add_type", 0);
            startActivityForResult(this, ExecuteSceneDeviceActivity.class, bundle, REQUEST_CODE_ADD_EXECUTE_SCENE);
            this.overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else if (id == R.id.isv_scene_device) {
            // 设备
            bundle.putInt("scene_execute_add_type", 1);
            startActivityForResult(this, ExecuteSceneDeviceActivity.class, bundle, REQUEST_CODE_ADD_EXECUTE_DEVICE);
            this.overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else if (id == R.id.isv_scene_notify) {
            // 通知
            bundle.putBoolean("isDefault", true);
            startActivityForResult(this, ExecuteMessageActivity.class, bundle, REQUEST_CODE_ADD_EXECUTE_MESSAGE);
            this.overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else if (id == R.id.isv_scene_delay) {
            // 延时
            showDelayDialog();
        }
    }

    /**
     * Static entry point used by the delay dialog's callback to reach the private updateDelay.
     */
    public static void applyDelay(AddExecuteActivity activity, int hour, int minute) {
        activity.updateDelay(hour, minute);
    }

    /** 显示延时界面 */
    private void showDelayDialog() {
        DialogUtil.showDelayPickerDialog(getSupportFragmentManager(), 0, 0,
            new PickerDelayDialog.PickerDialogInterface() {
                @Override
                public void onPickerSelected(int hour, int minute) {
                    applyDelay(AddExecuteActivity.this, hour, minute);
                }
            });
    }

    /**
     * 更新时间
     */
    private void updateDelay(int hour, int minute) {

        // Hours and minutes are folded into total minutes, so 1 h 30 min gives 1 * 60 + 30 = 90;
        // that number is stored as the delay value and, as text, as the command description.
        int value = hour * 60 + minute;
        ArrayList<SceneEdit.ActionGroups> groupActions = new ArrayList<>();

        SceneEdit.ActionGroups actionGroups = new SceneEdit.ActionGroups();
        // A delay action targets no device, so the device numbers are empty and there are no
        // commands; executeType is set to 3 and the delay flag to true.
        actionGroups.setExecuteType(3);
        actionGroups.setActionAttrName(getString(R.string.delay));
        actionGroups.setDeviceNo("");
        actionGroups.setDeviceTypeNo("");
        actionGroups.setCommands(null);
        actionGroups.setDelay(true);
        actionGroups.setDelayValue(value);
        actionGroups.setSeq(0);
        actionGroups.setCommandDesc(String.valueOf(value));
        groupActions.add(actionGroups);

        Intent intent = new Intent();
        // The result is a one-element list under groupActions; finish is called directly, so the
        // transition from onBackPressed is not applied on this path.
        intent.putParcelableArrayListExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
    }
}
