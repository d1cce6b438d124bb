/*
 * Gives typed access to a CVN entry widget made of an edit field, an image view and a text input
 * layout. The widget's layout is inflated directly into the supplied parent, and bind then
 * resolves the three IDs against that parent, so getRoot returns the parent that was passed in. A
 * binding is created only when all three lookups succeed in turn.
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

public final class PaymentsdkViewCvnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText field;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextInputLayout layout;

  private PaymentsdkViewCvnBinding(@NonNull View rootView, @NonNull TextInputEditText field,
      @NonNull ImageView info, @NonNull TextInputLayout layout) {
    this.rootView = rootView;
    this.field = field;
    this.info = info;
    this.layout = layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewCvnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because the annotation gives no runtime guarantee. Without this check, a null root
    // would make inflate attach nothing and bind would fail later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind is given
    // parent and not the returned view.
    inflater.inflate(R.layout.paymentsdk_view_cvn, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewCvnBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.field;
      TextInputEditText field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.layout;
      TextInputLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      return new PaymentsdkViewCvnBinding(rootView, field, info, layout);
    }
    // The reported ID is whichever lookup failed. For example, if field and info are found but
    // layout is absent, the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
