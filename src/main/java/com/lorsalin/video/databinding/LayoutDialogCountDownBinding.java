/*
 * Gives code typed, non-null access to a CountDownView and two TextViews of
 * layout_dialog_count_down, under a LinearLayout root. inflate builds the tree detached and hands
 * its root to bind. bind looks up count_down, count_down_tips and next_tips in that order and
 * either constructs the instance or throws for the first one absent.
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

import com.lorsalin.video.view.CountDownView;
import com.yangy.lucky.video.R;

/**
 * Typed handles to the count-down views of layout_dialog_count_down. bind fills every field or
 * throws, so no field is null on a returned instance.
 */
public final class LayoutDialogCountDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CountDownView, so the view with id count_down must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CountDownView countDown;

  @NonNull
  public final TextView countDownTips;

  @NonNull
  public final TextView nextTips;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private LayoutDialogCountDownBinding(@NonNull LinearLayout rootView,
      @NonNull CountDownView countDown, @NonNull TextView countDownTips,
      @NonNull TextView nextTips) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.countDownTips = countDownTips;
    this.nextTips = nextTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes from XML are not applied, which matters
    // when the result is placed in a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_dialog_count_down, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also called with the root of layout_cash_reward_dialog, which includes this layout: the views
   * are searched among all descendants, and that root is a LinearLayout too.
   */
  @NonNull
  public static LayoutDialogCountDownBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.count_down;
      CountDownView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.count_down_tips;
      TextView countDownTips = ViewBindings.findChildViewById(rootView, id);
      if (countDownTips == null) {
        break missingId;
      }

      id = R.id.next_tips;
      TextView nextTips = ViewBindings.findChildViewById(rootView, id);
      if (nextTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDialogCountDownBinding((LinearLayout) rootView, countDown, countDownTips,
          nextTips);
    }
    // The label and this String share a name, which Java allows because labels live apart from
    // variables. A tree lacking both count_down_tips and next_tips reports count_down_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
