/*
 * Lets the user choose whether a device being on or off should be a scene condition, and returns
 * that choice to the caller as a condition group. initView reads the launch extras: a
 * selectedExecuteBean means a new condition, and an existing conditionGroups means editing one.
 * From the device type it picks the switch command code, then decodes any saved state with
 * getDeviceState. Taps on the two icons set open and the highlight through updateUI. finished then
 * encodes open as command code, compare type and start value according to the device type, and
 * returns it with RESULT_OK.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.scene.SceneUtils;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.SceneExecuteBean;
import com.selvilio.networkmodule.room.Injection;

/**
 * 【场景编辑】：条件；通过设备控制生成的条件
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionDeviceControlActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene_device_open)
    public ImageView ivSceneDeviceOpen;
    @BindView(R.id.tv_scene_device_open)
    public TextView tvSceneDeviceOpen;
    @BindView(R.id.iv_scene_device_close)
    public ImageView ivSceneDeviceClose;
    @BindView(R.id.tv_scene_device_close)
    public TextView tvSceneDeviceClose;
    /**
     * Condition being edited; in edit mode this is the object received in the extras, and finished
     * overwrites its command fields in place.
     */
    private SceneEdit.ExtraConditionGroups conditionGroups;
    private SceneExecuteBean selectedExecuteBean;
    /**
     * Comes from the extras, is replaced by the saved value when editing, and is written back
     * unchanged by finished.
     */
    private int relation;
    private String deviceTypeNo;
    private boolean open;
    private boolean edit;
    /**
     * Command code of the device's own power switch: "ac_switch", "fh_switch" or "switch".
     * initView sets it before getDeviceState reads it.
     */
    private String switchCode;

    /**
     * 获取当前设备状态
     * @return true 打开
     */
    private boolean getDeviceState() {
        String commandCode = conditionGroups.getCommandCode();
        int compareType = conditionGroups.getCompareType();
        int startValue = conditionGroups.getStartValue();
        //大部分是主开关开开的，也有开关不是主开关
        boolean isOpen = false;
        //判断主开关开没开
        if ((commandCode != null) && (!commandCode.isEmpty()) && (commandCode.equals(switchCode))) {
            // finished stores 0 for on and 1 for off, so only 0 reads as open.
            if (startValue == 0) {
                isOpen = true;
            }
        }
        //灯的开关用 switch_led
        if ((commandCode != null) && (!commandCode.isEmpty()) && commandCode.equals("switch_led")) {
            if (startValue == 0) {
                isOpen = true;
            }
        }
        //窗帘按比较方式和值判断
        if ((commandCode != null) && (!commandCode.isEmpty()) && commandCode.equals("control_percent")) {
            // finished writes compareType 3 with start 0 for an open curtain and 1 with 0 for a
            // closed one; traced here, 3/0 yields true and 1/0 yields false, while compare type 2
            // counts as open only from start value 1.
            isOpen = (compareType != 1 || startValue != 0) && (compareType != 2 || startValue >= 1);
        }
        return isOpen;
    }

    /**
     * Highlights exactly one of the two icons; the labels are not touched.
     */
    private void updateUI(boolean open) {
        ivSceneDeviceOpen.setBackgroundResource(open ? R.drawable.bg_f39200_r_4 : R.drawable.bg_transparent);
        ivSceneDeviceClose.setBackgroundResource(open ? R.drawable.bg_transparent : R.drawable.bg_f39200_r_4);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_device_control;
    }

    @Override
    public void finished() {
        //非编辑模式
        if (null != selectedExecuteBean) {
            // Adding builds a fresh condition from the chosen device, its name being floor, room
            // and device name joined with no separator. When editing, the existing object is kept
            // and only the command fields below change.
            conditionGroups = new SceneEdit.ExtraConditionGroups();
            String name = selectedExecuteBean.getFloorName() + selectedExecuteBean.getRoomName() + selectedExecuteBean.getExecuteName();
            conditionGroups.setConditionAttrName(name);
            conditionGroups.setDeviceNo(selectedExecuteBean.getExecuteNo());
            conditionGroups.setDeviceTypeNo(deviceTypeNo);
            conditionGroups.setIcon(selectedExecuteBean.getIconType());
        }
        //指令描述
        String describe = open ? tvSceneDeviceOpen.getText().toString() : tvSceneDeviceClose.getText().toString();
        //显示描述
        conditionGroups.setCommandDesc(describe);
        //设备类型
        if (DeviceUtils.isCurtain(deviceTypeNo)) {
            conditionGroups.setCommandCode("control_percent");
            //    打开是 >,  关闭是 ==
            int compareType = open ? 3 : 1;
            conditionGroups.setCompareType(compareType);
            conditionGroups.setStartValue(0);
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            //命令code
            conditionGroups.setCommandCode("switch_led");
            //比较大小
            conditionGroups.setCompareType(1);
            //值：0，1
            int startValue = open ? 0 : 1;
            conditionGroups.setStartValue(startValue);
        } else {
            //命令code
            conditionGroups.setCommandCode(switchCode);
            //比较大小
            conditionGroups.setCompareType(1);
            //值：0，1
            int startValue = open ? 0 : 1;
            conditionGroups.setStartValue(startValue);
        }
        //前置条件
        conditionGroups.setRelation(relation);
        //条件类型
        conditionGroups.setConditionType(4);
        //返回数据
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(RESULT_OK, intent);
        finish();
        // In edit mode the screen leaves with the bottom exit animation, matching onBackPressed.
        if (edit) {
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvFinished.setTextColor(getColor(R.color.color_F39200));
        tvFinished.setClickable(true);
        Bundle bundle = getIntent().getExtras();
        edit = bundle.getBoolean("edit");
        selectedExecuteBean = bundle.getParcelable("selectedExecuteBean");
        conditionGroups = bundle.getParcelable("conditionGroups");
        relation = bundle.getInt("relation");
        //新增
        if (null != selectedExecuteBean) {
            htvTitle.setText(selectedExecuteBean.getExecuteName());
            deviceTypeNo = selectedExecuteBean.getDeviceTypeNo();
        }
        // Default for a new condition; replaced below when editing.
        open = true;
        //编辑条件
        if (null != conditionGroups) {
            String deviceNo = conditionGroups.getDeviceNo();
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            htvTitle.setText(device.getDeviceName());
            // Device type and relation come from the saved condition, overriding any values taken
            // from the extras above.
            deviceTypeNo = conditionGroups.getDeviceTypeNo();
            relation = conditionGroups.getRelation();
        }
        //找到控制自身的指令
        switchCode = "switch";
        if (DeviceUtils.isAC(deviceTypeNo)) {
            switchCode = "ac_switch";
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            switchCode = "fh_switch";
        }
        if (conditionGroups != null) {
            open = getDeviceState();
        }
        // Icon type prefers the chosen device and falls back to the saved condition; it stays
        // empty if neither exists.
        String iconType = "";
        if (selectedExecuteBean != null) {
            iconType = selectedExecuteBean.getIconType();
        } else if (conditionGroups != null) {
            iconType = conditionGroups.getIcon();
        }
        ivSceneDeviceOpen.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, true, iconType));
        ivSceneDeviceClose.setImageResource(SceneUtils.getDeviceIcon(deviceTypeNo, false, iconType));
        updateUI(open);
        // Curtains get the device_closed text for the off option.
        if (DeviceUtils.isCurtain(deviceTypeNo)) {
            tvSceneDeviceClose.setText(getString(R.string.device_closed));
        }
    }

    @Override
    public void onBackPressed() {
        if (edit) {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_scene_device_close, R.id.iv_scene_device_open})
    public void onClickedView(View view) {
        // Any click other than the open icon, which here means the close icon, means off.
        open = view.getId() == R.id.iv_scene_device_open;
        updateUI(open);
    }
}
