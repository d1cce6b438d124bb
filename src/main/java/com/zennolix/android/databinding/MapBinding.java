/*
 * Gives typed access to the views of the map layout so callers can reach them without repeated
 * lookups. Both inflate methods build the layout from R.layout.map and hand its root to bind. bind
 * resolves each child by id, stops at the first one that is absent, and otherwise passes all of
 * them to the private constructor. Every field is set once there and never changes, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.map.YandexMapContainer;
import com.lessy.android.R;
import com.yandex.mapkit.mapview.MapView;

public final class MapBinding implements ViewBinding {
  /**
   * This is the layout's top view. bind casts whatever root it receives to FrameLayout, so a
   * layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageCloseMap;

  @NonNull
  public final ImageView imageShopsFindMe;

  @NonNull
  public final ImageView imageShopsZoomIn;

  @NonNull
  public final ImageView imageShopsZoomOut;

  /**
   * Typed as the project's own container class. The layout must declare that class for this id, or
   * the assignment inside bind throws a ClassCastException.
   */
  @NonNull
  public final YandexMapContainer mapContainer;

  /**
   * The map widget from the mapkit library. The binding only holds the reference and does not
   * start, stop or configure the map.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView textCopyright;

  @NonNull
  public final TextView textShopsTip1;

  @NonNull
  public final TextView textShopsTip2;

  @NonNull
  public final FrameLayout viewShopsSelectedShop;

  @NonNull
  public final LinearLayout zoomButtonsContainer;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private MapBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageCloseMap,
      @NonNull ImageView imageShopsFindMe, @NonNull ImageView imageShopsZoomIn,
      @NonNull ImageView imageShopsZoomOut, @NonNull YandexMapContainer mapContainer,
      @NonNull MapView mapView, @NonNull FrameLayout progressContainer,
      @NonNull TextView textCopyright, @NonNull TextView textShopsTip1,
      @NonNull TextView textShopsTip2, @NonNull FrameLayout viewShopsSelectedShop,
      @NonNull LinearLayout zoomButtonsContainer) {
    this.rootView = rootView;
    this.imageCloseMap = imageCloseMap;
    this.imageShopsFindMe = imageShopsFindMe;
    this.imageShopsZoomIn = imageShopsZoomIn;
    this.imageShopsZoomOut = imageShopsZoomOut;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.progressContainer = progressContainer;
    this.textCopyright = textCopyright;
    this.textShopsTip1 = textShopsTip1;
    this.textShopsTip2 = textShopsTip2;
    this.viewShopsSelectedShop = viewShopsSelectedShop;
    this.zoomButtonsContainer = zoomButtonsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout params from the layout file, and the
   * caller must attach the root itself.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attaching is left to
    // the next step. With attachToParent true, inflate would return the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.map, parent, false);
    // When this is true, parent must be non-null, because it is dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Code after this block runs only when a lookup breaks out of it. If all twelve views are
    // found, the return inside the block ends the method.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one, starting
      // with imageCloseMap, is reported.
      id = R.id.imageCloseMap;
      ImageView imageCloseMap = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseMap == null) {
        break missingId;
      }

      id = R.id.imageShopsFindMe;
      ImageView imageShopsFindMe = ViewBindings.findChildViewById(rootView, id);
      if (imageShopsFindMe == null) {
        break missingId;
      }

      id = R.id.imageShopsZoomIn;
      ImageView imageShopsZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (imageShopsZoomIn == null) {
        break missingId;
      }

      id = R.id.imageShopsZoomOut;
      ImageView imageShopsZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (imageShopsZoomOut == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      YandexMapContainer mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.textCopyright;
      TextView textCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.textShopsTip1;
      TextView textShopsTip1 = ViewBindings.findChildViewById(rootView, id);
      if (textShopsTip1 == null) {
        break missingId;
      }

      id = R.id.textShopsTip2;
      TextView textShopsTip2 = ViewBindings.findChildViewById(rootView, id);
      if (textShopsTip2 == null) {
        break missingId;
      }

      id = R.id.viewShopsSelectedShop;
      FrameLayout viewShopsSelectedShop = ViewBindings.findChildViewById(rootView, id);
      if (viewShopsSelectedShop == null) {
        break missingId;
      }

      id = R.id.zoomButtonsContainer;
      LinearLayout zoomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomButtonsContainer == null) {
        break missingId;
      }

      // Every reference has been checked for null at this point, so the constructor never receives
      // a null.
      return new MapBinding((FrameLayout) rootView, imageCloseMap, imageShopsFindMe, imageShopsZoomIn,
          imageShopsZoomOut, mapContainer, mapView, progressContainer, textCopyright, textShopsTip1,
          textShopsTip2, viewShopsSelectedShop, zoomButtonsContainer);
    }
    // Converts the numeric id into its full resource name, so a missing mapView is reported as
    // package:id/mapView rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding means callers never see null in any @NonNull
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
