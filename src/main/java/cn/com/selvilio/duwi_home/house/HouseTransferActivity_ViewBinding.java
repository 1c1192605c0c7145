/*
 * Binds the transfer screen's two input fields, its clear icon and its captcha and submit buttons
 * to the activity's fields. Clicks on the three clickable views are routed to onClickedView. Those
 * views are also kept here, so unbind can detach their listeners and drop every reference, after
 * which a second unbind throws.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class HouseTransferActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private HouseTransferActivity target;

  /**
   * These view references let unbind remove the click listeners even after the activity's own
   * fields have been set to null.
   */
  private View viewPhoneClear;

  private View viewCaptcha;

  private View viewSubmit;

  @UiThread
  public HouseTransferActivity_ViewBinding(HouseTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseTransferActivity_ViewBinding(final HouseTransferActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    // The description names both the field and the click method, so the error for a missing view
    // reports both places that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onClickedView'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    viewPhoneClear = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_captcha, "field 'tvCaptcha' and method 'onClickedView'");
    target.tvCaptcha = Utils.castView(view, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
    viewCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickedView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    HouseTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.ivPhoneClear = null;
    target.etCaptcha = null;
    target.tvCaptcha = null;
    target.tvSubmit = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer call
    // back into the released activity.
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewCaptcha.setOnClickListener(null);
    viewCaptcha = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
