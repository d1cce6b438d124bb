/*
 * Binds a list item layout whose root must be a LinearLayout. The binding keeps that root and one
 * required child found by ID. Both inflate overloads end in bind, so a fresh inflation and an
 * already-inflated root are checked the same way. bind either returns a complete binding or
 * throws; it never returns a partial one.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.CvnView;

public final class PaymentsdkItemPaymentMethodCvvCardBinding implements ViewBinding {
  @NonNull
  public final CvnView cvnView;

  @NonNull
  private final LinearLayout rootView;

  private PaymentsdkItemPaymentMethodCvvCardBinding(@NonNull LinearLayout rootView,
      @NonNull CvnView cvnView) {
    this.rootView = rootView;
    this.cvnView = cvnView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodCvvCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodCvvCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.paymentsdk_item_payment_method_cvv_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodCvvCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cvn_view;
      CvnView cvnView = rootView.findViewById(id);
      if (cvnView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when the
      // child lookup succeeded.
      return new PaymentsdkItemPaymentMethodCvvCardBinding((LinearLayout) rootView, cvnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
