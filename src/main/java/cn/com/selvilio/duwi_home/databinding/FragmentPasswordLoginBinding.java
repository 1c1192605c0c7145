/*
 * Declares the typed view holder for the fragment_password_login layout: final fields for the
 * phone and password EditTexts, their clear and visibility icons, three LinearLayouts and two
 * TextViews, plus a PasswordLoginViewModel slot. A concrete subclass passes the located views to
 * the constructor and implements setViewModel. The static inflate and bind helpers create
 * instances through ViewDataBinding using R.layout.fragment_password_login, falling back to the
 * default component when none is given.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.my.viewmodel.PasswordLoginViewModel;

public abstract class FragmentPasswordLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final ImageView ivPasswordVisible;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvCaptchaLoginInfo;

  @NonNull
  public final TextView tvWithoutPassword;

  /**
   * Returned by getViewModel; it stays null until a subclass's setViewModel stores a value.
   */
  @Bindable
  public PasswordLoginViewModel mViewModel;

  /**
   * The view arguments are in alphabetical order of field name, and a subclass must keep that
   * order, since the types alone would not catch etPassword and etPhoneNum being swapped.
   */
  public FragmentPasswordLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etPassword, EditText etPhoneNum, ImageView ivPasswordClear,
      ImageView ivPasswordVisible, ImageView ivPhoneClear, LinearLayout llLogin,
      LinearLayout llPassword, LinearLayout llPhone, TextView tvCaptchaLoginInfo,
      TextView tvWithoutPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etPhoneNum = etPhoneNum;
    this.ivPasswordClear = ivPasswordClear;
    this.ivPasswordVisible = ivPasswordVisible;
    this.ivPhoneClear = ivPhoneClear;
    this.llLogin = llLogin;
    this.llPassword = llPassword;
    this.llPhone = llPhone;
    this.tvCaptchaLoginInfo = tvCaptchaLoginInfo;
    this.tvWithoutPassword = tvWithoutPassword;
  }

  /**
   * Each subclass decides whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable PasswordLoginViewModel viewModel);

  @Nullable
  public PasswordLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree starts detached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPasswordLoginBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime picks the binding class registered for R.layout.fragment_password_login.
    return ViewDataBinding.<FragmentPasswordLoginBinding>inflateInternal(inflater, R.layout.fragment_password_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree.
    return ViewDataBinding.<FragmentPasswordLoginBinding>inflateInternal(inflater, R.layout.fragment_password_login, null, false, component);
  }

  @Deprecated
  public static FragmentPasswordLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout's id, so the view must come from fragment_password_login.
    return (FragmentPasswordLoginBinding)bind(component, view, R.layout.fragment_password_login);
  }
}
