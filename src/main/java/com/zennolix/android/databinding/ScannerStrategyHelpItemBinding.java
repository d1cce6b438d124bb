/*
 * Binds the scanner strategy help item layout, a ConstraintLayout holding an icon, a description
 * and a help title. bind finds the three children by id, stops at the first one missing and throws
 * with its resource name. Each inflate overload loads the layout and returns what bind builds.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class ScannerStrategyHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textHelpTitle;

  /**
   * Private, so every instance has passed through bind's lookups.
   */
  private ScannerStrategyHelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon, @NonNull TextView textDescription,
      @NonNull TextView textHelpTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textDescription = textDescription;
    this.textHelpTitle = textHelpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerStrategyHelpItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Order is imageIcon, textDescription, textHelpTitle; the block ends at the first null with id
    // still on that view.
    missingId: {
      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textHelpTitle;
      TextView textHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHelpTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ScannerStrategyHelpItemBinding((ConstraintLayout) rootView, imageIcon,
          textDescription, textHelpTitle);
    }
    // For example, with imageIcon found but textDescription absent, id holds textDescription here
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScannerStrategyHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerStrategyHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; addView attaches it only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.scanner_strategy_help_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
