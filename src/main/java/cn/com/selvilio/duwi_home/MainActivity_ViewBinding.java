/*
 * Looks up MainActivity's tab group and tab buttons, stores the group and three of the buttons in
 * the activity's fields, and hangs one checked-change listener on each of the four buttons. The
 * button views are also kept in this binding's own fields, so unbind can null the activity's
 * fields first and still reach every button afterwards. A missing id or a view of the wrong type
 * throws while the binding is built.
 */
package cn.com.selvilio.duwi_home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the bottom tab bar of MainActivity. Checking any of the four tab buttons (rb_my has no field)
 * calls onCheckedView, which shows that tab's fragment.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is caught.
   */
  private MainActivity target;

  private View rbCollectionView;

  private View rbRoomView;

  private View rbFindView;

  private View rbMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must already be set
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Each tab button gets a checked-change listener rather than a click listener, so a tab
    // checked from code (e.g. by updateHouseInfo) switches the fragment too.
    view = Utils.findRequiredView(source, R.id.rb_collection, "field 'rbCollection' and method 'onCheckedView'");
    target.rbCollection = Utils.castView(view, R.id.rb_collection, "field 'rbCollection'", RadioButton.class);
    rbCollectionView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The listener also fires on unchecking: when the RadioGroup moves the check, the old
        // button reports with p1 false and the new one with p1 true, so onCheckedView gets both
        // calls and must tell them apart by p1.
        target.onCheckedView(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_room, "field 'rbRoom' and method 'onCheckedView'");
    target.rbRoom = Utils.castView(view, R.id.rb_room, "field 'rbRoom'", RadioButton.class);
    rbRoomView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedView(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_find, "field 'rbFind' and method 'onCheckedView'");
    target.rbFind = Utils.castView(view, R.id.rb_find, "field 'rbFind'", RadioButton.class);
    rbFindView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedView(p0, p1);
      }
    });
    // The "my" tab has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.rb_my, "method 'onCheckedView'");
    // Kept only in this binding, since the activity has no field for this button, so that unbind
    // can still reach it.
    rbMyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedView(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, and the listeners are then detached through this
    // binding's own view fields. After that, a later check change can no longer call onCheckedView
    // on an activity whose fields are null.
    target.rg = null;
    target.rbCollection = null;
    target.rbRoom = null;
    target.rbFind = null;

    ((CompoundButton) rbCollectionView).setOnCheckedChangeListener(null);
    rbCollectionView = null;
    ((CompoundButton) rbRoomView).setOnCheckedChangeListener(null);
    rbRoomView = null;
    ((CompoundButton) rbFindView).setOnCheckedChangeListener(null);
    rbFindView = null;
    ((CompoundButton) rbMyView).setOnCheckedChangeListener(null);
    rbMyView = null;
  }
}
