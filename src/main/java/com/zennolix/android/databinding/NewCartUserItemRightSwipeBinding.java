/*
 * Binds the right-swipe hint row, whose ConstraintLayout root doubles as rightHint. bind requires
 * imageSwipeDelete and textSwipeDelete beneath the root. The lookup order decides which id the
 * NullPointerException names when several are absent, and both inflate overloads end in bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class NewCartUserItemRightSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSwipeDelete;

  @NonNull
  public final ConstraintLayout rightHint;

  @NonNull
  public final TextView textSwipeDelete;

  private NewCartUserItemRightSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSwipeDelete, @NonNull ConstraintLayout rightHint,
      @NonNull TextView textSwipeDelete) {
    this.rootView = rootView;
    this.imageSwipeDelete = imageSwipeDelete;
    this.rightHint = rightHint;
    this.textSwipeDelete = textSwipeDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If both children are absent, only imageSwipeDelete is reported, because the first failed
   * lookup breaks out of the labelled block with id still set to it. If the icon is found but the
   * root is not a ConstraintLayout, the cast fails with ClassCastException instead.
   */
  @NonNull
  public static NewCartUserItemRightSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageSwipeDelete;
      ImageView imageSwipeDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeDelete == null) {
        break missingId;
      }

      // rightHint and rootView are the same object; the cast at construction repeats this one.
      ConstraintLayout rightHint = (ConstraintLayout) rootView;
      id = R.id.textSwipeDelete;
      TextView textSwipeDelete = ViewBindings.findChildViewById(rootView, id);
      if (textSwipeDelete == null) {
        break missingId;
      }

      return new NewCartUserItemRightSwipeBinding((ConstraintLayout) rootView, imageSwipeDelete,
          rightHint, textSwipeDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewCartUserItemRightSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartUserItemRightSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and added by hand only when attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.new_cart_user_item_right_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
