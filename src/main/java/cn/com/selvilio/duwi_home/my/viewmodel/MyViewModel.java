/*
 * Routes each entry of the account page to its screen. Every public method starts one activity
 * with no extras, and the class keeps no state of its own.
 */
package cn.com.selvilio.duwi_home.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.com.selvilio.duwi_home.base.BaseViewModel;
import cn.com.selvilio.duwi_home.house.HouseSettingActivity;
import cn.com.selvilio.duwi_home.my.message.AccountMessageActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountSettingActivity;
import cn.com.selvilio.duwi_home.my.ui.AboutActivity;
import cn.com.selvilio.duwi_home.my.ui.AccountInfoActivity;
import cn.com.selvilio.duwi_home.service_center.ServiceCenterActivity;
import cn.com.selvilio.duwi_home.terminal.TerminalManagerActivity;

import com.selvilio.networkmodule.model.UserModel;

public class MyViewModel extends BaseViewModel<UserModel> {

    /**
     * Only passes the Application to BaseViewModel, which provides startActivity.
     */
    public MyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each of these handlers is a one-line launch; adding an entry means adding a method that
     * calls startActivity with the target class.
     */
    public void personalInfo(){
        startActivity(AccountInfoActivity.class);
    }

    public void onHouseSetting(){
        startActivity(HouseSettingActivity.class);
    }

    public void controller(){
        startActivity(TerminalManagerActivity.class);
    }

    public void appSetting(){
        startActivity(AccountSettingActivity.class);
    }

    public void appMessage(){
        startActivity(AccountMessageActivity.class);
    }

    public void about(){
        startActivity(AboutActivity.class);
    }

    public void serviceCenter(){
        startActivity(ServiceCenterActivity.class);
    }
}
