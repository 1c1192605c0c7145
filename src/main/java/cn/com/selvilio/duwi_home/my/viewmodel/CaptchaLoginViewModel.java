/*
 * Runs the phone-and-SMS-code login. getCaptcha checks the number and asks the server to send a
 * code, then submit posts the phone and code. On success it saves the access token in the
 * "system_id" MMKV store, stores the user through Injection, and loads the first house with its
 * floors and rooms. It then tells other screens through EventBus whether a house exists.
 * loginEvent is set to 0 when a request starts and to 1 at every end of a flow, and a failure with
 * code 11001 opens RegisterActivity instead.
 */
package cn.com.selvilio.duwi_home.my.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseViewModel;
import cn.com.selvilio.duwi_home.base.event.SingleLiveEvent;
import cn.com.selvilio.duwi_home.my.ui.RegisterActivity;

import com.selvilio.basemodule.utils.PhoneUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CaptchaLoginViewModel extends BaseViewModel {
    /**
     * Bound to the phone input, which may hold spaces; both requests strip them first, so "123
     * 4567 8901" is sent as "12345678901".
     */
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> captcha = new ObservableField<>();
    public final ObservableField<String> captchaInfo = new ObservableField<>();

    public CaptchaLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Single-shot events for the view: captchaEvent fires when a code request passes validation,
     * and loginEvent carries 0 at request start and 1 when the flow ends.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> captchaEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Integer> loginEvent = new SingleLiveEvent<>();
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Shared ending when no house is known, also reached when the user response does not parse or
     * the house list fails. It sets loginEvent to 1, closes this screen and posts
     * HouseExistEvent(false).
     */
    private void updateNoHouse() {
        uc.loginEvent.setValue(1);
        navigateUp();
        EventBus.getDefault().post(new HouseExistEvent(false));
    }

    public void clearPhone() {
        phone.set("");
    }

    public void getCaptcha() {
        // A null or non-matching number shows login_phone_error and sends no request.
        if (phone.get() == null || !PhoneUtil.checkPhoneNumMatched(phone.get())) {
            ToastUtils.myToast(R.string.login_phone_error);
            return;
        }
        // Sets captchaEvent to its own current value, so observers are notified although the value
        // does not change; that value may be null.
        uc.captchaEvent.setValue(uc.captchaEvent.getValue());
        getCaptchaData();
    }

    private void getCaptchaData() {
        // loginEvent goes to 0 here and back to 1 in onFinish, whether the code request succeeds
        // or fails.
        uc.loginEvent.setValue(0);
        MessageRequestUtils.getMessageCaptcha(phone.get().replace(" ", ""),
                3, new MyObserver() {
                    @Override
                    public void onSuccess(JsonObject object) {
                    }

                    @Override
                    public void onFail(Throwable e, String code, String message) {

                    }

                    @Override
                    public void onFinish() {
                        uc.loginEvent.setValue(1);
                    }
                });
    }

    public void submit() {
        // Returns silently when either field was never set; an empty string still passes and is
        // sent.
        if (phone.get() == null || captcha.get() == null) {
            return;
        }
        String account = phone.get().replace(" ", "");
        uc.loginEvent.setValue(0);
        // The password slot gets an empty string and the captcha goes in the third slot;
        // PasswordLoginViewModel fills the same request the other way round.
        UserRequestUtils.postAccountLogin(account, "", captcha.get(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                User user = (User) AppUtils.fromJson2(object, User.class);
                if (user != null) {
                    // The token is written and the user stored before getHouseInfos starts the
                    // house requests.
                    MMKV.mmkvWithID("system_id").encode("access_token", user.getAccessToken());
                    user.setPhone(account);
                    Injection.getUser().addData(user);
                    getHouseInfos();
                } else {
                    // A response that does not parse to a User ends like an account with no house.
                    updateNoHouse();
                }
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                // Code 11001 sends the stripped phone and the entered captcha to RegisterActivity
                // with register_type 1; any other failure shows the server message. loginEvent
                // returns to 1 in both cases.
                if ("11001".equals(code)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", account);
                    bundle.putString("captcha", captcha.get());
                    bundle.putInt("register_type", 1);
                    startActivity(RegisterActivity.class, bundle);
                } else
                    ToastUtils.myToast(message);
                uc.loginEvent.setValue(1);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Keeps only the first house of the list: it is stored, saved as current_house_no, and then
     * its details and its floors and rooms are requested one after the other without waiting. A
     * null list, an empty list or a failed call all end in updateNoHouse.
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
                // On success navigateUp is not called here. The flow posts HouseExistEvent(true),
                // the string event "switchHouseSuccess" and a SwitchHouseEvent with the returned
                // list, in that order.
                uc.loginEvent.setValue(1);
                EventBus.getDefault().post(new HouseExistEvent(true));
                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) object));
            }

            @Override
            public void failCallBack(String code, String message) {
                // A failed floor load still reports that a house exists, since the house list was
                // non-empty, and closes this screen.
                uc.loginEvent.setValue(1);
                navigateUp();
                EventBus.getDefault().post(new HouseExistEvent(true));
            }
        });
    }
}
