/*
 * Wraps the bottom_nav layout, whose top view is a BottomNavBar, so the binding's root and
 * bottomNav field refer to the same object. inflate creates the view and bind casts it; no child
 * lookups are needed.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.android.ui.common.bottomnav.BottomNavBar;
import com.lessy.android.R;

public final class BottomNavBinding implements ViewBinding {
  @NonNull
  private final BottomNavBar rootView;

  @NonNull
  public final BottomNavBar bottomNav;

  private BottomNavBinding(@NonNull BottomNavBar rootView, @NonNull BottomNavBar bottomNav) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public BottomNavBar getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // Throws ClassCastException if the given view is not a BottomNavBar.
      BottomNavBar bottomNav = (BottomNavBar) rootView;

    return new BottomNavBinding((BottomNavBar) rootView, bottomNav);
  }
}
