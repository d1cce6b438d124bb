/*
 * Binds the views of the paymentsdk_activity_bind layout to typed final fields. inflate builds the
 * layout and passes its root to bind. bind looks up each required child by id and either
 * constructs the binding or throws, naming the first id it could not find. The root must be a
 * RelativeLayout, because bind casts it to that type and getRoot returns it.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.PaymentButtonView;

public final class PaymentsdkActivityBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PaymentButtonView bindButton;

  @NonNull
  public final View closeArea;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout webviewFragment;

  /**
   * Only bind calls this, after every child has been found, so every field is non-null once an
   * instance exists.
   */
  private PaymentsdkActivityBindBinding(@NonNull RelativeLayout rootView,
      @NonNull PaymentButtonView bindButton, @NonNull View closeArea,
      @NonNull LinearLayout containerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout webviewFragment) {
    this.rootView = rootView;
    this.bindButton = bindButton;
    this.closeArea = closeArea;
    this.containerLayout = containerLayout;
    this.fragmentContainer = fragmentContainer;
    this.webviewFragment = webviewFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkActivityBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters derived from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkActivityBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return parent instead of the
    // new root, and bind would then search the wrong view. Attaching afterwards with addView gives
    // the same tree. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.paymentsdk_activity_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkActivityBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.bind_button;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. If a view with this id has a different class, the assignment throws ClassCastException
      // instead of reaching the null check.
      PaymentButtonView bindButton = rootView.findViewById(id);
      if (bindButton == null) {
        break missingId;
      }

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

      id = R.id.webview_fragment;
      FrameLayout webviewFragment = rootView.findViewById(id);
      if (webviewFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a RelativeLayout.
      return new PaymentsdkActivityBindBinding((RelativeLayout) rootView, bindButton, closeArea,
          containerLayout, fragmentContainer, webviewFragment);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
