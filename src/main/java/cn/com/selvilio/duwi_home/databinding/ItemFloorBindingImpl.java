/*
 * Keeps the floor row's name text in step with the floor variable. setFloor stores the value, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock. If either bit is set, it reads getFloorName (null when floor is
 * null) and passes the result to setText, which leaves the view alone when the text is unchanged.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

/**
 * Concrete binding for item_floor: the name text (slot 1, tag binding_1) shows
 * floor.getFloorName().
 */
public class ItemFloorBindingImpl extends ItemFloorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the arrow has an id. The name text reaches slot 1 through its binding tag, and slot 0
    // is the root.
    sViewsWithIds.put(R.id.iv_floor_arrow, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemFloorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the name text and the arrow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemFloorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Drops the binding tag now that the view is held in its field.
    this.tvFloorName.setTag(null);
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
    // variable id of floor
    if (1 == variableId) {
      setFloor((com.selvilio.networkmodule.bean.Floor) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFloor(@Nullable com.selvilio.networkmodule.bean.Floor Floor) {
    this.mFloor = Floor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 1 is the floor's property id, the same one setVariable checks, so listeners see which
    // property changed.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and zeroed inside the lock. A setFloor that arrives during the bind
        // therefore sets a fresh bit and gets its own rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.selvilio.networkmodule.bean.Floor floor = mFloor;
    java.lang.String floorName = null;

    // Example: after construction the flags are 0x2, and after setFloor they are 0x3. Either way,
    // masking with 0x3 gives nonzero, so the name is read.
    if ((dirtyFlags & 0x3L) != 0) {
        if (floor != null) {
            // read floor.getFloorName()
            floorName = floor.getFloorName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        setText(this.tvFloorName, floorName);
    }
  }

  /**
   * Sets the text only when it differs, so an unchanged rebind does not reset the view.
   */
  private static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    // Example: old text "" with new null returns here. Old text "2F" with new null goes on to
    // setText(null), which blanks the view.
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): floor
        flag 1 (0x2L): null
    flag mapping end*/
}
