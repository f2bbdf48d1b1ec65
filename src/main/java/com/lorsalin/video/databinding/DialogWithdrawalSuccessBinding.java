/*
 * Binds the dialog_withdrawal_success layout: a LinearLayout root with a btn TextView, a close
 * ImageView and a value TextView. inflate builds the tree and calls bind, and bind can also wrap a
 * tree the caller inflated. bind constructs the binding only after all three ids resolve, and the
 * fields are final.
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
 * Typed handles to the views of dialog_withdrawal_success. bind fills every field or throws, so no
 * field is null on a returned instance.
 */
public final class DialogWithdrawalSuccessBinding implements ViewBinding {
  /**
   * Returned by getRoot as the layout root that holds btn, close and value.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView value;

  /**
   * Private; bind is its only caller.
   */
  private DialogWithdrawalSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull TextView value) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent, which the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_withdrawal_success, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalSuccessBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.btn;
      // This is the first lookup, so if btn and value are both missing, the error names btn.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWithdrawalSuccessBinding((LinearLayout) rootView, btn, close, value);
    }
    // Reached only through a break, so id is the one that failed, not the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
