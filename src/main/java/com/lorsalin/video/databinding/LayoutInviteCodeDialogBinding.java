/*
 * Gives code typed, non-null access to an ImageView, an EditText and a TextView of
 * layout_invite_code_dialog, under a LinearLayout root. inflate builds the tree detached and hands
 * its root to bind. bind resolves close, edit_text and know_btn in that order and passes them to
 * the private constructor, or throws for the first one absent.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of layout_invite_code_dialog. bind fills every field or throws, so no
 * field is null on a returned instance.
 */
public final class LayoutInviteCodeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as EditText, so a plain TextView under edit_text does not fit and bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText editText;

  /**
   * Declared as TextView, so a Button under know_btn also binds, Button being a TextView subclass.
   */
  @NonNull
  public final TextView knowBtn;

  private LayoutInviteCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull EditText editText, @NonNull TextView knowBtn) {
    this.rootView = rootView;
    this.close = close;
    this.editText = editText;
    this.knowBtn = knowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.layout_invite_code_dialog, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteCodeDialogBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.know_btn;
      TextView knowBtn = ViewBindings.findChildViewById(rootView, id);
      if (knowBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutInviteCodeDialogBinding((LinearLayout) rootView, close, editText, knowBtn);
    }
    // A tree with edit_text missing reports edit_text even if know_btn is also missing, because id
    // is left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
