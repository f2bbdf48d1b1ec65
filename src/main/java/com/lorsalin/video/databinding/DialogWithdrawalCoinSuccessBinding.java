/*
 * Binds the dialog_withdrawal_coin_success layout and holds its LinearLayout root, a btn TextView,
 * a close ImageView, a desc TextView and a withdrawal_finish_time TextView. inflate creates the
 * tree and calls bind, while calling bind alone suits a tree built elsewhere. bind resolves all
 * four ids before the private constructor stores them, so callers get either a full binding or an
 * exception.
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
 * Typed handles to the views of dialog_withdrawal_coin_success. bind fills every field or throws,
 * so no field is null on a returned instance.
 */
public final class DialogWithdrawalCoinSuccessBinding implements ViewBinding {
  /**
   * getRoot hands this out; the four child views are found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView withdrawalFinishTime;

  /**
   * Private; only bind builds instances, and only after all four lookups succeed.
   */
  private DialogWithdrawalCoinSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull TextView desc, @NonNull TextView withdrawalFinishTime) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.desc = desc;
    this.withdrawalFinishTime = withdrawalFinishTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalCoinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the result is unattached, and the root's layout attributes have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalCoinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_withdrawal_coin_success, parent, false);
    // A null parent combined with true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalCoinSuccessBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.btn;
      // btn is a TextView field, so the layout's btn view must be a TextView or a subclass such as
      // Button; any other class makes this assignment throw ClassCastException.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.withdrawal_finish_time;
      TextView withdrawalFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalFinishTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWithdrawalCoinSuccessBinding((LinearLayout) rootView, btn, close, desc,
          withdrawalFinishTime);
    }
    // getResourceName gives the full package:id/name form, so a missing desc, for example, yields
    // a message ending in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
