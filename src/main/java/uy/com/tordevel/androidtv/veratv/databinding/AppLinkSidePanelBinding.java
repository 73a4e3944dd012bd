/*
 * Base binding for a side panel that holds a title TextView and a Leanback VerticalGridView for
 * the list. The subclass fills both fields from the inflated views. Callers obtain it by inflating
 * the layout or by wrapping an existing view.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

/**
 * Binding of layout/app_link_side_panel: the views the code reads, no variables.
 */
public abstract class AppLinkSidePanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final VerticalGridView list;

  protected AppLinkSidePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title,
      VerticalGridView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.list = list;
  }

  @NonNull
  public static AppLinkSidePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.app_link_side_panel with the default binding component; root may be null
    // when attachToRoot is false.
    return ViewDataBinding.<AppLinkSidePanelBinding>inflateInternal(inflater, R.layout.app_link_side_panel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppLinkSidePanelBinding bind(@NonNull View view) {
    // Wraps a view already inflated from R.layout.app_link_side_panel. The cast relies on that
    // layout mapping to this class.
    return (AppLinkSidePanelBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_link_side_panel);
  }
}
