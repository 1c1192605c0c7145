/*
 * Implements the captcha login binding. The constructor maps the layout's views into slots, casts
 * them to fields, creates three click callbacks and asks for a full first pass. Pending work is
 * kept as bits in mDirtyFlags. setViewModel sets 0x8, and onFieldChange sets the bit of whichever
 * of the three observable fields changed. executeBindings takes and clears the bits, re-reads and
 * re-registers only the affected fields, and pushes their text to the views. Text typed by the
 * user travels back through the two watchers, and clicks reach the current model through
 * _internalCallbackOnClick.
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
import cn.com.selvilio.duwi_home.my.viewmodel.CaptchaLoginViewModel;

/**
 * Concrete binding for fragment_captcha_login. The phone and captcha fields are bound both ways
 * to viewModel.phone and viewModel.captcha, the send-captcha text shows viewModel.captchaInfo,
 * and the clear icon, the send-captcha text and the log-in button call clearPhone, getCaptcha and
 * submit.
 */
public class FragmentCaptchaLoginBindingImpl extends FragmentCaptchaLoginBinding implements cn.com.selvilio.duwi_home.generated.callback.OnClickListener.Listener {

  /**
   * The layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * mapBindings uses this table for views that are found by id rather than by binding tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 5 are the views with expressions (tags binding_1..5); tv_password is found by id.
    sViewsWithIds.put(R.id.tv_password, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView5;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  // inverse bindings: typed text goes back into the view model
  private final TextWatcher etPhoneNumTextAttrChanged = new AfterTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      CaptchaLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.phone != null) {
        // Setting the field triggers onFieldChange with bit 0x1. The next pass then offers the
        // same text back to the view, where setText ignores it.
        viewModel.phone.set(s.toString());
      }
    }
  };
  private final TextWatcher etCaptchaTextAttrChanged = new AfterTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      CaptchaLoginViewModel viewModel = mViewModel;
      if (viewModel != null && viewModel.captcha != null) {
        viewModel.captcha.set(s.toString());
      }
    }
  };

  public FragmentCaptchaLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: 0 is the root, 1 to 5 are the tagged views and 6 is tv_password.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentCaptchaLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields are watched: phone, captcha and captchaInfo. Slot 3 is the captcha field, 1
    // the phone field, 2 the clear icon, 4 the send-captcha text and 6 the password switch; slot
    // 5, the log-in text, is kept below as mboundView5.
    super(bindingComponent, root, 3
      , (android.widget.EditText) bindings[3]
      , (android.widget.EditText) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[6]
      );
    // Tags are cleared because they served only to find the views. setRootTag then stores this
    // binding on the root, so a later bind of the same view returns it.
    this.etCaptcha.setTag(null);
    this.etPhoneNum.setTag(null);
    this.ivPhoneClear.setTag(null);
    this.tvCaptcha.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 1);
    mCallback2 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 2);
    mCallback3 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 3);
    // Bit 0x10 is part of every mask in executeBindings, so the first pass reads all three fields
    // and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR: any pending bits are replaced by 0x10, which already covers
        // all of them.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings, because the constructor calls
        // invalidateAll.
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
      setViewModel((cn.com.selvilio.duwi_home.my.viewmodel.CaptchaLoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable cn.com.selvilio.duwi_home.my.viewmodel.CaptchaLoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is in all three field masks, so a new model re-reads phone, captcha and
      // captchaInfo but does not add the listeners again.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields: 0 viewModel.phone, 1 viewModel.captcha, 2 viewModel.captchaInfo; any change
    // of one marks its flag.
    switch (localFieldId) {
      case 0 :
        // Each case maps a local field to its own bit: 0 is 0x1, 1 is 0x2, 2 is 0x4.
        return markDirty(0x1L, fieldId);
      case 1 :
        return markDirty(0x2L, fieldId);
      case 2 :
        return markDirty(0x4L, fieldId);
    }
    return false;
  }

  private boolean markDirty(long flag, int fieldId) {
    // ObservableField.set reports BR._all. Other field ids leave the flags alone and return false,
    // so no rebind is requested.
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
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    CaptchaLoginViewModel viewModel = mViewModel;
    java.lang.String viewModelPhoneGet = null;
    java.lang.String viewModelCaptchaGet = null;
    java.lang.String viewModelCaptchaInfoGet = null;
    ObservableField<String> viewModelPhone = null;
    ObservableField<String> viewModelCaptcha = null;
    ObservableField<String> viewModelCaptchaInfo = null;

    // 0x1f covers all five bits; with none set, no field is read.
    if ((dirtyFlags & 0x1fL) != 0) {
        // Each mask is a field's own bit plus the model bit 0x8 and the full-pass bit 0x10: 0x19
        // for phone, 0x1a for captcha, 0x1c for captchaInfo. Typing a captcha sets only 0x2, so
        // only the second block runs.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.phone
                viewModelPhone = viewModel.phone;
            }
            // updateRegistration moves the watch of local field 0 to the current model's phone
            // field and drops the old one; a null model leaves nothing watched.
            updateRegistration(0, viewModelPhone);
            if (viewModelPhone != null) {
                viewModelPhoneGet = viewModelPhone.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.captcha
                viewModelCaptcha = viewModel.captcha;
            }
            updateRegistration(1, viewModelCaptcha);
            if (viewModelCaptcha != null) {
                viewModelCaptchaGet = viewModelCaptcha.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.captchaInfo
                viewModelCaptchaInfo = viewModel.captchaInfo;
            }
            updateRegistration(2, viewModelCaptchaInfo);
            if (viewModelCaptchaInfo != null) {
                viewModelCaptchaInfoGet = viewModelCaptchaInfo.get();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {
        // A value that came from typing in this field is the same text, so setText drops it.
        setText(this.etPhoneNum, viewModelPhoneGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        setText(this.etCaptcha, viewModelCaptchaGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        setText(this.tvCaptcha, viewModelCaptchaInfoGet);
    }
    // Listeners are set once, on the full pass; they read mViewModel when they fire.
    if ((dirtyFlags & 0x10L) != 0) {
        // addTextChangedListener appends rather than replaces, which is why this step waits for
        // bit 0x10; only invalidateAll sets that bit.
        this.etPhoneNum.addTextChangedListener(etPhoneNumTextAttrChanged);
        this.etCaptcha.addTextChangedListener(etCaptchaTextAttrChanged);
        this.ivPhoneClear.setOnClickListener(mCallback1);
        this.tvCaptcha.setOnClickListener(mCallback2);
        this.mboundView5.setOnClickListener(mCallback3);
    }
  }

  /**
   * Sets the text only when it differs, so a value coming back from the field itself does not
   * reset the cursor.
   */
  private static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    // With the same instance, or with null text and an empty field, nothing changes.
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    // Content is compared as strings, so an Editable holding "1234" and a String "1234" count as
    // equal.
    if (text != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    CaptchaLoginViewModel viewModel = mViewModel;
    // Clicks that arrive before a model is set are ignored.
    if (viewModel == null) {
      return;
    }
    // sourceId is the number given to each callback in the constructor.
    switch(sourceId) {
      case 1: {
        viewModel.clearPhone();
        break;
      }
      case 2: {
        viewModel.getCaptcha();
        break;
      }
      case 3: {
        viewModel.submit();
        break;
      }
    }
  }

  /**
   * Leaves the before- and on-change hooks empty, so the two watchers above only need to override
   * afterTextChanged.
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
        flag 1 (0x2L): viewModel.captcha
        flag 2 (0x4L): viewModel.captchaInfo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
