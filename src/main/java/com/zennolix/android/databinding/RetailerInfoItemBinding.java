/*
 * Binds the retailer_info_item layout, rooted in a ConstraintLayout, to typed fields for two
 * images and a name text view. Callers inflate it through either inflate overload or bind an
 * existing root. bind looks up imageRetailer, placeholderImage and textRetailerName in that order
 * and throws at the first one missing, so all three must be present in the layout.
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

public final class RetailerInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRetailer;

  /**
   * Held as its own field, separate from imageRetailer. Both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView textRetailerName;

  private RetailerInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageRetailer, @NonNull ImageView placeholderImage,
      @NonNull TextView textRetailerName) {
    this.rootView = rootView;
    this.imageRetailer = imageRetailer;
    this.placeholderImage = placeholderImage;
    this.textRetailerName = textRetailerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater use the parent's layout params for
    // the root, which matters when the root is later added to that parent.
    View root = inflater.inflate(R.layout.retailer_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so the throw after this block names the exact view
    // that was missing, checking imageRetailer first.
    missingId: {
      id = R.id.imageRetailer;
      ImageView imageRetailer = ViewBindings.findChildViewById(rootView, id);
      if (imageRetailer == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.textRetailerName;
      TextView textRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (textRetailerName == null) {
        break missingId;
      }

      // Only the root is cast here. A layout whose top view is not a ConstraintLayout throws
      // ClassCastException even after all three children were found.
      return new RetailerInfoItemBinding((ConstraintLayout) rootView, imageRetailer,
          placeholderImage, textRetailerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
