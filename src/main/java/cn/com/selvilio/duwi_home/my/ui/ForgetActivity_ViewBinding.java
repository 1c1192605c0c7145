/*
 * Connects ForgetActivity's layout to its fields and its single click handler. The constructor
 * looks each view up by id in source, stores the two edit texts and three more views on the
 * target, and gives four views a click listener that forwards to onClickedView. The back icon gets
 * only the listener and no field. unbind undoes both halves and may run only once, since its first
 * call nulls target.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

/**
 * Binds ForgetActivity's fields and routes back, clear, get-code and next to onClickedView.
 */
public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View viewBack;

  private View viewPhoneClear;

  private View viewCaptcha;

  private View viewNext;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // findRequiredView throws, quoting the description string, when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
    // Kept only so unbind can take the listener off again, since the back icon has no field on the
    // target.
    viewBack = view;
    // DebouncingOnClickListener shares one enabled switch among all its instances, so a tap on any
    // bound view is ignored until the previous click has re-enabled it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    // The description names both the field and the method, so a missing id produces an error
    // message that points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClickedView'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    viewPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_captcha, "field 'tvCaptcha' and method 'onClickedView'");
    target.tvCaptcha = Utils.castView(view, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
    viewCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickedView'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etCaptcha = null;
    target.ivPhoneClear = null;
    target.tvCaptcha = null;
    target.btnNext = null;

    // Listeners are removed from the views themselves, so the views stop holding the activity
    // through the anonymous listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewCaptcha.setOnClickListener(null);
    viewCaptcha = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
