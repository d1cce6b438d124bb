/*
 * Binds the paymentsdk_fragment_license layout to four typed children under a LinearLayout root: a
 * header, a license link text, a merchant info text and a scroll view. inflate creates the layout
 * and passes the root to bind. bind finds each child by id and returns the binding, or throws
 * NullPointerException naming the first id that is absent.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;

public final class PaymentsdkFragmentLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView licenseLink;

  @NonNull
  public final TextView merchantInfo;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is private so that instances come only from bind, once all four views are known to exist.
   */
  private PaymentsdkFragmentLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderView headerView, @NonNull TextView licenseLink,
      @NonNull TextView merchantInfo, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.licenseLink = licenseLink;
    this.merchantInfo = merchantInfo;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root detached and without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkFragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that inflate returns the LinearLayout root instead of parent. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentLicenseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      // Lookups go header_view, license_link, merchant_info, scroll_view. The first null result
      // stops the search, and that id is the one reported.
      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.license_link;
      TextView licenseLink = rootView.findViewById(id);
      if (licenseLink == null) {
        break missingId;
      }

      id = R.id.merchant_info;
      TextView merchantInfo = rootView.findViewById(id);
      if (merchantInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException even though every
      // child was found.
      return new PaymentsdkFragmentLicenseBinding((LinearLayout) rootView, headerView, licenseLink,
          merchantInfo, scrollView);
    }
    // The resource name of the missing id goes into the exception message instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
