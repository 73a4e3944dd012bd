/*
 * Holds typed references to the countdown layout's thirteen views and the seven string values
 * bound into it, and offers static methods that inflate or attach that layout. Every inflate and
 * bind overload routes into ViewDataBinding with R.layout.layout_countdown and casts the result to
 * this type, whose protected constructor fills the view fields. Callers change values through the
 * abstract setters, implemented in a subclass, and read back the last stored value through the
 * getters.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class LayoutCountdownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView labelDay;

  @NonNull
  public final TextView labelHours;

  @NonNull
  public final TextView labelMinutes;

  @NonNull
  public final TextView labelSeconds;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDays;

  @NonNull
  public final TextView textHours;

  @NonNull
  public final TextView textMinutes;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textTitleContent;

  @NonNull
  public final TextView textTitleCountdown;

  @NonNull
  public final View viewOvelay;

  /**
   * The m-prefixed fields hold the values last passed to the setters; each getter below returns
   * its field unchanged, which is null until that setter has run.
   */
  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDays;

  @Bindable
  protected String mHours;

  @Bindable
  protected String mMinutes;

  @Bindable
  protected String mSeconds;

  @Bindable
  protected String mDate;

  /**
   * _localFieldCount is the number of observable fields the binding watches and goes to
   * ViewDataBinding; each view argument is stored unchanged in its final field.
   */
  protected LayoutCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageContent, TextView labelDay, TextView labelHours, TextView labelMinutes,
      TextView labelSeconds, TextView textDate, TextView textDays, TextView textHours,
      TextView textMinutes, TextView textSecond, TextView textTitleContent,
      TextView textTitleCountdown, View viewOvelay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContent = imageContent;
    this.labelDay = labelDay;
    this.labelHours = labelHours;
    this.labelMinutes = labelMinutes;
    this.labelSeconds = labelSeconds;
    this.textDate = textDate;
    this.textDays = textDays;
    this.textHours = textHours;
    this.textMinutes = textMinutes;
    this.textSecond = textSecond;
    this.textTitleContent = textTitleContent;
    this.textTitleCountdown = textTitleCountdown;
    this.viewOvelay = viewOvelay;
  }

  /**
   * Implementations store the URL and schedule a rebind; reading it back goes through getImageUrl.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDays(@Nullable String days);

  @Nullable
  public String getDays() {
    return mDays;
  }

  public abstract void setHours(@Nullable String hours);

  @Nullable
  public String getHours() {
    return mHours;
  }

  public abstract void setMinutes(@Nullable String minutes);

  @Nullable
  public String getMinutes() {
    return mMinutes;
  }

  public abstract void setSeconds(@Nullable String seconds);

  @Nullable
  public String getSeconds() {
    return mSeconds;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters
   * and the new view is not added to it.
   */
  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component to ViewDataBinding.inflateInternal along with the countdown layout
   * id.
   */
  @Deprecated
  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCountdownBinding>inflateInternal(inflater, R.layout.layout_countdown, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, the same as passing a null root and false for attachToRoot.
   */
  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCountdownBinding>inflateInternal(inflater, R.layout.layout_countdown, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_countdown instead of inflating a new one.
   */
  @NonNull
  public static LayoutCountdownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCountdownBinding)bind(component, view, R.layout.layout_countdown);
  }
}
