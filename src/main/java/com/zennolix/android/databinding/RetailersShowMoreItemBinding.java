/*
 * Binds the show-more item layout, whose root is itself the Button, so bind only casts the root
 * and stores it in both rootView and buttonShowMore.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lessy.android.R;

public final class RetailersShowMoreItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button buttonShowMore;

  private RetailersShowMoreItemBinding(@NonNull Button rootView, @NonNull Button buttonShowMore) {
    this.rootView = rootView;
    this.buttonShowMore = buttonShowMore;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailersShowMoreItemBinding bind(@NonNull View rootView) {
    // Null is checked by hand because no lookup runs; otherwise a null root would pass both casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Button.
    Button buttonShowMore = (Button) rootView;

    return new RetailersShowMoreItemBinding((Button) rootView, buttonShowMore);
  }

  @NonNull
  public static RetailersShowMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailersShowMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the Button as the return value; parent only lends layout params until addView,
    // which needs it non-null.
    View root = inflater.inflate(R.layout.retailers_show_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
