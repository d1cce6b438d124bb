/*
 * Binds the empty_shops_layout views straight into a caller-supplied parent: the layout's views
 * are added to that parent, which then serves as the binding's root. Unlike the detached inflate
 * overloads in similar bindings, the only inflate here needs a parent, and bind looks up a button
 * and two texts anywhere beneath whatever view it receives, failing on the first one absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class EmptyShopsLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, not a view created from the layout, so getRoot returns
   * that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonChooseFavoriteShops;

  @NonNull
  public final TextView textEmptySubtitle;

  @NonNull
  public final TextView textEmptyTitle;

  private EmptyShopsLayoutBinding(@NonNull View rootView,
      @NonNull Button buttonChooseFavoriteShops, @NonNull TextView textEmptySubtitle,
      @NonNull TextView textEmptyTitle) {
    this.rootView = rootView;
    this.buttonChooseFavoriteShops = buttonChooseFavoriteShops;
    this.textEmptySubtitle = textEmptySubtitle;
    this.textEmptyTitle = textEmptyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyShopsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected explicitly with the
    // message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument call attaches the inflated views to parent; the
    // returned view is ignored and parent itself is bound, so the three children must end up
    // somewhere beneath it.
    inflater.inflate(R.layout.empty_shops_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyShopsLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.buttonChooseFavoriteShops;
      Button buttonChooseFavoriteShops = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseFavoriteShops == null) {
        break missingId;
      }

      id = R.id.textEmptySubtitle;
      TextView textEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.textEmptyTitle;
      TextView textEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyTitle == null) {
        break missingId;
      }

      return new EmptyShopsLayoutBinding(rootView, buttonChooseFavoriteShops, textEmptySubtitle,
          textEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
