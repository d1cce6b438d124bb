/*
 * Binds the left-swipe hint row, whose ConstraintLayout root is also exposed as leftHint. bind
 * casts the root, then requires imageSwipeCheckIcon and textSwipeCheckHint among its descendants,
 * and reports the first absent one by resource name. The same three field names appear in the
 * swipe-hint layout binding, but here the hint is its own inflatable root.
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

public final class NewCartUserItemLeftSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSwipeCheckIcon;

  @NonNull
  public final ConstraintLayout leftHint;

  @NonNull
  public final TextView textSwipeCheckHint;

  private NewCartUserItemLeftSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSwipeCheckIcon, @NonNull ConstraintLayout leftHint,
      @NonNull TextView textSwipeCheckHint) {
    this.rootView = rootView;
    this.imageSwipeCheckIcon = imageSwipeCheckIcon;
    this.leftHint = leftHint;
    this.textSwipeCheckHint = textSwipeCheckHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * imageSwipeCheckIcon is searched before the root is cast, so a missing icon is reported even
   * when the root has the wrong type. If the icon is found but the root is not a ConstraintLayout,
   * the cast throws ClassCastException before textSwipeCheckHint is searched.
   */
  @NonNull
  public static NewCartUserItemLeftSwipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageSwipeCheckIcon;
      ImageView imageSwipeCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSwipeCheckIcon == null) {
        break missingId;
      }

      // leftHint needs no id lookup because it is the root. id still holds the icon's id here, but
      // it is overwritten before the next possible break.
      ConstraintLayout leftHint = (ConstraintLayout) rootView;
      id = R.id.textSwipeCheckHint;
      TextView textSwipeCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (textSwipeCheckHint == null) {
        break missingId;
      }

      return new NewCartUserItemLeftSwipeBinding((ConstraintLayout) rootView, imageSwipeCheckIcon,
          leftHint, textSwipeCheckHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewCartUserItemLeftSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartUserItemLeftSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.new_cart_user_item_left_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
