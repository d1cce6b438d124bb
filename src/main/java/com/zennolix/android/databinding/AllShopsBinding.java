/*
 * Holds typed references to the views of the all_shops layout so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree and end in bind; a view that is
 * already inflated can also go straight to bind. bind looks up six child views by id in a fixed
 * order and builds the binding only when every one is found, otherwise it throws naming the first
 * absent id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class AllShopsBinding implements ViewBinding {
  /**
   * Private so callers reach the top view only through getRoot; the cast in bind requires it to be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final RecyclerView shopsList;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textSelectedCityName;

  @NonNull
  public final TextView textTitle;

  private AllShopsBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull RecyclerView categoriesList, @NonNull RecyclerView shopsList,
      @NonNull TextView textAll, @NonNull TextView textSelectedCityName,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.categoriesList = categoriesList;
    this.shopsList = shopsList;
    this.textAll = textAll;
    this.textSelectedCityName = textSelectedCityName;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllShopsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout attributes that depend on a container are not applied, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params for the root; attaching happens separately
    // below, so attachToParent alone decides it.
    View root = inflater.inflate(R.layout.all_shops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllShopsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.categoriesList;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.shopsList;
      RecyclerView shopsList = ViewBindings.findChildViewById(rootView, id);
      if (shopsList == null) {
        break missingId;
      }

      id = R.id.textAll;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.textSelectedCityName;
      TextView textSelectedCityName = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedCityName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all six children are present.
      return new AllShopsBinding((ConstraintLayout) rootView, barrier, categoriesList, shopsList,
          textAll, textSelectedCityName, textTitle);
    }
    // Example: if categoriesList is absent, the block exits at its check with id still set to
    // R.id.categoriesList, so the message names that resource and the four later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
