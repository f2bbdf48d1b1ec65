/*
 * Gives typed, final access to the views of the activity_main layout so callers skip their own
 * lookups. Both inflate overloads build the tree from R.layout.activity_main, optionally add it to
 * a parent, and hand the root to bind. bind searches for each required child by id in a fixed
 * order and calls the private constructor only when every search succeeds. The first miss ends in
 * a NullPointerException naming that id, so a binding never holds a null view and its fields never
 * change after construction.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.video.view.WindowInsetsFrameLayout;
import com.yangy.lucky.video.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group amountGroup;

  /**
   * Typed as plain View, so whatever class the layout uses for this id passes the lookup without a
   * cast failure; barrage below is typed the same way.
   */
  @NonNull
  public final View amountLayout;

  @NonNull
  public final View barrage;

  @NonNull
  public final ToggleButton barrageSwitch;

  @NonNull
  public final TextView coin;

  @NonNull
  public final Space coinAnchor;

  @NonNull
  public final TextView coinGuide;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ConstraintLayout coinLayout;

  @NonNull
  public final WindowInsetsFrameLayout fragmentContainer;

  @NonNull
  public final LottieAnimationView invite;

  @NonNull
  public final TextView red;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final ConstraintLayout redLayout;

  @NonNull
  public final Guideline signGuide;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LottieAnimationView timeReward;

  @NonNull
  public final LottieAnimationView videoRed;

  /**
   * Private so that bind is the only way in. bind calls this only after all eighteen lookups have
   * found a view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Group amountGroup,
      @NonNull View amountLayout, @NonNull View barrage, @NonNull ToggleButton barrageSwitch,
      @NonNull TextView coin, @NonNull Space coinAnchor,
      @NonNull TextView coinGuide, @NonNull ImageView coinIcon,
      @NonNull ConstraintLayout coinLayout,
      @NonNull WindowInsetsFrameLayout fragmentContainer, @NonNull LottieAnimationView invite,
      @NonNull TextView red, @NonNull ImageView redIcon,
      @NonNull ConstraintLayout redLayout, @NonNull Guideline signGuide,
      @NonNull LinearLayout tabLayout, @NonNull LottieAnimationView timeReward,
      @NonNull LottieAnimationView videoRed) {
    // bind must pass arguments in this same order because several parameters share a type, such as
    // the three LottieAnimationView ones, so a swap would still compile and wire the wrong views.
    this.rootView = rootView;
    this.amountGroup = amountGroup;
    this.amountLayout = amountLayout;
    this.barrage = barrage;
    this.barrageSwitch = barrageSwitch;
    this.coin = coin;
    this.coinAnchor = coinAnchor;
    this.coinGuide = coinGuide;
    this.coinIcon = coinIcon;
    this.coinLayout = coinLayout;
    this.fragmentContainer = fragmentContainer;
    this.invite = invite;
    this.red = red;
    this.redIcon = redIcon;
    this.redLayout = redLayout;
    this.signGuide = signGuide;
    this.tabLayout = tabLayout;
    this.timeReward = timeReward;
    this.videoRed = videoRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast to use
    // layout-specific methods.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root, not parent;
    // parent, when non-null, only shapes the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, so callers
      // asking to attach must supply a parent.
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // The label marks a plain block, not a loop: break only jumps past it, and since a full match
    // returns inside, the code after the block runs only after a failed lookup.
    missingId: {
      // Each step sets id before searching, so at any break id holds the one lookup that just
      // failed.
      id = R.id.amount_group;
      // The generic result is cast to Group at this assignment, so a view with this id but of
      // another class fails with ClassCastException rather than leaving the block.
      Group amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      View amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.barrage;
      View barrage = ViewBindings.findChildViewById(rootView, id);
      if (barrage == null) {
        break missingId;
      }

      id = R.id.barrage_switch;
      ToggleButton barrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (barrageSwitch == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_anchor;
      Space coinAnchor = ViewBindings.findChildViewById(rootView, id);
      if (coinAnchor == null) {
        break missingId;
      }

      id = R.id.coin_guide;
      TextView coinGuide = ViewBindings.findChildViewById(rootView, id);
      if (coinGuide == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      ConstraintLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      WindowInsetsFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.invite;
      LottieAnimationView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.red;
      TextView red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.red_icon;
      ImageView redIcon = ViewBindings.findChildViewById(rootView, id);
      if (redIcon == null) {
        break missingId;
      }

      id = R.id.red_layout;
      ConstraintLayout redLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLayout == null) {
        break missingId;
      }

      id = R.id.sign_guide;
      Guideline signGuide = ViewBindings.findChildViewById(rootView, id);
      if (signGuide == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time_reward;
      LottieAnimationView timeReward = ViewBindings.findChildViewById(rootView, id);
      if (timeReward == null) {
        break missingId;
      }

      id = R.id.video_red;
      LottieAnimationView videoRed = ViewBindings.findChildViewById(rootView, id);
      if (videoRed == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed; a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, amountGroup, amountLayout,
          barrage, barrageSwitch, coin,
          coinAnchor, coinGuide, coinIcon, coinLayout, fragmentContainer, invite, red, redIcon,
          redLayout, signGuide, tabLayout, timeReward, videoRed);
    }
    // Example: if all views through coin_icon are found but coin_layout is not, id still equals
    // R.id.coin_layout and getResourceName gives its full package:id/coin_layout name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
