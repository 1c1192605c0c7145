/*
 * Binds the fragment_room layout. The constructor maps the root and nine views with ids into a
 * ten-slot array, passes them to FragmentRoomBinding, and then schedules a first rebind. No
 * expression reads a variable, so the dirty flags only feed hasPendingBindings and executeBindings
 * resets them. setVariable accepts only the viewModel id and stores it.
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
 * Concrete binding for fragment_room. It has no binding expressions, so rebinding only clears the
 * dirty flags.
 */
public class FragmentRoomBindingImpl extends FragmentRoomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array, and slot 0 is the root LinearLayout. These
    // numbers must agree with the casts passed to the super constructor: for example, slot 3 is
    // cast to AppBarLayout.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.tv_room, 2);
    sViewsWithIds.put(R.id.abl_state, 3);
    sViewsWithIds.put(R.id.rv_summary, 4);
    sViewsWithIds.put(R.id.tv_scene, 5);
    sViewsWithIds.put(R.id.iv_scene_add, 6);
    sViewsWithIds.put(R.id.rv_scene, 7);
    sViewsWithIds.put(R.id.tv_device, 8);
    sViewsWithIds.put(R.id.rv_device, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 10 is the slot count: the root plus the nine ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[9]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the tag that marked the root for mapBindings; setRootTag then attaches this binding to
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means "rebind everything". The field starts as all ones, so hasPendingBindings
        // is already true before this runs.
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
    // Returns true only for variable id 4, the viewModel. Any other id returns false and leaves
    // the state unchanged.
    boolean variableSet = true;
    // variable id of viewModel
    if (4 == variableId) {
      setViewModel((cn.com.selvilio.duwi_home.room.RoomViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable cn.com.selvilio.duwi_home.room.RoomViewModel ViewModel) {
    // Nothing in this layout reads the viewModel, so no rebind follows.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count passed up is 0), so nothing ever
    // marks this binding dirty through here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to apply, a rebind only clears the pending flags.
        mDirtyFlags = 0;
    }
  }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
