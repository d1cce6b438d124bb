/*
 * Binds the paymentsdk_fragment_webview layout, which has no child looked up by id. The only
 * reference is the root LinearLayout, exposed both through getRoot and through rootLayout.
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

public final class PaymentsdkFragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  private PaymentsdkFragmentWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paymentsdk_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentWebviewBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is @NonNull. Without it, a null root would pass the
    // cast and be stored as both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootLayout and rootView end up as the same object. A root that is not a LinearLayout throws
    // ClassCastException at this cast.
    LinearLayout rootLayout = (LinearLayout) rootView;

    return new PaymentsdkFragmentWebviewBinding((LinearLayout) rootView, rootLayout);
  }
}
