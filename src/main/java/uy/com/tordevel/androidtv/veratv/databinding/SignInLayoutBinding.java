/*
 * Gives typed access to the sign-in layout's twelve views: a button, two EditTexts, three
 * TextViews, an ImageView, three Guidelines and two ConstraintLayouts. The layout declares no
 * bound values, so there are no setters or getters and the views are reached only through these
 * fields. Every inflate and bind overload routes into ViewDataBinding with R.layout.sign_in_layout
 * and casts the result to this type, whose protected constructor fills the fields.
 */
package uy.com.tordevel.androidtv.veratv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uy.com.tordevel.androidtv.veratv.R;

public abstract class SignInLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonActionLogin;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextInputPassword;

  @NonNull
  public final EditText editTextInputUser;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textInputPassword;

  @NonNull
  public final TextView textInputUser;

  /**
   * The twelve view arguments arrive in field order and are stored unchanged; _localFieldCount
   * goes to ViewDataBinding.
   */
  protected SignInLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonActionLogin, ConstraintLayout constraintLayout,
      EditText editTextInputPassword, EditText editTextInputUser, Guideline guideline,
      Guideline guideline2, Guideline guideline3, ImageView imageLogo, TextView loginTitle,
      ConstraintLayout relativeLayout, TextView textInputPassword, TextView textInputUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonActionLogin = buttonActionLogin;
    this.constraintLayout = constraintLayout;
    this.editTextInputPassword = editTextInputPassword;
    this.editTextInputUser = editTextInputUser;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imageLogo = imageLogo;
    this.loginTitle = loginTitle;
    this.relativeLayout = relativeLayout;
    this.textInputPassword = textInputPassword;
    this.textInputUser = textInputUser;
  }

  /**
   * Uses the default component; root supplies layout parameters and receives the new view only
   * when attachToRoot is true.
   */
  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SignInLayoutBinding>inflateInternal(inflater, R.layout.sign_in_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates unattached with a null root, passing the given component to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static SignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SignInLayoutBinding>inflateInternal(inflater, R.layout.sign_in_layout, null, false, component);
  }

  /**
   * Attaches to a view already inflated from sign_in_layout instead of creating a new one.
   */
  @NonNull
  public static SignInLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignInLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SignInLayoutBinding)bind(component, view, R.layout.sign_in_layout);
  }
}
