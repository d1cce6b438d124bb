/*
 * Binds the paymentsdk_fragment_bind layout to thirteen typed child views under a LinearLayout
 * root. The children are card number, CVN and expiration date inputs, a header, back buttons and
 * titles for the payment-method and personal-info sections, a personal info view, a progress
 * result view, a save checkbox, a charity label and a scroll view. inflate builds the view tree
 * and hands the root to bind. bind looks up each child by id in a fixed order and returns the
 * binding only if all thirteen exist; otherwise it throws NullPointerException naming the first
 * absent id.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.CardNumberView;
import com.yandex.payment.sdk.ui.view.CvnView;
import com.yandex.payment.sdk.ui.view.ExpirationDateView;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.PersonalInfoView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

/**
 * The binding holds direct references to the views and does no lookups after construction. Callers
 * read the public fields instead of calling findViewById again.
 */
public final class PaymentsdkFragmentBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardNumberView cardNumberView;

  @NonNull
  public final TextView charityLabel;

  @NonNull
  public final CvnView cvnView;

  @NonNull
  public final ExpirationDateView expirationDateView;

  @NonNull
  public final HeaderView headerView;

  /**
   * The payment-method section and the personal-info section each have their own back button and
   * title, held in separate fields.
   */
  @NonNull
  public final ImageView paymethodBackButton;

  @NonNull
  public final TextView paymethodTitle;

  @NonNull
  public final ImageView personalInfoBackButton;

  @NonNull
  public final TextView personalInfoTitle;

  @NonNull
  public final PersonalInfoView personalInfoView;

  @NonNull
  public final ProgressResultView progressResultView;

  @NonNull
  public final CheckBox saveCheckbox;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only bind reaches this constructor, with every argument already checked for null, so all
   * thirteen fields are guaranteed non-null.
   */
  private PaymentsdkFragmentBindBinding(@NonNull LinearLayout rootView,
      @NonNull CardNumberView cardNumberView, @NonNull TextView charityLabel,
      @NonNull CvnView cvnView, @NonNull ExpirationDateView expirationDateView,
      @NonNull HeaderView headerView, @NonNull ImageView paymethodBackButton,
      @NonNull TextView paymethodTitle, @NonNull ImageView personalInfoBackButton,
      @NonNull TextView personalInfoTitle, @NonNull PersonalInfoView personalInfoView,
      @NonNull ProgressResultView progressResultView, @NonNull CheckBox saveCheckbox,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cardNumberView = cardNumberView;
    this.charityLabel = charityLabel;
    this.cvnView = cvnView;
    this.expirationDateView = expirationDateView;
    this.headerView = headerView;
    this.paymethodBackButton = paymethodBackButton;
    this.paymethodTitle = paymethodTitle;
    this.personalInfoBackButton = personalInfoBackButton;
    this.personalInfoTitle = personalInfoTitle;
    this.personalInfoView = personalInfoView;
    this.progressResultView = progressResultView;
    this.saveCheckbox = saveCheckbox;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkFragmentBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout root rather than parent. bind
    // requires the root, and the cast to LinearLayout would fail on the parent. attachToParent
    // true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      // The lookups run in alphabetical order of id, from card_number_view to scroll_view. For
      // example, if cvn_view and header_view are both missing, cvn_view is checked first, so the
      // error names it.
      id = R.id.card_number_view;
      CardNumberView cardNumberView = rootView.findViewById(id);
      if (cardNumberView == null) {
        break missingId;
      }

      id = R.id.charity_label;
      TextView charityLabel = rootView.findViewById(id);
      if (charityLabel == null) {
        break missingId;
      }

      id = R.id.cvn_view;
      // findViewById casts its result to the declared type. A view with this id but of another
      // class throws ClassCastException here rather than being reported as missing.
      CvnView cvnView = rootView.findViewById(id);
      if (cvnView == null) {
        break missingId;
      }

      id = R.id.expiration_date_view;
      ExpirationDateView expirationDateView = rootView.findViewById(id);
      if (expirationDateView == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.paymethod_back_button;
      ImageView paymethodBackButton = rootView.findViewById(id);
      if (paymethodBackButton == null) {
        break missingId;
      }

      id = R.id.paymethod_title;
      TextView paymethodTitle = rootView.findViewById(id);
      if (paymethodTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_back_button;
      ImageView personalInfoBackButton = rootView.findViewById(id);
      if (personalInfoBackButton == null) {
        break missingId;
      }

      id = R.id.personal_info_title;
      TextView personalInfoTitle = rootView.findViewById(id);
      if (personalInfoTitle == null) {
        break missingId;
      }

      id = R.id.personal_info_view;
      PersonalInfoView personalInfoView = rootView.findViewById(id);
      if (personalInfoView == null) {
        break missingId;
      }

      id = R.id.progress_result_view;
      ProgressResultView progressResultView = rootView.findViewById(id);
      if (progressResultView == null) {
        break missingId;
      }

      id = R.id.save_checkbox;
      CheckBox saveCheckbox = rootView.findViewById(id);
      if (saveCheckbox == null) {
        break missingId;
      }

      // scroll_view is searched like the others within rootView's subtree. Whether it is a direct
      // child or nested deeper makes no difference to findViewById.
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // All thirteen lookups succeeded by this point. The root itself is cast to LinearLayout,
      // matching the type that getRoot returns.
      return new PaymentsdkFragmentBindBinding((LinearLayout) rootView, cardNumberView,
          charityLabel, cvnView, expirationDateView, headerView, paymethodBackButton, paymethodTitle,
          personalInfoBackButton, personalInfoTitle, personalInfoView, progressResultView,
          saveCheckbox, scrollView);
    }
    // The int id is turned into a package:type/entry resource name, so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
