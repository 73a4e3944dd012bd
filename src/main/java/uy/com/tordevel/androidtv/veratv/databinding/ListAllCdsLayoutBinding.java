/*
 * Binds the list_all_cds_layout layout, exposing a FrameLayout and a ProgressBar with no bound
 * values; every static method resolves R.layout.list_all_cds_layout through ViewDataBinding and
 * casts the result to this type.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class ListAllCdsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout listaAllCdsFragmentContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Both views arrive from the mapped layout and are kept in final fields for direct access; the
   * remaining arguments go to ViewDataBinding.
   */
  protected ListAllCdsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout listaAllCdsFragmentContainer, ProgressBar loadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listaAllCdsFragmentContainer = listaAllCdsFragmentContainer;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the new view is added to
   * root.
   */
  @NonNull
  public static ListAllCdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListAllCdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListAllCdsLayoutBinding>inflateInternal(inflater, R.layout.list_all_cds_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ListAllCdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent by passing a null root and false attach to inflateInternal, with the
   * given component.
   */
  @Deprecated
  @NonNull
  public static ListAllCdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListAllCdsLayoutBinding>inflateInternal(inflater, R.layout.list_all_cds_layout, null, false, component);
  }

  /**
   * Wraps an existing view from list_all_cds_layout using the default component instead of
   * inflating a new one.
   */
  @NonNull
  public static ListAllCdsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListAllCdsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListAllCdsLayoutBinding)bind(component, view, R.layout.list_all_cds_layout);
  }
}
