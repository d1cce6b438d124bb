/*
 * Inflates the shop layout and binds its views into one object: a ConstraintLayout holding a
 * retailer image, text fields for the retailer, address, distance, hours and offers, their dot
 * separators, a Flow helper and a bottom divider. bind looks up ten children in a fixed order,
 * stops at the first absent one and reports its resource name in a NullPointerException. The root
 * is stored twice, as rootView behind getRoot and as the public viewShop, so both names refer to
 * one view.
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

public final class ShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageShopRetailerPic;

  @NonNull
  public final TextView textShopAddress;

  @NonNull
  public final TextView textShopDistance;

  @NonNull
  public final TextView textShopDistanceDot;

  @NonNull
  public final TextView textShopHours;

  @NonNull
  public final TextView textShopHoursDot;

  @NonNull
  public final TextView textShopOffers;

  @NonNull
  public final TextView textShopRetailer;

  /**
   * Same object as rootView. bind sets it from the root cast, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout viewShop;

  private ShopBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Flow flow, @NonNull ImageView imageShopRetailerPic,
      @NonNull TextView textShopAddress, @NonNull TextView textShopDistance,
      @NonNull TextView textShopDistanceDot, @NonNull TextView textShopHours,
      @NonNull TextView textShopHoursDot, @NonNull TextView textShopOffers,
      @NonNull TextView textShopRetailer, @NonNull ConstraintLayout viewShop) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.flow = flow;
    this.imageShopRetailerPic = imageShopRetailerPic;
    this.textShopAddress = textShopAddress;
    this.textShopDistance = textShopDistance;
    this.textShopDistanceDot = textShopDistanceDot;
    this.textShopHours = textShopHours;
    this.textShopHoursDot = textShopHoursDot;
    this.textShopOffers = textShopOffers;
    this.textShopRetailer = textShopRetailer;
    this.viewShop = viewShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so layout params come from it. With attachToParent true it must be
    // non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      // Each lookup searches only below the root. The sequence fixes which id is named when more
      // than one view is missing.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.flow;
      // The generic lookup infers its return type from the variable. A view of another type under
      // this id therefore throws ClassCastException here instead of taking the missing-id path.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.imageShopRetailerPic;
      ImageView imageShopRetailerPic = ViewBindings.findChildViewById(rootView, id);
      if (imageShopRetailerPic == null) {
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

      id = R.id.textShopHoursDot;
      TextView textShopHoursDot = ViewBindings.findChildViewById(rootView, id);
      if (textShopHoursDot == null) {
        break missingId;
      }

      id = R.id.textShopOffers;
      TextView textShopOffers = ViewBindings.findChildViewById(rootView, id);
      if (textShopOffers == null) {
        break missingId;
      }

      id = R.id.textShopRetailer;
      TextView textShopRetailer = ViewBindings.findChildViewById(rootView, id);
      if (textShopRetailer == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly. A root that is not a ConstraintLayout
      // throws ClassCastException only after all ten children were found.
      ConstraintLayout viewShop = (ConstraintLayout) rootView;

      return new ShopBinding((ConstraintLayout) rootView, bottomDivider, flow,
          imageShopRetailerPic, textShopAddress, textShopDistance, textShopDistanceDot,
          textShopHours, textShopHoursDot, textShopOffers, textShopRetailer, viewShop);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName may
    // itself throw if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
