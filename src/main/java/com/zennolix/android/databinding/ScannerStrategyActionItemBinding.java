/*
 * Binds the scanner strategy action item layout, a ConstraintLayout holding a border view, a
 * chevron image and a title. Both inflate overloads end in bind, which finds the three children by
 * id in order. It builds the instance only when all three exist, and otherwise throws with the
 * missing id's name.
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

public final class ScannerStrategyActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind checks only that it is present, not its class.
   */
  @NonNull
  public final View border;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final TextView textTitle;

  private ScannerStrategyActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull ImageView imageChevron, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.border = border;
    this.imageChevron = imageChevron;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerStrategyActionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Lookups run border, imageChevron, textTitle; a null at any step breaks out with id on that
    // view, so later ones are skipped.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.imageChevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout, even
      // when all three children were found.
      return new ScannerStrategyActionItemBinding((ConstraintLayout) rootView, border,
          imageChevron, textTitle);
    }
    // For example, a layout lacking imageChevron arrives here with id set to imageChevron, and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScannerStrategyActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerStrategyActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scanner_strategy_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
