/*
 * Maps the views of the activity_setting layout to typed public fields. inflate builds the tree
 * from R.layout.activity_setting and calls bind, which finds thirteen required children by id and
 * throws a NullPointerException naming the first id it cannot find. Only a full set of views
 * reaches the private constructor, so each field is non-null for the binding's life.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorsalin.video.view.TitleBarView;
import com.yangy.lucky.video.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView accountUnregister;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView helpCenter;

  /**
   * A view field named id, set from the layout's R.id.id; inside bind the int counter already owns
   * that name, so the matching local is id_.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView userAgreement;

  /**
   * Reached only from bind once every lookup has passed; the eleven TextView parameters make
   * argument order the only thing that tells them apart.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView about,
      @NonNull TextView accountUnregister, @NonNull ShapeableImageView avatar,
      @NonNull TextView helpCenter, @NonNull TextView id, @NonNull TextView item1,
      @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView logout,
      @NonNull TextView name, @NonNull TextView privacy, @NonNull TitleBarView titleBar,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.about = about;
    this.accountUnregister = accountUnregister;
    this.avatar = avatar;
    this.helpCenter = helpCenter;
    this.id = id;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.logout = logout;
    this.name = name;
    this.privacy = privacy;
    this.titleBar = titleBar;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the ConstraintLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Callers must pass a parent whenever attachToParent is true, or this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // The return inside makes the statements after this block reachable only by break, that is, by
    // a missing view.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.account_unregister;
      TextView accountUnregister = ViewBindings.findChildViewById(rootView, id);
      if (accountUnregister == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      // Here id is both the resource R.id.id and the counter that records it, so a miss on this
      // step reports the resource named id.
      id = R.id.id;
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // A view of another class under title_bar fails the implicit cast to TitleBarView with
      // ClassCastException instead of breaking out.
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // id_ goes in the fifth argument slot, matching the constructor's id parameter; the root
      // cast fails with ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, about, accountUnregister,
          avatar, helpCenter, id_, item1, item2, item3, logout, name, privacy, titleBar,
          userAgreement);
    }
    // Example: with every view found except user_agreement, id still holds R.id.user_agreement and
    // the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
