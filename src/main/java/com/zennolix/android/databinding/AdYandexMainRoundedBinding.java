/*
 * Wraps the ad_yandex_main_rounded layout so callers reach its views through typed final fields
 * instead of repeated id lookups. There are two ways in: inflate creates the view tree and passes
 * it to bind, or bind is called on a tree that is already inflated. The private constructor only
 * stores references. bind looks up eleven views by id in a fixed order and throws on the first one
 * it cannot find, so any binding it returns has every field non-null. The root must be a
 * NativeAdView, and viewAdYandex is that same root object rather than a child.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.bindings.ad.AdFeedbackContainerView;
import com.lessy.android.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class AdYandexMainRoundedBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same instance as viewAdYandex because bind passes the cast root
   * for both.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AdFeedbackContainerView imageAdFeedback;

  @NonNull
  public final Flow infoContainer;

  @NonNull
  public final MediaView mediaAdPic;

  @NonNull
  public final Button textAdAction;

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
   * Not found by id: bind casts the root itself, so this and getRoot() return one object.
   */
  @NonNull
  public final NativeAdView viewAdYandex;

  @NonNull
  public final ConstraintLayout viewAdYandexChild;

  private AdYandexMainRoundedBinding(@NonNull NativeAdView rootView,
      @NonNull AdFeedbackContainerView imageAdFeedback, @NonNull Flow infoContainer,
      @NonNull MediaView mediaAdPic, @NonNull Button textAdAction, @NonNull TextView textAdAge,
      @NonNull TextView textAdBody, @NonNull TextView textAdDomain,
      @NonNull TextView textAdSponsored, @NonNull TextView textAdTitle,
      @NonNull TextView textAdWarning, @NonNull NativeAdView viewAdYandex,
      @NonNull ConstraintLayout viewAdYandexChild) {
    this.rootView = rootView;
    this.imageAdFeedback = imageAdFeedback;
    this.infoContainer = infoContainer;
    this.mediaAdPic = mediaAdPic;
    this.textAdAction = textAdAction;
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

  /**
   * With no parent, the inflater has no container from which to build layout parameters for the
   * root, and the view is left unattached.
   */
  @NonNull
  public static AdYandexMainRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static AdYandexMainRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout parameters
    // for that parent. Attaching is then done separately, before bind runs.
    View root = inflater.inflate(R.layout.ad_yandex_main_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; no partially filled binding ever escapes.
   */
  @NonNull
  public static AdYandexMainRoundedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, so the code after it runs only when a view is
    // missing.
    missingId: {
      id = R.id.imageAdFeedback;
      AdFeedbackContainerView imageAdFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageAdFeedback == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      Flow infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.mediaAdPic;
      MediaView mediaAdPic = ViewBindings.findChildViewById(rootView, id);
      if (mediaAdPic == null) {
        break missingId;
      }

      id = R.id.textAdAction;
      Button textAdAction = ViewBindings.findChildViewById(rootView, id);
      if (textAdAction == null) {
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

      // The cast comes after ten successful lookups. A root that is not a NativeAdView therefore
      // throws ClassCastException here, before viewAdYandexChild is checked.
      NativeAdView viewAdYandex = (NativeAdView) rootView;

      id = R.id.viewAdYandexChild;
      ConstraintLayout viewAdYandexChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAdYandexChild == null) {
        break missingId;
      }

      return new AdYandexMainRoundedBinding((NativeAdView) rootView, imageAdFeedback, infoContainer,
          mediaAdPic, textAdAction, textAdAge, textAdBody, textAdDomain, textAdSponsored,
          textAdTitle, textAdWarning, viewAdYandex, viewAdYandexChild);
    }
    // id still holds the id that failed. Example: if textAdAge is absent, the first four lookups
    // pass and the message ends with the full resource name, of the form package:id/textAdAge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
