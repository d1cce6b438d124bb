/*
 * Wraps the map_shop_list_header_layout view tree, whose root is a ConstraintLayout, and holds its
 * divider, retailer image and title views as typed fields. Callers either inflate the layout
 * through one of the two inflate overloads, both of which end in bind, or call bind on a view tree
 * that already exists. bind looks up each child by id in a fixed order. It either returns a
 * binding with every field set or throws, so a returned instance never holds a null view.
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

public final class MapShopListHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerBottomDivider;

  @NonNull
  public final ImageView imageShopRetailer;

  @NonNull
  public final TextView textTitle;

  private MapShopListHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerBottomDivider, @NonNull ImageView imageShopRetailer,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.headerBottomDivider = headerBottomDivider;
    this.imageShopRetailer = imageShopRetailer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapShopListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapShopListHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the parent build LayoutParams for
    // the root while still returning the root rather than the parent. parent must be non-null when
    // attachToParent is true, because it is then used for addView.
    View root = inflater.inflate(R.layout.map_shop_list_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapShopListHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.headerBottomDivider;
      View headerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomDivider == null) {
        break missingId;
      }

      id = R.id.imageShopRetailer;
      ImageView imageShopRetailer = ViewBindings.findChildViewById(rootView, id);
      if (imageShopRetailer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new MapShopListHeaderLayoutBinding((ConstraintLayout) rootView, headerBottomDivider,
          imageShopRetailer, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
