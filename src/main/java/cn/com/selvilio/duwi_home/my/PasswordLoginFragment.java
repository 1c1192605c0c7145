/*
 * Phone-and-password login screen that seeds the view model's phone from the "phoneNum" argument
 * and then wires listeners so that only the field being typed in or touched shows its clear icon.
 * View-model events drive the rest of the UI: pSwitchEvent toggles password masking, loginEvent
 * shows or hides a wait dialog, and forgetEvent opens ForgetActivity. The phone number leaves the
 * screen in two ways, as an extra to ForgetActivity or posted to a previous navigation
 * destination's SavedStateHandle, and comes back from ForgetActivity through onActivityResult.
 */
package cn.com.selvilio.duwi_home.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.databinding.FragmentPasswordLoginBinding;
import cn.com.selvilio.duwi_home.my.ui.ForgetActivity;
import cn.com.selvilio.duwi_home.my.viewmodel.PasswordLoginViewModel;

import com.selvilio.basemodule.view.AutoSeparateTextWatcher;

public class PasswordLoginFragment extends BaseFragment<PasswordLoginViewModel, FragmentPasswordLoginBinding> {

    /**
     * A loginEvent value of 0 means a login is running and the wait dialog is shown; any other
     * value hides it.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * 0X10 is 16, the same literal startForget passes, so ForgetActivity's result is recognised in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FORGET = 0X10;

    /**
     * Used by the forgetEvent observer; it only delegates to the private startForget.
     */
    public static void openForgetFromFragment(PasswordLoginFragment fragment) {
        fragment.startForget();
    }

    /**
     * 跳转到忘记密码，并且将已输入的手机号带到忘记密码
     */
    private void startForget() {
        Intent intent = new Intent(getActivity(), ForgetActivity.class);
        Bundle bundle = new Bundle();
        // The phone is read from the view model rather than the edit text, so the value passed is
        // whatever the view model holds at that moment.
        bundle.putString("phone", viewModel.phone.get());
        bundle.putBoolean("isClicked", true);
        intent.putExtras(bundle);
        // 16 must stay equal to REQUEST_CODE_FORGET, otherwise onActivityResult ignores the
        // returned number.
        startActivityForResult(intent, 16);
        // Called right after starting the activity so the slide animation applies to that
        // transition.
        requireActivity().overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_password_login;
    }


    @Override
    public int initVariableId() {
        return 4;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initObservers() {
        // Requires the fragment to be created with arguments; if the "phoneNum" key is absent the
        // view model's phone is set to null.
        String phoneNum = getArguments().getString("phoneNum");
        viewModel.phone.set(phoneNum);
        //没有密码
        binding.tvWithoutPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the text shown in the field, not the view model's phone.
                String phoneNumber = binding.etPhoneNum.getText().toString();
                // Posts only when a recipient destination was given, with a recipient id of 0
                // meaning none; for request code 3 the Pair(3, phone) goes to the LiveData keyed
                // "3" on that back stack entry. Navigation up happens in either case.
                if (resultArgs != null && resultArgs.getRecipientId() != 0) {
                    NavHostFragment.findNavController(PasswordLoginFragment.this)
                            .getBackStackEntry(resultArgs.getRecipientId()).getSavedStateHandle()
                            .getLiveData(String.valueOf(resultArgs.getRequestCode()))
                            .postValue(new Pair<>(resultArgs.getRequestCode(), phoneNumber));
                }
                NavHostFragment.findNavController(PasswordLoginFragment.this).navigateUp();
            }
        });
        //设置密码显示，切换状态
        viewModel.uc.pSwitchEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                //true 为显示， false 为反之
                if (viewModel.uc.pSwitchEvent.getValue()) {
                    binding.ivPasswordVisible.setImageResource(R.mipmap.icon_login_show);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivPasswordVisible.setImageResource(R.mipmap.icon_login_hide);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the transformation change, so toggling never
                // leaves it mid-text.
                binding.etPassword.setSelection(binding.etPassword.length());
            }
        });

        viewModel.uc.loginEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == DEFAULT_VALUE) {
                    showWaitDialog();
                } else {
                    hideWaitDialog();
                }
            }
        });

        //给手机号加空格
        AutoSeparateTextWatcher autoSeparateTextWatcher = new AutoSeparateTextWatcher(binding.etPhoneNum);
        // beforeTextChanged checks the length before an edit and afterTextChanged the new text, so
        // after each change the clear icon matches whether the phone field is empty.
        binding.etPhoneNum.addTextChangedListener(autoSeparateTextWatcher);
        autoSeparateTextWatcher.setTextWatcher(new AutoSeparateTextWatcher.TextWatcher() {
            @Override
            public void beforeTextChanged() {
                if (AppUtils.getTextLength(binding.etPhoneNum) > 0) {
                    binding.ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    binding.ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPhoneClear.setVisibility(View.GONE);
                }
            }
        });

        //手机号键盘是否获得焦点
        binding.etPhoneNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts the swap: the password clear icon is hidden so just this
                // field's icon can show, and only if the field has text.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.etPhoneNum.setCursorVisible(true);
                    binding.ivPasswordClear.setVisibility(View.GONE);
                    if (AppUtils.getTextLength(binding.etPhoneNum) != 0) {
                        binding.ivPhoneClear.setVisibility(View.VISIBLE);
                    }
                }

                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });

        //密码输入框
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing in the password hides the phone clear icon, keeping a single clear icon
                // visible.
                binding.ivPhoneClear.setVisibility(View.GONE);
                if (AppUtils.getTextLength(binding.etPassword) > 0) {
                    binding.ivPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPasswordClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility toggle is offered only while a password is entered; clearing the
                // field hides both icons.
                if (s.toString().length() > 0) {
                    binding.ivPasswordClear.setVisibility(View.VISIBLE);
                    binding.ivPasswordVisible.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPasswordClear.setVisibility(View.GONE);
                    binding.ivPasswordVisible.setVisibility(View.GONE);
                }
            }
        });

        //输入框是否获得焦点
        binding.etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.etPassword.setCursorVisible(true);
                    binding.ivPhoneClear.setVisibility(View.GONE);
                    if (AppUtils.getTextLength(binding.etPassword) != 0) {
                        binding.ivPasswordClear.setVisibility(View.VISIBLE);
                    }
                }

                // false again lets the EditText handle focus and cursor placement itself.
                return false;
            }
        });

        viewModel.uc.forgetEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The event value is ignored; every emission opens ForgetActivity.
                openForgetFromFragment(PasswordLoginFragment.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收从忘记密码发送过来的手机号
        if (REQUEST_CODE_FORGET == requestCode && data != null) {
            String phoneNum = data.getStringExtra("phoneNum");
            viewModel.phone.set(phoneNum);
            // The edit text is set as well as the view model, and the cursor goes to the end;
            // setSelection is skipped for an empty number.
            binding.etPhoneNum.setText(phoneNum);
            if (!phoneNum.isEmpty()) {
                binding.etPhoneNum.setSelection(phoneNum.length());
            }
        }
    }

    @Override
    public void onEvent(String message) {
        super.onEvent(message);
        // Only the exact message "EditText" hides both clear icons; any other message gets just
        // the base handling.
        if ("EditText".equals(message)) {//隐藏两个输入框的清除图标
            binding.ivPasswordClear.setVisibility(View.GONE);
            binding.ivPhoneClear.setVisibility(View.GONE);
        }
    }
}
