/*
 * Wraps a personal info form made of an EmailView and three pairs of edit field plus text input
 * layout. inflate attaches the form's content to the caller's parent and binds against that
 * parent, which then acts as the root. bind resolves seven IDs in a fixed order: the email view
 * first, then first name, last name and phone, each field before its layout. A binding is returned
 * only if every lookup succeeds; otherwise the first missing ID is reported through an exception.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.EmailView;

public final class PaymentsdkViewPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found as the sdk's own EmailView type, so the view at this ID must be an EmailView or that
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final EmailView emailView;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  private PaymentsdkViewPersonalInfoBinding(@NonNull View rootView,
      @NonNull EmailView emailView, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText phone,
      @NonNull TextInputLayout phoneLayout) {
    this.rootView = rootView;
    this.emailView = emailView;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // NonNull is only an annotation, so a null parent is rejected here before inflating, with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Content goes straight into parent, so bind's search covers parent's earlier children too; a
    // view already there with one of these IDs could be returned instead.
    inflater.inflate(R.layout.paymentsdk_view_personal_info, parent);
    return bind(parent);
  }

  /**
   * Can be called on any view already holding these seven IDs in its subtree. The order of checks
   * decides which ID is reported when several are missing.
   */
  @NonNull
  public static PaymentsdkViewPersonalInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.email_view;
      EmailView emailView = rootView.findViewById(id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = rootView.findViewById(id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = rootView.findViewById(id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      return new PaymentsdkViewPersonalInfoBinding(rootView, emailView, firstName, firstNameLayout,
          lastName, lastNameLayout, phone, phoneLayout);
    }
    // For example, if only phone_layout is absent, every earlier lookup passes, and the message
    // carries that entry's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
