/*
 * Declares the typed view holder for the fragment_find layout: the refresh layout and the recycler
 * view as final fields, plus a bindable view model slot. The static inflate and bind helpers all
 * end in ViewDataBinding.inflateInternal or bind with R.layout.fragment_find, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseViewModel;

import gorden.refresh.JRefreshLayout;

public abstract class FragmentFindBinding extends ViewDataBinding {
  @NonNull
  public final JRefreshLayout jrlRefresh;

  @NonNull
  public final RecyclerView rvFind;

  /**
   * Holds whatever the subclass's setViewModel last stored; getViewModel returns it as is, null
   * included.
   */
  @Bindable
  public BaseViewModel mViewModel;

  /**
   * Stores the views the subclass has already located; the local field count goes to
   * ViewDataBinding unchanged.
   */
  public FragmentFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JRefreshLayout jrlRefresh, RecyclerView rvFind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jrlRefresh = jrlRefresh;
    this.rvFind = rvFind;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_find through the data binding runtime, which chooses the binding
    // class registered for that layout id.
    return ViewDataBinding.<FragmentFindBinding>inflateInternal(inflater, R.layout.fragment_find, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree is created detached.
    return ViewDataBinding.<FragmentFindBinding>inflateInternal(inflater, R.layout.fragment_find, null, false, component);
  }

  @Deprecated
  public static FragmentFindBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by fragment_find's layout id, so the view must come from that
    // layout.
    return (FragmentFindBinding)bind(component, view, R.layout.fragment_find);
  }
}
