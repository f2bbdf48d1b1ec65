/*
 * Gives code typed, non-null access to five views of layout_cash_reward_dialog under a
 * LinearLayout root: an ImageView and four TextViews. inflate builds the tree detached and passes
 * its root to bind. bind resolves both_btn, close, coin_value, more_tag and red_bag_value in that
 * order, then hands them to the private constructor. Any absent id ends the search and surfaces as
 * a NullPointerException naming it.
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
 * Typed handles to the views of layout_cash_reward_dialog. bind fills every field or throws, so no
 * field is null on a returned instance.
 */
public final class LayoutCashRewardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bothBtn;

  /**
   * Typed as ImageView, so an ImageButton under close would also bind because it extends
   * ImageView. Any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final TextView moreTag;

  @NonNull
  public final TextView redBagValue;

  /**
   * Only bind reaches this, with all five views present, so the fields it sets are never null.
   */
  private LayoutCashRewardDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView bothBtn,
      @NonNull ImageView close, @NonNull TextView coinValue, @NonNull TextView moreTag,
      @NonNull TextView redBagValue) {
    this.rootView = rootView;
    this.bothBtn = bothBtn;
    this.close = close;
    this.coinValue = coinValue;
    this.moreTag = moreTag;
    this.redBagValue = redBagValue;
  }

  /**
   * Narrows ViewBinding's View to LinearLayout, so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_cash_reward_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashRewardDialogBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.both_btn;
      TextView bothBtn = ViewBindings.findChildViewById(rootView, id);
      if (bothBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.more_tag;
      TextView moreTag = ViewBindings.findChildViewById(rootView, id);
      if (moreTag == null) {
        break missingId;
      }

      id = R.id.red_bag_value;
      TextView redBagValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutCashRewardDialogBinding((LinearLayout) rootView, bothBtn, close, coinValue,
          moreTag, redBagValue);
    }
    // If close and more_tag were both absent, id would hold R.id.close, the second id checked, and
    // the message would end in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
