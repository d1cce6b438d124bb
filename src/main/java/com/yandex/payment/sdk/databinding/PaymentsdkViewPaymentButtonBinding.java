/*
 * Wraps a payment button made of an image view, three text views and a progress bar. inflate adds
 * the layout's content to the caller's parent and binds against that parent, which getRoot then
 * returns. bind looks up the five IDs in a fixed order and creates a binding only when each one is
 * found. The first absent ID stops the search and raises an exception.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;

public final class PaymentsdkViewPaymentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final TextView paySubtotalText;

  @NonNull
  public final TextView payText;

  @NonNull
  public final TextView payTotalText;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentsdkViewPaymentButtonBinding(@NonNull View rootView,
      @NonNull ImageView brandIcon, @NonNull TextView paySubtotalText, @NonNull TextView payText,
      @NonNull TextView payTotalText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.brandIcon = brandIcon;
    this.paySubtotalText = paySubtotalText;
    this.payText = payText;
    this.payTotalText = payTotalText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewPaymentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the NonNull annotation does not stop a null argument at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching directly to parent is why bind receives parent rather than a returned view, and
    // why the binding has no root of its own.
    inflater.inflate(R.layout.paymentsdk_view_payment_button, parent);
    return bind(parent);
  }

  /**
   * Every lookup searches the whole subtree of rootView, so the same IDs elsewhere under that view
   * could satisfy them. Each view must have the declared type or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static PaymentsdkViewPaymentButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.brand_icon;
      ImageView brandIcon = rootView.findViewById(id);
      if (brandIcon == null) {
        break missingId;
      }

      id = R.id.pay_subtotal_text;
      TextView paySubtotalText = rootView.findViewById(id);
      if (paySubtotalText == null) {
        break missingId;
      }

      id = R.id.pay_text;
      TextView payText = rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.pay_total_text;
      TextView payTotalText = rootView.findViewById(id);
      if (payTotalText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The last lookup: reaching the constructor below means all five views were found, which
      // keeps every field non-null.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new PaymentsdkViewPaymentButtonBinding(rootView, brandIcon, paySubtotalText, payText,
          payTotalText, progressBar);
    }
    // Resolves the failing numeric ID to its package-qualified name, so the exception message
    // names the missing entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
