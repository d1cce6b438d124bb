/*
 * Binds the cities_simple_empty_layout resource, rooted at a ConstraintLayout, to a text view and
 * a progress view. Both inflate variants inflate without attaching, add the root to a parent only
 * on request, and then call bind. bind looks up the two children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lessy.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;

/**
 * Handles onto cities_simple_empty_layout.
 */
public final class CitiesSimpleEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressView viewProgress;

  private CitiesSimpleEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text, @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.text = text;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached for the caller to place.
   */
  @NonNull
  public static CitiesSimpleEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitiesSimpleEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified name refers to the same R class as the import above. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(com.lessy.android.R.layout.cities_simple_empty_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitiesSimpleEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resolves through the imported com.lessy.android.R, the same class named in full at the
      // progress lookup, so both ids come from one R.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The id is stored before the lookup so that, if only the progress view is missing, the
      // message names it rather than the text id.
      id = com.lessy.android.R.id.viewProgress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown
      // here.
      return new CitiesSimpleEmptyLayoutBinding((ConstraintLayout) rootView, text, viewProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
