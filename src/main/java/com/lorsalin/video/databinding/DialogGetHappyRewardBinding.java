/*
 * View binding for the happy-reward dialog layout. inflate inflates the layout detached and passes
 * its root to bind. bind looks up the eight required children by id and wraps them, with the root,
 * in one object. getRoot returns the layout root for the dialog's content view or a parent.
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
 * Typed handles to the views of dialog_get_happy_reward. bind fills every field or throws, so no
 * field is null on a returned instance.
 */
public final class DialogGetHappyRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView allBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final TextView coinTag;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final ImageView redBag;

  @NonNull
  public final TextView redBagValue;

  /**
   * Private, so instances come only from bind, after every one of the eight views has been found.
   */
  private DialogGetHappyRewardBinding(@NonNull FrameLayout rootView, @NonNull TextView allBtn,
      @NonNull ImageView close, @NonNull ImageView coin, @NonNull TextView coinTag,
      @NonNull TextView coinValue, @NonNull TextView continueBtn, @NonNull ImageView redBag,
      @NonNull TextView redBagValue) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.close = close;
    this.coin = coin;
    this.coinTag = coinTag;
    this.coinValue = coinValue;
    this.continueBtn = continueBtn;
    this.redBag = redBag;
    this.redBagValue = redBagValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetHappyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetHappyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_get_happy_reward, parent, false);
    // A true attachToParent needs a non-null parent; with null this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetHappyRewardBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      // The views are checked in this order, so when both close and red_bag are missing the error
      // names close.
      id = R.id.all_btn;
      // findChildViewById searches the root's descendants; a view with this id but a different
      // type fails the assignment with ClassCastException.
      TextView allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_tag;
      TextView coinTag = ViewBindings.findChildViewById(rootView, id);
      if (coinTag == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.red_bag;
      ImageView redBag = ViewBindings.findChildViewById(rootView, id);
      if (redBag == null) {
        break missingId;
      }

      id = R.id.red_bag_value;
      TextView redBagValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagValue == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogGetHappyRewardBinding((FrameLayout) rootView, allBtn, close, coin, coinTag,
          coinValue, continueBtn, redBag, redBagValue);
    }
    // getResourceName gives the full name, the package name followed by ":id/coin_tag" when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails at bind time rather than at the first use of its field, and
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
