package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.geopicker.GeoPickerPinView;
import com.lessy.android.R;
import com.yandex.mapkit.mapview.MapView;

public final class GeopickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layout helpers such as this Barrier and the Guideline below are bound like any other child, so
   * removing them from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierSearchControls;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonCountryPicker;

  @NonNull
  public final TextView buttonDone;

  @NonNull
  public final Guideline guidelineControls;

  /**
   * Exposes a nested binding for the included sub-layout rather than its root view, so callers
   * reach its children through this object.
   */
  @NonNull
  public final LayoutGeopickerMapControlsBinding mapControls;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final TextView textCopyright;

  @NonNull
  public final TextView textLookDiscountsHint;

  @NonNull
  public final TextView textSearch;

  @NonNull
  public final TextView textToponymName;

  @NonNull
  public final View viewMapOverlay;

  @NonNull
  public final GeoPickerPinView viewPin;

  private GeopickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSearchControls, @NonNull ImageView buttonClose,
      @NonNull TextView buttonCountryPicker, @NonNull TextView buttonDone,
      @NonNull Guideline guidelineControls, @NonNull LayoutGeopickerMapControlsBinding mapControls,
      @NonNull MapView mapView, @NonNull ProgressView progress, @NonNull TextView textCopyright,
      @NonNull TextView textLookDiscountsHint, @NonNull TextView textSearch,
      @NonNull TextView textToponymName, @NonNull View viewMapOverlay,
      @NonNull GeoPickerPinView viewPin) {
    this.rootView = rootView;
    this.barrierSearchControls = barrierSearchControls;
    this.buttonClose = buttonClose;
    this.buttonCountryPicker = buttonCountryPicker;
    this.buttonDone = buttonDone;
    this.guidelineControls = guidelineControls;
    this.mapControls = mapControls;
    this.mapView = mapView;
    this.progress = progress;
    this.textCopyright = textCopyright;
    this.textLookDiscountsHint = textLookDiscountsHint;
    this.textSearch = textSearch;
    this.textToponymName = textToponymName;
    this.viewMapOverlay = viewMapOverlay;
    this.viewPin = viewPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeopickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeopickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the geopicker root, which bind needs; parent,
    // if present, only provides layout params until the manual addView.
    View root = inflater.inflate(R.layout.geopicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeopickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.barrierSearchControls;
      Barrier barrierSearchControls = ViewBindings.findChildViewById(rootView, id);
      if (barrierSearchControls == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCountryPicker;
      TextView buttonCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountryPicker == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.guidelineControls;
      Guideline guidelineControls = ViewBindings.findChildViewById(rootView, id);
      if (guidelineControls == null) {
        break missingId;
      }

      id = R.id.mapControls;
      // The included layout is first found as a plain View, so a missing include reports
      // mapControls here, before the nested bind is called.
      View mapControls = ViewBindings.findChildViewById(rootView, id);
      if (mapControls == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups; if a later child such as mapView
      // is absent, this object is dropped when the exception is thrown.
      LayoutGeopickerMapControlsBinding binding_mapControls = LayoutGeopickerMapControlsBinding.bind(mapControls);

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textCopyright;
      TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.textLookDiscountsHint;
      TextView textLookDiscountsHint = ViewBindings.findChildViewById(rootView, id);
      if (textLookDiscountsHint == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.textToponymName;
      TextView textToponymName = ViewBindings.findChildViewById(rootView, id);
      if (textToponymName == null) {
        break missingId;
      }

      id = R.id.viewMapOverlay;
      View viewMapOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewMapOverlay == null) {
        break missingId;
      }

      id = R.id.viewPin;
      GeoPickerPinView viewPin = ViewBindings.findChildViewById(rootView, id);
      if (viewPin == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups; a root that is not a ConstraintLayout
      // throws ClassCastException here even with every child found.
      return new GeopickerBinding((ConstraintLayout) rootView, barrierSearchControls, buttonClose,
          buttonCountryPicker, buttonDone, guidelineControls, binding_mapControls, mapView,
          progress, textCopyright, textLookDiscountsHint, textSearch, textToponymName,
          viewMapOverlay, viewPin);
    }
    // For example, if only viewPin is absent, every earlier lookup succeeds, id ends as
    // R.id.viewPin, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
