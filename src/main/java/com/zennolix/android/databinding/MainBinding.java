/*
 * Binds the main screen layout, a FrameLayout root holding a nested bottom navigation layout, a
 * coordinator, a bottom sheet, two ChangeHandlerFrameLayout containers and several app-specific
 * views. inflate creates the view, optionally attaches it to a parent, then calls bind. bind
 * checks eleven ids in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. The root is reused as mainContainer, so getRoot and
 * mainContainer return the same object.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bluelinelabs.conductor.ChangeHandlerFrameLayout;
import com.zennolix.android.ui.common.fab.FabContainerLayout;
import com.zennolix.android.ui.common.views.DebugButtonView;
import com.zennolix.android.ui.main.SchemataView;
import com.lessy.android.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavBinding bottomNav;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final DebugButtonView debugButton;

  @NonNull
  public final ChangeHandlerFrameLayout devViewContainer;

  @NonNull
  public final FabContainerLayout fabContainer;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final SchemataView schemataView;

  @NonNull
  public final FrameLayout splashScreenContainer;

  @NonNull
  public final ChangeHandlerFrameLayout viewContainer;

  @NonNull
  public final FrameLayout viewTipContainer;

  private MainBinding(@NonNull FrameLayout rootView, @NonNull BottomNavBinding bottomNav,
      @NonNull FrameLayout bottomSheet, @NonNull CoordinatorLayout coordinator,
      @NonNull DebugButtonView debugButton, @NonNull ChangeHandlerFrameLayout devViewContainer,
      @NonNull FabContainerLayout fabContainer, @NonNull View fakeStatusBar,
      @NonNull FrameLayout mainContainer, @NonNull SchemataView schemataView,
      @NonNull FrameLayout splashScreenContainer, @NonNull ChangeHandlerFrameLayout viewContainer,
      @NonNull FrameLayout viewTipContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomSheet = bottomSheet;
    this.coordinator = coordinator;
    this.debugButton = debugButton;
    this.devViewContainer = devViewContainer;
    this.fabContainer = fabContainer;
    this.fakeStatusBar = fakeStatusBar;
    this.mainContainer = mainContainer;
    this.schemataView = schemataView;
    this.splashScreenContainer = splashScreenContainer;
    this.viewContainer = viewContainer;
    this.viewTipContainer = viewTipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. The view is added below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so on a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.bottomNav;
      // The bottom navigation layout is found as a plain View and passed to BottomNavBinding.bind,
      // so bottomNav is a nested binding. Only the existence of this id is checked here.
      View bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }
      BottomNavBinding bottomNav = BottomNavBinding.bind(bottomNavView);

      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.debugButton;
      DebugButtonView debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.devViewContainer;
      // devViewContainer and viewContainer share a type but are looked up under separate ids, so
      // each must exist on its own.
      ChangeHandlerFrameLayout devViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (devViewContainer == null) {
        break missingId;
      }

      id = R.id.fabContainer;
      FabContainerLayout fabContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabContainer == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups and does not change id. It runs only after the
      // first seven lookups succeed, and throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.schemataView;
      SchemataView schemataView = ViewBindings.findChildViewById(rootView, id);
      if (schemataView == null) {
        break missingId;
      }

      id = R.id.splashScreenContainer;
      FrameLayout splashScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenContainer == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      ChangeHandlerFrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Last of the eleven lookups, so reaching the return below means every required view was
      // found.
      id = R.id.viewTipContainer;
      FrameLayout viewTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTipContainer == null) {
        break missingId;
      }

      // rootView is cast a second time here. mainContainer is that same object, so both fields
      // refer to one view.
      return new MainBinding((FrameLayout) rootView, bottomNav, bottomSheet, coordinator,
          debugButton, devViewContainer, fabContainer, fakeStatusBar, mainContainer, schemataView,
          splashScreenContainer, viewContainer, viewTipContainer);
    }
    // For example, if splashScreenContainer is absent, id equals R.id.splashScreenContainer, the
    // viewContainer and viewTipContainer lookups are skipped, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
