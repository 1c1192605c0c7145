package cn.com.selvilio.duwi_home.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.PhoneUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.selvilio.networkmodule.network.request.UserRequestUtils;

/**
 * 忘记密码: proves the phone number with an SMS captcha (type 2), then lets RegisterActivity set
 * the new password (register_type 2) or, for a number that has no account yet, register it
 * (register_type 1); either way that screen logs in. The "phone" extra prefills the number;
 * "isClicked" says whether it may be changed (false when opened for the logged-in account). The
 * caller gets the number back as "phoneNum", RESULT_OK once the password was set and the account
 * logged in.
 */
@SuppressLint("NonConstantResourceId")
public class ForgetActivity extends BaseActivity {

    /**
     * Type 2 must be the same for sending the code, checking it and looking up the account.
     */
    private static final int CAPTCHA_TYPE_FORGET = 2;
    private static final int REQUEST_CODE_REGISTER = 0x10;

    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.iv_phone_clear)
    public ImageView ivPhoneClear;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_captcha)
    public TextView tvCaptcha;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Without the "isClicked" extra the number can be edited.
     */
    private boolean phoneEditable = true;
    private CountDownTimer timer;
    private boolean isTiming;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        String phone = null;
        if (bundle != null) {
            phone = bundle.getString("phone");
            phoneEditable = bundle.getBoolean("isClicked", true);
        }
        if (phone != null) {
            // Spaces are dropped here, and getPhone drops them again for typed input.
            etPhoneNum.setText(phone.replace(" ", ""));
            etPhoneNum.setSelection(etPhoneNum.getText().length());
        }
        etPhoneNum.setEnabled(phoneEditable);
        // One watcher serves both fields, since both affect the two buttons.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateUI();
            }
        };
        etPhoneNum.addTextChangedListener(watcher);
        etCaptcha.addTextChangedListener(watcher);
        tvCaptcha.setText(R.string.send_captcha);
        // The countdown lasts 60 s with a tick each second. Seconds are shown by integer division,
        // so 59,999 ms shows 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCaptcha.setText(String.format(getString(R.string.verification_code_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, a new code can be asked for.
                isTiming = false;
                tvCaptcha.setText(R.string.again_send_captcha);
                updateUI();
            }
        };
        updateUI();
    }

    private String getPhone() {
        return etPhoneNum.getText().toString().replace(" ", "");
    }

    /**
     * The code can be asked for with an 11-digit number while no countdown runs; next needs the
     * number and a code of at least 4 characters.
     */
    private void updateUI() {
        String phone = getPhone();
        ivPhoneClear.setVisibility(phoneEditable && phone.length() > 0 ? View.VISIBLE : View.GONE);
        // Only the length is tested here. The full number check runs in getCaptcha through
        // PhoneUtil.
        boolean captchaEnabled = !isTiming && phone.length() >= 11;
        // Only clickability changes, so onClickedView checks isTiming again.
        tvCaptcha.setClickable(captchaEnabled);
        tvCaptcha.setTextColor(getColor(captchaEnabled ? R.color.color_F39200 : R.color.color_AEAEAE));
        boolean nextEnabled = phone.length() >= 11 && etCaptcha.getText().toString().trim().length() >= 4;
        btnNext.setClickable(nextEnabled);
        // Next is made unclickable rather than disabled, and the shape changes to match.
        btnNext.setBackgroundResource(nextEnabled ? R.drawable.bg_f39200_f6c172_r_25 : R.drawable.bg_dad9e2_r_24);
    }

    @OnClick({R.id.iv_back, R.id.iv_phone_clear, R.id.tv_captcha, R.id.btn_next})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_phone_clear:
                etPhoneNum.setText("");
                break;
            case R.id.tv_captcha:
                // A click can still arrive while a countdown runs.
                if (isFastClick() || isTiming) return;
                getCaptcha();
                break;
            case R.id.btn_next:
                if (isFastClick()) return;
                checkCaptcha();
                break;
            default:
                break;
        }
    }

    private void getCaptcha() {
        String phone = getPhone();
        if (!PhoneUtil.checkPhoneNumMatched(phone)) {
            ToastUtils.myToast(R.string.login_phone_error);
            return;
        }
        showWaitDialog();
        MessageRequestUtils.getMessageCaptcha(phone, CAPTCHA_TYPE_FORGET, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // Guards against a second success restarting a running countdown.
                if (isTiming) {
                    return;
                }
                isTiming = true;
                timer.start();
                updateUI();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * The code is checked first; then the account lookup tells a known number (reset) from a new
     * one (register).
     */
    private void checkCaptcha() {
        String phone = getPhone();
        String captcha = etCaptcha.getText().toString().trim();
        showWaitDialog();
        UserRequestUtils.postMessageCaptchaCheck(phone, CAPTCHA_TYPE_FORGET, captcha, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The wait dialog stays up across both requests. It is hidden on a failed check
                // here or in checkAccount's onFinish.
                checkAccount(phone, captcha);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                // onFinish is empty on this request, so the dialog is hidden here on failure.
                hideWaitDialog();
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void checkAccount(String phone, String captcha) {
        UserRequestUtils.getAccountPhone(phone, captcha, CAPTCHA_TYPE_FORGET, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                JsonElement isRegister = data == null ? null : data.get("isRegister");
                // Without the flag the number is taken as registered: RegisterActivity's reset
                // falls back to registering a number the cloud does not know.
                boolean registered = isRegister == null || isRegister.isJsonNull() || isRegister.getAsBoolean();
                // Register type 2 resets the password, and 1 registers the number.
                showRegister(phone, captcha, registered ? 2 : 1);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void showRegister(String phone, String captcha, int registerType) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("captcha", captcha);
        bundle.putInt("register_type", registerType);
        startActivityForResult(this, RegisterActivity.class, bundle, REQUEST_CODE_REGISTER);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * RegisterActivity answers RESULT_OK once it is done (logged in, or closed after its house
     * lookup): this screen closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            close(RESULT_OK);
        }
    }

    /**
     * The number goes back in any case, so the login screen shows the one used here.
     */
    private void close(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("phoneNum", getPhone());
        setResult(resultCode, intent);
        // The countdown is stopped before finish so no tick touches the closing screen.
        timer.cancel();
        finish();
        overridePendingTransition(0, R.anim.anim_right_exit_300);
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED but still returns the number.
        close(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        // Cancelling again after close does no harm.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
