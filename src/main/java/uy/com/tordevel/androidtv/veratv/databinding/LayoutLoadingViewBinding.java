/*
 * Binds the loading layout, which exposes one ProgressBar and has no bound values; every inflate
 * and bind overload resolves R.layout.layout_loading_view through ViewDataBinding and casts the
 * result to this type.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class LayoutLoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Stores the progress bar found when the layout was mapped; the other arguments go to
   * ViewDataBinding unchanged.
   */
  protected LayoutLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
  }

  /**
   * Uses the default component; with attachToRoot false the view is not added to root, which then
   * only supplies layout parameters.
   */
  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingViewBinding>inflateInternal(inflater, R.layout.layout_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, passing the given component through.
   */
  @Deprecated
  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadingViewBinding>inflateInternal(inflater, R.layout.layout_loading_view, null, false, component);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from layout_loading_view instead of creating a new one.
   */
  @Deprecated
  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLoadingViewBinding)bind(component, view, R.layout.layout_loading_view);
  }
}
