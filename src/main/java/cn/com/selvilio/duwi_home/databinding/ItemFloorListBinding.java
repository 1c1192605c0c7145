/*
 * Base type of the item_floor_list binding. It exposes the room card's root layout, two images and
 * three texts, all assigned once in the constructor, plus the bindable room. Its inflate and bind
 * overloads lead to ViewDataBinding with R.layout.item_floor_list, and the short overloads pass
 * DataBindingUtil's default component. The subclass supplies setRoom.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.Room;

/**
 * Binding for R.layout.item_floor_list, one room card of the room grid; its name follows the room
 * variable.
 */
public abstract class ItemFloorListBinding extends ViewDataBinding {
  /**
   * This is the card's root view itself, so a listener set on it covers the whole card.
   */
  @NonNull
  public final ConstraintLayout clRoom;

  @NonNull
  public final ImageView ivRoom;

  @NonNull
  public final ImageView ivRoomLight;

  @NonNull
  public final TextView tvRoomDevice;

  @NonNull
  public final TextView tvRoomFloor;

  @NonNull
  public final TextView tvRoomName;

  /**
   * executeBindings reads it only for the name text; the other texts and images are not bound from
   * it in this binding.
   */
  @Bindable
  public Room mRoom;

  /**
   * Views arrive in parameter order, and the subclass matches that order to its slots. Swapping
   * two arguments of the same type would compile but would swap the views.
   */
  public ItemFloorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoom, ImageView ivRoom, ImageView ivRoomLight, TextView tvRoomDevice,
      TextView tvRoomFloor, TextView tvRoomName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoom = clRoom;
    this.ivRoom = ivRoom;
    this.ivRoomLight = ivRoomLight;
    this.tvRoomDevice = tvRoomDevice;
    this.tvRoomFloor = tvRoomFloor;
    this.tvRoomName = tvRoomName;
  }

  public abstract void setRoom(@Nullable Room room);

  @Nullable
  public Room getRoom() {
    return mRoom;
  }

  @NonNull
  public static ItemFloorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFloorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFloorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFloorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inside an adapter, passing the RecyclerView as root with attachToRoot false gives the card
    // its layout params without adding it to the list.
    return ViewDataBinding.<ItemFloorListBinding>inflateInternal(inflater, R.layout.item_floor_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFloorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFloorListBinding>inflateInternal(inflater, R.layout.item_floor_list, null, false, component);
  }

  @Deprecated
  public static ItemFloorListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFloorListBinding)bind(component, view, R.layout.item_floor_list);
  }
}
