/*
 * Gives a fragment typed access to the nine views of R.layout.fragment_collection and to the
 * CollectionViewModel it is shown with. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete subclass and hands the found views to the
 * constructor. The short overloads only add DataBindingUtil's default component and forward to the
 * deprecated ones that carry it. The subclass supplies setViewModel, and getViewModel reads back
 * the field that setViewModel stores.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.collection.CollectionViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.selvilio.basemodule.banner.Banner;
import com.selvilio.basemodule.banner.indicator.RectangleIndicator;

import gorden.refresh.JRefreshLayout;

/**
 * Binding for R.layout.fragment_collection, the home tab: house name, pull-to-refresh, summary
 * banner, favourite scenes and devices.
 */
public abstract class FragmentCollectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout ablState;

  @NonNull
  public final Banner banner;

  @NonNull
  public final JRefreshLayout jrlRefresh;

  @NonNull
  public final RectangleIndicator riIndicator;

  @NonNull
  public final RecyclerView rvPopularDevice;

  @NonNull
  public final RecyclerView rvPopularScene;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvScene;

  /**
   * Holds whatever the last setViewModel call stored, so it stays null until then and getViewModel
   * can return null.
   */
  @Bindable
  public CollectionViewModel mViewModel;

  /**
   * Views arrive in alphabetical order of the field names, not in layout order. The two
   * RecyclerViews and three TextViews share types, so a swapped argument still compiles but wires
   * the wrong view.
   */
  public FragmentCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout ablState, Banner banner, JRefreshLayout jrlRefresh,
      RectangleIndicator riIndicator, RecyclerView rvPopularDevice, RecyclerView rvPopularScene,
      TextView tvDevice, TextView tvHouse, TextView tvScene) {
    // _localFieldCount is the number of observable slots the subclass watches; the collection
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ablState = ablState;
    this.banner = banner;
    this.jrlRefresh = jrlRefresh;
    this.riIndicator = riIndicator;
    this.rvPopularDevice = rvPopularDevice;
    this.rvPopularScene = rvPopularScene;
    this.tvDevice = tvDevice;
    this.tvHouse = tvHouse;
    this.tvScene = tvScene;
  }

  public abstract void setViewModel(@Nullable CollectionViewModel viewModel);

  @Nullable
  public CollectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a fragment's onCreateView, pass the container with attachToRoot false so the view comes
    // back unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCollectionBinding>inflateInternal(inflater, R.layout.fragment_collection, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree
    // itself.
    return ViewDataBinding.<FragmentCollectionBinding>inflateInternal(inflater, R.layout.fragment_collection, null, false, component);
  }

  @Deprecated
  public static FragmentCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding class for a view inflated from
    // fragment_collection.
    return (FragmentCollectionBinding)bind(component, view, R.layout.fragment_collection);
  }
}
