/*
 * Wraps the collapsed_app_bar layout, whose root view is itself a CollapsedAppBar and has no child
 * lookups. Inflation follows the detached-then-optionally-added pattern, and bind simply casts the
 * root.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.android.ui.common.views.CollapsedAppBar;
import com.lessy.android.R;

public final class CollapsedAppBarBinding implements ViewBinding {
  @NonNull
  private final CollapsedAppBar rootView;

  @NonNull
  public final CollapsedAppBar appBar;

  private CollapsedAppBarBinding(@NonNull CollapsedAppBar rootView,
      @NonNull CollapsedAppBar appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CollapsedAppBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsedAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsedAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsed_app_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsedAppBarBinding bind(@NonNull View rootView) {
    // An explicit null check, because no id lookup runs here that would otherwise fail with a
    // named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a CollapsedAppBar. Both fields receive this
    // one object.
    CollapsedAppBar appBar = (CollapsedAppBar) rootView;

    return new CollapsedAppBarBinding((CollapsedAppBar) rootView, appBar);
  }
}
