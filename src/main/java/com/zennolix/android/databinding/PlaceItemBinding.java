/*
 * Binds a place list row: a ConstraintLayout root with two images, imageLocated and imageSelected,
 * and two texts, textPlaceName and textRegionName. bind looks them up in that order and throws
 * NullPointerException naming the first one absent. The inflate overloads create the row detached,
 * optionally add it to the parent, then bind it.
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

public final class PlaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageLocated;

  @NonNull
  public final ImageView imageSelected;

  @NonNull
  public final TextView textPlaceName;

  @NonNull
  public final TextView textRegionName;

  private PlaceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLocated,
      @NonNull ImageView imageSelected, @NonNull TextView textPlaceName,
      @NonNull TextView textRegionName) {
    this.rootView = rootView;
    this.imageLocated = imageLocated;
    this.imageSelected = imageSelected;
    this.textPlaceName = textPlaceName;
    this.textRegionName = textRegionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id tracks the current lookup so the error can name it. For example, with imageLocated and
   * imageSelected present but textPlaceName absent, the third lookup breaks out and textRegionName
   * is never searched. The root is cast only at construction, so a non-ConstraintLayout root with
   * all four children present fails there with ClassCastException.
   */
  @NonNull
  public static PlaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageLocated;
      ImageView imageLocated = ViewBindings.findChildViewById(rootView, id);
      if (imageLocated == null) {
        break missingId;
      }

      id = R.id.imageSelected;
      ImageView imageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageSelected == null) {
        break missingId;
      }

      id = R.id.textPlaceName;
      TextView textPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceName == null) {
        break missingId;
      }

      id = R.id.textRegionName;
      TextView textRegionName = ViewBindings.findChildViewById(rootView, id);
      if (textRegionName == null) {
        break missingId;
      }

      return new PlaceItemBinding((ConstraintLayout) rootView, imageLocated, imageSelected,
          textPlaceName, textRegionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but with attach set to false gives the row the parent's layout
    // parameters. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
