/*
 * Binds ACCommandActivity's views, in the ButterKnife style. The constructor finds each required
 * view under a root view and stores it in the activity's fields. It also routes five clickable
 * views to the activity's onClickedView through debouncing listeners. unbind undoes all of it
 * exactly once. Because binding reads the live view tree, the layout must be inflated before
 * construction.
 */
package cn.com.selvilio.duwi_home.timing.ac;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class ACCommandActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null on unbind, which marks the
   * binding as spent.
   */
  private ACCommandActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners even though some have
   * no matching field on the target.
   */
  private View ctvCloseView;

  private View ctvOpenView;

  private View resetTempView;

  private View tempMinusView;

  private View tempPlusView;

  @UiThread
  public ACCommandActivity_ViewBinding(ACCommandActivity target) {
    // Uses the window's decor view as the search root, so this only works after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ACCommandActivity_ViewBinding(final ACCommandActivity target, View source) {
    // The base binding runs first and binds the shared toolbar views before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent from the layout; the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ctv_close, "field 'ctvClose' and method 'onClickedView'");
    target.ctvClose = Utils.castView(view, R.id.ctv_close, "field 'ctvClose'", CheckedTextView.class);
    ctvCloseView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // onClickedView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_open, "field 'ctvOpen' and method 'onClickedView'");
    target.ctvOpen = Utils.castView(view, R.id.ctv_open, "field 'ctvOpen'", CheckedTextView.class);
    ctvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    target.llAC = Utils.findRequiredViewAsType(source, R.id.ll_ac, "field 'llAC'", LinearLayout.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
    target.rvSpeed = Utils.findRequiredViewAsType(source, R.id.rv_speed, "field 'rvSpeed'", RecyclerView.class);
    target.llDirection = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'llDirection'", LinearLayout.class);
    target.rvDirection = Utils.findRequiredViewAsType(source, R.id.rv_direction, "field 'rvDirection'", RecyclerView.class);
    // This lookup only confirms that cl_temp exists; the view it finds is not assigned to the
    // target.
    Utils.findRequiredViewAsType(source, R.id.cl_temp, "field 'clTemp'", ConstraintLayout.class);
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tvTempValue'", TextView.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.rvLock = Utils.findRequiredViewAsType(source, R.id.rv_lock, "field 'rvLock'", RecyclerView.class);
    // The reset, minus and plus controls are bound for their clicks alone and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_reset_temp, "method 'onClickedView'");
    resetTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_temp_minus, "method 'onClickedView'");
    tempMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_temp_plus, "method 'onClickedView'");
    tempPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ACCommandActivity target = this.target;
    // A second unbind throws instead of quietly nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so any later call fails the check above.
    this.target = null;

    target.ctvClose = null;
    target.ctvOpen = null;
    target.llAC = null;
    target.llMode = null;
    target.rvMode = null;
    target.llSpeed = null;
    target.rvSpeed = null;
    target.llDirection = null;
    target.rvDirection = null;
    target.tvTempValue = null;
    target.sbTemp = null;
    target.llLock = null;
    target.rvLock = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    ctvCloseView.setOnClickListener(null);
    ctvCloseView = null;
    ctvOpenView.setOnClickListener(null);
    ctvOpenView = null;
    resetTempView.setOnClickListener(null);
    resetTempView = null;
    tempMinusView.setOnClickListener(null);
    tempMinusView = null;
    tempPlusView.setOnClickListener(null);
    tempPlusView = null;

    // The base class clears its own bindings last, after this subclass.
    super.unbind();
  }
}
