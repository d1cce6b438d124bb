/*
 * Binds the paymentsdk_item_payment_method layout, whose root LinearLayout also serves as the
 * container field. Both inflate overloads end in bind. bind finds the icon, radio button, right
 * icon and title by id, casts the root, and throws on the first view that is missing. The instance
 * only stores these references, so one binding per inflated item keeps its lookups from repeating.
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

public final class PaymentsdkItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ImageView paymentMethodRadioButton;

  @NonNull
  public final ImageView paymentMethodRightIcon;

  /**
   * This is the root view itself, the same object getRoot returns, not a separate child found by
   * id.
   */
  @NonNull
  public final LinearLayout paymentsMethodContainer;

  @NonNull
  public final TextView paymentsMethodTitle;

  private PaymentsdkItemPaymentMethodBinding(@NonNull LinearLayout rootView,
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
  public static PaymentsdkItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, but attaching is done separately with addView so that the
   * returned view is always the item root.
   */
  @NonNull
  public static PaymentsdkItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paymentsdk_item_payment_method, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs four id lookups, takes the container straight from the root, and throws on the first
   * child it cannot find.
   */
  @NonNull
  public static PaymentsdkItemPaymentMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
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

      // The container comes from the root rather than from a lookup, so id still holds
      // R.id.payment_method_right_icon here. No check follows it, though. A non-LinearLayout root
      // throws ClassCastException at this point.
      LinearLayout paymentsMethodContainer = (LinearLayout) rootView;

      id = R.id.payments_method_title;
      TextView paymentsMethodTitle = rootView.findViewById(id);
      if (paymentsMethodTitle == null) {
        break missingId;
      }

      return new PaymentsdkItemPaymentMethodBinding((LinearLayout) rootView, paymentMethodIcon,
          paymentMethodRadioButton, paymentMethodRightIcon, paymentsMethodContainer,
          paymentsMethodTitle);
    }
    // For example, if only payments_method_title is missing, the three earlier lookups pass and id
    // holds that entry, so the message names payments_method_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
