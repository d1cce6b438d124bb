/*
 * Binds a summary row with title and value text views for a discount sum and for a price, under a
 * ConstraintLayout root. Callers get it through inflate, which creates the row, optionally appends
 * it to a parent and delegates to bind, or through bind directly on a row that is already
 * inflated. bind resolves the four views in field order and stops at the first id it cannot find.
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

public final class NewCartDiscountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDiscountSumTitle;

  @NonNull
  public final TextView textDiscountSumValue;

  @NonNull
  public final TextView textPriceTitle;

  @NonNull
  public final TextView textPriceValue;

  private NewCartDiscountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textDiscountSumTitle, @NonNull TextView textDiscountSumValue,
      @NonNull TextView textPriceTitle, @NonNull TextView textPriceValue) {
    this.rootView = rootView;
    this.textDiscountSumTitle = textDiscountSumTitle;
    this.textDiscountSumValue = textDiscountSumValue;
    this.textPriceTitle = textPriceTitle;
    this.textPriceValue = textPriceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the row is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartDiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for the root's layout params. The false flag keeps the inflater
    // from attaching it.
    View root = inflater.inflate(R.layout.new_cart_discount_item, parent, false);
    if (attachToParent) {
      // addView(View) appends the row after parent's existing children, so a caller wanting
      // another position should pass false and add getRoot() itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartDiscountItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order only matters for the error. If textDiscountSumValue and textPriceValue are both
      // absent, id is R.id.textDiscountSumValue when the block breaks, so that name is reported.
      id = R.id.textDiscountSumTitle;
      TextView textDiscountSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountSumTitle == null) {
        break missingId;
      }

      id = R.id.textDiscountSumValue;
      TextView textDiscountSumValue = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountSumValue == null) {
        break missingId;
      }

      id = R.id.textPriceTitle;
      TextView textPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPriceTitle == null) {
        break missingId;
      }

      id = R.id.textPriceValue;
      TextView textPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (textPriceValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups pass, so a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new NewCartDiscountItemBinding((ConstraintLayout) rootView, textDiscountSumTitle,
          textDiscountSumValue, textPriceTitle, textPriceValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
