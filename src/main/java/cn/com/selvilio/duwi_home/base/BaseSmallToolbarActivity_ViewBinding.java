/*
 * Wires the views of BaseSmallToolbarActivity's toolbar to its fields and click handlers, and
 * unbind undoes it. The constructor looks each view up in the given source, sets the activity's
 * field and keeps every view it gave a listener, so that unbind can drop those listeners and clear
 * the fields. unbind may run only once; a second call throws.
 */
package cn.com.selvilio.duwi_home.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

/**
 * Binds the small toolbar of BaseSmallToolbarActivity: back and the left text go back, the right
 * text calls finished. tv_left_text and item_shadow are optional and stay null when the layout
 * has no such view.
 */
public class BaseSmallToolbarActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which also marks the bindings as cleared.
   */
  private BaseSmallToolbarActivity target;

  private View viewBack;

  private View viewRightText;

  private View viewLeftText;

  @UiThread
  public BaseSmallToolbarActivity_ViewBinding(BaseSmallToolbarActivity target) {
    // Binds against the whole window, so the activity's content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSmallToolbarActivity_ViewBinding(final BaseSmallToolbarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no iv_back; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // Debouncing listener: a click that comes too soon after another one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.tvMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_middle_text, "field 'tvMiddleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'finished'");
    target.tvRightText = Utils.castView(view, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finished();
      }
    });
    // Optional views: a missing id leaves the field null instead of throwing.
    view = source.findViewById(R.id.tv_left_text);
    target.tvLeftText = Utils.castView(view, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    // The listener is attached only when the layout has the left text, and viewLeftText stays null
    // otherwise; unbind checks that.
    if (view != null) {
      viewLeftText = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackPressed();
        }
      });
    }
    target.itemShadow = Utils.findOptionalViewAsType(source, R.id.item_shadow, "field 'itemShadow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSmallToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMiddleText = null;
    target.tvRightText = null;
    target.tvLeftText = null;
    target.itemShadow = null;

    // Both views are required, so they are non-null whenever the constructor completed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    if (viewLeftText != null) {
      viewLeftText.setOnClickListener(null);
      viewLeftText = null;
    }
  }
}
