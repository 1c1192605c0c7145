/*
 * Base type of the fragment_room_main binding. It holds the bindable viewModel and offers static
 * inflate and bind factories that all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_room_main. The short overloads pass DataBindingUtil's default component to the
 * deprecated overloads that take one explicitly. The concrete subclass supplies setViewModel.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseViewModel;

/**
 * Binding for R.layout.fragment_room_main, the room tab that hosts the room navigation; it has no
 * view fields.
 */
public abstract class FragmentRoomMainBinding extends ViewDataBinding {
  /**
   * Typed as BaseViewModel, so any view model of that family can be set here; getViewModel returns
   * whatever was last set, or null.
   */
  @Bindable
  public BaseViewModel mViewModel;

  public FragmentRoomMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRoomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRoomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRoomMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRoomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the view is not added to
    // it.
    return ViewDataBinding.<FragmentRoomMainBinding>inflateInternal(inflater, R.layout.fragment_room_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRoomMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
    return ViewDataBinding.<FragmentRoomMainBinding>inflateInternal(inflater, R.layout.fragment_room_main, null, false, component);
  }

  @Deprecated
  public static FragmentRoomMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRoomMainBinding)bind(component, view, R.layout.fragment_room_main);
  }
}
