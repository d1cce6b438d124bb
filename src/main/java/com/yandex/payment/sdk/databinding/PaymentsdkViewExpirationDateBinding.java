/*
 * Wraps an expiration date input made of an edit field and its text input layout. inflate places
 * the layout's content inside the caller's parent and binds against that parent, so getRoot
 * returns the parent itself. Both views must be found, the field first and then the layout, or
 * bind throws instead of returning.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkViewExpirationDateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final TextInputLayout layout;

  private PaymentsdkViewExpirationDateBinding(@NonNull View rootView,
      @NonNull TextInputEditText field, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.field = field;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewExpirationDateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The runtime null check is required because the NonNull annotation is not enforced; a null
    // parent would otherwise inflate without attaching.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching into parent means one parent should host this content only once; a second inflate
    // would leave duplicate IDs, and findViewById returns only one of them.
    inflater.inflate(R.layout.paymentsdk_view_expiration_date, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewExpirationDateBinding bind(@NonNull View rootView) {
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

      return new PaymentsdkViewExpirationDateBinding(rootView, field, layout);
    }
    // The message carries the full resource name of the ID that failed, so a missing layout and a
    // missing field are told apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
