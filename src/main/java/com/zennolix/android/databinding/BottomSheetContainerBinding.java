/*
 * Inflates the bottom_sheet_container layout directly into a parent the caller supplies and binds
 * three FrameLayouts found by id. No inflate overload works without a parent: the inflated views
 * are added to parent, and parent itself becomes the binding's root. bind checks the three
 * children in order and throws naming the first one absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class BottomSheetContainerBinding implements ViewBinding {
  /**
   * Declared as plain View because it is whatever container the views were inflated into, not a
   * view taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomSheetBackground;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout customBottomSheet;

  private BottomSheetContainerBinding(@NonNull View rootView,
      @NonNull FrameLayout bottomSheetBackground, @NonNull FrameLayout bottomSheetContainer,
      @NonNull FrameLayout customBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.bottomSheetContainer = bottomSheetContainer;
    this.customBottomSheet = customBottomSheet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory here, because inflation attaches into it and bind then searches it for
    // the three children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the result to parent; its return value is not kept, since
    // bind works from parent.
    inflater.inflate(R.layout.bottom_sheet_container, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSheetBackground;
      FrameLayout bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.customBottomSheet;
      FrameLayout customBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (customBottomSheet == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View passed to bind can serve as it.
      return new BottomSheetContainerBinding(rootView, bottomSheetBackground, bottomSheetContainer,
          customBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
