/*
 * Lets a signed-in user change the login password by typing the current and new password, then
 * signs in again with the new one. The generated binding fills the view fields, initView disables
 * submit and attaches text and touch listeners, and every edit re-checks whether both fields reach
 * eight characters. Submit calls putAccountPassword; on success autoLogin posts a login, writes
 * the returned tokens into MMKV and the local user record, and shows a dialog that closes the
 * screen with RESULT_OK. The access token stored in MMKV under "system_id" links these steps,
 * because the current user is looked up by it.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.my.ui.ForgetActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改登录密码
 */
@SuppressLint("NonConstantResourceId")
public class AccountChangePwdActivity extends BaseSmallToolbarActivity {


    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.iv_pwd_clear)
    public ImageView ivPwdClear;
    @BindView(R.id.iv_pwd_visible)
    public ImageView ivPwdVisible;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.iv_new_pwd_clear)
    public ImageView ivNewPwdClear;
    @BindView(R.id.iv_new_pwd_visible)
    public ImageView ivNewPwdVisible;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;


    /**
     * Per-field toggle state: true means the next tap on the eye icon switches that field to plain
     * text. Both are set to true in initView.
     */
    private boolean pwdVisible, newPwdVisible;

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvMiddleText.setText(R.string.change_login_pwd);
        tvRightText.setVisibility(View.GONE);

        initEvent();

        pwdVisible = true;
        newPwdVisible = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_change_pwd;
    }

    @OnClick({R.id.tv_forget_pwd, R.id.tv_submit, R.id.iv_pwd_clear, R.id.iv_pwd_visible,
             R.id.iv_new_pwd_clear, R.id.iv_new_pwd_visible})
    public void onClickedView(View v) {
        switch (v.getId()) {
            // Clearing the text hides both icons of this field; the text watcher's
            // afterTextChanged also runs and greys out submit again.
            case R.id.iv_pwd_clear:
                etPwd.setText("");
                ivPwdClear.setVisibility(View.GONE);
                ivPwdVisible.setVisibility(View.GONE);
                break;
            case R.id.iv_pwd_visible:
                updatePwdUI();
                break;
            case R.id.iv_new_pwd_clear:
                etNewPwd.setText("");
                ivNewPwdClear.setVisibility(View.GONE);
                ivNewPwdVisible.setVisibility(View.GONE);
                break;
            case R.id.iv_new_pwd_visible:

                updateNewPwdUI();
                break;
            case R.id.tv_forget_pwd:
                forgetPwd();
                break;
            case R.id.tv_submit:
                // Reached only while submit is clickable, which updateUI allows once both fields
                // hold at least eight characters.
                changPwd();
                break;
        }
    }

    /**
     * Logs in with the phone and new password so the session carries fresh tokens. On success the
     * returned tokens replace those in MMKV and in the stored user row; on failure only a toast
     * appears and the screen stays open.
     */
    private void autoLogin(String phone, String password){
        UserRequestUtils.postAccountLogin(phone, password, "", new MyObserver() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JsonObject data) {
                User now = AppUtils.fromJson2(data, User.class);
                if (now != null) {
                    MMKV kv = MMKV.mmkvWithID("system_id");
                    // The old token must be read before the new one is written, because the stored
                    // user row is looked up by the old token on the next lines.
                    String token = kv.decodeString("access_token", "");
                    kv.encode("access_token", now.getAccessToken());
                    User user = Injection.getUser().getCurrentUser(token);
                    user.setAccessToken(now.getAccessToken());
                    user.setAccessTokenExpireTime(now.getAccessTokenExpireTime());
                    user.setRefreshToken(now.getRefreshToken());
                    user.setRefreshTokenExpireTime(now.getRefreshTokenExpireTime());
                    Injection.getUser().updateData(user);
                }
                // The success dialog is shown even when the response does not parse into a User,
                // in which case no tokens are updated.
                showSuccessDialog();
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }
        });
    }

    /**
     * Sends the old and new password for the current user's phone. The wait dialog opened here is
     * closed in onFinish, whatever the outcome.
     */
    private void changPwd(){
        showWaitDialog();
        MMKV system = MMKV.mmkvWithID("system_id");
        String token = system.decodeString("access_token", "");
        User user = Injection.getUser().getCurrentUser(token);
        String oldPwd = etPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        // The phone is taken from the user row matched by the stored token; as in forgetPwd,
        // it falls back to an empty phone when no user matches.
        String phone = user != null ? user.getPhone() : "";
        UserRequestUtils.putAccountPassword(phone,1,oldPwd,newPwd,"",new MyObserver() {
            @Override
            public void onFinish() {
                hideWaitDialog();
            }


            @Override
            public void onSuccess(JsonObject rspData) {
                // The just-entered new password is reused for the follow-up login.
                startAutoLogin(AccountChangePwdActivity.this,phone,newPwd);
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }
        });
    }

    /**
     * Opens the forget-password screen, passing the current user's phone (empty when no user
     * matches the stored token) and isClicked=false.
     */
    private void forgetPwd() {
        MMKV system = MMKV.mmkvWithID("system_id");
        String token = system.decodeString("access_token", "");
        User user = Injection.getUser().getCurrentUser(token);
        Bundle bundle = new Bundle();
        bundle.putString("phone",user!=null ? user.getPhone() : "");
        bundle.putBoolean("isClicked",false); //忘记密码状态到达ForgetActivity
        startActivity(this, ForgetActivity.class, bundle);
        // Slide-in animation; onBackPressed plays the reverse pair when this screen closes.
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        String pwd = etPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();

        //密码至少8位
        if (pwd.length() > 7 && newPwd.length() > 7) {
            tvSubmit.setClickable(true);
            tvSubmit.setBackgroundResource(R.drawable.bg_f39200_r_25);
        } else {
            tvSubmit.setClickable(false);
            tvSubmit.setBackgroundResource(R.drawable.bg_dad9e2_r_25);
        }
    }

    /**
     * 更新UI
     */
    private void updatePwdUI() {
        // First tap (pwdVisible true) shows plain text with the open-eye icon; the flag is then
        // flipped so the next tap masks the field again.
        if (pwdVisible) {
            ivPwdVisible.setImageResource(R.mipmap.icon_login_show);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPwdVisible.setImageResource(R.mipmap.icon_login_hide);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Places the cursor after the last character once the transformation has changed.
        etPwd.setSelection(etPwd.length());
        etPwd.setCursorVisible(true);
        pwdVisible = !pwdVisible;
    }

    /**
     * 更新UI
     */
    private void updateNewPwdUI() {
        if (newPwdVisible) {
            ivNewPwdVisible.setImageResource(R.mipmap.icon_login_show);
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivNewPwdVisible.setImageResource(R.mipmap.icon_login_hide);
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        etNewPwd.setSelection(etNewPwd.length());
        etNewPwd.setCursorVisible(true);
        newPwdVisible = !newPwdVisible;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEvent() {
        // Submit starts disabled; only updateUI, called from the text watchers, can enable it.
        tvSubmit.setClickable(false);
        tvSubmit.setBackgroundResource(R.drawable.bg_dad9e2_r_25);

        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before the current-password field changes, the new-password clear icon is hidden
                // so that only the field being edited shows a clear icon.
                ivNewPwdClear.setVisibility(View.GONE);
                if (AppUtils.getTextLength(etPwd) > 0) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both icons of this field follow whether it has text: for empty text they are
                // hidden, otherwise shown. Then submit is re-evaluated.
                if (s.toString().length() > 0) {
                    ivPwdClear.setVisibility(View.VISIBLE);
                    ivPwdVisible.setVisibility(View.VISIBLE);
                } else {
                    ivPwdClear.setVisibility(View.GONE);
                    ivPwdVisible.setVisibility(View.GONE);
                }

                refreshUI(AccountChangePwdActivity.this);

            }
        });

        etPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down this field becomes the one with a visible cursor and clear icon,
                // and the other field's clear icon is hidden.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etPwd.setCursorVisible(true);
                    ivNewPwdClear.setVisibility(View.GONE);
                    if (AppUtils.getTextLength(etPwd) != 0) {
                        ivPwdClear.setVisibility(View.VISIBLE);
                    }
                }

                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });


        // Mirrors the current-password listeners for the new-password field, hiding the other
        // field's clear icon on each change.
        etNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivPwdClear.setVisibility(View.GONE);
                if (AppUtils.getTextLength(etPwd) > 0) {
                    ivNewPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivNewPwdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0) {
                    ivNewPwdClear.setVisibility(View.VISIBLE);
                    ivNewPwdVisible.setVisibility(View.VISIBLE);
                } else {
                    ivNewPwdClear.setVisibility(View.GONE);
                    ivNewPwdVisible.setVisibility(View.GONE);
                }

                refreshUI(AccountChangePwdActivity.this);
            }
        });

        etNewPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etNewPwd.setCursorVisible(true);
                    ivPwdClear.setVisibility(View.GONE);
                    if (AppUtils.getTextLength(etNewPwd) != 0) {
                        ivNewPwdClear.setVisibility(View.VISIBLE);
                    }
                }

                return false;
            }
        });
    }


    /**
     * 显示提示信息
     */
    private void showSuccessDialog() {
        // Single-button prompt; its button sets RESULT_OK for the caller and then closes the
        // screen through onBackPressed.
        DialogUtil.showSinglePromptDialog(this, getString(R.string.login_password_reset_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountChangePwdActivity.this.setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused EditText hides the keyboard and drops focus from the
        // field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // Focus is cleared only when the keyboard was actually hidden; otherwise the touch
                // is dispatched as usual.
                if (hideInputMethod(this, v)) {
                    ivPwdClear.setVisibility(View.GONE);
                    ivNewPwdClear.setVisibility(View.GONE);
                    EditText editText = (EditText) v;
                    editText.setCursorVisible(false);
                    editText.clearFocus();
                    EventBus.getDefault().post("EditText");
                    // Returning false without calling super means this touch-down is not delivered
                    // to any view.
                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth() + 100;
            // 点击位置在输入框之外时隐藏键盘
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    /**
     * Returns false when no InputMethodManager is available; otherwise returns what
     * hideSoftInputFromWindow reports for this view's window.
     */
    public static Boolean hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Boolean returnValue = false;

        if (imm != null) {
            returnValue = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        return returnValue;
    }

    /**
     * Static entry point that re-runs the submit check on the given activity.
     */
    public static void refreshUI(AccountChangePwdActivity accountChangePwdActivity) {
        accountChangePwdActivity.updateUI();
    }

    /**
     * Static entry point that shows the success dialog on the given activity.
     */
    public static void triggerSuccessDialog(AccountChangePwdActivity accountChangePwdActivity) {
        accountChangePwdActivity.showSuccessDialog();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super and plays the reverse of the slide animation used when
        // opening the forget screen.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public void finished() {

    }

    /**
     * Static entry point used by the password-change callback to start the follow-up login.
     */
    public static void startAutoLogin(AccountChangePwdActivity accountChangePwdActivity,String phone, String password){
        accountChangePwdActivity.autoLogin(phone,password);
    }


}
