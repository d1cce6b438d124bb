/*
 * Binds the paymentsdk_item_payment_method_card layout in the same shape as the plain payment
 * method item. The same four child ids are looked up, and the root LinearLayout doubles as the
 * container. bind checks only those ids and the root type, so it accepts any LinearLayout root
 * that holds all four ids. inflate produces the root and hands it to bind, and the fields are
 * fixed once the binding is built.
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

public final class PaymentsdkItemPaymentMethodCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ImageView paymentMethodRadioButton;

  @NonNull
  public final ImageView paymentMethodRightIcon;

  /**
   * Refers to the root itself, so changing its padding or children here changes the very view
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout paymentsMethodContainer;

  @NonNull
  public final TextView paymentsMethodTitle;

  private PaymentsdkItemPaymentMethodCardBinding(@NonNull LinearLayout rootView,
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
  public static PaymentsdkItemPaymentMethodCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only for layout params, then attaches with addView, so bind always receives
   * the item root and never the parent.
   */
  @NonNull
  public static PaymentsdkItemPaymentMethodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paymentsdk_item_payment_method_card, parent, false);
    // The parent must not be null when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: icon, radio button, right icon, then title. The first one that
   * returns null decides which id the error names.
   */
  @NonNull
  public static PaymentsdkItemPaymentMethodCardBinding bind(@NonNull View rootView) {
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

      // Cast directly from the root, with no lookup and no null check. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout paymentsMethodContainer = (LinearLayout) rootView;

      id = R.id.payments_method_title;
      TextView paymentsMethodTitle = rootView.findViewById(id);
      if (paymentsMethodTitle == null) {
        break missingId;
      }

      return new PaymentsdkItemPaymentMethodCardBinding((LinearLayout) rootView, paymentMethodIcon,
          paymentMethodRadioButton, paymentMethodRightIcon, paymentsMethodContainer,
          paymentsMethodTitle);
    }
    // For example, if payment_method_radio_button is missing, id holds that entry when the break
    // happens, and neither the right icon nor the title is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
