/*
 * Holds typed references to the children of the paymentsdk_fragment_result layout, whose root must
 * be a LinearLayout. Both inflate overloads lead into bind, which looks up the login button, its
 * hint TextView and the progress/result view by id, once each. Callers then use these fields
 * instead of searching the tree again.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.PaymentButtonView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentButtonView loginButton;

  @NonNull
  public final TextView loginButtonHint;

  @NonNull
  public final ProgressResultView progressResultView;

  private PaymentsdkFragmentResultBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentButtonView loginButton, @NonNull TextView loginButtonHint,
      @NonNull ProgressResultView progressResultView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginButtonHint = loginButtonHint;
    this.progressResultView = progressResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching happens in
    // the next step, because inflate with attachToRoot true would return the parent rather than
    // the layout root.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_result, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three children in a fixed order and stops at the first one that is missing. A
   * root that is not a LinearLayout fails the cast with ClassCastException.
   */
  @NonNull
  public static PaymentsdkFragmentResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.login_button;
      PaymentButtonView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_hint;
      TextView loginButtonHint = rootView.findViewById(id);
      if (loginButtonHint == null) {
        break missingId;
      }

      id = R.id.progress_result_view;
      ProgressResultView progressResultView = rootView.findViewById(id);
      if (progressResultView == null) {
        break missingId;
      }

      return new PaymentsdkFragmentResultBinding((LinearLayout) rootView, loginButton,
          loginButtonHint, progressResultView);
    }
    // For example, if login_button is found but login_button_hint is not, id still holds
    // R.id.login_button_hint here, so the message names that entry in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
