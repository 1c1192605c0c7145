/*
 * Keeps a scene card's name text matched to the scene variable. setScene stores the scene, raises
 * dirty bit 0x1, notifies property id 3 and requests a rebind, while invalidateAll raises bit 0x2.
 * On the next executeBindings the bits are read and cleared under the lock. If either is set,
 * scene.getSceneName() (or null without a scene) goes to setText, which writes only changed text.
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
 * Concrete binding for item_scene: the name text (slot 1, tag binding_1) shows
 * scene.getSceneName(). The root, which has an id, is the clSceneItem field.
 */
public class ItemSceneBindingImpl extends ItemSceneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 to 6 belong to the views with ids, slot 1 to the name text found by its tag, and
    // slot 0 to the root. The casts below depend on these numbers; for example, slot 4 is the
    // FrameLayout.
    sViewsWithIds.put(R.id.iv_scene_icon, 2);
    sViewsWithIds.put(R.id.tv_scene_room, 3);
    sViewsWithIds.put(R.id.fl_scene_state, 4);
    sViewsWithIds.put(R.id.iv_scene_state, 5);
    sViewsWithIds.put(R.id.pb_scene_loading, 6);
  }

  public ItemSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root, the name text and the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.FrameLayout) bindings[4]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ProgressBar) bindings[6]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      );
    // The root is clSceneItem, so clearing its tag and the name text's tag covers every tagged
    // view.
    this.clSceneItem.setTag(null);
    this.tvSceneName.setTag(null);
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
    // Only id 3, the scene, is accepted. For any other id nothing changes, and false tells the
    // caller the variable is unknown.
    boolean variableSet = true;
    // variable id of scene
    if (3 == variableId) {
      setScene((com.selvilio.networkmodule.bean.Scene) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setScene(@Nullable com.selvilio.networkmodule.bean.Scene Scene) {
    this.mScene = Scene;
    synchronized(this) {
      // OR keeps any pending 0x2 from invalidateAll, so a requested full rebind is not lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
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
    // mScene is read after the lock is released. A setScene that lands in between is covered by
    // the bit it sets for the next pass.
    com.selvilio.networkmodule.bean.Scene scene = mScene;
    java.lang.String sceneName = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (scene != null) {
            // read scene.getSceneName()
            sceneName = scene.getSceneName();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Example: flags 0x1 with a scene named Home set that text once; a repeat pass with the
        // same name is skipped by setText.
        setText(this.tvSceneName, sceneName);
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
    // Plain string comparison, so identical text in a new object does not reset the view.
    if (text != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scene
        flag 1 (0x2L): null
    flag mapping end*/
}
