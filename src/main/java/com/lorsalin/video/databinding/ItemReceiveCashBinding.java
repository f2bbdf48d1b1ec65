/*
 * Gives code typed, non-null access to the single CashRewardItemView inside item_receive_cash,
 * whose root is a FrameLayout. inflate builds the tree detached and hands the root to bind. bind
 * looks up reward_item and either wraps the pair in the private constructor or throws naming that
 * id.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorsalin.video.view.CashRewardItemView;
import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of item_receive_cash. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class ItemReceiveCashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as CashRewardItemView, so the view with id reward_item must be that class or a subclass.
   * Any other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CashRewardItemView rewardItem;

  private ItemReceiveCashBinding(@NonNull FrameLayout rootView,
      @NonNull CashRewardItemView rewardItem) {
    this.rootView = rootView;
    this.rewardItem = rewardItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReceiveCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReceiveCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_receive_cash, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReceiveCashBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.reward_item;
      CashRewardItemView rewardItem = ViewBindings.findChildViewById(rootView, id);
      if (rewardItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemReceiveCashBinding((FrameLayout) rootView, rewardItem);
    }
    // There is a single lookup, so id always equals R.id.reward_item here and the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
