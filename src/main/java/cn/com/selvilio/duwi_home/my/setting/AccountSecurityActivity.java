/*
 * Shows the account-and-security screen. It displays the signed-in user's phone number from local
 * storage and opens the change-password screen when its row is tapped.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

/**
 * 账号与安全
 **/
@SuppressLint("NonConstantResourceId")
public class AccountSecurityActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.isv_phone)
    public ItemSettingView isvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void finished() {

    }

    @Override
    public void initView() {
        tvRightText.setVisibility(View.GONE);
        tvMiddleText.setText(R.string.account_security);
        ivBack.setVisibility(View.VISIBLE);
        // The string stored under "access_token" in the "system_id" MMKV store is used as the id
        // for the local user lookup, and it defaults to empty when nothing is stored.
        String userId = MMKV.mmkvWithID("system_id").decodeString("access_token", "");
        User user = Injection.getUser().getCurrentUser(userId);
        // When no local user is found, the phone row keeps its layout value.
        if (user != null) {
            isvPhone.setRightValue(user.getPhone());
        }
    }

    /**
     * Plays the reverse of the slide used when this screen was opened.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @OnClick({R.id.isv_phone, R.id.isv_pwd})
    public void onClickedView(View view) {

        // Only the password row does anything; a tap on the phone row reaches this method and
        // falls through.
        if (view.getId() == R.id.isv_pwd) {
            startActivity(new Intent(this, AccountChangePwdActivity.class));
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        }
    }
}
