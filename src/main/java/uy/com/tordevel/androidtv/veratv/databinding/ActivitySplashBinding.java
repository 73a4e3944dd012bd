/*
 * Base binding for the splash screen layout. It holds the layout's ImageView and offers two ways
 * to get a binding: inflating the layout, or wrapping a view that is already inflated. Both ways
 * pass the default binding component, and the subclass fills the field.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

/**
 * Binding of layout/activity_splash: the views the code reads, no variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageSplashAnim;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageSplashAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSplashAnim = imageSplashAnim;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates R.layout.activity_splash into root, attaches it only when
    // attachToRoot is true, and returns the binding built for that layout.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    // Wraps a view already inflated from R.layout.activity_splash. The cast assumes that the
    // binding found for that layout is this class.
    return (ActivitySplashBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
  }
}
