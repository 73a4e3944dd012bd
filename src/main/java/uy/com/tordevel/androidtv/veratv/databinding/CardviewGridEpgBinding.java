/*
 * Holds typed references to the time and title text views of the cardview_grid_epg layout, along
 * with four bindable values: empty, current, title and time. A subclass must supply the setters
 * for these values, and each getter returns the field that the last setter call stored. The static
 * inflate overloads create the layout through ViewDataBinding.inflateInternal with
 * R.layout.cardview_grid_epg. The bind overloads wrap a view that was already inflated from that
 * layout. Overloads that take no component pass DataBindingUtil.getDefaultComponent().
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class CardviewGridEpgBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  /**
   * Boxed and nullable; when the views are updated, safeUnbox turns a null here into false.
   */
  @Bindable
  protected Boolean mEmpty;

  @Bindable
  protected Boolean mCurrent;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mTime;

  protected CardviewGridEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTime, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTime = textTime;
    this.textTitle = textTitle;
  }

  public abstract void setEmpty(@Nullable Boolean Empty);

  public abstract void setCurrent(@Nullable Boolean Current);

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTime(@Nullable String Time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  @Nullable
  public Boolean getCurrent() {
    return mCurrent;
  }

  @Nullable
  public Boolean getEmpty() {
    return mEmpty;
  }

  @NonNull
  public static CardviewGridEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers of this overload need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardviewGridEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardviewGridEpgBinding>inflateInternal(inflater, R.layout.cardview_grid_epg, root, attachToRoot, component);
  }

  @NonNull
  public static CardviewGridEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardviewGridEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the new view is detached and has no
    // parent-derived layout params.
    return ViewDataBinding.<CardviewGridEpgBinding>inflateInternal(inflater, R.layout.cardview_grid_epg, null, false, component);
  }

  public static CardviewGridEpgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardviewGridEpgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from cardview_grid_epg, because the layout id is passed to
    // the three-argument bind.
    return (CardviewGridEpgBinding)bind(component, view, R.layout.cardview_grid_epg);
  }
}
