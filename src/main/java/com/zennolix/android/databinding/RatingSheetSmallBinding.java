/*
 * Binds the views of the rating_sheet_small layout into one holder object with a typed field per
 * view. Callers either inflate the layout through one of the inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind casts the root to
 * InAppBackgroundView and looks up nine child views by id in a fixed order. It builds the holder
 * only if all nine are found; otherwise it throws, naming the first id that was missing.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.inapps.InAppBackgroundView;
import com.lessy.android.R;

public final class RatingSheetSmallBinding implements ViewBinding {
  @NonNull
  private final InAppBackgroundView rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final InAppBackgroundView backgroundContainer;

  @NonNull
  public final ImageView imageScore1;

  @NonNull
  public final ImageView imageScore2;

  @NonNull
  public final ImageView imageScore3;

  @NonNull
  public final ImageView imageScore4;

  @NonNull
  public final ImageView imageScore5;

  @NonNull
  public final Flow ratingFlow;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final TextView title;

  private RatingSheetSmallBinding(@NonNull InAppBackgroundView rootView,
      @NonNull InAppBackgroundView backgroundContainer, @NonNull ImageView imageScore1,
      @NonNull ImageView imageScore2, @NonNull ImageView imageScore3,
      @NonNull ImageView imageScore4, @NonNull ImageView imageScore5, @NonNull Flow ratingFlow,
      @NonNull TextView subtitle, @NonNull TextView successTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.imageScore1 = imageScore1;
    this.imageScore2 = imageScore2;
    this.imageScore3 = imageScore3;
    this.imageScore4 = imageScore4;
    this.imageScore5 = imageScore5;
    this.ratingFlow = ratingFlow;
    this.subtitle = subtitle;
    this.successTitle = successTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public InAppBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingSheetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingSheetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater use the parent's layout params for
    // the root without adding it. Adding happens below only when asked, so a null parent with
    // attachToParent true fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.rating_sheet_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingSheetSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the first view that was not found, in the order written here. For example, if
    // imageScore1 and imageScore2 exist but imageScore3 does not, the message names imageScore3.
    missingId: {
      // The root itself serves as backgroundContainer. A root of any other type fails here with
      // ClassCastException before any child lookup runs.
      InAppBackgroundView backgroundContainer = (InAppBackgroundView) rootView;

      id = R.id.imageScore1;
      ImageView imageScore1 = ViewBindings.findChildViewById(rootView, id);
      if (imageScore1 == null) {
        break missingId;
      }

      id = R.id.imageScore2;
      ImageView imageScore2 = ViewBindings.findChildViewById(rootView, id);
      if (imageScore2 == null) {
        break missingId;
      }

      id = R.id.imageScore3;
      ImageView imageScore3 = ViewBindings.findChildViewById(rootView, id);
      if (imageScore3 == null) {
        break missingId;
      }

      id = R.id.imageScore4;
      ImageView imageScore4 = ViewBindings.findChildViewById(rootView, id);
      if (imageScore4 == null) {
        break missingId;
      }

      id = R.id.imageScore5;
      ImageView imageScore5 = ViewBindings.findChildViewById(rootView, id);
      if (imageScore5 == null) {
        break missingId;
      }

      id = R.id.ratingFlow;
      Flow ratingFlow = ViewBindings.findChildViewById(rootView, id);
      if (ratingFlow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // This id comes from the androidx.loader R class rather than the app's own R class. A view
      // under the root must carry that id for the lookup to succeed.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RatingSheetSmallBinding((InAppBackgroundView) rootView, backgroundContainer,
          imageScore1, imageScore2, imageScore3, imageScore4, imageScore5, ratingFlow, subtitle,
          successTitle, title);
    }
    // Reached only by a break. getResourceName turns the failing integer id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
