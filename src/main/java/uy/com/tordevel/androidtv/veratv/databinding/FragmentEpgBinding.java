/*
 * Exposes the views of the fragment_epg layout: the minus and plus buttons, the channel image, a
 * LinearLayout, a ListRowView and the upper ConstraintLayout. It also holds two bindable values:
 * an EpgViewModel used as the click target, and the EPG time text. A subclass supplies the two
 * setters, and each getter returns the stored field. The inflate and bind overloads create or wrap
 * R.layout.fragment_epg, and those without a component use DataBindingUtil.getDefaultComponent().
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ListRowView;

import uy.com.tordevel.androidtv.veratv.R;
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgViewModel;

public abstract class FragmentEpgBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonMinus;

  @NonNull
  public final ImageButton buttonPlus;

  @NonNull
  public final ImageView imgChannel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListRowView listrowView;

  @NonNull
  public final ConstraintLayout upperLayout;

  /**
   * The model whose onRemoveDay and onAddDay handle clicks on buttonMinus and buttonPlus; when it
   * is null, the buttons get null click listeners.
   */
  @Bindable
  protected EpgViewModel mHandlers;

  /**
   * Text shown in a layout TextView that has no public field here, so callers change it only
   * through setEpgTime.
   */
  @Bindable
  protected String mEpgTime;

  protected FragmentEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonMinus, ImageButton buttonPlus, ImageView imgChannel,
      LinearLayout linearLayout, ListRowView listrowView, ConstraintLayout upperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.imgChannel = imgChannel;
    this.linearLayout = linearLayout;
    this.listrowView = listrowView;
    this.upperLayout = upperLayout;
  }

  public abstract void setHandlers(@Nullable EpgViewModel Handlers);

  @Nullable
  public EpgViewModel getHandlers() {
    return mHandlers;
  }

  public abstract void setEpgTime(@Nullable String EpgTime);

  @Nullable
  public String getEpgTime() {
    return mEpgTime;
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the fragment must add the returned root
    // itself.
    return ViewDataBinding.<FragmentEpgBinding>inflateInternal(inflater, R.layout.fragment_epg, null, false, component);
  }

  public static FragmentEpgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_epg.
    return (FragmentEpgBinding)bind(component, view, R.layout.fragment_epg);
  }
}
