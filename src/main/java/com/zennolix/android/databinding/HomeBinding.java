/*
 * Binds the home screen layout, whose root is a NestedCoordinatorLayout holding an app bar, an
 * error view, a floater, a content frame, a placeholder view and an included recycler layout. bind
 * resolves each ID in a fixed order, wraps the included recycler in its own binding and throws
 * naming the first ID it cannot find. The inflate overloads inflate the home layout and hand the
 * result to bind, and getRoot returns the root with its concrete coordinator type.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.AdFloaterView;
import com.zennolix.android.ui.common.views.ErrorView;
import com.zennolix.android.ui.common.views.NestedCoordinatorLayout;
import com.zennolix.android.ui.home.HomePlaceholderView;
import com.zennolix.android.ui.home.header.HomeAppBar;
import com.lessy.android.R;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final HomeAppBar appBar;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final AdFloaterView floater;

  /**
   * A binding of the included recycler layout rather than a view; the recycler's own views are
   * reached through it.
   */
  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final FrameLayout viewHomeContent;

  @NonNull
  public final HomePlaceholderView viewPlaceholder;

  private HomeBinding(@NonNull NestedCoordinatorLayout rootView, @NonNull HomeAppBar appBar,
      @NonNull ErrorView errorView, @NonNull AdFloaterView floater,
      @NonNull RecyclerBinding recycler, @NonNull FrameLayout viewHomeContent,
      @NonNull HomePlaceholderView viewPlaceholder) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.floater = floater;
    this.recycler = recycler;
    this.viewHomeContent = viewHomeContent;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up so the code after the block can name the first one
    // that was absent.
    int id;
    missingId: {
      id = R.id.appBar;
      HomeAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.floater;
      AdFloaterView floater = ViewBindings.findChildViewById(rootView, id);
      if (floater == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // RecyclerBinding.bind checks the included layout's own children and can throw before the
      // IDs below are looked up.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.viewHomeContent;
      FrameLayout viewHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeContent == null) {
        break missingId;
      }

      id = R.id.viewPlaceholder;
      HomePlaceholderView viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedCoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new HomeBinding((NestedCoordinatorLayout) rootView, appBar, errorView, floater,
          binding_recycler, viewHomeContent, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
