/*
 * Gives typed access to the search app bar pieces, a back-button container, a clear-button
 * container and an EditTextEx field, laid out by cities_appbar_layout. inflate pours the layout
 * into a required parent and binds that parent, which then serves as the root. bind checks the
 * three children in order and throws on the first one it cannot find.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.search.EditTextEx;
import com.lessy.android.R;

public final class CitiesAppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout backButtonContainer;

  @NonNull
  public final FrameLayout clearButtonContainer;

  @NonNull
  public final EditTextEx editSearch;

  private CitiesAppbarLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout backButtonContainer, @NonNull FrameLayout clearButtonContainer,
      @NonNull EditTextEx editSearch) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
    this.clearButtonContainer = clearButtonContainer;
    this.editSearch = editSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CitiesAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because inflation needs somewhere to put the views and bind needs a
    // view to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent, which is why parent, not the
    // inflater's return value, is bound next.
    inflater.inflate(R.layout.cities_appbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CitiesAppbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id set to the first view that
    // is absent.
    missingId: {
      id = R.id.backButtonContainer;
      FrameLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.clearButtonContainer;
      FrameLayout clearButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearButtonContainer == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditTextEx editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      return new CitiesAppbarLayoutBinding(rootView, backButtonContainer, clearButtonContainer,
          editSearch);
    }
    // Builds the failure message from the resource name of that missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
