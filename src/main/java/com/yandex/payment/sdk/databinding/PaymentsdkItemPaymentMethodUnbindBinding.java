/*
 * Gives direct references to the views of a payment method row whose root is a LinearLayout, so
 * callers read fields instead of repeating findViewById. Both inflate overloads lead to bind. bind
 * looks up four children by ID in a fixed order and builds the binding only when every one is
 * found. The container field is the root itself rather than a looked-up child. Fields are final,
 * so a binding never changes after it is built.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;

public final class PaymentsdkItemPaymentMethodUnbindBinding implements ViewBinding {
  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ImageView paymentMethodRadioButton;

  @NonNull
  public final ImageView paymentMethodRightIcon;

  /**
   * Same object as the root: bind assigns the cast root here instead of searching for a child with
   * this name.
   */
  @NonNull
  public final LinearLayout paymentsMethodContainer;

  @NonNull
  public final TextView paymentsMethodTitle;

  @NonNull
  private final LinearLayout rootView;

  private PaymentsdkItemPaymentMethodUnbindBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView paymentMethodIcon, @NonNull ImageView paymentMethodRadioButton,
      @NonNull ImageView paymentMethodRightIcon, @NonNull LinearLayout paymentsMethodContainer,
      @NonNull TextView paymentsMethodTitle) {
    this.rootView = rootView;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodRadioButton = paymentMethodRadioButton;
    this.paymentMethodRightIcon = paymentMethodRightIcon;
    this.paymentsMethodContainer = paymentsMethodContainer;
    this.paymentsMethodTitle = paymentsMethodTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; the view joins parent only through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.paymentsdk_item_payment_method_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkItemPaymentMethodUnbindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = rootView.findViewById(id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_radio_button;
      ImageView paymentMethodRadioButton = rootView.findViewById(id);
      if (paymentMethodRadioButton == null) {
        break missingId;
      }

      id = R.id.payment_method_right_icon;
      ImageView paymentMethodRightIcon = rootView.findViewById(id);
      if (paymentMethodRightIcon == null) {
        break missingId;
      }

      // No lookup and no null check are needed here, because the root doubles as the container.
      // The cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout paymentsMethodContainer = (LinearLayout) rootView;

      id = R.id.payments_method_title;
      TextView paymentsMethodTitle = rootView.findViewById(id);
      if (paymentsMethodTitle == null) {
        break missingId;
      }

      return new PaymentsdkItemPaymentMethodUnbindBinding((LinearLayout) rootView, paymentMethodIcon,
          paymentMethodRadioButton, paymentMethodRightIcon, paymentsMethodContainer,
          paymentsMethodTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message names both the
    // package and the ID entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
