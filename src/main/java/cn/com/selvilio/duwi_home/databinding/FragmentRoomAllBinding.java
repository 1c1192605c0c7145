/*
 * Gives a fragment typed access to the four views of R.layout.fragment_room_all and to a
 * RoomAllViewModel. Its static inflate and bind methods pass that layout id to ViewDataBinding,
 * which makes the concrete subclass and hands the found views to the constructor. Overloads
 * without a component use DataBindingUtil's default and forward to the deprecated ones.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.room.RoomAllViewModel;

import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

/**
 * Binding for R.layout.fragment_room_all: the house switch, the floor tabs and the room grid.
 */
public abstract class FragmentRoomAllBinding extends ViewDataBinding {
  @NonNull
  public final CommonTabLayout ctlFloor;

  @NonNull
  public final FrameLayout flFloor;

  @NonNull
  public final RecyclerView rvFloorList;

  @NonNull
  public final TextView tvSwitchHouse;

  /**
   * Set only through the subclass's setViewModel, and null until then.
   */
  @Bindable
  public RoomAllViewModel mViewModel;

  /**
   * Views come in alphabetical order of the field names; the subclass passes slots 3, 2, 4 and 1
   * in that order.
   */
  public FragmentRoomAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTabLayout ctlFloor, FrameLayout flFloor, RecyclerView rvFloorList,
      TextView tvSwitchHouse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlFloor = ctlFloor;
    this.flFloor = flFloor;
    this.rvFloorList = rvFloorList;
    this.tvSwitchHouse = tvSwitchHouse;
  }

  public abstract void setViewModel(@Nullable RoomAllViewModel viewModel);

  @Nullable
  public RoomAllViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a fragment's onCreateView, pass the container and false so the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRoomAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoomAllBinding>inflateInternal(inflater, R.layout.fragment_room_all, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRoomAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree.
    return ViewDataBinding.<FragmentRoomAllBinding>inflateInternal(inflater, R.layout.fragment_room_all, null, false, component);
  }

  @Deprecated
  public static FragmentRoomAllBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_room_all; the cast relies on that layout id
    // selecting this binding class.
    return (FragmentRoomAllBinding)bind(component, view, R.layout.fragment_room_all);
  }
}
