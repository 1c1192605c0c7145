/*
 * Connects the password-login layout to a PasswordLoginViewModel in both directions. Setting the
 * view model, or a change to its phone or password ObservableField, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then copies the changed strings into the two EditTexts and,
 * on the first full pass, attaches the text watchers and click listeners. Typing flows back
 * through the watchers into the same fields, and setText skips unchanged text so that loop
 * settles. Clicks reach _internalCallbackOnClick by source id, which calls the matching view-model
 * method.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.my.viewmodel.PasswordLoginViewModel;

/**
 * Concrete binding for fragment_password_login. The phone and password fields are bound both
 * ways to viewModel.phone and viewModel.password; the clear icons, the show-password icon, the
 * forgot-password text and the log-in button call phoneClear, passwordClear, passwordVisible,
 * forgetPassword and login.
 */
public class FragmentPasswordLoginBindingImpl extends FragmentPasswordLoginBinding implements cn.com.selvilio.duwi_home.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 7 are the views with expressions (tags binding_1..7); these are found by id.
    sViewsWithIds.put(R.id.ll_phone, 8);
    sViewsWithIds.put(R.id.ll_password, 9);
    sViewsWithIds.put(R.id.tv_captcha_login_info, 10);
    sViewsWithIds.put(R.id.tv_without_password, 11);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * The forgot-password text in slot 6 has no field in the parent class, so it is kept here to
   * receive mCallback4.
   */
  @NonNull
  private final TextView mboundView6;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  // inverse bindings: typed text goes back into the view model
  private final TextWatcher etPhoneNumTextAttrChanged = new AfterTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      // Reads mViewModel on each keystroke, so text typed before any view model is set, or while
      // its phone field is null, is not stored.
      PasswordLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.phone != null) {
        // The set notifies the field's observers, which marks flag 0x1 and schedules a rebind;
        // setText then finds the same text and leaves the field alone.
        viewModel.phone.set(s.toString());
      }
    }
  };
  private final TextWatcher etPasswordTextAttrChanged = new AfterTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      PasswordLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.password != null) {
        viewModel.password.set(s.toString());
      }
    }
  };

  public FragmentPasswordLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 must match the two slots that updateRegistration uses in executeBindings.
    super(bindingComponent, root, 2
      , (android.widget.EditText) bindings[3]
      , (android.widget.EditText) bindings[1]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      );
    // Clears the binding tags that mapBindings used to find these views, leaving each view's tag
    // free for other use.
    this.etPassword.setTag(null);
    this.etPhoneNum.setTag(null);
    this.ivPasswordClear.setTag(null);
    this.ivPasswordVisible.setTag(null);
    this.ivPhoneClear.setTag(null);
    this.llLogin.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 1);
    mCallback2 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 2);
    mCallback3 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 3);
    mCallback4 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 4);
    mCallback5 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 5);
    // Sets flag 0x8, so the first executeBindings is the full pass that also attaches the
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id of viewModel
    if (4 == variableId) {
      setViewModel((cn.com.selvilio.duwi_home.my.viewmodel.PasswordLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable cn.com.selvilio.duwi_home.my.viewmodel.PasswordLoginViewModel ViewModel) {
    // Flag 0x4 falls inside both masks 0xd and 0xe. The next bind therefore rereads phone and
    // password from the new view model and moves its observers over, but does not add the
    // listeners again.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // 4 is the same variable id that setVariable accepts for viewModel.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields: 0 viewModel.phone, 1 viewModel.password; any change of one marks its flag.
    switch (localFieldId) {
      case 0 :
        return markDirty(0x1L, fieldId);
      case 1 :
        return markDirty(0x2L, fieldId);
    }
    return false;
  }

  private boolean markDirty(long flag, int fieldId) {
    // Only a whole-object change is counted; a change reported with any other field id returns
    // false and leaves the flags unchanged.
    if (fieldId == cn.com.selvilio.duwi_home.BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The field is read once into a local, so the whole pass works on one view model even if
    // setViewModel runs meanwhile.
    PasswordLoginViewModel viewModel = mViewModel;
    java.lang.String viewModelPhoneGet = null;
    java.lang.String viewModelPasswordGet = null;
    ObservableField<String> viewModelPhone = null;
    ObservableField<String> viewModelPassword = null;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xd covers phone, viewModel and the full pass. For example, only phone changing gives
        // dirtyFlags 0x1, which passes this test but not the 0xe one, so only the phone is reread.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.phone
                viewModelPhone = viewModel.phone;
            }
            // Runs even when viewModelPhone is null, so the observer on an earlier field is
            // dropped. With no view model the text is null, and setText then clears the field
            // unless it is already empty.
            updateRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGet = viewModelPhone.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.password;
            }
            updateRegistration(1, viewModelPassword);
            if (viewModelPassword != null) {
                viewModelPasswordGet = viewModelPassword.get();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {
        // Text is written only after both reads and uses the same masks, so a field is written
        // only when its value was reread.
        setText(this.etPhoneNum, viewModelPhoneGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        setText(this.etPassword, viewModelPasswordGet);
    }
    // Listeners are set once, on the full pass; they read mViewModel when they fire.
    if ((dirtyFlags & 0x8L) != 0) {
        // addTextChangedListener adds a watcher rather than replacing one, so adding again on
        // later passes would deliver each keystroke more than once.
        this.etPhoneNum.addTextChangedListener(etPhoneNumTextAttrChanged);
        this.etPassword.addTextChangedListener(etPasswordTextAttrChanged);
        this.ivPhoneClear.setOnClickListener(mCallback1);
        this.ivPasswordClear.setOnClickListener(mCallback2);
        this.ivPasswordVisible.setOnClickListener(mCallback3);
        this.mboundView6.setOnClickListener(mCallback4);
        this.llLogin.setOnClickListener(mCallback5);
    }
  }

  /**
   * Sets the text only when it differs, so a value coming back from the field itself does not
   * reset the cursor.
   */
  private static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    // Needs no write when the text is the same instance, or when it is null and the field is
    // already empty.
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    // Compares contents, so a String "abc" from the view model matches the Editable "abc" the user
    // just typed, and the cursor stays put.
    if (text != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    PasswordLoginViewModel viewModel = mViewModel;
    // With no view model a click does nothing.
    if (viewModel == null) {
      return;
    }
    // Ids outside 1 to 5 fall through with no call.
    switch(sourceId) {
      case 1: {
        viewModel.phoneClear();
        break;
      }
      case 2: {
        viewModel.passwordClear();
        break;
      }
      case 3: {
        viewModel.passwordVisible();
        break;
      }
      case 4: {
        viewModel.forgetPassword();
        break;
      }
      case 5: {
        viewModel.login();
        break;
      }
    }
  }

  /**
   * Lets the two watchers override only afterTextChanged; the other two callbacks do nothing.
   */
  private abstract static class AfterTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
