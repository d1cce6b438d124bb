/*
 * Gives typed handles to the seven required children of the bottom_sheet_shops_layout resource.
 * Inflation adds the layout's views straight into the caller's parent and then binds that parent,
 * so the parent becomes the binding's root. bind looks the children up by id in a fixed order and
 * wraps the recycler child in its own RecyclerBinding. If any child is absent, it throws a
 * NullPointerException naming the first missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ArrowView;
import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.map.views.MapShopsEmptyView;
import com.lessy.android.R;

public final class BottomSheetShopsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ArrowView arrowView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MapShopsEmptyView emptyView;

  @NonNull
  public final FrameLayout headerViewContainer;

  @NonNull
  public final ProgressView loadingView;

  /**
   * A nested binding built by RecyclerBinding.bind from the child whose id is recycler, rather
   * than a bare view.
   */
  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final FrameLayout retailerCatalogViewContainer;

  private BottomSheetShopsLayoutBinding(@NonNull View rootView, @NonNull ArrowView arrowView,
      @NonNull ConstraintLayout contentContainer, @NonNull MapShopsEmptyView emptyView,
      @NonNull FrameLayout headerViewContainer, @NonNull ProgressView loadingView,
      @NonNull RecyclerBinding recycler, @NonNull FrameLayout retailerCatalogViewContainer) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.headerViewContainer = headerViewContainer;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.retailerCatalogViewContainer = retailerCatalogViewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShopsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the parent is both the target of inflation and the
    // view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not kept
    // because the binding is built on parent itself.
    inflater.inflate(R.layout.bottom_sheet_shops_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetShopsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding exactly the missing
    // one. Example: if arrowView and contentContainer resolve but emptyView does not, id is
    // R.id.emptyView when control reaches the message, and the later lookups never run.
    missingId: {
      id = R.id.arrowView;
      ArrowView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      MapShopsEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.headerViewContainer;
      FrameLayout headerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerViewContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Reached only after the recycler view was found, so RecyclerBinding.bind is never handed
      // null.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.retailerCatalogViewContainer;
      FrameLayout retailerCatalogViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (retailerCatalogViewContainer == null) {
        break missingId;
      }

      return new BottomSheetShopsLayoutBinding(rootView, arrowView, contentContainer, emptyView,
          headerViewContainer, loadingView, binding_recycler, retailerCatalogViewContainer);
    }
    // Converts the numeric id into its resource name so the exception message says which view is
    // missing instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
