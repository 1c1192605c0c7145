/*
 * Runs a phone-number and captcha login screen, gating the send-captcha button on an 11-digit
 * number and a 60-second resend countdown. Number length is always counted with spaces removed,
 * because the separating watcher inserts them as the user types. The view model signals when a
 * captcha was sent, which starts the countdown, and whether login is in progress, which shows or
 * hides a wait dialog. Switching to password login passes the typed number forward and receives
 * the number back through the saved state of this screen's back-stack entry. A house-exist event
 * clears the inputs and stops any countdown.
 */
package cn.com.selvilio.duwi_home.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.databinding.FragmentCaptchaLoginBinding;
import cn.com.selvilio.duwi_home.my.viewmodel.CaptchaLoginViewModel;
import cn.com.selvilio.duwi_home.util.ResultArgs;

import com.selvilio.basemodule.utils.LogUtils;
import com.selvilio.basemodule.view.AutoSeparateTextWatcher;
import com.selvilio.networkmodule.event.HouseExistEvent;

public class CaptchaLoginFragment extends BaseFragment<CaptchaLoginViewModel, FragmentCaptchaLoginBinding> {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set on every tick and cleared when the countdown finishes or is reset; while it is true,
     * typing a full number must not re-enable the send button.
     */
    private boolean isTiming;
    /**
     * Assigned in initObservers and null before that, which is why onHouseExist checks it.
     */
    private CountDownTimer timer;
    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_captcha_login;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initObservers() {
        // Starting state: send label in grey; clickability is settled by the posted check below
        // and by the text watcher.
        viewModel.captchaInfo.set(getString(R.string.send_captcha));
        binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        // Posted so the length check runs later on the UI thread, against whatever text the field
        // holds by then rather than at this exact moment.
        binding.tvCaptcha.post(new Runnable() {
            @Override
            public void run() {
                // Spaces are stripped before counting, so "123 4567 8901" counts as 11 digits and
                // passes.
                if (binding.etPhoneNum.getText().toString().replace(" ", "").length() < 11) {
                    binding.tvCaptcha.setClickable(false);
                }
            }
        });
        binding.tvPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", viewModel.phone.get());
                // Request code 2 pairs with the saved-state key "2" read below; the phone number
                // goes along in the business arguments.
                ResultArgs resultArgs = new ResultArgs(
                        NavHostFragment.findNavController(CaptchaLoginFragment.this).getCurrentDestination().getId(),
                        2).setBusinessArgs(bundle);
                // The handle must be taken before navigate, because afterwards the current
                // back-stack entry is the password screen, not this one.
                LiveData<Pair<Integer, Object>> liveData = NavHostFragment.findNavController(CaptchaLoginFragment.this).getCurrentBackStackEntry().getSavedStateHandle().getLiveData(String.valueOf(2));
                NavHostFragment.findNavController(CaptchaLoginFragment.this).navigate(R.id.action_captchaLoginFragment_to_passwordLoginFragment, resultArgs.toBundle());
                liveData.observe(CaptchaLoginFragment.this, mViaPoiResultObserver);
            }
        });
        // The lambda reads the timer field when the event fires, so the timer must already be
        // assigned by then.
        viewModel.uc.captchaEvent.observe(CaptchaLoginFragment.this, aBoolean -> {
            timer.start();
        });
        // 0 means a login request is running; any other value closes the dialog.
        viewModel.uc.loginEvent.observe(CaptchaLoginFragment.this, integer -> {
            if (integer == 0) {
                showWaitDialog();
            } else {
                hideWaitDialog();
            }
        });
        // 60 seconds in total, one tick per second.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                if (getContext() == null) {
                    return;
                }
                // The remaining milliseconds become whole seconds, e.g. 45300 ms is shown as 45 in
                // the countdown text.
                viewModel.captchaInfo.set(String.format(getString(R.string.verification_code_time), l / 1000));
                binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
                // Disabled again on every tick, so nothing can make the button clickable
                // mid-countdown.
                binding.tvCaptcha.setClickable(false);
                isTiming = true;
            }

            @Override
            public void onFinish() {
                // The countdown can end after the fragment has detached, and getString would then fail.
                if (getContext() == null) {
                    isTiming = false;
                    return;
                }
                viewModel.captchaInfo.set(getString(R.string.again_send_captcha));
                // Once the countdown ends, the button is re-enabled only if the current number
                // still has 11 digits.
                if (binding.etPhoneNum.getText().toString().replace(" ", "").length() < 11) {
                    binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
                    binding.tvCaptcha.setClickable(false);
                } else {
                    binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_F39200));
                    binding.tvCaptcha.setClickable(true);
                }
                timer.cancel();
                isTiming = false;
            }
        };
        AutoSeparateTextWatcher autoSeparateTextWatcher = new AutoSeparateTextWatcher(binding.etPhoneNum);
        binding.etPhoneNum.addTextChangedListener(autoSeparateTextWatcher);
        autoSeparateTextWatcher.setTextWatcher(new AutoSeparateTextWatcher.TextWatcher() {
            @Override
            public void beforeTextChanged() {
                // Runs before the edit, so the clear icon reflects the text as it was before this
                // change.
                if (binding.etPhoneNum.getText().toString().length() > 0) {
                    binding.ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    binding.ivPhoneClear.setVisibility(View.VISIBLE);
                    // Under 11 digits keeps the button grey and unclickable; at 11 or more it
                    // turns active unless a countdown is running.
                    if (s.toString().replace(" ", "").length() < 11) {
                        binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
                        binding.tvCaptcha.setClickable(false);
                    } else {
                        // Without this guard, finishing the number during a countdown would make
                        // the button clickable before the resend time is up.
                        if (!isTiming) {
                            binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_F39200));
                            binding.tvCaptcha.setClickable(true);
                        }
                    }
                } else {
                    binding.ivPhoneClear.setVisibility(View.GONE);
                    binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
                    binding.tvCaptcha.setClickable(false);
                }
            }
        });
        binding.etPhoneNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press shows the cursor; returning false lets the field still handle the
                // touch itself for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.etPhoneNum.setCursorVisible(true);
                    if (binding.etPhoneNum.getText().toString().length() != 0) {
                        binding.ivPhoneClear.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        binding.etCaptcha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.etCaptcha.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Receives the password screen's result; first is the request code, which is only logged, and
     * second is the phone number.
     */
    private final Observer mViaPoiResultObserver = new Observer<Pair<Integer, Object>>() {
        @Override
        public void onChanged(Pair<Integer, Object> integerObjectPair) {
            LogUtils.d("RequestCode: [ " + integerObjectPair.first + " ]  ResultData: [ " + integerObjectPair.second + " ] ");
            // The cast expects second to be a String, and the code calls isEmpty on it just below.
            String phoneNum = (String) integerObjectPair.second;
            viewModel.phone.set(phoneNum);
            binding.etPhoneNum.setText(phoneNum);
            // The cursor moves to the end of the restored number; an empty number leaves the
            // selection alone.
            if (!phoneNum.isEmpty()) {
                binding.etPhoneNum.setSelection(phoneNum.length());
            }
        }
    };

    @Override
    public void onEvent(String clickKey) {
        super.onEvent(clickKey);
        // Hides the clear icon when the click key is "EditText".
        if ("EditText".equals(clickKey)) {
            binding.ivPhoneClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHouseExist(HouseExistEvent event) {
        super.onHouseExist(event);
        // Empties both inputs and puts the captcha button back to its grey, disabled initial
        // state.
        viewModel.phone.set("");
        viewModel.captcha.set("");
        viewModel.captchaInfo.set(getString(R.string.send_captcha));
        binding.tvCaptcha.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        binding.tvCaptcha.setClickable(false);
        // isTiming is cleared along with the cancel so later typing can enable the button again.
        if (timer != null) {
            isTiming = false;
            timer.cancel();
        }
    }
}
