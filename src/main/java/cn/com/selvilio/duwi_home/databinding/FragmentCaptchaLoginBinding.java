/*
 * Declares the typed binding for the captcha login layout. It holds the five id'd views as final
 * fields, together with the current view model. Each static inflate and bind method ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_captcha_login, and uses
 * DataBindingUtil's default component when none is passed. setViewModel is left to the concrete
 * subclass, which also wires the views to the model.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.my.viewmodel.CaptchaLoginViewModel;

/**
 * Binding for R.layout.fragment_captcha_login: the phone and captcha fields, the clear icon, the
 * send-captcha text and the switch to password login.
 */
public abstract class FragmentCaptchaLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final TextView tvCaptcha;

  @NonNull
  public final TextView tvPassword;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it is null until a model
   * is set.
   */
  @Bindable
  public CaptchaLoginViewModel mViewModel;

  public FragmentCaptchaLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCaptcha, EditText etPhoneNum, ImageView ivPhoneClear, TextView tvCaptcha,
      TextView tvPassword) {
    // _localFieldCount tells the base class how many observable fields the subclass will register
    // for change events.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCaptcha = etCaptcha;
    this.etPhoneNum = etPhoneNum;
    this.ivPhoneClear = ivPhoneClear;
    this.tvCaptcha = tvCaptcha;
    this.tvPassword = tvPassword;
  }

  public abstract void setViewModel(@Nullable CaptchaLoginViewModel viewModel);

  @Nullable
  public CaptchaLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The public overloads pass DataBindingUtil's default component; the deprecated ones below
    // take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCaptchaLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding for the new views.
    return ViewDataBinding.<FragmentCaptchaLoginBinding>inflateInternal(inflater, R.layout.fragment_captcha_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCaptchaLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout parameters from a container are not applied.
    return ViewDataBinding.<FragmentCaptchaLoginBinding>inflateInternal(inflater, R.layout.fragment_captcha_login, null, false, component);
  }

  @Deprecated
  public static FragmentCaptchaLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, with the result cast to this type.
    return (FragmentCaptchaLoginBinding)bind(component, view, R.layout.fragment_captcha_login);
  }
}
