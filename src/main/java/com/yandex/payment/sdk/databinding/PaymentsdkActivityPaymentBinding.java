/*
 * Binds the paymentsdk_activity_payment layout to typed fields: a close area, a container layout,
 * a fragment container, a license text, a pay button and a web view frame. inflate builds the view
 * tree and passes its root to bind. bind resolves each id in turn and returns a binding only when
 * all six views are present; otherwise it throws NullPointerException naming the first missing
 * resource. getRoot returns the root cast to RelativeLayout.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.PaymentButtonView;

public final class PaymentsdkActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View closeArea;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView licenseAgreement;

  @NonNull
  public final PaymentButtonView payButton;

  @NonNull
  public final FrameLayout webviewFragment;

  private PaymentsdkActivityPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull View closeArea, @NonNull LinearLayout containerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView licenseAgreement,
      @NonNull PaymentButtonView payButton, @NonNull FrameLayout webviewFragment) {
    this.rootView = rootView;
    this.closeArea = closeArea;
    this.containerLayout = containerLayout;
    this.fragmentContainer = fragmentContainer;
    this.licenseAgreement = licenseAgreement;
    this.payButton = payButton;
    this.webviewFragment = webviewFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent with no attachment, so the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout's own root rather than parent.
    // The manual addView then attaches it. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.paymentsdk_activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkActivityPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      // The ids are checked in a fixed order, so if close_area and pay_button are both absent, the
      // error names close_area.
      id = R.id.close_area;
      View closeArea = rootView.findViewById(id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.license_agreement;
      TextView licenseAgreement = rootView.findViewById(id);
      if (licenseAgreement == null) {
        break missingId;
      }

      id = R.id.pay_button;
      // The result must actually be a PaymentButtonView. A view with this id but another class
      // fails the assignment with ClassCastException before the null check.
      PaymentButtonView payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.webview_fragment;
      FrameLayout webviewFragment = rootView.findViewById(id);
      if (webviewFragment == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded. The cast still fails if rootView is
      // not a RelativeLayout.
      return new PaymentsdkActivityPaymentBinding((RelativeLayout) rootView, closeArea,
          containerLayout, fragmentContainer, licenseAgreement, payButton, webviewFragment);
    }
    // Here id holds the first id that was not found, and the resource lookup gives its readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
