/*
 * Gives typed access to the dialog_login layout: a LinearLayout root plus agree_tip, checkbox and
 * login. inflate builds the view tree and passes its root to bind, and a caller that already holds
 * an inflated tree can call bind itself. bind looks up each id and hands the results to the
 * private constructor, which only stores them. Instances share nothing, and each field is fixed
 * once set.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of dialog_login. bind fills every field or throws, so no field is null
 * on a returned instance.
 */
public final class DialogLoginBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns, under which the three child views were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeTip;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView login;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeTip,
      @NonNull CheckBox checkbox, @NonNull TextView login) {
    this.rootView = rootView;
    this.agreeTip = agreeTip;
    this.checkbox = checkbox;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached tree that the caller must add
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.agree_tip;
      TextView agreeTip = ViewBindings.findChildViewById(rootView, id);
      if (agreeTip == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // checkbox is typed as CheckBox, so the view under this id must be one; any other class
      // throws ClassCastException here.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLoginBinding((LinearLayout) rootView, agreeTip, checkbox, login);
    }
    // Reached only after a break. For example, if checkbox is absent, login is never looked up and
    // the message names checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
