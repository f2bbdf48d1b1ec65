/*
 * Gives code typed, non-null access to 25 views of fragment_withdrawal under a NestedScrollView
 * root: sixteen TextViews, two CheckBoxes, three LinearLayouts, an ImageView, a ProgressBar and
 * two RecyclerViews. inflate builds the tree detached and hands the root to bind. bind resolves
 * the ids one by one in alphabetical order of id name, and only when all 25 are present passes
 * them to the private constructor. The first absent id stops the search and becomes the text of a
 * NullPointerException.
 */
package com.lorsalin.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yangy.lucky.video.R;

/**
 * Typed handles to the views of fragment_withdrawal. bind fills every field or throws, so no field
 * is null on a returned instance.
 */
public final class FragmentWithdrawalBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, unlike the LinearLayout roots of the other bindings here, so
   * getRoot and the cast in bind both use that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aliPayAccount;

  /**
   * Declared as TextView, so a Button under ali_pay_btn would also bind, since Button extends
   * TextView. A view outside that hierarchy makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView aliPayBtn;

  /**
   * The view at ali_pay_choose_btn must be a CheckBox or a subclass. A plain TextView there fails
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CheckBox aliPayChooseBtn;

  @NonNull
  public final LinearLayout aliPayLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RecyclerView coinRecyclerView;

  @NonNull
  public final TextView coinValue;

  @NonNull
  public final TextView coinYuan;

  @NonNull
  public final TextView getMoreCoin;

  /**
   * Shares its name with the resource R.id.id. Inside the constructor, the parameter id shadows
   * this field, which is why the assignment there reads this.id.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout redBagCondition;

  @NonNull
  public final TextView redBagConditionDesc;

  /**
   * bind only looks this ProgressBar up and sets nothing on it, so its range and value stay as the
   * layout defines them.
   */
  @NonNull
  public final ProgressBar redBagProgress;

  @NonNull
  public final TextView redBagProgressValue;

  @NonNull
  public final RecyclerView redRecyclerView;

  @NonNull
  public final TextView redValue;

  @NonNull
  public final TextView rule;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView wechatAccount;

  @NonNull
  public final CheckBox wechatChooseBtn;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final TextView withdrawalCoin;

  @NonNull
  public final TextView withdrawalRecord;

  @NonNull
  public final TextView withdrawalRed;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind, and only bind calls
   * this. A new view must therefore go in at matching positions in the field list, this signature
   * and the call in bind.
   */
  private FragmentWithdrawalBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aliPayAccount, @NonNull TextView aliPayBtn,
      @NonNull CheckBox aliPayChooseBtn, @NonNull LinearLayout aliPayLayout,
      @NonNull ImageView avatar, @NonNull RecyclerView coinRecyclerView,
      @NonNull TextView coinValue, @NonNull TextView coinYuan, @NonNull TextView getMoreCoin,
      @NonNull TextView id, @NonNull TextView level, @NonNull LinearLayout redBagCondition,
      @NonNull TextView redBagConditionDesc, @NonNull ProgressBar redBagProgress,
      @NonNull TextView redBagProgressValue, @NonNull RecyclerView redRecyclerView,
      @NonNull TextView redValue, @NonNull TextView rule, @NonNull TextView setting,
      @NonNull TextView wechatAccount, @NonNull CheckBox wechatChooseBtn,
      @NonNull LinearLayout wechatLayout, @NonNull TextView withdrawalCoin,
      @NonNull TextView withdrawalRecord, @NonNull TextView withdrawalRed) {
    this.rootView = rootView;
    this.aliPayAccount = aliPayAccount;
    this.aliPayBtn = aliPayBtn;
    this.aliPayChooseBtn = aliPayChooseBtn;
    this.aliPayLayout = aliPayLayout;
    this.avatar = avatar;
    this.coinRecyclerView = coinRecyclerView;
    this.coinValue = coinValue;
    this.coinYuan = coinYuan;
    this.getMoreCoin = getMoreCoin;
    this.id = id;
    this.level = level;
    this.redBagCondition = redBagCondition;
    this.redBagConditionDesc = redBagConditionDesc;
    this.redBagProgress = redBagProgress;
    this.redBagProgressValue = redBagProgressValue;
    this.redRecyclerView = redRecyclerView;
    this.redValue = redValue;
    this.rule = rule;
    this.setting = setting;
    this.wechatAccount = wechatAccount;
    this.wechatChooseBtn = wechatChooseBtn;
    this.wechatLayout = wechatLayout;
    this.withdrawalCoin = withdrawalCoin;
    this.withdrawalRecord = withdrawalRecord;
    this.withdrawalRed = withdrawalRed;
  }

  /**
   * Returns NestedScrollView rather than View, narrowing ViewBinding's type so callers can use
   * scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes from XML unapplied. The three-argument
    // form with a container and false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_withdrawal, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawalBinding bind(@NonNull View rootView) {
    // Leaving the block stops at the first missing view; id then names it.
    int id;
    // Twenty-five lookups run in sequence, and the break leaves id pointing at the failed one. A
    // layout missing the 12th view, red_bag_condition, reports it even if later views are also
    // absent.
    missingId: {
      id = R.id.ali_pay_account;
      TextView aliPayAccount = ViewBindings.findChildViewById(rootView, id);
      if (aliPayAccount == null) {
        break missingId;
      }

      id = R.id.ali_pay_btn;
      TextView aliPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (aliPayBtn == null) {
        break missingId;
      }

      id = R.id.ali_pay_choose_btn;
      CheckBox aliPayChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (aliPayChooseBtn == null) {
        break missingId;
      }

      id = R.id.ali_pay_layout;
      LinearLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.coin_recycler_view;
      RecyclerView coinRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coinRecyclerView == null) {
        break missingId;
      }

      id = R.id.coin_value;
      TextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.coin_yuan;
      TextView coinYuan = ViewBindings.findChildViewById(rootView, id);
      if (coinYuan == null) {
        break missingId;
      }

      id = R.id.get_more_coin;
      TextView getMoreCoin = ViewBindings.findChildViewById(rootView, id);
      if (getMoreCoin == null) {
        break missingId;
      }

      // The local is named id_ because id already holds the resource number being looked up.
      id = R.id.id;
      // After this line id still holds R.id.id, so a null id_ makes the message end in id/id.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.red_bag_condition;
      LinearLayout redBagCondition = ViewBindings.findChildViewById(rootView, id);
      if (redBagCondition == null) {
        break missingId;
      }

      id = R.id.red_bag_condition_desc;
      TextView redBagConditionDesc = ViewBindings.findChildViewById(rootView, id);
      if (redBagConditionDesc == null) {
        break missingId;
      }

      id = R.id.red_bag_progress;
      ProgressBar redBagProgress = ViewBindings.findChildViewById(rootView, id);
      if (redBagProgress == null) {
        break missingId;
      }

      id = R.id.red_bag_progress_value;
      TextView redBagProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (redBagProgressValue == null) {
        break missingId;
      }

      id = R.id.red_recycler_view;
      RecyclerView redRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (redRecyclerView == null) {
        break missingId;
      }

      id = R.id.red_value;
      TextView redValue = ViewBindings.findChildViewById(rootView, id);
      if (redValue == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.wechat_account;
      TextView wechatAccount = ViewBindings.findChildViewById(rootView, id);
      if (wechatAccount == null) {
        break missingId;
      }

      id = R.id.wechat_choose_btn;
      CheckBox wechatChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatChooseBtn == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.withdrawal_coin;
      TextView withdrawalCoin = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalCoin == null) {
        break missingId;
      }

      id = R.id.withdrawal_record;
      TextView withdrawalRecord = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalRecord == null) {
        break missingId;
      }

      id = R.id.withdrawal_red;
      TextView withdrawalRed = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalRed == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentWithdrawalBinding((NestedScrollView) rootView, aliPayAccount, aliPayBtn,
          aliPayChooseBtn, aliPayLayout, avatar, coinRecyclerView, coinValue, coinYuan, getMoreCoin,
          id_, level, redBagCondition, redBagConditionDesc, redBagProgress, redBagProgressValue,
          redRecyclerView, redValue, rule, setting, wechatAccount, wechatChooseBtn, wechatLayout,
          withdrawalCoin, withdrawalRecord, withdrawalRed);
    }
    // Named like the label but kept in a separate namespace, so it compiles. getResourceName turns
    // the int into package:id/name text, for example one ending in id/wechat_layout when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a resource error, so code guarding bind against a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
