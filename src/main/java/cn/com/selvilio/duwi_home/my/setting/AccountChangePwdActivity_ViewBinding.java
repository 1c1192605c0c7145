/*
 * Binds this activity's layout views into its public fields and sends clicks on six views to
 * onClickedView. The constructor delegates to the base toolbar binding first, then looks up each
 * view by id and casts it to the field's type. Butterknife's required-view lookups fail with an
 * error naming the field and method when an id is missing from the layout. Each clickable view
 * gets a debouncing listener that suppresses rapid repeated clicks, and a reference to it is kept
 * in a private field. Those references let unbind remove every listener later. unbind clears the
 * activity's fields and these references, then calls the base unbind. A second call throws
 * IllegalStateException because target is already null.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class AccountChangePwdActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Activity being bound; set to null by unbind, which marks the binding as cleared.
   */
  private AccountChangePwdActivity target;

  /**
   * Views kept only so unbind can detach their click listeners.
   */
  private View viewPwdClear;

  private View viewPwdVisible;

  private View viewNewPwdClear;

  private View viewNewPwdVisible;

  private View viewSubmit;

  private View viewForgetPwd;

  @UiThread
  public AccountChangePwdActivity_ViewBinding(AccountChangePwdActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountChangePwdActivity_ViewBinding(final AccountChangePwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The two EditTexts are bound without click handlers; their listeners are added by the
    // activity's initEvent.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'ivPwdClear' and method 'onClickedView'");
    target.ivPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'ivPwdClear'", ImageView.class);
    viewPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_visible, "field 'ivPwdVisible' and method 'onClickedView'");
    target.ivPwdVisible = Utils.castView(view, R.id.iv_pwd_visible, "field 'ivPwdVisible'", ImageView.class);
    viewPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_clear, "field 'ivNewPwdClear' and method 'onClickedView'");
    target.ivNewPwdClear = Utils.castView(view, R.id.iv_new_pwd_clear, "field 'ivNewPwdClear'", ImageView.class);
    viewNewPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_visible, "field 'ivNewPwdVisible' and method 'onClickedView'");
    target.ivNewPwdVisible = Utils.castView(view, R.id.iv_new_pwd_visible, "field 'ivNewPwdVisible'", ImageView.class);
    viewNewPwdVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickedView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
    // The forget-password link has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClickedView'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickedView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountChangePwdActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.ivPwdClear = null;
    target.ivPwdVisible = null;
    target.etNewPwd = null;
    target.ivNewPwdClear = null;
    target.ivNewPwdVisible = null;
    target.tvSubmit = null;

    // Listeners are detached before the references are dropped so these views no longer call into
    // the activity.
    viewPwdClear.setOnClickListener(null);
    viewPwdClear = null;
    viewPwdVisible.setOnClickListener(null);
    viewPwdVisible = null;
    viewNewPwdClear.setOnClickListener(null);
    viewNewPwdClear = null;
    viewNewPwdVisible.setOnClickListener(null);
    viewNewPwdVisible = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
