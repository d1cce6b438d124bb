/*
 * Wraps a header bar made of two text views, three image views and a Space. The header's layout is
 * inflated into the caller's parent, and bind finds the six views under that parent, which also
 * serves as the binding's root. Lookups follow a fixed order, from action button to title text,
 * and the binding exists only when all six are found. Fields are final, so callers can hold the
 * binding for as long as the views stay in place.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;

public final class PaymentsdkViewHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as Space, so bind needs a Space at this ID; findViewById's generic return makes any
   * other view type fail with ClassCastException.
   */
  @NonNull
  public final Space backButtonSpace;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  private PaymentsdkViewHeaderBinding(@NonNull View rootView, @NonNull TextView actionButton,
      @NonNull ImageView backButton, @NonNull Space backButtonSpace,
      @NonNull ImageView brandIcon, @NonNull ImageView closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.backButtonSpace = backButtonSpace;
    this.brandIcon = brandIcon;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is not checked at runtime, so a null parent is stopped here before the inflater is
    // asked to attach into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content becomes children of parent. bind then takes parent as the root, so
    // getRoot never returns a separate header view.
    inflater.inflate(R.layout.paymentsdk_view_header, parent);
    return bind(parent);
  }

  /**
   * Works on any view whose subtree contains all six IDs, not only on a parent filled by inflate.
   * The assigned types must match the actual views, or the assignment throws ClassCastException.
   */
  @NonNull
  public static PaymentsdkViewHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.action_button;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_space;
      Space backButtonSpace = rootView.findViewById(id);
      if (backButtonSpace == null) {
        break missingId;
      }

      id = R.id.brand_icon;
      ImageView brandIcon = rootView.findViewById(id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PaymentsdkViewHeaderBinding(rootView, actionButton, backButton, backButtonSpace,
          brandIcon, closeButton, titleText);
    }
    // For example, if the first four views exist but close_button does not, id still holds that ID
    // here, and its package-qualified name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
