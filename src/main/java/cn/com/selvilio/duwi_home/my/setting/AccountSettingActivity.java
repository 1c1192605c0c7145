/*
 * Shows the personal-and-settings screen, which links to the account-security and
 * message-notification screens and handles logout after a confirmation dialog. A successful logout
 * clears local data and geofences, broadcasts that no house exists, and closes the screen. It also
 * holds helpers for querying launcher activities and for switching which component is enabled.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.map.MapGeoFenceManager;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SocketEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人与设置
 **/
@SuppressLint("NonConstantResourceId")
public class AccountSettingActivity extends BaseSmallToolbarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void finished() {

    }

    @Override
    public void initView() {
        // Only the title is set here; the rows get their click handling through the binding class.
        tvMiddleText.setText(R.string.setting);
    }

    private void logOut() {
        // The local cleanup runs only after the server accepts the logout; on failure, the only
        // result is a toast with the server's message, and the screen stays open.
        showWaitDialog();
        UserRequestUtils.postAccountLogout(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The order matters. Stored data is deleted through the "system_id" MMKV store
                // first, then scene geofences are removed, and then other screens are told over
                // EventBus that no house exists and that room tabs must be reset.
                Injection.deleteAllData(MMKV.mmkvWithID("system_id"));
                MapGeoFenceManager.getInstance(AccountSettingActivity.this).deleteSceneGeoFence(true);
                EventBus.getDefault().post(new HouseExistEvent(false));
                EventBus.getDefault().post("initRoomTab");
                // A SocketEvent of false is passed to the base class's onSocketEvent before the
                // screen closes.
                onSocketEvent(new SocketEvent(false));
                finish();
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMessage) {
                ToastUtils.myToast(errorMessage);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @OnClick({R.id.isv_account, R.id.isv_message, R.id.tv_logo_out})
    public void onClickedView(View view) {
        // The two rows open their screens with a right-to-left slide; the only other bound view,
        // the logout text, opens the confirmation dialog instead.
        if (view.getId() == R.id.isv_account) {
            startActivity(new Intent(this, AccountSecurityActivity.class));
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else if (view.getId() == R.id.isv_message) {
            startActivity(new Intent(this, AccountMessageNotifyActivity.class));
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        } else {
            showLogoutDialog();
        }
    }

    /**
     * 注销弹窗
     */
    private void showLogoutDialog() {
        // logOut is called only when the user confirms in the dialog.
        DialogUtil.showDoublePromptDialog(this, getString(R.string.logout_info),
                getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logOut();
                    }
                });
    }

    //遍历系统桌面启动器
    public void restartSystemLauncher(PackageManager packageManager) {
        ActivityManager localActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Builds a home-screen intent (MAIN with the HOME and DEFAULT categories), so
        // queryIntentActivities lists the launcher activities installed on the device.
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        localIntent.addCategory("android.intent.category.DEFAULT");
        for (ResolveInfo localResolveInfo : packageManager.queryIntentActivities(localIntent, 0)) {
            ActivityInfo localActivityInfo = localResolveInfo.activityInfo;
        }
    }

    //组件修改
    public void changeIcon(String nowPackage) {
        // Disables this activity's component and then enables the one named by nowPackage, which
        // is used as a class name in this app. DONT_KILL_APP keeps the process running while the
        // change is made.
        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(new ComponentName(this, nowPackage), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }
}
