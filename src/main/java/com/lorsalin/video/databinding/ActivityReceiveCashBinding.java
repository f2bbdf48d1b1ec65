/*
 * Holds typed references to the views of the activity_receive_cash layout, found once when the
 * binding is built. Each inflate overload turns R.layout.activity_receive_cash into a view tree,
 * adds it to a parent only on request, and passes the root to bind. bind looks up the twenty-two
 * required children by id in declaration order and builds the binding only if all are present;
 * otherwise it throws a NullPointerException carrying the resource name of the first absent id.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorsalin.video.view.CarouselRewardView;
import com.lorsalin.video.view.CountDownView;
import com.yangy.lucky.video.R;

public final class ActivityReceiveCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout amountTag;

  /**
   * An AppBarLayout from the Material components library; bind treats it as any other required
   * child and sets nothing on it.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CarouselRewardView carouse;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ConstraintLayout coinLayout;

  @NonNull
  public final CountDownView countDown;

  @NonNull
  public final TextView countDownTips;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final ConstraintLayout layoutCountDown;

  @NonNull
  public final TextView nextAmount;

  @NonNull
  public final TextView nextAmountTips;

  @NonNull
  public final TextView red;

  @NonNull
  public final ImageView redIcon;

  @NonNull
  public final ConstraintLayout redLayout;

  /**
   * The binding only locates this list; it sets no adapter or layout manager, so any item display
   * is up to the caller or the layout file.
   */
  @NonNull
  public final RecyclerView rewardRecycler;

  @NonNull
  public final TextView ruleEntry;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView todayAmount;

  @NonNull
  public final TextView todayAmountTips;

  /**
   * Private so that bind, which checks each view first, is the only path to an instance.
   */
  private ActivityReceiveCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout amountTag, @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull CarouselRewardView carouse, @NonNull View centerLine, @NonNull TextView coin,
      @NonNull ImageView coinIcon, @NonNull ConstraintLayout coinLayout,
      @NonNull CountDownView countDown, @NonNull TextView countDownTips,
      @NonNull ImageView headBg, @NonNull ConstraintLayout layoutCountDown,
      @NonNull TextView nextAmount, @NonNull TextView nextAmountTips, @NonNull TextView red,
      @NonNull ImageView redIcon, @NonNull ConstraintLayout redLayout,
      @NonNull RecyclerView rewardRecycler, @NonNull TextView ruleEntry,
      @NonNull ConstraintLayout titleBar, @NonNull TextView todayAmount,
      @NonNull TextView todayAmountTips) {
    // Parameters arrive in the same order bind lists its arguments; many share TextView or
    // ConstraintLayout, so a reordered call would still compile yet wire the wrong views.
    this.rootView = rootView;
    this.amountTag = amountTag;
    this.appBar = appBar;
    this.back = back;
    this.carouse = carouse;
    this.centerLine = centerLine;
    this.coin = coin;
    this.coinIcon = coinIcon;
    this.coinLayout = coinLayout;
    this.countDown = countDown;
    this.countDownTips = countDownTips;
    this.headBg = headBg;
    this.layoutCountDown = layoutCountDown;
    this.nextAmount = nextAmount;
    this.nextAmountTips = nextAmountTips;
    this.red = red;
    this.redIcon = redIcon;
    this.redLayout = redLayout;
    this.rewardRecycler = rewardRecycler;
    this.ruleEntry = ruleEntry;
    this.titleBar = titleBar;
    this.todayAmount = todayAmount;
    this.todayAmountTips = todayAmountTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout bind was given, typed narrower than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static ActivityReceiveCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root is inflated detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate keeps its return value the layout root; parent is used only to
    // build layout params for that root.
    View root = inflater.inflate(R.layout.activity_receive_cash, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup leaves root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveCashBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // break missingId exits this block only; a successful run returns from within, so falling out
    // of the block always means a lookup failed.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.amount_tag;
      // The assignment casts the generic result to ConstraintLayout, so a view of a different
      // class under this id throws ClassCastException rather than reaching the break.
      ConstraintLayout amountTag = ViewBindings.findChildViewById(rootView, id);
      if (amountTag == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.carouse;
      CarouselRewardView carouse = ViewBindings.findChildViewById(rootView, id);
      if (carouse == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // R.id values are app-wide and other bindings look up coin too, but the search here starts
      // at rootView, so it only finds views inside this tree.
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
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

      id = R.id.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.layout_count_down;
      ConstraintLayout layoutCountDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountDown == null) {
        break missingId;
      }

      id = R.id.next_amount;
      TextView nextAmount = ViewBindings.findChildViewById(rootView, id);
      if (nextAmount == null) {
        break missingId;
      }

      id = R.id.next_amount_tips;
      TextView nextAmountTips = ViewBindings.findChildViewById(rootView, id);
      if (nextAmountTips == null) {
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

      id = R.id.reward_recycler;
      RecyclerView rewardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rewardRecycler == null) {
        break missingId;
      }

      id = R.id.rule_entry;
      TextView ruleEntry = ViewBindings.findChildViewById(rootView, id);
      if (ruleEntry == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.today_amount;
      TextView todayAmount = ViewBindings.findChildViewById(rootView, id);
      if (todayAmount == null) {
        break missingId;
      }

      id = R.id.today_amount_tips;
      TextView todayAmountTips = ViewBindings.findChildViewById(rootView, id);
      if (todayAmountTips == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root is reported as
      // ClassCastException only when every child was found.
      return new ActivityReceiveCashBinding((ConstraintLayout) rootView, amountTag, appBar, back,
          carouse, centerLine, coin, coinIcon, coinLayout, countDown, countDownTips, headBg,
          layoutCountDown, nextAmount, nextAmountTips, red, redIcon, redLayout, rewardRecycler,
          ruleEntry, titleBar, todayAmount, todayAmountTips);
    }
    // Example: if today_amount is found but today_amount_tips is not, id holds
    // R.id.today_amount_tips and the message ends with its package:id/today_amount_tips resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix with that name; the exception leaves bind, so neither inflate
    // overload returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
