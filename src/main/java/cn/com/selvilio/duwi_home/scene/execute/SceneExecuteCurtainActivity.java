/*
 * Lets the user choose a curtain position for a scene: fully open, three quarters, half, a
 * quarter, or closed. initView reads the control_percent value from the incoming ActionGroups and
 * preselects the matching row. A click goes through updateUI, which records the choice in flag and
 * enables the finish button. finished maps flag to a percentage, writes a single control_percent
 * command with a text description, and returns the updated ActionGroups as the result.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class SceneExecuteCurtainActivity extends BaseSceneItemEditActivity {

    @BindView(R.id.iv_open_percent)
    public ImageView ivOpenPercent;
    @BindView(R.id.iv_open_percent_three_quarter)
    public ImageView ivOpenPercent_threeQuarter;
    @BindView(R.id.iv_open_percent_half)
    public ImageView ivOpenPercent_half;
    @BindView(R.id.iv_open_percent_quarter)
    public ImageView ivOpenPercentQuarter;
    @BindView(R.id.iv_scene_curtain_close)
    public ImageView ivSceneCurtainClose;

    private SceneEdit.ActionGroups groupActions;
    /**
     * Selected row, from 0 (fully open) to 4 (closed), or -1 when nothing is selected.
     */
    private int flag;

    private void deviceCommand(List<Map<String, Object>> commands, String code, Object value) {
        Map<String, Object> command = new HashMap<>();
        command.put("code", code);
        command.put("value", value);
        commands.add(command);
    }

    /**
     * Shows only the check for the given type and enables the finish button, which initView greys
     * out when the stored value matched no row.
     */
    private void updateUI(int type) {
        flag = type;

        ivOpenPercent.setVisibility(type == 0 ?View.VISIBLE : View.GONE);
        ivOpenPercent_threeQuarter.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ivOpenPercent_half.setVisibility(type == 2 ?View.VISIBLE : View.GONE);
        ivOpenPercentQuarter.setVisibility(type == 3 ?View.VISIBLE : View.GONE);
        ivSceneCurtainClose.setVisibility(type == 4 ?View.VISIBLE : View.GONE);

        tvFinished.setClickable(true);
        tvFinished.setTextColor(getColor(R.color.color_F39200));
    }

    @Override
    public void finished() {

        StringBuilder commandDesc = new StringBuilder();
        List<Map<String, Object>> commands = new ArrayList<>();

        int value;

        // Example: flag 1 yields 75, and the description becomes the open text, a space, the
        // formatted 75 and "%". Flag 4, or any other value, yields 0 and the close text.
        switch (flag) {
            case 0:
                value = 100;
                break;
            case 1:
                value = 75;
                break;
            case 2:
                value = 50;
                break;
            case 3:
                value = 25;
                break;
            default:
                value = 0;
        }

        if (value != 0) {
            commandDesc.append(getString(R.string.device_open));
            commandDesc.append(" ");
            commandDesc.append(String.format(getString(R.string.scene_execute_scene_action), value));
            commandDesc.append("%");
        } else {
            commandDesc.append(getString(R.string.curtain_close));
        }

        // This single command replaces any earlier commands.
        String code = "control_percent";

        deviceCommand(commands, code, value);

        groupActions.setCommandDesc(commandDesc.toString());
        groupActions.setCommands(commands);

        Intent intent = new Intent();
        intent.putExtra("groupActions", groupActions);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @OnClick({R.id.ll_open_percent, R.id.ll_open_percent_three_quarter, R.id.ll_open_percent_half, R.id.ll_open_percent_quarter, R.id.ll_scene_curtain_close})
    public void onClickedView (View view) {
        switch (view.getId()) {
            case R.id.ll_open_percent:
                updateUI(0);
                break;
            case R.id.ll_open_percent_three_quarter:
                updateUI(1);
                break;
            case R.id.ll_open_percent_half:
                updateUI(2);
                break;
            case R.id.ll_open_percent_quarter:
                updateUI(3);
                break;
            case R.id.ll_scene_curtain_close:
                updateUI(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        groupActions = extras.getParcelable("groupActions");

        Device device = Injection.getDevice().getDeviceByNo(groupActions.getDeviceNo());
        htvTitle.setText(device.getDeviceName());

        List<Map<String, Object>> commands = groupActions.getCommands();
        // -1 marks that no control_percent command was found. If several commands match, the last
        // one wins.
        int value = -1;

        for (Map<String, Object> command : commands) {
            String code = (String) command.get("code");
            if (code != null && !code.isEmpty() && code.equals("control_percent")) {
                // The value may arrive as a Double: 75.0 is formatted with pattern "0" to "75" and
                // then parsed to 75. If the cast fails, the catch reads the value as an Integer
                // instead.
                try {
                    double temp = (double) command.get("value");
                    DecimalFormat df = new DecimalFormat("0");
                    value =  Integer.parseInt(df.format(temp));
                } catch (Exception e) {
                    value = (int) command.get("value");
                }
            }
        }
        // flag is reset after decoding, so only an exact 100, 75, 50, 25 or 0 selects a row. Any
        // other value, such as 60, leaves flag at -1.
        flag = -1;

        if (value == 100) {
            updateUI(0);
        }

        if (value == 75) {
            updateUI(1);
        }

        if (value == 50) {
            updateUI(2);
        }

        if (value == 25) {
            updateUI(3);
        }

        if (value == 0) {
            updateUI(4);
        }

        // With no row selected, finish is made unclickable and greyed until a click calls
        // updateUI.
        if (flag == -1) {
            tvFinished.setClickable(false);
            tvFinished.setTextColor(getColor(R.color.color_DAD9E2));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_execute_curtain;
    }
}
