/*
 * Base binding for the video grid screen. Its one field is the FrameLayout that serves as the
 * container for the category grid. inflate creates the layout and bind wraps an existing view, and
 * both use the default binding component.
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

/**
 * Binding of layout/activity_video_grid: the views the code reads, no variables.
 */
public abstract class ActivityVideoGridBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout categoryGridFragment;

  protected ActivityVideoGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout categoryGridFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryGridFragment = categoryGridFragment;
  }

  @NonNull
  public static ActivityVideoGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.activity_video_grid under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityVideoGridBinding>inflateInternal(inflater, R.layout.activity_video_grid, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoGridBinding bind(@NonNull View view) {
    // The cast assumes that a view inflated from R.layout.activity_video_grid maps to this binding
    // class.
    return (ActivityVideoGridBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_grid);
  }
}
