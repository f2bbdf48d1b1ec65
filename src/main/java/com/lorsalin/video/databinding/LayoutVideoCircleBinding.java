/*
 * Gives typed access to the four child views of the video circle layout: the amount and status
 * texts, a ring progress view and a Lottie red-bag animation. Both inflate overloads end in bind.
 * bind looks each view up by id under the given root and builds the immutable holder only when all
 * four are found. Callers add or show the layout through getRoot and update it through the public
 * fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.video.view.RingProgressView;
import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of layout_video_circle. bind fills every field or throws, so no field
 * is null on a returned instance.
 */
public final class LayoutVideoCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RingProgressView progress;

  @NonNull
  public final LottieAnimationView redBag;

  @NonNull
  public final TextView status;

  private LayoutVideoCircleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull RingProgressView progress, @NonNull LottieAnimationView redBag,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.amount = amount;
    this.progress = progress;
    this.redBag = redBag;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, so
    // whoever adds the view later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_video_circle, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoCircleBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // The lookups run in field order. When several views are missing, the exception names the
    // first of amount, progress, red_bag and status.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.progress;
      RingProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.red_bag;
      LottieAnimationView redBag = ViewBindings.findChildViewById(rootView, id);
      if (redBag == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutVideoCircleBinding((ConstraintLayout) rootView, amount, progress, redBag,
          status);
    }
    // getResourceName gives the full package:type/name form of the id, so the message names the
    // view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
