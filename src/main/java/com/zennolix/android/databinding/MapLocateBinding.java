/*
 * Gives typed access to the eleven views of the map_locate layout, which sit under a
 * ConstraintLayout root. inflate builds the layout and delegates to bind. bind looks up each view
 * by id in field order and throws on the first one that is missing. Only a complete set reaches
 * the private constructor, and the fields stay fixed after that.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.lessy.android.R;
import com.yandex.mapkit.mapview.MapView;

public final class MapLocateBinding implements ViewBinding {
  /**
   * bind casts the received root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageFindMe;

  @NonNull
  public final ImageView imageZoomIn;

  @NonNull
  public final ImageView imageZoomOut;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView radius;

  /**
   * A Material Components slider. The binding exposes it but attaches no listener, so handling its
   * value is up to the caller.
   */
  @NonNull
  public final Slider slider;

  /**
   * A ConstraintLayout nested below the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout sliderContainer;

  @NonNull
  public final TextView textCopyright;

  /**
   * Found through an id from another library's R class; see the lookup in bind.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout zoomButtonsContainer;

  private MapLocateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageClose,
      @NonNull ImageView imageFindMe, @NonNull ImageView imageZoomIn,
      @NonNull ImageView imageZoomOut, @NonNull MapView mapView, @NonNull TextView radius,
      @NonNull Slider slider, @NonNull ConstraintLayout sliderContainer,
      @NonNull TextView textCopyright, @NonNull TextView title,
      @NonNull LinearLayout zoomButtonsContainer) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageFindMe = imageFindMe;
    this.imageZoomIn = imageZoomIn;
    this.imageZoomOut = imageZoomOut;
    this.mapView = mapView;
    this.radius = radius;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.textCopyright = textCopyright;
    this.title = title;
    this.zoomButtonsContainer = zoomButtonsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLocateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are dropped and
    // the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so this call always returns the inflated root
    // that bind expects.
    View root = inflater.inflate(R.layout.map_locate, parent, false);
    // A true value requires a non-null parent, which the next line dereferences.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocateBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error after the block can name the view that
    // failed.
    int id;
    // Any null lookup breaks out to the throw below. The return at the end of the block is reached
    // only when all eleven views exist.
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageFindMe;
      ImageView imageFindMe = ViewBindings.findChildViewById(rootView, id);
      if (imageFindMe == null) {
        break missingId;
      }

      id = R.id.imageZoomIn;
      ImageView imageZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomIn == null) {
        break missingId;
      }

      id = R.id.imageZoomOut;
      ImageView imageZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomOut == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.radius;
      TextView radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      ConstraintLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.textCopyright;
      TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from androidx.loader's R class. The layout's title
      // view must carry that same id, or the binding fails here and reports it.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zoomButtonsContainer;
      LinearLayout zoomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonsContainer == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout throws ClassCastException here rather than
      // the missing-view error.
      return new MapLocateBinding((ConstraintLayout) rootView, imageClose, imageFindMe, imageZoomIn,
          imageZoomOut, mapView, radius, slider, sliderContainer, textCopyright, title, zoomButtonsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the full resource name of the first
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
