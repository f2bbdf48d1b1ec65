/*
 * Gives code typed, non-null access to two ImageViews, coin_icon and red_icon, and two TextViews,
 * coin_value and red_value, of layout_reward_toast under a LinearLayout root. inflate builds the
 * tree detached and passes its root to bind. bind resolves the four ids in code order and either
 * constructs the instance or throws for the first one absent.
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

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of layout_reward_toast. bind fills every field or throws, so no field
 * is null on a returned instance.
 */
public final class LayoutRewardToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final TextView redValue;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private LayoutRewardToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon,
      @NonNull TextView coinValue, @NonNull ImageView redIcon, @NonNull TextView redValue) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.coinValue = coinValue;
    this.redIcon = redIcon;
    this.redValue = redValue;
  }

  /**
   * Narrows ViewBinding's View to LinearLayout, so the root can be handed on without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardToastBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root's layout_* attributes from XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_reward_toast, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardToastBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // The order coin_icon, coin_value, red_icon, red_value decides what is reported: with
    // coin_value and red_icon both gone, the message names coin_value.
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.red_icon;
      ImageView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.red_value;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutRewardToastBinding((LinearLayout) rootView, coinIcon, coinValue, redIcon,
          redValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource error, so callers guarding bind against a layout that
    // lacks these ids must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
