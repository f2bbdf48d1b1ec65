/*
 * Wraps the dialog_get_reward layout in an object that holds its root FrameLayout and five child
 * views, so callers get typed views instead of looking up ids. A caller either inflates the layout
 * through inflate, which then calls bind, or passes an already inflated root straight to bind.
 * Both paths end in the private constructor, which is the only way an instance is made. The fields
 * are final and set once, so one binding stays tied to one view tree.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of dialog_get_reward. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class DialogGetRewardBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the whole view tree that the five public fields were found in.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView yuan;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check.
   */
  private DialogGetRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView moreBtn, @NonNull TextView okBtn, @NonNull TextView value,
      @NonNull TextView yuan) {
    this.rootView = rootView;
    this.close = close;
    this.moreBtn = moreBtn;
    this.okBtn = okBtn;
    this.value = value;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_get_reward, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetRewardBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.close;
      // A view with this id but of another class fails this assignment with ClassCastException
      // instead of reaching the null check.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.more_btn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogGetRewardBinding((FrameLayout) rootView, close, moreBtn, okBtn, value, yuan);
    }
    // Ids are checked in the order above, so if both ok_btn and yuan are missing, the message
    // names only ok_btn. getResourceName gives the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
