/*
 * Gives code typed, non-null access to the two TextViews of item_amount under a LinearLayout root.
 * New views come through inflate, which builds the tree detached and hands it to bind. An existing
 * tree can go straight to bind, which looks up amount and then left_count, and either constructs
 * the instance or throws for the first one absent.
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
 * Typed handles to the views of item_amount. bind fills every field or throws, so no field is null
 * on a returned instance.
 */
public final class ItemAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView leftCount;

  /**
   * Only bind calls this, once amount and leftCount have both been found.
   */
  private ItemAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView leftCount) {
    this.rootView = rootView;
    this.amount = amount;
    this.leftCount = leftCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_amount, parent, false);
    // Passing true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmountBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // With both views absent, only amount is reported, since it is looked up first and the break
    // skips the rest.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.left_count;
      TextView leftCount = ViewBindings.findChildViewById(rootView, id);
      if (leftCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAmountBinding((LinearLayout) rootView, amount, leftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
