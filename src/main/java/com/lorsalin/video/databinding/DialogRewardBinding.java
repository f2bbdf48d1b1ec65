/*
 * Binds the dialog_reward layout: a LinearLayout root with one ImageView and seven TextViews,
 * which cover title, desc, the coin and red-bag values and the action views. inflate builds the
 * tree from dialog_reward and delegates to bind, and bind also accepts a root inflated elsewhere.
 * bind resolves the eight ids in turn and calls the private constructor only when all of them are
 * present; the constructor just stores the references. Instances share nothing, and their fields
 * never change.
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
 * Typed handles to the views of dialog_reward. bind fills every field or throws, so no field is
 * null on a returned instance.
 */
public final class DialogRewardBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; all eight child fields sit inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView coinTip;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView mainBtn;

  @NonNull
  public final TextView onlyRedBag;

  @NonNull
  public final TextView redBagValue;

  @NonNull
  public final TextView title;

  /**
   * Private; it takes the eight child views in the same order that bind resolves them.
   */
  private DialogRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView coinTip, @NonNull TextView coinValue, @NonNull TextView desc,
      @NonNull TextView mainBtn, @NonNull TextView onlyRedBag, @NonNull TextView redBagValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.coinTip = coinTip;
    this.coinValue = coinValue;
    this.desc = desc;
    this.mainBtn = mainBtn;
    this.onlyRedBag = onlyRedBag;
    this.redBagValue = redBagValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the tree comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.close;
      // close is the only ImageView here; a view of another class under this id throws
      // ClassCastException on assignment.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin_tip;
      TextView coinTip = ViewBindings.findChildViewById(rootView, id);
      if (coinTip == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.main_btn;
      TextView mainBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainBtn == null) {
        break missingId;
      }

      id = R.id.only_red_bag;
      TextView onlyRedBag = ViewBindings.findChildViewById(rootView, id);
      if (onlyRedBag == null) {
        break missingId;
      }

      id = R.id.red_bag_value;
      TextView redBagValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogRewardBinding((LinearLayout) rootView, close, coinTip, coinValue, desc,
          mainBtn, onlyRedBag, redBagValue, title);
    }
    // Ids are tried in declaration order, so if only_red_bag and title are both missing, the
    // message names only_red_bag. The views already found are dropped, and no partial binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
