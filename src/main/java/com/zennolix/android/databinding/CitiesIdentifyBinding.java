/*
 * Binds the cities_identify layout, rooted at a RelativeLayout, to nine required children. These
 * include a map image, yes and no button texts, a scroll wrapper around the text, layout helpers
 * and a progress view. Inflation never attaches through the inflater, and the root is added to a
 * parent only on request. bind then looks up each child in a fixed order. It succeeds only when
 * all nine exist; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

public final class CitiesIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonsCities;

  @NonNull
  public final ImageView imageCitiesMap;

  @NonNull
  public final TextView textButtonNo;

  @NonNull
  public final TextView textButtonYes;

  @NonNull
  public final TextView textCities;

  @NonNull
  public final ScrollView textScrollWrapper;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Space viewBaseline;

  @NonNull
  public final ProgressView viewProgress;

  /**
   * Private, so bind is the only path that builds an instance. That guarantees every field was
   * found and is non-null.
   */
  private CitiesIdentifyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonsCities, @NonNull ImageView imageCitiesMap,
      @NonNull TextView textButtonNo, @NonNull TextView textButtonYes, @NonNull TextView textCities,
      @NonNull ScrollView textScrollWrapper, @NonNull Guideline topGuideline,
      @NonNull Space viewBaseline, @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.buttonsCities = buttonsCities;
    this.imageCitiesMap = imageCitiesMap;
    this.textButtonNo = textButtonNo;
    this.textButtonYes = textButtonYes;
    this.textCities = textCities;
    this.textScrollWrapper = textScrollWrapper;
    this.topGuideline = topGuideline;
    this.viewBaseline = viewBaseline;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitiesIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent that returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitiesIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is added at most once, by hand, below. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.cities_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitiesIdentifyBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. For example, if every view exists except
    // textScrollWrapper and viewProgress, id stops at R.id.textScrollWrapper, the sixth lookup,
    // and the message names that view rather than viewProgress.
    missingId: {
      id = R.id.buttonsCities;
      RelativeLayout buttonsCities = ViewBindings.findChildViewById(rootView, id);
      if (buttonsCities == null) {
        break missingId;
      }

      id = R.id.imageCitiesMap;
      ImageView imageCitiesMap = ViewBindings.findChildViewById(rootView, id);
      if (imageCitiesMap == null) {
        break missingId;
      }

      id = R.id.textButtonNo;
      TextView textButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (textButtonNo == null) {
        break missingId;
      }

      id = R.id.textButtonYes;
      TextView textButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (textButtonYes == null) {
        break missingId;
      }

      id = R.id.textCities;
      TextView textCities = ViewBindings.findChildViewById(rootView, id);
      if (textCities == null) {
        break missingId;
      }

      id = R.id.textScrollWrapper;
      ScrollView textScrollWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textScrollWrapper == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      // Same check as the others. A missing guideline stops binding just as a missing visible view
      // does.
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.viewBaseline;
      Space viewBaseline = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseline == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. A different root type throws a
      // ClassCastException after all nine lookups have passed.
      return new CitiesIdentifyBinding((RelativeLayout) rootView, buttonsCities, imageCitiesMap,
          textButtonNo, textButtonYes, textCities, textScrollWrapper, topGuideline, viewBaseline,
          viewProgress);
    }
    // Resolves the recorded id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
