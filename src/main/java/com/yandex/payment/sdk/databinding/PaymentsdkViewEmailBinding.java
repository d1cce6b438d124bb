/*
 * Wraps an email input group made of an edit field, a separate text view and a text input layout.
 * Its content is inflated into the given parent, and the three views are then looked up under that
 * parent, which also becomes the binding's root. The binding is built only when field, hint and
 * layout are all present, checked in that order. Any absent ID ends the lookup with an exception
 * naming it.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;

public final class PaymentsdkViewEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputLayout layout;

  private PaymentsdkViewEmailBinding(@NonNull View rootView, @NonNull TextInputEditText field,
      @NonNull TextView hint, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.field = field;
    this.hint = hint;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at runtime, since NonNull is only an annotation. Failing here
    // gives a clear message instead of a later failure inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent. bind therefore searches parent's whole subtree,
    // including any children parent held before this call.
    inflater.inflate(R.layout.paymentsdk_view_email, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.field;
      TextInputEditText field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      return new PaymentsdkViewEmailBinding(rootView, field, hint, layout);
    }
    // getResourceName gives the package-qualified entry, such as package:id/hint when the text
    // view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
