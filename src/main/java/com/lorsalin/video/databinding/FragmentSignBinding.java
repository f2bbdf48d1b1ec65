/*
 * Gives code typed, non-null access to the RecyclerView and three TextViews of fragment_sign, all
 * under a LinearLayout root. Both inflate overloads build the view tree detached and pass its root
 * to bind. bind looks the four ids up in a fixed order, then either calls the private constructor
 * with all of them or throws for the first one absent.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of fragment_sign. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class FragmentSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView signDay;

  @NonNull
  public final TextView signProgress;

  /**
   * Reached only from bind after every lookup has succeeded, so it stores the references as given,
   * without checks.
   */
  private FragmentSignBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView rule, @NonNull TextView signDay, @NonNull TextView signProgress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rule = rule;
    this.signDay = signDay;
    this.signProgress = signProgress;
  }

  /**
   * Narrows the View that ViewBinding declares, so callers get the LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height from the XML are not turned
    // into layout params. The three-argument form keeps them when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sign, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attaching needs
    // a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.sign_day;
      TextView signDay = ViewBindings.findChildViewById(rootView, id);
      if (signDay == null) {
        break missingId;
      }

      id = R.id.sign_progress;
      TextView signProgress = ViewBindings.findChildViewById(rootView, id);
      if (signProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentSignBinding((LinearLayout) rootView, recyclerView, rule, signDay,
          signProgress);
    }
    // The label and this String share a name without conflict, because Java keeps labels apart
    // from variables. If rule and sign_day were both absent, id would still hold R.id.rule, the
    // first one checked, and the message would end in id/rule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
