/*
 * Binding for the activity_categorized_content layout: it exposes the single FrameLayout
 * categorizedContentFrame and has no bindable variables. The inflate overloads inflate
 * R.layout.activity_categorized_content, and the bind overloads wrap a view already inflated from
 * that layout.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class ActivityCategorizedContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout categorizedContentFrame;

  /**
   * _localFieldCount is how many observable slots the subclass watches; the frame comes from the
   * subclass's mapped bindings.
   */
  protected ActivityCategorizedContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout categorizedContentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categorizedContentFrame = categorizedContentFrame;
  }

  /**
   * Uses the default binding component; with attachToRoot false the caller adds the root to its
   * parent.
   */
  @NonNull
  public static ActivityCategorizedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategorizedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategorizedContentBinding>inflateInternal(inflater, R.layout.activity_categorized_content, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCategorizedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the caller must place the returned root in a
   * container.
   */
  @NonNull
  @Deprecated
  public static ActivityCategorizedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategorizedContentBinding>inflateInternal(inflater, R.layout.activity_categorized_content, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_categorized_content; the cast assumes it came from
   * that layout.
   */
  public static ActivityCategorizedContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategorizedContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCategorizedContentBinding)bind(component, view, R.layout.activity_categorized_content);
  }
}
