/*
 * Shows the password step that follows phone verification: it registers a new account or resets a
 * password using the phone and captcha from the launch extras, logs in, loads the first house,
 * then closes. onCreate reads the extras and decides whether the consent row is shown. The submit
 * button becomes clickable only once updateSubmitUI sees enough password characters and consent. A
 * submit click shows the wait dialog and starts a chain of callbacks: register or reset, then
 * login, then getHouses, then getFloorInfo, each started from the previous step's success. The
 * flags pwdReset and register let a later submit go straight to login.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.find.WebViewActivity;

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

@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseActivity {

    /**
     * Whether the password is currently shown as plain text; starts false, so the input begins
     * masked.
     */
    private boolean isPwdVisible = false;

    private String phone;
    private String captcha;
    /**
     * Launch mode from the extra "register_type": 2 resets a password and any other value
     * registers, while only 1 shows the consent row. If the extras exist but lack this key, getInt
     * yields 0, so the consent row is hidden, consent counts as given and submit registers.
     */
    private int registerType = 1;

    /**
     * Set once registration or a password reset has succeeded on the server. After that, submit
     * only retries login, so the server step is not sent twice, for example when login failed and
     * the user taps submit again.
     */
    private boolean pwdReset = false;
    private boolean register = false;

    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.iv_password_clear)
    public ImageView ivPasswordClear;
    @BindView(R.id.iv_password_visible)
    public ImageView ivPasswordVisible;

    @BindView(R.id.iv_privacy)
    public ImageView ivPrivacy;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    /**
     * Consent flag read by updateSubmitUI; onCreate forces it true when the consent row is hidden,
     * so the button can still become active.
     */
    private boolean isPrivacy = false;


    /**
     * Closes without calling super and plays the right-exit animation; the back icon is routed
     * here as well.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(0,R.anim.anim_right_exit_300);
    }

    @OnClick({R.id.iv_back,R.id.iv_password_clear,R.id.iv_password_visible,R.id.iv_privacy,R.id.btn_submit})
    @SuppressLint("NonConstantResourceId")
    public void onClickedView(View view){
        switch (view.getId()){
            case R.id.iv_password_clear:
                etPassword.setText("");
                break;
            case R.id.iv_password_visible:
                if (isPwdVisible){
                    isPwdVisible = false;
                    ivPasswordVisible.setImageResource(R.mipmap.icon_login_hide);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    isPwdVisible = true;
                    ivPasswordVisible.setImageResource(R.mipmap.icon_login_show);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character.
                etPassword.setSelection(etPassword.getText().toString().length());
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_privacy:
                // The button check runs again because consent is one of its two conditions.
                isPrivacy = !isPrivacy;
                ivPrivacy.setImageResource(isPrivacy?R.mipmap.icon_check_selected:R.mipmap.icon_check_unselected);
                updateSubmitUI(etPassword.getText().toString());
                break;
            case R.id.btn_submit:
                // The wait dialog stays up until one of the callbacks below calls updateUI(1).
                updateUI(0);
                // Example: a first submit with register_type 1 goes to autoLogin; if registration
                // succeeds but login fails, register is now true, so the next submit only calls
                // login.
                if (pwdReset || register){
                    login(phone,etPassword.getText().toString());
                }else {
                    if (registerType == 2)
                        resetPassword();
                    else
                        autoLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers with the phone, the current password text and the captcha. On success it sets both
     * flags, so later submits skip registration, and logs in right away. On failure it only hides
     * the dialog and leaves the user on this screen. resetPassword also falls back to this method.
     */
    private void autoLogin(){
        UserRequestUtils.postAccountRegister(phone, etPassword.getText().toString(), captcha, new MyObserver() {
            @Override
            public void onFail(Throwable e, String requestCode, String errorMessage) {

                updateUI(1);
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                pwdReset = true;
                register = true;
                login(phone,etPassword.getText().toString());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Logs in with the password typed here. On success it stores the access token under
     * "access_token" in the "system_id" MMKV store, sets this screen's phone on the user and saves
     * the user through Injection.getUser(). getHouses runs even when the response does not parse
     * into a User. On failure it hides the dialog and keeps the screen open.
     */
    public void login(String phone, String pwd){
        UserRequestUtils.postAccountLogin(phone,pwd,"" , new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                User userBean = AppUtils.fromJson2(jsonObject, User.class);
                if (userBean != null) {
                    MMKV systemMMKV = MMKV.mmkvWithID("system_id");
                    systemMMKV.encode("access_token", userBean.getAccessToken());
                    userBean.setPhone(phone);
                    Injection.getUser().addData(userBean);
                }

                getHouses();
            }

            @Override
            public void onFail(Throwable e, String requestCode, String errorMessage) {
                updateUI(1);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the account's houses. A null or empty list posts HouseExistEvent(false) and closes
     * through failUI. A request failure closes through failUI without posting that event.
     * Otherwise the list goes to getFloorInfo.
     */
    private void getHouses(){
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack( Object data) {
                // The callback hands back a plain Object, which is cast unchecked to a house list.
                List<House> houseList = (List<House>) data;
                if (houseList != null){
                    if (houseList.size() == 0){
                        EventBus.getDefault().post(new HouseExistEvent(false));
                        failUI();
                    }else {
                        getFloorInfo(houseList);
                        refreshHouse();
                    }
                }else {
                    EventBus.getDefault().post(new HouseExistEvent(false));
                    failUI();
                }
            }

            @Override
            public void failCallBack(String requestCode, String errorMessage) {
                failUI();
            }
        });
    }

    /**
     * Uses only the first house of the list. Its number becomes "current_house_no" in the
     * "system_id" store, and the house is saved locally before its floors and rooms are fetched.
     * On success it posts HouseExistEvent(true), the string event "switchHouseSuccess" and a
     * SwitchHouseEvent carrying the fetched data, then closes with RESULT_OK. If that fetch fails,
     * it still posts HouseExistEvent(true) and closes through failUI.
     */
    private void getFloorInfo(List<House> houseList){
        MMKV systemMMKV = MMKV.mmkvWithID("system_id");
        systemMMKV.encode("current_house_no", houseList.get(0).getHouseNo());
        Injection.getHouse().addHouse(houseList.get(0));
        DataManager.getFloorAndRoomInfos(houseList.get(0).getHouseNo(), new DataManager.DataCallBack() {
            @Override
            public void callBack( Object data) {
                EventBus.getDefault().post(new HouseExistEvent(true));
                setResult(RESULT_OK);
                finish();
                updateUI(1);

                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) data));
            }

            @Override
            public void failCallBack(String requestCode, String errorMessage) {
                EventBus.getDefault().post(new HouseExistEvent(true));
                failUI();
            }
        });
    }

    /**
     * Shared exit for the house steps: it finishes with RESULT_OK, the same code the success path
     * uses, and hides the dialog.
     */
    private void failUI(){
        setResult(RESULT_OK);
        finish();
        updateUI(1);
    }
    /**
     * Sends a password reset for the phone with the new password and captcha, passing 2 and an
     * empty string as given. A failure whose code equals "11001" falls back to autoLogin. Any
     * other failure shows the server message and hides the dialog. On success it sets pwdReset and
     * logs in.
     */
    private void resetPassword(){
        UserRequestUtils.putAccountPassword(phone, 2, "", etPassword.getText().toString(), captcha,
                new MyObserver() {
                    @Override
                    public void onFail(Throwable e, String requestCode, String errorMessage) {
                        if ("11001".equals(requestCode)){
                            autoLogin();
                        }else {
                            ToastUtils.myToast(errorMessage);
                            updateUI(1);
                        }
                    }

                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        pwdReset = true;
                        login(phone,etPassword.getText().toString());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Without extras, phone and captcha stay null and registerType keeps its default of 1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            phone = bundle.getString("phone");
            captcha = bundle.getString("captcha");
            registerType = bundle.getInt("register_type");
        }
        // Must run after ButterKnife.bind, because it uses the bound views.
        setSpannableString();
        if (registerType == 1){
            ivPrivacy.setVisibility(View.VISIBLE);
            tvPrivacy.setVisibility(View.VISIBLE);
        }else {
            ivPrivacy.setVisibility(View.GONE);
            tvPrivacy.setVisibility(View.GONE);
            isPrivacy = true;
        }
    }

    /**
     * 0 shows the wait dialog; any other value hides it.
     */
    private void updateUI(int  type){
        if (type == 0)
            showWaitDialog();
        else
            hideWaitDialog();
    }

    /**
     * 设置协议文字链接与密码输入监听
     */
    private void setSpannableString(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.user_agreement_privacy_policy));

        ClickableSpan clickableSpanYes = new ClickableSpan() {
            @Override public void onClick(View view) {
                //用户协议
                userLicense();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the span's default underline; the UnderlineSpan added below draws it
                // instead.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanNo = new ClickableSpan() {
            @Override public void onClick(View view) {
                //隐私政策
                privacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets 13 to 17 and 20 to the end are fixed positions in the string resource. A text of
        // a different length moves the links onto other characters, and a text shorter than 20
        // characters makes setSpan throw.
        ssb.setSpan(clickableSpanYes, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpanNo, 20, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new UnderlineSpan(), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 20, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(getColor(R.color.color_F39200)), 13, 17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getColor(R.color.color_F39200)), 20, ssb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight keeps a tapped link from getting a colored background.
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvPrivacy.setHighlightColor(getColor(R.color.transparent));
        tvPrivacy.setText(ssb);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(ssb);

        // Shows the clear and eye icons only while the field has text, and checks the submit
        // button again after every edit.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0){
                    ivPasswordClear.setVisibility(View.VISIBLE);
                    ivPasswordVisible.setVisibility(View.VISIBLE);
                }else {
                    ivPasswordClear.setVisibility(View.GONE);
                    ivPasswordVisible.setVisibility(View.GONE);
                }
                updateSubmitUI(s.toString());
            }
        });
        // Must come after binding, because setting a click listener makes a view clickable again;
        // from here on, only updateSubmitUI turns clicking back on.
        btnSubmit.setClickable(false);
    }

    /**
     * Opens the privacy policy page in WebViewActivity with the title, url and isSupportZoom
     * extras, then plays the enter animation.
     */
    private void privacyPolicy(){
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.privacy_policy)); // 标题
        bundle.putString("url", "https://docs.homeapp.example/note/privacy.html"); // 约定相关地址
        bundle.putBoolean("isSupportZoom", true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Same as privacyPolicy, but opens the end user license page under its own title.
     */
    private void userLicense(){
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.end_user_license_agreement)); // 标题
        bundle.putString("url", "https://docs.homeapp.example/note/user.html");
        bundle.putBoolean("isSupportZoom", true);
        intent.putExtras(bundle); // 填充数据
        startActivity(intent); // 启动Activity
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Enables the button only when the password has at least 8 characters and consent is given.
     * For example, 7 characters stay on the grey, unclickable background, while 8 characters with
     * consent switch to the active background and become clickable.
     */
    private void updateSubmitUI(String content){
        if (content.length() <= 7 || !isPrivacy){
            btnSubmit.setBackgroundResource(R.drawable.bg_dad9e2_r_24);
            btnSubmit.setClickable(false);
        }else {
            btnSubmit.setBackgroundResource(R.drawable.bg_f39200_f6c172_r_25);
            btnSubmit.setClickable(true);
        }
    }

}
