/*
 * Wires the views of fragment_room_all into FragmentRoomAllBinding and keeps ViewDataBinding's
 * rebind bookkeeping. The constructor maps the layout into a five-slot array, casts the slots into
 * fields, tags the root and schedules a first bind. There are no binding expressions and no
 * watched fields. mDirtyFlags is therefore only set by invalidateAll and cleared by
 * executeBindings, both under the object's lock.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

/**
 * Concrete binding for fragment_room_all. It has no binding expressions, so rebinding only clears
 * the dirty flags.
 */
public class FragmentRoomAllBindingImpl extends FragmentRoomAllBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root LinearLayout, so the four views found by id take 1 to 4, giving the five
    // slots that mapBindings allocates.
    sViewsWithIds.put(R.id.tv_switch_house, 1);
    sViewsWithIds.put(R.id.fl_floor, 2);
    sViewsWithIds.put(R.id.ctl_floor, 3);
    sViewsWithIds.put(R.id.rv_floor_list, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentRoomAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRoomAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields, matching an onFieldChange that always returns false.
    super(bindingComponent, root, 0
      , (com.selvilio.basemodule.view.tablayout.CommonTabLayout) bindings[3]
      , (android.widget.FrameLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the tag used to find the root, so that tag is free for other use.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      // Any other variable id leaves the binding unchanged and makes setVariable return false.
      setViewModel((cn.com.selvilio.duwi_home.room.RoomAllViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable cn.com.selvilio.duwi_home.room.RoomAllViewModel ViewModel) {
    // Nothing in this layout reads the viewModel, so no rebind follows.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
