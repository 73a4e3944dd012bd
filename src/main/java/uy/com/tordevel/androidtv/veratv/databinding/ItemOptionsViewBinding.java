/*
 * Gives typed access to the views of the item_options_view layout: an image, the detail
 * LinearLayout, the header and card RelativeLayouts, and the title and value TextViews. It
 * declares no bindable variables, so callers set view content directly through these fields. The
 * inflate overloads create R.layout.item_options_view via inflateInternal, and the bind overloads
 * wrap an existing view of that layout; overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class ItemOptionsViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageOption;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutHeader;

  /**
   * The layout's root view; the implementation fills it from array slot 0.
   */
  @NonNull
  public final RelativeLayout layoutOptionCard;

  @NonNull
  public final TextView textOptionTitle;

  @NonNull
  public final TextView textOptionValue;

  protected ItemOptionsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOption, LinearLayout layoutDetail, RelativeLayout layoutHeader,
      RelativeLayout layoutOptionCard, TextView textOptionTitle, TextView textOptionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOption = imageOption;
    this.layoutDetail = layoutDetail;
    this.layoutHeader = layoutHeader;
    this.layoutOptionCard = layoutOptionCard;
    this.textOptionTitle = textOptionTitle;
    this.textOptionValue = textOptionValue;
  }

  @NonNull
  public static ItemOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOptionsViewBinding>inflateInternal(inflater, R.layout.item_options_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to add the card to a
    // container.
    return ViewDataBinding.<ItemOptionsViewBinding>inflateInternal(inflater, R.layout.item_options_view, null, false, component);
  }

  public static ItemOptionsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOptionsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects that the view was inflated from item_options_view.
    return (ItemOptionsViewBinding)bind(component, view, R.layout.item_options_view);
  }
}
