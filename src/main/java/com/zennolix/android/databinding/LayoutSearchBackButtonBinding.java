/*
 * Wraps a layout whose root is a FrameLayout that also serves as the back-button container, so
 * rootView and backButtonContainer are the same object. Callers either inflate a fresh copy,
 * optionally adding it to a parent, or bind an existing view. No child lookups are made, so
 * binding fails only on a null or non-FrameLayout view.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

public final class LayoutSearchBackButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backButtonContainer;

  private LayoutSearchBackButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backButtonContainer) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // Adding is done separately below, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_back_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBackButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FrameLayout.
    FrameLayout backButtonContainer = (FrameLayout) rootView;

    return new LayoutSearchBackButtonBinding((FrameLayout) rootView, backButtonContainer);
  }
}
