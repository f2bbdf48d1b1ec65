/*
 * Binds the dialog_notify layout: its LinearLayout root, three ImageViews (anim, close, close2)
 * and two LinearLayouts (style1, style2). The views come either from inflate, which builds the
 * tree and calls bind, or from a tree the caller passes to bind directly. bind looks up each id
 * below the root and only then calls the private constructor. An instance keeps no state beyond
 * these final references.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of dialog_notify. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class DialogNotifyBinding implements ViewBinding {
  /**
   * The value getRoot returns; style1 and style2 are containers found under it, not the root
   * itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView anim;

  @NonNull
  public final ImageView close;

  /**
   * close and close2 are looked up by separate ids, so both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ImageView close2;

  @NonNull
  public final LinearLayout style1;

  @NonNull
  public final LinearLayout style2;

  /**
   * Only bind calls this, so every argument is a view that was already found.
   */
  private DialogNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView anim,
      @NonNull ImageView close, @NonNull ImageView close2, @NonNull LinearLayout style1,
      @NonNull LinearLayout style2) {
    this.rootView = rootView;
    this.anim = anim;
    this.close = close;
    this.close2 = close2;
    this.style1 = style1;
    this.style2 = style2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_notify, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.anim;
      ImageView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.style1;
      // The field is typed as LinearLayout, so a view of another ViewGroup class under style1
      // throws ClassCastException on this assignment.
      LinearLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      LinearLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogNotifyBinding((LinearLayout) rootView, anim, close, close2, style1, style2);
    }
    // id still holds the last id tried, which is the missing one. For example, a layout that lacks
    // close2 yields a message naming close2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
