/*
 * Binds the app-install native ad layout rooted at a NativeAdView: an action button, an icon, a
 * feedback container, six text views for title, body, domain, age, warning and sponsored label,
 * plus Barrier and Flow helpers and an inner ConstraintLayout. Both inflate overloads go into
 * bind, which resolves twelve children by ID in a fixed order and maps viewAdYandex to the root.
 * It builds the binding only when every lookup succeeds.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexAppBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * Barrier and Flow are constraint helpers but are still Views, so bind looks them up and holds
   * them like the other children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonAdAction;

  @NonNull
  public final Flow flexContainer;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final ImageView imageAdIcon;

  @NonNull
  public final TextView textAdAge;

  @NonNull
  public final TextView textAdBody;

  @NonNull
  public final TextView textAdDomain;

  @NonNull
  public final TextView textAdSponsored;

  @NonNull
  public final TextView textAdTitle;

  @NonNull
  public final TextView textAdWarning;

  /**
   * Same object as rootView, because bind assigns both from the root without a lookup.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  private AdYandexAppBinding(@NonNull NativeAdView rootView, @NonNull Barrier barrier,
      @NonNull Button buttonAdAction, @NonNull Flow flexContainer,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull ImageView imageAdIcon,
      @NonNull TextView textAdAge, @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonAdAction = buttonAdAction;
    this.flexContainer = flexContainer;
    this.imageAdFeedback = imageAdFeedback;
    this.imageAdIcon = imageAdIcon;
    this.textAdAge = textAdAge;
    this.textAdBody = textAdBody;
    this.textAdDomain = textAdDomain;
    this.textAdSponsored = textAdSponsored;
    this.textAdTitle = textAdTitle;
    this.textAdWarning = textAdWarning;
    this.viewAdYandex = viewAdYandex;
    this.viewAdYandexChild = viewAdYandexChild;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdYandexAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so no parent layout params
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdYandexAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, supplies layout params for the root while attaching stays off. A
    // true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ad_yandex_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdYandexAppBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The twelve lookups run in field order and stop at the first failure. For example, a layout
    // missing only textAdDomain and textAdWarning breaks with id set to R.id.textAdDomain, and
    // textAdWarning is never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.buttonAdAction;
      Button buttonAdAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdAction == null) {
        break missingId;
      }

      id = R.id.flexContainer;
      Flow flexContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexContainer == null) {
        break missingId;
      }

      id = R.id.imageAdFeedback;
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.imageAdIcon;
      ImageView imageAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAdIcon == null) {
        break missingId;
      }

      id = R.id.textAdAge;
      TextView textAdAge = ViewBindings.findChildViewById(rootView, id);
      if (textAdAge == null) {
        break missingId;
      }

      id = R.id.textAdBody;
      TextView textAdBody = ViewBindings.findChildViewById(rootView, id);
      if (textAdBody == null) {
        break missingId;
      }

      id = R.id.textAdDomain;
      TextView textAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (textAdDomain == null) {
        break missingId;
      }

      id = R.id.textAdSponsored;
      TextView textAdSponsored = ViewBindings.findChildViewById(rootView, id);
      if (textAdSponsored == null) {
        break missingId;
      }

      id = R.id.textAdTitle;
      TextView textAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAdTitle == null) {
        break missingId;
      }

      id = R.id.textAdWarning;
      TextView textAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (textAdWarning == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so id still holds R.id.textAdWarning here. A root that is
      // not a NativeAdView throws ClassCastException before viewAdYandexChild is searched.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      // Reached only after all twelve children are found. The root appears twice, as rootView and
      // as viewAdYandex.
      return new AdYandexAppBinding((NativeAdView) rootView, barrier, buttonAdAction, flexContainer,
          imageAdFeedback, imageAdIcon, textAdAge, textAdBody, textAdDomain, textAdSponsored,
          textAdTitle, textAdWarning, viewAdYandex, viewAdYandexChild);
    }
    // getResourceName turns the failing numeric ID into its package:type/entry name for the
    // exception message, so the log shows which of the twelve views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
