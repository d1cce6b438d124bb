/*
 * Wraps the map_select_favorites_item layout, a FrameLayout root holding one required button.
 * inflate builds the layout, and bind checks that the button is present before the constructor
 * stores it with the root.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class MapSelectFavoritesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonChooseFavoriteShops;

  private MapSelectFavoritesItemBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonChooseFavoriteShops) {
    this.rootView = rootView;
    this.buttonChooseFavoriteShops = buttonChooseFavoriteShops;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSelectFavoritesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSelectFavoritesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the inflated root, not the parent, comes
    // back for binding.
    View root = inflater.inflate(R.layout.map_select_favorites_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSelectFavoritesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a missing buttonChooseFavoriteShops is the only path to the throw
      // below.
      id = R.id.buttonChooseFavoriteShops;
      Button buttonChooseFavoriteShops = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseFavoriteShops == null) {
        break missingId;
      }

      return new MapSelectFavoritesItemBinding((FrameLayout) rootView, buttonChooseFavoriteShops);
    }
    // getResourceName yields the package:id/name form used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
