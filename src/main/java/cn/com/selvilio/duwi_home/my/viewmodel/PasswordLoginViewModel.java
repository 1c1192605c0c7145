/*
 * Runs the phone-and-password login and the screen's toggles: the clear buttons reset the fields,
 * passwordVisible flips the masking flag and forgetPassword signals the view. login posts the
 * account with its password, saves the access token in the "system_id" MMKV store, stores the user
 * through Injection, and then loads the first house with its floors and rooms. Every end of the
 * flow sets loginEvent to 1. Every ending except a failed login request also closes the screen and
 * posts HouseExistEvent through EventBus.
 */
package cn.com.selvilio.duwi_home.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.base.BaseViewModel;
import cn.com.selvilio.duwi_home.base.event.SingleLiveEvent;
import cn.com.selvilio.duwi_home.my.model.AccountModel;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginViewModel extends BaseViewModel<AccountModel> {
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();

    public PasswordLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * pSwitchEvent holds the current visibility flag, loginEvent is 0 while a request runs and 1
     * at each end, and forgetEvent is only ever set to 0, as a trigger.
     */
    public class UIChangeObservable {
        //切换密码密文明文
        public SingleLiveEvent<Boolean> pSwitchEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> loginEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> forgetEvent = new SingleLiveEvent<>();
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public void phoneClear() {
        phone.set("");
    }

    public void passwordClear() {
        password.set("");
    }

    public void passwordVisible() {
        // A null value counts as false, so the first tap sets true, the next sets false, and so
        // on.
        uc.pSwitchEvent.setValue(uc.pSwitchEvent.getValue() == null || !uc.pSwitchEvent.getValue());
    }

    public void forgetPassword() {
        uc.forgetEvent.setValue(0);
    }

    public void login() {
        // A null field or a password under 8 characters returns without a message; for example, a
        // 7-character password sends nothing.
        if (phone.get() == null || password.get() == null || password.get().length() < 8)
            return;
        String account = phone.get().replace(" ", "");
        uc.loginEvent.setValue(0);
        // The captcha slot is an empty string here, the inverse of the captcha login call.
        UserRequestUtils.postAccountLogin(account, password.get(), "", new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                User user = (User) AppUtils.fromJson2(object, User.class);
                // A response that does not parse to a User is handled as the no-house case.
                if (user != null) {
                    MMKV.mmkvWithID("system_id").encode("access_token", user.getAccessToken());
                    user.setPhone(account);
                    Injection.getUser().addData(user);
                    getHouseInfos();
                } else {
                    updateNoHouse();
                }
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                // On failure the server message is shown, and the screen stays open for another
                // try.
                ToastUtils.myToast(message);
                uc.loginEvent.setValue(1);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shared ending when no house is known: sets loginEvent to 1, closes the screen and posts
     * HouseExistEvent(false).
     */
    private void updateNoHouse() {
        uc.loginEvent.setValue(1);
        navigateUp();
        EventBus.getDefault().post(new HouseExistEvent(false));
    }

    /**
     * Uses only the first house: it is stored, saved as current_house_no, and its details and
     * floors are requested back to back. A null list, an empty list or a failed call all end in
     * updateNoHouse.
     */
    private void getHouseInfos() {
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                List<House> houses = (List<House>) object;
                if (houses != null) {
                    if (houses.size() == 0)
                        updateNoHouse();
                    else {
                        Injection.getHouse().addHouse(houses.get(0));
                        MMKV.mmkvWithID("system_id").encode("current_house_no", houses.get(0).getHouseNo());
                        getHouseInfo(houses.get(0).getHouseNo());
                        getFloorInfos(houses.get(0).getHouseNo());
                    }
                } else {
                    updateNoHouse();
                }
            }

            @Override
            public void failCallBack(String code, String message) {
                updateNoHouse();
            }
        });
    }

    private void getHouseInfo(String houseNo) {
        DataManager.getHouseInfo(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                House house = (House) object;
                // Replaces the stored house with the detailed record; on failure the entry saved
                // by getHouseInfos stays as it was.
                Injection.getHouse().updateHouse(house);
            }

            @Override
            public void failCallBack(String code, String message) {

            }
        });
    }

    private void getFloorInfos(String houseNo) {
        DataManager.getFloorAndRoomInfos(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object object) {
                // Success closes the screen, then posts HouseExistEvent(true),
                // "switchHouseSuccess" and a SwitchHouseEvent with the returned list.
                uc.loginEvent.setValue(1);
                navigateUp();
                EventBus.getDefault().post(new HouseExistEvent(true));
                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) object));
            }

            @Override
            public void failCallBack(String code, String message) {
                // A floor failure still reports that a house exists, because the house list was
                // non-empty.
                uc.loginEvent.setValue(1);
                navigateUp();
                EventBus.getDefault().post(new HouseExistEvent(true));
            }
        });
    }
}
