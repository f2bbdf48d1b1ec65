/*
 * Binds the fragment_home layout, whose FrameLayout root holds an answer_close ImageView and an
 * answer_entrance TextView. inflate builds the tree and passes it to bind, and bind can also wrap
 * a tree inflated elsewhere. Both views must resolve before the private constructor runs, and the
 * references never change afterward.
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
 * Typed handles to the views of fragment_home. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the two answer views are found inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView answerClose;

  @NonNull
  public final TextView answerEntrance;

  /**
   * Private; instances come only from bind.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView answerClose,
      @NonNull TextView answerEntrance) {
    this.rootView = rootView;
    this.answerClose = answerClose;
    this.answerEntrance = answerEntrance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which gives an unattached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.answer_close;
      // Checked before answer_entrance, so if both are missing, the message names answer_close.
      ImageView answerClose = ViewBindings.findChildViewById(rootView, id);
      if (answerClose == null) {
        break missingId;
      }

      id = R.id.answer_entrance;
      TextView answerEntrance = ViewBindings.findChildViewById(rootView, id);
      if (answerEntrance == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, answerClose, answerEntrance);
    }
    // The thrown NullPointerException carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
