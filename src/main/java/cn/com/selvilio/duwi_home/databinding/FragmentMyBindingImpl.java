/*
 * Concrete binding for fragment_my that turns view clicks into MyViewModel calls. The constructor
 * takes the seventeen-slot array from mapBindings, passes the id-mapped views to the parent, keeps
 * the unnamed views in slots 0 to 3 and creates seven click listeners, each holding a source id
 * from 1 to 7 and pointing back to this object. The first executeBindings pass, requested by
 * invalidateAll, attaches those listeners. A click then returns to _internalCallbackOnClick, which
 * switches on the source id and calls the matching view model method if a model is set.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

/**
 * Implementing the callback interface lets all seven listeners route clicks back to this one
 * object, told apart by source id.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding implements cn.com.selvilio.duwi_home.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 8 to 16 hold views that only need an id; slot 0 is the root and slots 1 to 7 are the
    // views that receive click listeners.
    sViewsWithIds.put(R.id.cl_my, 8);
    sViewsWithIds.put(R.id.cl_profile, 9);
    sViewsWithIds.put(R.id.iv_profile, 10);
    sViewsWithIds.put(R.id.tv_name, 11);
    sViewsWithIds.put(R.id.iv_red_dot, 12);
    sViewsWithIds.put(R.id.iv_version, 13);
    sViewsWithIds.put(R.id.tv_version, 14);
    sViewsWithIds.put(R.id.fl_bg, 15);
    sViewsWithIds.put(R.id.iv_bg, 16);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Slots 1 to 3 have no public field, so their listeners are set through these private
   * references.
   */
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final ImageView mboundView2;
  @NonNull
  private final ImageView mboundView3;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback12;
  @Nullable
  private final android.view.View.OnClickListener mCallback10;
  @Nullable
  private final android.view.View.OnClickListener mCallback11;
  @Nullable
  private final android.view.View.OnClickListener mCallback9;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  @Nullable
  private final android.view.View.OnClickListener mCallback8;
  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots: the root, seven clickable views and nine id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
      , (android.widget.FrameLayout) bindings[15]
      , (com.selvilio.basemodule.view.ItemSettingView) bindings[5]
      , (com.selvilio.basemodule.view.ItemSettingView) bindings[4]
      , (com.selvilio.basemodule.view.ItemSettingView) bindings[6]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[14]
      );
    // These four parent fields are set by the super call, so their tags can be cleared only after
    // it returns.
    this.isController.setTag(null);
    this.isHouseSetting.setTag(null);
    this.isServiceCenter.setTag(null);
    this.llAbout.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // listeners
    mCallback12 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 7);
    // The second argument is the source id that _internalCallbackOnClick switches on. Field
    // numbers run 6 to 12 while source ids run 1 to 7; for example, mCallback10 carries 5, is set
    // on isController and ends in controller().
    mCallback10 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 5);
    mCallback11 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 6);
    mCallback9 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 4);
    mCallback7 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 2);
    mCallback8 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 3);
    mCallback6 = new cn.com.selvilio.duwi_home.generated.callback.OnClickListener(this, 1);
    // Sets bit 0x2, which makes the first executeBindings pass attach all seven listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value, so after construction only the listener-setup bit
        // is pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Still pending while any bit, including the view model bit 0x1, has not been cleared by
        // executeBindings.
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
      setViewModel((cn.com.selvilio.duwi_home.my.viewmodel.MyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable cn.com.selvilio.duwi_home.my.viewmodel.MyViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks the model as changed; executeBindings never tests it, since the callbacks
      // read mViewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn at once that property 4 changed; requestRebind then
    // schedules executeBindings.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a field change never marks anything dirty.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and resetting under the lock means a change made during the pass sets fresh bits
        // for the next pass instead of being wiped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Listeners are attached only when bit 0x2 is set, after invalidateAll; a later setViewModel
    // sets only 0x1 and leaves them in place, which works because they look up the model per
    // click.
    if ((dirtyFlags & 0x2L) != 0) {
      this.isController.setOnClickListener(mCallback10);
      this.isHouseSetting.setOnClickListener(mCallback9);
      this.isServiceCenter.setOnClickListener(mCallback11);
      this.llAbout.setOnClickListener(mCallback12);
      // The LinearLayout in slot 1 gets source 1 (personalInfo), and the images in slots 2 and 3
      // get sources 2 and 3 (appMessage, appSetting).
      this.mboundView1.setOnClickListener(mCallback6);
      this.mboundView2.setOnClickListener(mCallback7);
      this.mboundView3.setOnClickListener(mCallback8);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    cn.com.selvilio.duwi_home.my.viewmodel.MyViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The null check and the call use the same local copy. For example, a tap on isHouseSetting
    // arrives with source 4 from mCallback9 and reaches onHouseSetting() only if a model is set.
    switch(sourceId) {
      case 1: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.personalInfo();
        }
        break;
      }
      case 2: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.appMessage();
        }
        break;
      }
      case 3: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.appSetting();
        }
        break;
      }
      case 4: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.onHouseSetting();
        }
        break;
      }
      case 5: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.controller();
        }
        break;
      }
      case 6: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          viewModel.serviceCenter();
        }
        break;
      }
      case 7: {
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


          // Source 7 comes from llAbout; a source id outside 1 to 7 matches no case and does
          // nothing.
          viewModel.about();
        }
        break;
      }
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
