/*
 * Binds the geosearch layout: a country-picker text view, a search field, a background view and
 * three included sub-layouts, each wrapped in its own binding. bind looks the views up in a fixed
 * order, hands each included root to the matching nested bind, and fails on the first absent ID.
 * The inflate overloads inflate the layout and then defer to bind.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.lessy.android.R;

public final class GeosearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCountryPicker;

  /**
   * Nested bindings for the included back button, clear button and recycler layouts; their inner
   * views are reached through these objects, not through fields here.
   */
  @NonNull
  public final LayoutSearchBackButtonBinding buttonSearchBack;

  @NonNull
  public final LayoutSearchClearButtonBinding buttonSearchClear;

  @NonNull
  public final EditTextEx editSearch;

  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final View viewBackground;

  private GeosearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCountryPicker, @NonNull LayoutSearchBackButtonBinding buttonSearchBack,
      @NonNull LayoutSearchClearButtonBinding buttonSearchClear, @NonNull EditTextEx editSearch,
      @NonNull RecyclerBinding recycler, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.buttonCountryPicker = buttonCountryPicker;
    this.buttonSearchBack = buttonSearchBack;
    this.buttonSearchClear = buttonSearchClear;
    this.editSearch = editSearch;
    this.recycler = recycler;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeosearchBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the failure path after the block can report it; lookups run
    // in declaration order, so with several absent views only the first is named.
    int id;
    missingId: {
      id = R.id.buttonCountryPicker;
      TextView buttonCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountryPicker == null) {
        break missingId;
      }

      id = R.id.buttonSearchBack;
      View buttonSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchBack == null) {
        break missingId;
      }
      // The included layout's root is found by its include ID and passed to the nested bind, which
      // checks its own children and can throw before the remaining IDs here are checked.
      LayoutSearchBackButtonBinding binding_buttonSearchBack = LayoutSearchBackButtonBinding.bind(buttonSearchBack);

      id = R.id.buttonSearchClear;
      View buttonSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchClear == null) {
        break missingId;
      }
      LayoutSearchClearButtonBinding binding_buttonSearchClear = LayoutSearchClearButtonBinding.bind(buttonSearchClear);

      id = R.id.editSearch;
      EditTextEx editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new GeosearchBinding((ConstraintLayout) rootView, buttonCountryPicker,
          binding_buttonSearchBack, binding_buttonSearchClear, editSearch, binding_recycler,
          viewBackground);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing editSearch is
    // reported by a name ending in id/editSearch rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GeosearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeosearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; it is added afterwards only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.geosearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
