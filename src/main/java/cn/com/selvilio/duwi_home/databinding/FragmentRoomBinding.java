/*
 * Gives a fragment typed access to nine views of R.layout.fragment_room, among them the back and
 * add-scene icons and three lists, and to a RoomViewModel. The static inflate and bind methods
 * pass that layout id to ViewDataBinding, which creates the concrete subclass and gives the found
 * views to the constructor. Overloads without a component use DataBindingUtil's default and
 * forward to the deprecated ones.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.room.RoomViewModel;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for R.layout.fragment_room, one room: its summaries, scenes and devices.
 */
public abstract class FragmentRoomBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout ablState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSceneAdd;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final RecyclerView rvSummary;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvScene;

  /**
   * Stored by the subclass's setViewModel and returned as it is by getViewModel; null before the
   * first set.
   */
  @Bindable
  public RoomViewModel mViewModel;

  /**
   * Views arrive in alphabetical order of the field names. Three RecyclerViews and three TextViews
   * share types, so swapping two still compiles but binds the wrong view.
   */
  public FragmentRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout ablState, ImageView ivBack, ImageView ivSceneAdd, RecyclerView rvDevice,
      RecyclerView rvScene, RecyclerView rvSummary, TextView tvDevice, TextView tvRoom,
      TextView tvScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ablState = ablState;
    this.ivBack = ivBack;
    this.ivSceneAdd = ivSceneAdd;
    this.rvDevice = rvDevice;
    this.rvScene = rvScene;
    this.rvSummary = rvSummary;
    this.tvDevice = tvDevice;
    this.tvRoom = tvRoom;
    this.tvScene = tvScene;
  }

  public abstract void setViewModel(@Nullable RoomViewModel viewModel);

  @Nullable
  public RoomViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a fragment container, pass false here and return getRoot() from onCreateView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRoomBinding>inflateInternal(inflater, R.layout.fragment_room, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentRoomBinding>inflateInternal(inflater, R.layout.fragment_room, null, false, component);
  }

  @Deprecated
  public static FragmentRoomBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_room, whose layout id selects this
    // binding class.
    return (FragmentRoomBinding)bind(component, view, R.layout.fragment_room);
  }
}
