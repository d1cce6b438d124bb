/*
 * Wraps the app_bar layout, whose top view is itself a CustomAppBar, in a binding whose root and
 * appBar field are the same object. inflate builds the view and hands it to bind, which needs no
 * child lookups.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.android.ui.common.views.CustomAppBar;
import com.lessy.android.R;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final CustomAppBar rootView;

  @NonNull
  public final CustomAppBar appBar;

  private AppBarBinding(@NonNull CustomAppBar rootView, @NonNull CustomAppBar appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CustomAppBar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Without this check a null root would be cast without error and stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // Casting the root itself throws ClassCastException if the view is not a CustomAppBar.
      CustomAppBar appBar = (CustomAppBar) rootView;

    return new AppBarBinding((CustomAppBar) rootView, appBar);
  }
}
