/*
 * Wraps a layout whose FrameLayout root is itself the clear-button container, so getRoot and
 * clearButtonContainer return one object. A copy can be inflated, with an optional parent that is
 * added to only on request, or an existing view can be bound. Because nothing is looked up by id,
 * the only failures are a null view or a root of another type.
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

public final class LayoutSearchClearButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clearButtonContainer;

  private LayoutSearchClearButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clearButtonContainer) {
    this.rootView = rootView;
    this.clearButtonContainer = clearButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchClearButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchClearButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is added below, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_search_clear_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchClearButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a FrameLayout.
    FrameLayout clearButtonContainer = (FrameLayout) rootView;

    return new LayoutSearchClearButtonBinding((FrameLayout) rootView, clearButtonContainer);
  }
}
