/*
 * Binds the geo picker pin: four ImageViews for background, circle, point and shadow. Its single
 * inflate adds the layout's views directly into the given parent and binds that parent, so the
 * parent is the binding's root. bind requires all four ids below the root and throws
 * NullPointerException naming the first that is missing.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ViewGeoPickerPinBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's parent, or whatever view is passed to bind, with
   * no cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView pinBackground;

  @NonNull
  public final ImageView pinCircle;

  @NonNull
  public final ImageView pinPoint;

  @NonNull
  public final ImageView pinShadow;

  private ViewGeoPickerPinBinding(@NonNull View rootView, @NonNull ImageView pinBackground,
      @NonNull ImageView pinCircle, @NonNull ImageView pinPoint, @NonNull ImageView pinShadow) {
    this.rootView = rootView;
    this.pinBackground = pinBackground;
    this.pinCircle = pinCircle;
    this.pinPoint = pinPoint;
    this.pinShadow = pinShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGeoPickerPinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected early, since the parent is both the inflation target and the view bound afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to parent. Its return value is unused because bind searches
    // under parent.
    inflater.inflate(R.layout.view_geo_picker_pin, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGeoPickerPinBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.pinBackground;
      ImageView pinBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinBackground == null) {
        break missingId;
      }

      id = R.id.pinCircle;
      ImageView pinCircle = ViewBindings.findChildViewById(rootView, id);
      if (pinCircle == null) {
        break missingId;
      }

      id = R.id.pinPoint;
      ImageView pinPoint = ViewBindings.findChildViewById(rootView, id);
      if (pinPoint == null) {
        break missingId;
      }

      id = R.id.pinShadow;
      ImageView pinShadow = ViewBindings.findChildViewById(rootView, id);
      if (pinShadow == null) {
        break missingId;
      }

      return new ViewGeoPickerPinBinding(rootView, pinBackground, pinCircle, pinPoint, pinShadow);
    }
    // Example: if pinCircle is absent, id holds R.id.pinCircle, and pinPoint and pinShadow are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
