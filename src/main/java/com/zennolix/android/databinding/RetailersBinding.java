/*
 * Binds the retailers screen layout, whose root is a NestedCoordinatorLayout holding an app bar, a
 * divider, a header and two recycler sections. bind finds each child by id in a fixed order. For
 * the header and both recyclers, it passes the found view on to that child layout's own bind, so
 * this binding exposes nested bindings rather than raw views. Inflating loads the layout and ends
 * in bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.NestedCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lessy.android.R;

public final class RetailersBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View divider;

  /**
   * Nested binding over the header view; the header's own views are reached through its fields.
   */
  @NonNull
  public final RetailersHeaderBinding header;

  /**
   * headersRecycler and recycler share the RecyclerBinding type but wrap two distinct views found
   * under different ids.
   */
  @NonNull
  public final RecyclerBinding headersRecycler;

  @NonNull
  public final RecyclerBinding recycler;

  private RetailersBinding(@NonNull NestedCoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View divider, @NonNull RetailersHeaderBinding header,
      @NonNull RecyclerBinding headersRecycler, @NonNull RecyclerBinding recycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.header = header;
    this.headersRecycler = headersRecycler;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Lookups run appBar, divider, header, headersRecycler, recycler; the first missing one ends
    // the block, so if divider is absent the message names divider and the later three are never
    // looked up.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs right after the null check, so a header lacking one of its own views throws from
      // RetailersHeaderBinding.bind with that inner view's id, not from this method.
      RetailersHeaderBinding headerBinding = RetailersHeaderBinding.bind(header);

      id = R.id.headersRecycler;
      View headersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (headersRecycler == null) {
        break missingId;
      }
      RecyclerBinding headersRecyclerBinding = RecyclerBinding.bind(headersRecycler);

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      RecyclerBinding recyclerBinding = RecyclerBinding.bind(recycler);

      return new RetailersBinding((NestedCoordinatorLayout) rootView, appBar, divider,
          headerBinding, headersRecyclerBinding, recyclerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RetailersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself; parent, when given, only supplies layout
    // params until addView attaches it.
    View root = inflater.inflate(R.layout.retailers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
