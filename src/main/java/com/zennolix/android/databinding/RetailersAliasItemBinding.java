/*
 * Wraps the retailers alias item layout, a ConstraintLayout holding two TextViews, as typed
 * fields. Both inflate overloads load the layout and hand the root to bind, which finds each child
 * by id and builds the instance only when all of them are present.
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

import com.lessy.android.R;

public final class RetailersAliasItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textRetailerAlias;

  @NonNull
  public final TextView textToMap;

  private RetailersAliasItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textRetailerAlias, @NonNull TextView textToMap) {
    this.rootView = rootView;
    this.textRetailerAlias = textRetailerAlias;
    this.textToMap = textToMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailersAliasItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Each failed lookup breaks out with id still naming the view sought; reaching the return
    // means both views were found.
    missingId: {
      id = R.id.textRetailerAlias;
      TextView textRetailerAlias = ViewBindings.findChildViewById(rootView, id);
      if (textRetailerAlias == null) {
        break missingId;
      }

      id = R.id.textToMap;
      TextView textToMap = ViewBindings.findChildViewById(rootView, id);
      if (textToMap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RetailersAliasItemBinding((ConstraintLayout) rootView, textRetailerAlias,
          textToMap);
    }
    // Turns the id into its resource name for the message; a layout lacking textToMap fails on the
    // second lookup and reports textToMap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RetailersAliasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailersAliasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value while parent still supplies layout params;
    // attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.retailers_alias_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
