/*
 * Binds the dialog_red_rain layout and holds its LinearLayout root, a LottieAnimationView, a close
 * ImageView and a now_get_red TextView. inflate creates the tree and forwards the root to bind,
 * and bind can also take a tree built elsewhere. bind resolves every id before the private
 * constructor stores the references, so a partly built instance never exists.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of dialog_red_rain. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class DialogRedRainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Lottie view class, so the layout must declare that class or a subclass of it
   * under animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView nowGetRed;

  /**
   * Private; bind is the only way in, and it passes views it has already checked.
   */
  private DialogRedRainBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView close,
      @NonNull TextView nowGetRed) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.close = close;
    this.nowGetRed = nowGetRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedRainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root has no parent and gets no LayoutParams from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_red_rain, parent, false);
    // parent must be non-null here, because addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedRainBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.animation_view;
      // Checked first, so a layout that lacks both animation_view and close reports
      // animation_view.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.now_get_red;
      TextView nowGetRed = ViewBindings.findChildViewById(rootView, id);
      if (nowGetRed == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogRedRainBinding((LinearLayout) rootView, animationView, close, nowGetRed);
    }
    // The exception type is NullPointerException, even though the cause is a missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
