/*
 * Declares the binding for the activity_bitmovin layout: it holds the four views the layout
 * exposes and the bindable state (loading, error, countdown parts and a PlayerViewModel) that a
 * concrete subclass pushes into those views. The static inflate methods inflate
 * R.layout.activity_bitmovin through ViewDataBinding.inflateInternal, and the bind methods wrap a
 * view already inflated from it; both look the binding up by that layout id. Setters are abstract
 * so the subclass can mark the matching state dirty and schedule a rebind, while the getters only
 * return the last value stored in the protected fields.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bitmovin.player.BitmovinPlayerView;

import uy.com.tordevel.androidtv.veratv.R;
import uy.com.tordevel.androidtv.veratv.ui.activity.player.PlayerControls;
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.PlayerViewModel;

public abstract class ActivityBitmovinBinding extends ViewDataBinding {
  @NonNull
  public final BitmovinPlayerView bitmovinPlayerView;

  @NonNull
  public final ConstraintLayout layoutBitmovin;

  @NonNull
  public final PlayerControls playerControls;

  @NonNull
  public final ProgressBar progressBar2;

  /**
   * Protected so the subclass reads it directly during a rebind, where a null value is unboxed to
   * false.
   */
  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected String mDays;

  @Bindable
  protected String mSeconds;

  @Bindable
  protected String mErrorMessage;

  @Bindable
  protected String mMinutes;

  @Bindable
  protected Boolean mShowCountDown;

  @Bindable
  protected String mHours;

  /**
   * Supplies the start time, image, title and show-countdown LiveData read on each rebind; null
   * leaves all of them unset.
   */
  @Bindable
  protected PlayerViewModel mViewModel;

  @Bindable
  protected Boolean mError;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the four views come
   * from the subclass's mapped bindings array.
   */
  protected ActivityBitmovinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BitmovinPlayerView bitmovinPlayerView, ConstraintLayout layoutBitmovin,
      PlayerControls playerControls, ProgressBar progressBar2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bitmovinPlayerView = bitmovinPlayerView;
    this.layoutBitmovin = layoutBitmovin;
    this.playerControls = playerControls;
    this.progressBar2 = progressBar2;
  }

  public abstract void setLoading(@Nullable Boolean Loading);

  public abstract void setDays(@Nullable String Days);

  public abstract void setSeconds(@Nullable String Seconds);

  public abstract void setErrorMessage(@Nullable String ErrorMessage);

  public abstract void setMinutes(@Nullable String Minutes);

  public abstract void setShowCountDown(@Nullable Boolean ShowCountDown);

  public abstract void setHours(@Nullable String Hours);

  public abstract void setViewModel(@Nullable PlayerViewModel ViewModel);

  public abstract void setError(@Nullable Boolean Error);

  /**
   * Getters return whatever the last setter stored, null included; they never read back from the
   * views.
   */
  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  @Nullable
  public Boolean getError() {
    return mError;
  }

  @Nullable
  public String getDays() {
    return mDays;
  }

  @Nullable
  public String getSeconds() {
    return mSeconds;
  }

  @Nullable
  public String getErrorMessage() {
    return mErrorMessage;
  }

  @Nullable
  public String getMinutes() {
    return mMinutes;
  }

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public String getHours() {
    return mHours;
  }

  @Nullable
  public Boolean getShowCountDown() {
    return mShowCountDown;
  }

  /**
   * Uses the app-wide default binding component; with attachToRoot false the caller must add the
   * returned root to a parent itself.
   */
  @NonNull
  public static ActivityBitmovinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBitmovinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBitmovinBinding>inflateInternal(inflater, R.layout.activity_bitmovin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBitmovinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so no parent layout params are applied to the root.
   */
  @NonNull
  @Deprecated
  public static ActivityBitmovinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBitmovinBinding>inflateInternal(inflater, R.layout.activity_bitmovin, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_bitmovin; the cast in the two-argument form
   * assumes the view came from that layout.
   */
  public static ActivityBitmovinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBitmovinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBitmovinBinding)bind(component, view, R.layout.activity_bitmovin);
  }
}
