/*
 * Wraps a card number input made of an edit field, its text input layout and an image view,
 * inflated straight into a parent the caller supplies. inflate adds the layout's content to parent
 * and then binds against parent, so getRoot returns that same parent rather than a new view. bind
 * can also be called on any view whose subtree holds the three IDs. Lookups run in the order
 * field, layout, image, and the first absence raises an exception.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkViewCardNumberBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final TextInputLayout layout;

  @NonNull
  public final ImageView paymentsIcCamera;

  private PaymentsdkViewCardNumberBinding(@NonNull View rootView, @NonNull TextInputEditText field,
      @NonNull TextInputLayout layout, @NonNull ImageView paymentsIcCamera) {
    this.rootView = rootView;
    this.field = field;
    this.layout = layout;
    this.paymentsIcCamera = paymentsIcCamera;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewCardNumberBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_view_card_number, parent);
    // Binding on parent searches all of parent's descendants, so a view already in parent with the
    // same ID may be returned instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewCardNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.field;
      TextInputEditText field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.payments_ic_camera;
      ImageView paymentsIcCamera = rootView.findViewById(id);
      if (paymentsIcCamera == null) {
        break missingId;
      }

      return new PaymentsdkViewCardNumberBinding(rootView, field, layout, paymentsIcCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
