/*
 * Holds typed references to the seventeen child views of the paymentsdk_fragment_spasibo layout,
 * whose root must be a LinearLayout. inflate builds that layout and passes the root to bind. bind
 * finds each child by id, in field order, and creates the binding only when every one of them is
 * present. Callers reach the views through the public final fields. The binding keeps no other
 * state and does no work after it is built.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentSpasiboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout customVariant;

  /**
   * A ConstraintLayout Group draws nothing itself. It refers to other views of the same
   * ConstraintLayout by id and applies its visibility and elevation to all of them, so hiding it
   * hides every view it references.
   */
  @NonNull
  public final Group customVariantGroup;

  @NonNull
  public final ImageView customVariantRadioButton;

  @NonNull
  public final TextView customVariantTitle;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextInputLayout payFromCardLayout;

  @NonNull
  public final TextInputLayout payFromSpasiboLayout;

  /**
   * No adapter or layout manager is set here. The caller must supply both before the list can show
   * any items.
   */
  @NonNull
  public final RecyclerView paymentCardRecyclerView;

  @NonNull
  public final ProgressResultView progressResultView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView spasiboNoBonusesLabel;

  @NonNull
  public final SeekBar spasiboSlider;

  @NonNull
  public final ConstraintLayout spendAllVariant;

  @NonNull
  public final TextView spendAllVariantHint;

  @NonNull
  public final ImageView spendAllVariantRadioButton;

  @NonNull
  public final TextView spendAllVariantTitle;

  @NonNull
  public final TextView variantsHint;

  /**
   * Private, so every instance comes from bind, which passes a non-null value for each of the
   * seventeen views.
   */
  private PaymentsdkFragmentSpasiboBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout customVariant, @NonNull Group customVariantGroup,
      @NonNull ImageView customVariantRadioButton, @NonNull TextView customVariantTitle,
      @NonNull HeaderView headerView, @NonNull TextInputLayout payFromCardLayout,
      @NonNull TextInputLayout payFromSpasiboLayout,
      @NonNull RecyclerView paymentCardRecyclerView,
      @NonNull ProgressResultView progressResultView, @NonNull ScrollView scrollView,
      @NonNull TextView spasiboNoBonusesLabel, @NonNull SeekBar spasiboSlider,
      @NonNull ConstraintLayout spendAllVariant, @NonNull TextView spendAllVariantHint,
      @NonNull ImageView spendAllVariantRadioButton, @NonNull TextView spendAllVariantTitle,
      @NonNull TextView variantsHint) {
    this.rootView = rootView;
    this.customVariant = customVariant;
    this.customVariantGroup = customVariantGroup;
    this.customVariantRadioButton = customVariantRadioButton;
    this.customVariantTitle = customVariantTitle;
    this.headerView = headerView;
    this.payFromCardLayout = payFromCardLayout;
    this.payFromSpasiboLayout = payFromSpasiboLayout;
    this.paymentCardRecyclerView = paymentCardRecyclerView;
    this.progressResultView = progressResultView;
    this.scrollView = scrollView;
    this.spasiboNoBonusesLabel = spasiboNoBonusesLabel;
    this.spasiboSlider = spasiboSlider;
    this.spendAllVariant = spendAllVariant;
    this.spendAllVariantHint = spendAllVariantHint;
    this.spendAllVariantRadioButton = spendAllVariantRadioButton;
    this.spendAllVariantTitle = spendAllVariantTitle;
    this.variantsHint = variantsHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static PaymentsdkFragmentSpasiboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentsdkFragmentSpasiboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout root
    // itself. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_spasibo, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and all of its descendants. Each of the seventeen lookups must
   * succeed, or the binding is never created.
   */
  @NonNull
  public static PaymentsdkFragmentSpasiboBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every failed check breaks out of this labelled block to the error code below it. Only a pass
    // through all seventeen checks reaches the constructor call.
    missingId: {
      id = R.id.custom_variant;
      ConstraintLayout customVariant = rootView.findViewById(id);
      if (customVariant == null) {
        break missingId;
      }

      id = R.id.custom_variant_group;
      Group customVariantGroup = rootView.findViewById(id);
      if (customVariantGroup == null) {
        break missingId;
      }

      id = R.id.custom_variant_radio_button;
      ImageView customVariantRadioButton = rootView.findViewById(id);
      if (customVariantRadioButton == null) {
        break missingId;
      }

      id = R.id.custom_variant_title;
      TextView customVariantTitle = rootView.findViewById(id);
      if (customVariantTitle == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.pay_from_card_layout;
      TextInputLayout payFromCardLayout = rootView.findViewById(id);
      if (payFromCardLayout == null) {
        break missingId;
      }

      id = R.id.pay_from_spasibo_layout;
      TextInputLayout payFromSpasiboLayout = rootView.findViewById(id);
      if (payFromSpasiboLayout == null) {
        break missingId;
      }

      id = R.id.payment_card_recycler_view;
      RecyclerView paymentCardRecyclerView = rootView.findViewById(id);
      if (paymentCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_result_view;
      ProgressResultView progressResultView = rootView.findViewById(id);
      if (progressResultView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spasibo_no_bonuses_label;
      TextView spasiboNoBonusesLabel = rootView.findViewById(id);
      if (spasiboNoBonusesLabel == null) {
        break missingId;
      }

      id = R.id.spasibo_slider;
      SeekBar spasiboSlider = rootView.findViewById(id);
      if (spasiboSlider == null) {
        break missingId;
      }

      id = R.id.spend_all_variant;
      ConstraintLayout spendAllVariant = rootView.findViewById(id);
      if (spendAllVariant == null) {
        break missingId;
      }

      id = R.id.spend_all_variant_hint;
      TextView spendAllVariantHint = rootView.findViewById(id);
      if (spendAllVariantHint == null) {
        break missingId;
      }

      id = R.id.spend_all_variant_radio_button;
      ImageView spendAllVariantRadioButton = rootView.findViewById(id);
      if (spendAllVariantRadioButton == null) {
        break missingId;
      }

      id = R.id.spend_all_variant_title;
      TextView spendAllVariantTitle = rootView.findViewById(id);
      if (spendAllVariantTitle == null) {
        break missingId;
      }

      id = R.id.variants_hint;
      TextView variantsHint = rootView.findViewById(id);
      if (variantsHint == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new PaymentsdkFragmentSpasiboBinding((LinearLayout) rootView, customVariant,
          customVariantGroup, customVariantRadioButton, customVariantTitle, headerView,
          payFromCardLayout, payFromSpasiboLayout, paymentCardRecyclerView, progressResultView,
          scrollView, spasiboNoBonusesLabel, spasiboSlider, spendAllVariant, spendAllVariantHint,
          spendAllVariantRadioButton, spendAllVariantTitle, variantsHint);
    }
    // For example, if every view up to spasibo_slider is found but spend_all_variant is missing,
    // id holds R.id.spend_all_variant. The message names that entry, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
