/*
 * Base binding for an EPG card, whose one view is an EpgGridView. It stores the card's
 * EpgCardViewModel in a bindable field. The subclass implements setViewModel so that setting or
 * changing the model pushes its programme list into the grid.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;
import uy.com.tordevel.androidtv.veratv.ui.viewmodels.EpgCardViewModel;
import uy.com.tordevel.androidtv.veratv.ui.widget.EpgGridView;

/**
 * Binding of layout/cardview_epg: one channel's programme grid, fed by the card's view model.
 */
public abstract class CardviewEpgBinding extends ViewDataBinding {
  @NonNull
  public final EpgGridView grid;

  /**
   * Written only by the subclass's setViewModel. It stays null until a model is set.
   */
  @Bindable
  protected EpgCardViewModel mViewModel;

  protected CardviewEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EpgGridView grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  /**
   * Implemented by the subclass, which both stores the model and starts observing it.
   */
  public abstract void setViewModel(@Nullable EpgCardViewModel viewModel);

  @Nullable
  public EpgCardViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static CardviewEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.cardview_epg under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<CardviewEpgBinding>inflateInternal(inflater, R.layout.cardview_epg, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CardviewEpgBinding bind(@NonNull View view) {
    // The cast assumes that a view inflated from R.layout.cardview_epg maps to this class.
    return (CardviewEpgBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cardview_epg);
  }
}
