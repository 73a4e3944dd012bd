/*
 * Concrete EPG card binding. setViewModel stores the model, registers it as observed field 0 and
 * marks it dirty. onFieldChange marks the content dirty when that model reports a change.
 * executeBindings runs on any dirty bit, reads the model's epgContents and hands the grid a list
 * that is never null. Dirty flags are read and cleared under the binding's lock.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import uy.com.tordevel.androidtv.veratv.repository.models.EpgContent;
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgCardViewModel;
import uy.com.tordevel.androidtv.veratv.ui.widget.EpgGridViewKt;

/**
 * layout/cardview_epg: binding_1 is the grid, app:data="@{viewModel.epgContents}". The view model is
 * observed (local field 0), so a new programme list rebinds the grid.
 */
public class CardviewEpgBindingImpl extends CardviewEpgBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // 0x1: viewModel's content, 0x2: the viewModel variable, 0x4: invalidateAll.
  private long mDirtyFlags = 0xffffffffffffffffL;

  public CardviewEpgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 is the root FrameLayout and index 1 is the EpgGridView, found without
    // ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CardviewEpgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument, 1, reserves one observed local field, the slot that
    // updateRegistration(0, …) uses for the view model.
    super(bindingComponent, root, 1
      , (uy.com.tordevel.androidtv.veratv.ui.widget.EpgGridView) bindings[1]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.grid.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is enough, because executeBindings reacts to any of the three bits.
      mDirtyFlags = 0x4L;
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
    // Id 19 is the one routed to setViewModel, and the same id is passed to notifyPropertyChanged.
    // Any other id returns false.
    if (19 == variableId) {
      setViewModel((EpgCardViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable EpgCardViewModel ViewModel) {
    // Observes the new model in field slot 0 and stops observing the previous one; a null model
    // just drops the registration.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners on this binding that property 19 changed, then schedules a rebind.
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the view model, is observed. Returning true tells the base class to schedule a
    // rebind with bit 0x1 set.
    if (localFieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so a change arriving during the grid
      // update sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EpgCardViewModel viewModel = mViewModel;
    // 0x7 covers all three bits. For example, setViewModel(null) leaves 0x2 set, data becomes
    // null, and the grid receives an empty list.
    if ((dirtyFlags & 0x7L) != 0) {
      List<EpgContent> data = viewModel != null ? viewModel.getEpgContents() : null;
      EpgGridViewKt.setGridViewData(this.grid, data != null ? data : Collections.<EpgContent>emptyList());
    }
  }
}
