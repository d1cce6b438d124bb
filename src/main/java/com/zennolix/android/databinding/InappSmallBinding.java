/*
 * Binds the views of the inapp_small layout into one immutable object of final, non-null fields.
 * The inflate overloads build the view tree from R.layout.inapp_small and hand its root to bind.
 * bind checks fourteen child ids in a fixed order, ending with topGuideline, and takes the
 * container from the root itself. It then constructs the instance. A layout lacking any of those
 * ids makes bind throw a NullPointerException that names the first one missing.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.zennolix.android.ui.common.views.AdButton;
import com.zennolix.android.ui.common.views.ImageViewWithTopRoundCorners;
import com.zennolix.android.ui.common.views.WrappedVisibilityButton;
import com.lessy.android.R;

public final class InappSmallBinding implements ViewBinding {
  /**
   * Same object as inappContainer, because bind passes the cast root for both. getRoot() returns
   * this reference.
   */
  @NonNull
  private final InAppBackgroundView rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final WrappedVisibilityButton buttonClose;

  @NonNull
  public final FrameLayout buttonCloseBackground;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final AdButton buttonMain;

  @NonNull
  public final ImageViewWithTopRoundCorners imageHeader;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final InAppBackgroundView inappContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDisclaimer;

  @NonNull
  public final TextView textTitle;

  /**
   * The last view bind checks, so it is reported only when all thirteen earlier lookups succeed.
   */
  @NonNull
  public final Guideline topGuideline;

  /**
   * Reachable only through bind, which has already found every argument. The constructor assigns
   * the references without checking them.
   */
  private InappSmallBinding(@NonNull InAppBackgroundView rootView,
      @NonNull Guideline bottomGuideline, @NonNull WrappedVisibilityButton buttonClose,
      @NonNull FrameLayout buttonCloseBackground, @NonNull Button buttonDecline,
      @NonNull AdButton buttonMain, @NonNull ImageViewWithTopRoundCorners imageHeader,
      @NonNull ImageView imageIcon, @NonNull InAppBackgroundView inappContainer,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView textAge, @NonNull TextView textDescription, @NonNull TextView textDisclaimer,
      @NonNull TextView textTitle, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonClose = buttonClose;
    this.buttonCloseBackground = buttonCloseBackground;
    this.buttonDecline = buttonDecline;
    this.buttonMain = buttonMain;
    this.imageHeader = imageHeader;
    this.imageIcon = imageIcon;
    this.inappContainer = inappContainer;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.textAge = textAge;
    this.textDescription = textDescription;
    this.textDisclaimer = textDisclaimer;
    this.textTitle = textTitle;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the root typed as InAppBackgroundView instead of View, so no cast is needed at call
   * sites.
   */
  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching. The caller then owns placing
   * the returned root in a hierarchy.
   */
  @NonNull
  public static InappSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params suited to it. attachToRoot is kept
    // false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.inapp_small, parent, false);
    // The root is added here rather than by the inflater. attachToParent true with a null parent
    // fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Each failed lookup jumps past the return to the throw below, with id holding the id that was
    // not found. Later ids are never checked once one is missing.
    missingId: {
      id = R.id.bottomGuideline;
      // findChildViewById looks among the root's descendants only, so the root cannot satisfy any
      // of these ids.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      WrappedVisibilityButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonCloseBackground;
      FrameLayout buttonCloseBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseBackground == null) {
        break missingId;
      }

      id = R.id.buttonDecline;
      Button buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.buttonMain;
      AdButton buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageViewWithTopRoundCorners imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than searched for. If the root is not an
      // InAppBackgroundView, a ClassCastException is thrown here instead of the missing-view
      // exception.
      InAppBackgroundView inappContainer = (InAppBackgroundView) rootView;

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.textAge;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDisclaimer;
      TextView textDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textDisclaimer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast root goes into both the rootView and inappContainer slots.
      return new InappSmallBinding(inappContainer, bottomGuideline, buttonClose,
          buttonCloseBackground, buttonDecline, buttonMain, imageHeader, imageIcon,
          inappContainer, leftGuideline, rightGuideline, textAge, textDescription,
          textDisclaimer, textTitle, topGuideline);
    }
    // Example: with textAge absent, the nine lookups before it succeed and id equals R.id.textAge.
    // getResourceName then turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
