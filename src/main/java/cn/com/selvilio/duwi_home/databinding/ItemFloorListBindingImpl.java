/*
 * Keeps a room card's name text in step with the room variable. setRoom stores the room, sets
 * dirty bit 0x1, notifies property id 2 and asks for a rebind, while invalidateAll sets bit 0x2.
 * executeBindings swaps the flags out under the lock. When either bit is set, it writes
 * room.getRoomName() (or null for a null room) through setText, which skips unchanged text.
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
 * Concrete binding for item_floor_list: the name text (slot 1, tag binding_1) shows
 * room.getRoomName(). The root, which has an id, is the clRoom field.
 */
public class ItemFloorListBindingImpl extends ItemFloorListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 to 5 hold the views with ids, and the casts below must match these numbers. Slot 5
    // is tvRoomDevice and slot 4 is tvRoomFloor, which is not the order they are listed in.
    sViewsWithIds.put(R.id.iv_room, 2);
    sViewsWithIds.put(R.id.iv_room_light, 3);
    sViewsWithIds.put(R.id.tv_room_floor, 4);
    sViewsWithIds.put(R.id.tv_room_device, 5);
  }

  public ItemFloorListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root (0), the name text (1) and the four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemFloorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[1]
      );
    // Both tagged views lose their binding tags once stored. The root is also clRoom, so no
    // separate root field is kept.
    this.clRoom.setTag(null);
    this.tvRoomName.setTag(null);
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
    // Only variable id 2, the room, is accepted; a value that is not a Room fails the cast.
    boolean variableSet = true;
    // variable id of room
    if (2 == variableId) {
      setRoom((com.selvilio.networkmodule.bean.Room) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRoom(@Nullable com.selvilio.networkmodule.bean.Room Room) {
    this.mRoom = Room;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The notification fires before the rebind, so observers learn of the new room at once; the
    // text itself changes only when the rebind runs.
    notifyPropertyChanged(2);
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.selvilio.networkmodule.bean.Room room = mRoom;
    java.lang.String roomName = null;

    // Example: setRoom(null) sets bit 0x1 while roomName stays null, so setText clears any
    // previous name unless the view is already empty.
    if ((dirtyFlags & 0x3L) != 0) {
        if (room != null) {
            // read room.getRoomName()
            roomName = room.getRoomName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        setText(this.tvRoomName, roomName);
    }
  }

  /**
   * Sets the text only when it differs, so an unchanged rebind does not reset the view.
   */
  private static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    // The comparison is by string, so an equal value in another CharSequence type, such as a
    // styled one, is not set again.
    if (text != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): room
        flag 1 (0x2L): null
    flag mapping end*/
}
