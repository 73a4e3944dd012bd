/*
 * Concrete binding for a screen with a FrameLayout container and a ProgressBar loading indicator
 * inside a root FrameLayout. Both children are found by id into a 3-slot array and passed to the
 * base class in that order. The layout has no variables or observed fields, so rebinding only
 * clears the flag.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

/**
 * layout/list_all_cds_layout: the views are found by id; there is nothing to bind.
 */
public class ListAllCdsLayoutBindingImpl extends ListAllCdsLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.listaAllCdsFragmentContainer, 1);
    // The container goes to slot 1 and the indicator to slot 2. The constructor casts bindings[1]
    // to FrameLayout and bindings[2] to ProgressBar, so swapping these numbers would break the
    // casts.
    sViewsWithIds.put(R.id.loadingIndicator, 2);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Non-zero means a rebind is pending. The constructor's invalidateAll sets it to 0x1, and
   * executeBindings resets it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ListAllCdsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two id-mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListAllCdsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.ProgressBar) bindings[2]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's mapping tag; setRootTag links the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist here, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
