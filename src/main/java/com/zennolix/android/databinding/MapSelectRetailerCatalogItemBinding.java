/*
 * Binds the map_select_retailer_catalog_item layout, whose ConstraintLayout root is also exposed
 * as viewRetailerCatalog. inflate builds the layout and hands the root to bind. bind looks up
 * seven child views in field order, stops at the first absent one and reports its resource name.
 * Otherwise it builds the binding and passes the root twice.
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

public final class MapSelectRetailerCatalogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any widget type with this id is accepted.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout Flow helper. It is a View in the tree, so it is found by id like the
   * others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageAllShopsLocation;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final TextView textPriceInAllShops;

  @NonNull
  public final TextView textSearchRadius;

  @NonNull
  public final TextView textShopDistance;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout viewRetailerCatalog;

  private MapSelectRetailerCatalogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Flow flow,
      @NonNull ImageView imageAllShopsLocation, @NonNull ImageView imageArrowRight,
      @NonNull TextView textPriceInAllShops, @NonNull TextView textSearchRadius,
      @NonNull TextView textShopDistance, @NonNull ConstraintLayout viewRetailerCatalog) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.flow = flow;
    this.imageAllShopsLocation = imageAllShopsLocation;
    this.imageArrowRight = imageArrowRight;
    this.textPriceInAllShops = textPriceInAllShops;
    this.textSearchRadius = textSearchRadius;
    this.textShopDistance = textShopDistance;
    this.viewRetailerCatalog = viewRetailerCatalog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSelectRetailerCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSelectRetailerCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and the next step attaches the root, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.map_select_retailer_catalog_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSelectRetailerCatalogItemBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so a break leaves the failing id here.
    int id;
    missingId: {
      // Seven lookups run in this order. If, for example, both flow and textShopHours were absent,
      // only flow would be reported.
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

      id = R.id.imageAllShopsLocation;
      ImageView imageAllShopsLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageAllShopsLocation == null) {
        break missingId;
      }

      id = R.id.imageArrowRight;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.textPriceInAllShops;
      TextView textPriceInAllShops = ViewBindings.findChildViewById(rootView, id);
      if (textPriceInAllShops == null) {
        break missingId;
      }

      id = R.id.textSearchRadius;
      TextView textSearchRadius = ViewBindings.findChildViewById(rootView, id);
      if (textSearchRadius == null) {
        break missingId;
      }

      id = R.id.textShopDistance;
      TextView textShopDistance = ViewBindings.findChildViewById(rootView, id);
      if (textShopDistance == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root itself. It can never trigger the
      // missing-view error, but a root of another type throws ClassCastException here.
      ConstraintLayout viewRetailerCatalog = (ConstraintLayout) rootView;

      // rootView is passed twice, once as the private root and once as viewRetailerCatalog.
      return new MapSelectRetailerCatalogItemBinding((ConstraintLayout) rootView, bottomDivider,
          flow, imageAllShopsLocation, imageArrowRight, textPriceInAllShops, textSearchRadius,
          textShopDistance, viewRetailerCatalog);
    }
    // Only reached after a break. id then holds the first missing view, whose full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
