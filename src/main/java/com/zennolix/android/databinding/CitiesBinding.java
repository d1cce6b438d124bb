/*
 * Binds the cities screen layout, a FrameLayout root holding a CitiesAppBar and an included
 * recycler layout. Both inflate variants inflate without attaching, optionally add the root to a
 * parent, and then call bind. bind finds the app bar, then wraps the recycler child in a
 * RecyclerBinding, and fails with a named NullPointerException if either is missing.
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

import com.zennolix.android.ui.cities.CitiesAppBar;
import com.lessy.android.R;

public final class CitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CitiesAppBar appBar;

  @NonNull
  public final RecyclerBinding recycler;

  private CitiesBinding(@NonNull FrameLayout rootView, @NonNull CitiesAppBar appBar,
      @NonNull RecyclerBinding recycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToParent as true requires a non-null parent, because the root is added to it
    // directly below.
    View root = inflater.inflate(R.layout.cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      CitiesAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Runs only after the recycler view was found, so the nested bind never receives null.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      // The cast requires the root to be a FrameLayout. Any other root type throws a
      // ClassCastException here.
      return new CitiesBinding((FrameLayout) rootView, appBar, binding_recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
