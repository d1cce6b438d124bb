/*
 * Binds the retailers header layout, whose root is a MotionLayout holding back and search buttons
 * and two TextViews. bind looks up the four children by id, takes the root itself as motionLayout,
 * and builds the instance only if every lookup succeeds. RetailersBinding calls bind on the header
 * view it finds, so a failure here also surfaces through that call.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class RetailersHeaderBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonSearch;

  /**
   * Same object as rootView, kept as a separate field.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView textShops;

  @NonNull
  public final TextView textToMap;

  private RetailersHeaderBinding(@NonNull MotionLayout rootView, @NonNull ImageButton buttonBack,
      @NonNull ImageButton buttonSearch, @NonNull MotionLayout motionLayout,
      @NonNull TextView textShops, @NonNull TextView textToMap) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.motionLayout = motionLayout;
    this.textShops = textShops;
    this.textToMap = textToMap;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailersHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported after the block.
    int id;
    // Order is buttonBack, buttonSearch, textShops, textToMap; the first null breaks out with id
    // naming that view.
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // The root needs no lookup, so id is not changed here; a non-MotionLayout root throws
      // ClassCastException at this cast, before textShops is looked up.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.textShops;
      TextView textShops = ViewBindings.findChildViewById(rootView, id);
      if (textShops == null) {
        break missingId;
      }

      id = R.id.textToMap;
      TextView textToMap = ViewBindings.findChildViewById(rootView, id);
      if (textToMap == null) {
        break missingId;
      }

      return new RetailersHeaderBinding((MotionLayout) rootView, buttonBack, buttonSearch,
          motionLayout, textShops, textToMap);
    }
    // For example, a header with both buttons but no textShops reaches this line with id set to
    // textShops, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RetailersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the MotionLayout itself rather than the parent; addView attaches it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.retailers_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
