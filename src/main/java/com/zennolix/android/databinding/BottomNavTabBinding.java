/*
 * Binds the bottom_nav_tab layout, a ConstraintLayout with an icon and two text views, to typed
 * fields. Both inflate overloads end in bind, which looks the three children up by id in the order
 * icon, badge, title and throws naming the first one missing, so no binding exists for an
 * incomplete tree.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class BottomNavTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view with this id must be one, or a subclass, for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final AppCompatImageView imageTabIcon;

  @NonNull
  public final TextView textTabBadge;

  @NonNull
  public final TextView textTabTitle;

  private BottomNavTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageTabIcon, @NonNull TextView textTabBadge,
      @NonNull TextView textTabTitle) {
    this.rootView = rootView;
    this.imageTabIcon = imageTabIcon;
    this.textTabBadge = textTabBadge;
    this.textTabTitle = textTabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; addView attaches the root afterwards when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.bottom_nav_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageTabIcon;
      AppCompatImageView imageTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTabIcon == null) {
        break missingId;
      }

      id = R.id.textTabBadge;
      TextView textTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (textTabBadge == null) {
        break missingId;
      }

      id = R.id.textTabTitle;
      TextView textTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTabTitle == null) {
        break missingId;
      }

      return new BottomNavTabBinding((ConstraintLayout) rootView, imageTabIcon, textTabBadge,
          textTabTitle);
    }
    // Example: with textTabBadge absent, the second check exits with id holding R.id.textTabBadge
    // and textTabTitle is never looked up, so the message names the badge id even if the title is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
