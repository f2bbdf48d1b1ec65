/*
 * View binding for the about layout. inflate inflates the layout detached and passes its root to
 * bind. bind looks up each required child by id and wraps them in one object. getRoot returns the
 * layout root, for setContentView or for adding to a parent.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of activity_about. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView appWelcome;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull TextView appWelcome) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appWelcome = appWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true attachToParent needs a non-null parent; with null this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.app_version;
      // findChildViewById searches the root's descendants; a view with this id but a different
      // type fails the assignment with ClassCastException.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.app_welcome;
      TextView appWelcome = ViewBindings.findChildViewById(rootView, id);
      if (appWelcome == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, appVersion, appWelcome);
    }
    // getResourceName gives the full name, the package name followed by ":id/app_welcome" when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails at bind time, not at the first use of its field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
