/*
 * Binds the dev layout: a ConstraintLayout root with a Toolbar and an included section bound as
 * its own RecyclerBinding. bind finds the included section's view and hands it to
 * RecyclerBinding.bind. Only after that does it search for the toolbar, so the nested binding is
 * built before the outer one is complete.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class DevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included section, not the raw view, so its children are
   * reached through it.
   */
  @NonNull
  public final RecyclerBinding recycler;

  @NonNull
  public final Toolbar toolbar;

  private DevBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerBinding recycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevBinding bind(@NonNull View rootView) {
    // Keeps the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // If this nested bind throws, the toolbar lookup below never runs.
      RecyclerBinding binding_recycler = RecyclerBinding.bind(recycler);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DevBinding((ConstraintLayout) rootView, binding_recycler, toolbar);
    }
    // When the recycler was found but the toolbar was not, id is R.id.toolbar here, so the message
    // names the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
