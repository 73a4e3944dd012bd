/*
 * Maps the sign-in layout's views into the binding; with no bound values it keeps a single dirty
 * bit, and the binding pass only clears it. The constructor locates the twelve id-bearing views
 * plus the root, clears the root's binding tag, ties the binding to the root, and marks itself
 * dirty.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public class SignInLayoutBindingImpl extends SignInLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Every child view is found by resource id and mapped to slots 1 through 12; slot 0 is the
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.relativeLayout, 2);
    sViewsWithIds.put(R.id.image_logo, 3);
    sViewsWithIds.put(R.id.login_title, 4);
    sViewsWithIds.put(R.id.guideline3, 5);
    sViewsWithIds.put(R.id.guideline2, 6);
    sViewsWithIds.put(R.id.text_input_user, 7);
    sViewsWithIds.put(R.id.edit_text_input_user, 8);
    sViewsWithIds.put(R.id.text_input_password, 9);
    sViewsWithIds.put(R.id.edit_text_input_password, 10);
    sViewsWithIds.put(R.id.constraintLayout, 11);
    sViewsWithIds.put(R.id.button_action_login, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public SignInLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 13 slots from the view tree under root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SignInLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order; for example, the button is the first argument but
    // comes from slot 12.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[12]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (android.widget.EditText) bindings[10]
      , (android.widget.EditText) bindings[8]
      , (androidx.constraintlayout.widget.Guideline) bindings[1]
      , (androidx.constraintlayout.widget.Guideline) bindings[6]
      , (androidx.constraintlayout.widget.Guideline) bindings[5]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[7]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag and only marks that a pass is pending.
        mDirtyFlags = 0x1L;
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing is written to any view; the pass just resets the mask so hasPendingBindings returns
   * false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
