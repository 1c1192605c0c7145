/*
 * Hands the current house over to another phone number, confirmed by an SMS captcha. Text watchers
 * on the phone and captcha fields enable or grey out the send-captcha and submit buttons, and a
 * 60-second countdown blocks captcha resends after a successful request. Submit asks for
 * confirmation and then posts the transfer. On success it clears the stored current house, reloads
 * the house list, makes the first house current and loads its floors and rooms, posting EventBus
 * events so other screens can refresh before this screen finishes.
 */
package cn.com.selvilio.duwi_home.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class HouseTransferActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.iv_phone_clear)
    public ImageView ivPhoneClear;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_captcha)
    public TextView tvCaptcha;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    /**
     * currentHouseNo comes from the launching intent's "houseNo" extra, and currentUserPhone is
     * the signed-in user's own number, used to refuse a captcha request for oneself.
     */
    private String currentHouseNo;
    private String   currentUserPhone;

    /**
     * timer runs the resend cooldown; isTiming stays true from timer.start until onFinish, so a
     * second success callback cannot restart a running countdown.
     */
    private CountDownTimer timer;
    private boolean isTiming;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_transfer;
    }

    @Override
    public void initView() {
        // The access token stored in the "system_id" MMKV instance is used to look up the locally
        // stored current user, whose phone number is read once here.
        String token = MMKV.mmkvWithID("system_id").decodeString("access_token", "");
        currentHouseNo = getIntent().getStringExtra("houseNo");
        currentUserPhone = Injection.getUser().getCurrentUser(token).getPhone();

        tvMiddleText.setText(R.string.house_transfer_of_house);
        // Both buttons start disabled: empty fields fail the submit length check, and the captcha
        // button stays grey until a phone number of the right length is typed.
        updateSubmit();
        tvCaptcha.setText(getString(R.string.send_captcha));
        updateCaptcha(false);
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmit();
                // The clear icon is shown only while the phone field holds text.
                ivPhoneClear.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.GONE);
                // The captcha button is enabled only at exactly 11 characters; for example, 10 or
                // 12 characters grey it out again.
                updateCaptcha(editable.toString().length() == 11);
            }
        });
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmit();
            }
        });
        // Counts 60 seconds in one-second ticks, and each tick shows the whole seconds left (59000
        // ms shows 59) and keeps the button disabled. When the count finishes, the resend text
        // appears and the button is enabled again.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCaptcha.setText(String.format(getString(R.string.verification_code_time), millisUntilFinished / 1000));
                updateCaptcha(false);
            }

            @Override
            public void onFinish() {
                tvCaptcha.setText(R.string.again_send_captcha);
                updateCaptcha(true);
                timer.cancel();
                isTiming = false;

            }
        };
    }


    @Override
    public void onBackPressed() {
        // The countdown is cancelled so no further ticks update this screen's views after it
        // closes.
        timer.cancel();
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @OnClick({R.id.tv_submit, R.id.iv_phone_clear, R.id.tv_captcha})
    public void onClickedView(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // isFastClick drops rapid repeated taps, so a burst of taps opens only one dialog
                // or sends only one captcha request.
                if (BaseActivity.isFastClick()) return;
                showTransferDialog();
                break;
            case R.id.iv_phone_clear:
                etPhoneNum.setText("");
                break;
            case R.id.tv_captcha:
                if (BaseActivity.isFastClick()) return;
                // If the entered number equals the user's own phone, an error dialog is shown and
                // no captcha is requested.
                if (etPhoneNum.getText().toString().equals(currentUserPhone)) {
                    showPhoneError();
                } else {
                    getCaptcha();
                }
                break;
            default:
        }
    }

    @Override
    public void finished() {

    }


    private void showPhoneError(){
        DialogUtil.showSinglePromptDialog(this, getString(R.string.house_transfer_phone_error), null);
    }

    private void updateCaptcha(boolean flag) {
        if (flag) {
            tvCaptcha.setTextColor(getResources().getColor(R.color.color_F39200));
            tvCaptcha.setClickable(true);
        } else {
            tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
            tvCaptcha.setClickable(false);
        }
    }

    private void updateSubmit() {
        // With lengths as measured by AppUtils.getTextLength, submit needs at least 11 for the
        // phone and at least 4 for the captcha. For example, 11 and 3 stay grey, while 11 and 4
        // become clickable.
        int phoneLength = AppUtils.getTextLength(etPhoneNum);
        int captchaLength = AppUtils.getTextLength(etCaptcha);
        if (phoneLength >= 11 && captchaLength >= 4) {
            tvSubmit.setClickable(true);
            tvSubmit.setBackgroundResource(R.drawable.bg_f39200_r_25);
        } else {
            tvSubmit.setClickable(false);
            tvSubmit.setBackgroundResource(R.drawable.bg_dad9e2_r_25);
        }
    }

    private void showTransferDialog() {
        // The entered phone number is formatted into the confirmation text, and the transfer
        // starts only from the dialog's confirm button.
        DialogUtil.showDoublePromptDialog(this, String.format(getString(R.string.house_transfer_message), etPhoneNum.getText().toString()), getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        showWaitDialog();
        MessageRequestUtils.getMessageCaptcha(etPhoneNum.getText().toString(), 4, new MyObserver() {
            @Override
            public void onSuccess(JsonObject model) {
                // A success that arrives while a countdown is already running leaves that
                // countdown as it is.
                if (isTiming) {
                    return;
                }
                timer.start();
                isTiming = true;
            }

            @Override
            public void onFail(Throwable e, String code, String newStr) {
                // Failure code "22005" is shown in a dialog the user must dismiss, and any other
                // failure message is shown as a toast.
                if ("22005".equals(code)) {
                    DialogUtil.showSinglePromptDialog(HouseTransferActivity.this, newStr,null);
                } else {
                    ToastUtils.myToast(newStr);
                }

            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 房屋转移
     */
    private void transfer() {
        showWaitDialog();
        HouseRequestUtils.postHouseTransfer(currentHouseNo, etPhoneNum.getText().toString(), etCaptcha.getText().toString(), new MyObserver() {

            @Override
            public void onSuccess(JsonObject model) {
                // The stored current house number is cleared before reloading, so if the reload
                // finds no houses, no current house stays stored.
                MMKV.mmkvWithID("system_id").encode("current_house_no", "");
                getHouses();
            }

            @Override
            public void onFail(Throwable e, String code, String newStr) {
                // The wait dialog is hidden here because this observer's onFinish is empty. On
                // success it stays open until the house reload ends.
                hideWaitDialog();
                if ("22005".equals(code)) {
                    DialogUtil.showSinglePromptDialog(HouseTransferActivity.this, newStr,null);
                } else {
                    ToastUtils.myToast(newStr);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 获取新的房屋室内信息
     */
    private void getHouses() {
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                // A null list posts HouseExistEvent(false) and closes without a result. An empty
                // list posts the same event but returns RESULT_OK.
                List<House> houses = (List<House>) obj;
                if (houses != null) {
                    if (houses.size() == 0) {
                        //没有获取到房屋以及楼层房间信息
                        EventBus.getDefault().post(new HouseExistEvent(false));
                        setResult(Activity.RESULT_OK);
                        finish();
                        hideWaitDialog();
                    } else {
                        getFloorInfo(houses);
                        onHouseListLoaded();
                    }
                } else {
                    EventBus.getDefault().post(new HouseExistEvent(false));
                    failUI();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                failUI();
            }
        });
    }


    /**
     * 获取楼层房间信息
     */
    private void getFloorInfo(List<House> houses) {
        // The first house in the list becomes current: its number is saved to MMKV and the house
        // is stored locally before its floors and rooms are fetched.
        MMKV.mmkvWithID("system_id").encode("current_house_no", houses.get(0).getHouseNo());
        Injection.getHouse().addHouse(houses.get(0));
        DataManager.getFloorAndRoomInfos(houses.get(0).getHouseNo(), new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                // After floors load, three events are posted: house exists, the
                // "switchHouseSuccess" string, and a SwitchHouseEvent carrying the loaded floor
                // list. Then the screen returns RESULT_OK.
                EventBus.getDefault().post(new HouseExistEvent(true));
                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) obj));
                setResult(Activity.RESULT_OK);
                finish();
                hideWaitDialog();
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                // A house was found even though its floors failed to load, so
                // HouseExistEvent(true) is still posted before closing without a result.
                EventBus.getDefault().post(new HouseExistEvent(true));
                failUI();
            }
        });
    }

    /**
     * 失败的回调
     */
    private void failUI() {
        // This is the shared failure exit: it closes the screen without setting a result and hides
        // the wait dialog.
        finish();
        hideWaitDialog();
    }


}
