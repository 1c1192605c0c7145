/*
 * Terminal settings screen built on BaseTerminalSettingActivity, whose own action opens the
 * circuit list for the loaded terminal. Its second content area uses an empty layout, and both
 * setup hooks are left empty.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.BaseTerminalSettingActivity;

import com.selvilio.networkmodule.bean.TerminalSetting;

@SuppressLint("NonConstantResourceId")
public class WSTerminalSettingActivity extends BaseTerminalSettingActivity {

    @OnClick(R.id.is_terminal_line_list)
    public void onClickedView(View view) {
        Intent intent = new Intent(this, WSLineListActivity.class);
        // Passes the terminalSetting held by the base class under the key "terminal_sequence".
        intent.putExtra("terminal_sequence", terminalSetting);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300,R.anim.anim_left_exit_300);
    }

    @Override
    public int getContentOneLayoutId() {
        return R.layout.activity_ws_terminal_setting;
    }

    @Override
    public int getContentTwoLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onTerminalSettingLoaded(TerminalSetting terminalSetting) {

    }

  
}
