/*
 * Binds the dev_toggle_item layout, a ConstraintLayout root with a title TextView and a
 * SwitchCompat. bind finds titleText, then toggleButton, and builds the binding only when both
 * exist; otherwise it throws naming the first missing id.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class DevToggleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as SwitchCompat, so the view with this id must be a SwitchCompat or a subclass, since
   * findChildViewById's generic result is cast to it.
   */
  @NonNull
  public final SwitchCompat toggleButton;

  private DevToggleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull SwitchCompat toggleButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dev_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevToggleItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the first required child that is missing.
    int id;
    // If titleText is missing, id stays R.id.titleText and the switch is never looked up; the
    // error message reports that id's resource name.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      SwitchCompat toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new DevToggleItemBinding((ConstraintLayout) rootView, titleText, toggleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
