/*
 * Binds the map_select_shop layout and exposes its ConstraintLayout root a second time as
 * viewShop. inflate builds the layout and passes the root to bind. bind resolves seven child views
 * by id in field order and throws a NullPointerException naming the first one absent. Only when
 * all are found does the private constructor receive them.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class MapSelectShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final TextView textShopAddress;

  @NonNull
  public final TextView textShopDistance;

  /**
   * A separate view from textShopDistance with its own id. Both must exist for bind to succeed.
   */
  @NonNull
  public final TextView textShopDistanceDot;

  @NonNull
  public final TextView textShopHours;

  /**
   * The same object as rootView, not a child looked up by id.
   */
  @NonNull
  public final ConstraintLayout viewShop;

  private MapSelectShopBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Flow flow, @NonNull ImageView imageArrowRight, @NonNull TextView textShopAddress,
      @NonNull TextView textShopDistance, @NonNull TextView textShopDistanceDot,
      @NonNull TextView textShopHours, @NonNull ConstraintLayout viewShop) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.flow = flow;
    this.imageArrowRight = imageArrowRight;
    this.textShopAddress = textShopAddress;
    this.textShopDistance = textShopDistance;
    this.textShopDistanceDot = textShopDistanceDot;
    this.textShopHours = textShopHours;
    this.viewShop = viewShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSelectShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSelectShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so this returns the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.map_select_shop, parent, false);
    // When true, parent must be non-null because the next line calls it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSelectShopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error below can name it after a break.
    int id;
    // Any null lookup jumps past the return to the throw. Finishing the block means all seven
    // views were found.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.imageArrowRight;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.textShopAddress;
      TextView textShopAddress = ViewBindings.findChildViewById(rootView, id);
      if (textShopAddress == null) {
        break missingId;
      }

      id = R.id.textShopDistance;
      TextView textShopDistance = ViewBindings.findChildViewById(rootView, id);
      if (textShopDistance == null) {
        break missingId;
      }

      id = R.id.textShopDistanceDot;
      TextView textShopDistanceDot = ViewBindings.findChildViewById(rootView, id);
      if (textShopDistanceDot == null) {
        break missingId;
      }

      id = R.id.textShopHours;
      TextView textShopHours = ViewBindings.findChildViewById(rootView, id);
      if (textShopHours == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it never causes the missing-view
      // error. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout viewShop = (ConstraintLayout) rootView;

      // The root is passed both as the private root and as viewShop.
      return new MapSelectShopBinding((ConstraintLayout) rootView, bottomDivider, flow, imageArrowRight,
          textShopAddress, textShopDistance, textShopDistanceDot, textShopHours, viewShop);
    }
    // Converts the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
