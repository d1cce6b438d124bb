/*
 * Wraps one inflated subscriptions widget layout whose root is a FrameLayout, giving typed,
 * non-null access to twenty-three views found by id beneath that root, plus the root itself. Both
 * inflate overloads turn the layout resource into a view tree and pass its root to bind. bind can
 * also be called directly on a tree inflated elsewhere. bind looks each required id up in a fixed
 * order and either builds an instance holding every view or throws naming the first id it could
 * not find. All references are final and set once in the private constructor, so a binding stays
 * tied to the one tree it was built from.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class SubscriptionsWidget3x3Binding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as widgetContent, since bind passes the one cast root
   * view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final LinearLayout errorPlaceholder;

  @NonNull
  public final RelativeLayout errorPlaceholderSmall;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView placeholderBodyText;

  @NonNull
  public final TextView placeholderBodyTextSmall;

  @NonNull
  public final Button placeholderButton;

  @NonNull
  public final Button placeholderButtonSmall;

  @NonNull
  public final TextView placeholderDescriptionText;

  @NonNull
  public final ImageView placeholderImageLarge;

  @NonNull
  public final ImageView placeholderImageMedium;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final TextView placeholderTitleTextSmall;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView retryButtonSmall;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final RelativeLayout subscriptionsContent;

  @NonNull
  public final ListView subscriptionsList;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholder;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholderSmall;

  @NonNull
  public final TextView titleText;

  /**
   * Always the root view itself rather than a child found by id: bind casts rootView instead of
   * looking this id up.
   */
  @NonNull
  public final FrameLayout widgetContent;

  private SubscriptionsWidget3x3Binding(@NonNull FrameLayout rootView,
      @NonNull TextView errorDescription, @NonNull LinearLayout errorPlaceholder,
      @NonNull RelativeLayout errorPlaceholderSmall, @NonNull ImageView imageChevron,
      @NonNull ImageView imageLogo, @NonNull ProgressBar loadingView,
      @NonNull TextView placeholderBodyText, @NonNull TextView placeholderBodyTextSmall,
      @NonNull Button placeholderButton, @NonNull Button placeholderButtonSmall,
      @NonNull TextView placeholderDescriptionText, @NonNull ImageView placeholderImageLarge,
      @NonNull ImageView placeholderImageMedium, @NonNull TextView placeholderTitle,
      @NonNull TextView placeholderTitleTextSmall, @NonNull TextView retryButton,
      @NonNull TextView retryButtonSmall, @NonNull TextView subTitleText,
      @NonNull RelativeLayout subscriptionsContent, @NonNull ListView subscriptionsList,
      @NonNull RelativeLayout subscriptionsPlaceholder,
      @NonNull RelativeLayout subscriptionsPlaceholderSmall, @NonNull TextView titleText,
      @NonNull FrameLayout widgetContent) {
    this.rootView = rootView;
    this.errorDescription = errorDescription;
    this.errorPlaceholder = errorPlaceholder;
    this.errorPlaceholderSmall = errorPlaceholderSmall;
    this.imageChevron = imageChevron;
    this.imageLogo = imageLogo;
    this.loadingView = loadingView;
    this.placeholderBodyText = placeholderBodyText;
    this.placeholderBodyTextSmall = placeholderBodyTextSmall;
    this.placeholderButton = placeholderButton;
    this.placeholderButtonSmall = placeholderButtonSmall;
    this.placeholderDescriptionText = placeholderDescriptionText;
    this.placeholderImageLarge = placeholderImageLarge;
    this.placeholderImageMedium = placeholderImageMedium;
    this.placeholderTitle = placeholderTitle;
    this.placeholderTitleTextSmall = placeholderTitleTextSmall;
    this.retryButton = retryButton;
    this.retryButtonSmall = retryButtonSmall;
    this.subTitleText = subTitleText;
    this.subscriptionsContent = subscriptionsContent;
    this.subscriptionsList = subscriptionsList;
    this.subscriptionsPlaceholder = subscriptionsPlaceholder;
    this.subscriptionsPlaceholderSmall = subscriptionsPlaceholderSmall;
    this.titleText = titleText;
    this.widgetContent = widgetContent;
  }

  /**
   * Gives the FrameLayout root, which the caller must add to a hierarchy itself when the binding
   * was made with attachToParent false.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML are not resolved against any container,
   * and the view is left unattached.
   */
  @NonNull
  public static SubscriptionsWidget3x3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidget3x3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater would
    // return the parent rather than the new root, and bind needs the layout's own root. The
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.subscriptions_widget_3x3, parent, false);
    // Attaching needs a non-null parent; true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidget3x3Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Each failed lookup breaks out past the return, leaving id set to the id that
    // was not found so the throw below can name it. Checks run in field order and stop at the
    // first missing view.
    missingId: {
      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      // Example: if the tree has errorDescription but no errorPlaceholder, this lookup returns
      // null, id still holds R.id.errorPlaceholder, and the error message names errorPlaceholder;
      // later ids are never checked.
      id = R.id.errorPlaceholder;
      LinearLayout errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderSmall;
      RelativeLayout errorPlaceholderSmall = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderSmall == null) {
        break missingId;
      }

      id = R.id.imageChevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.placeholderBodyText;
      TextView placeholderBodyText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBodyText == null) {
        break missingId;
      }

      id = R.id.placeholderBodyTextSmall;
      TextView placeholderBodyTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBodyTextSmall == null) {
        break missingId;
      }

      id = R.id.placeholderButton;
      Button placeholderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButton == null) {
        break missingId;
      }

      id = R.id.placeholderButtonSmall;
      Button placeholderButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonSmall == null) {
        break missingId;
      }

      id = R.id.placeholderDescriptionText;
      TextView placeholderDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDescriptionText == null) {
        break missingId;
      }

      id = R.id.placeholderImageLarge;
      ImageView placeholderImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageLarge == null) {
        break missingId;
      }

      id = R.id.placeholderImageMedium;
      ImageView placeholderImageMedium = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageMedium == null) {
        break missingId;
      }

      id = R.id.placeholderTitle;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.placeholderTitleTextSmall;
      TextView placeholderTitleTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleTextSmall == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryButtonSmall;
      TextView retryButtonSmall = ViewBindings.findChildViewById(rootView, id);
      if (retryButtonSmall == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.subscriptionsContent;
      RelativeLayout subscriptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsContent == null) {
        break missingId;
      }

      id = R.id.subscriptionsList;
      ListView subscriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsList == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholder;
      RelativeLayout subscriptionsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholder == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholderSmall;
      RelativeLayout subscriptionsPlaceholderSmall = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholderSmall == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up; bind throws ClassCastException if it is given a view that
      // is not a FrameLayout.
      FrameLayout widgetContent = (FrameLayout) rootView;

      // Reached only after every lookup succeeded, so each constructor argument is non-null.
      return new SubscriptionsWidget3x3Binding((FrameLayout) rootView, errorDescription,
          errorPlaceholder, errorPlaceholderSmall, imageChevron, imageLogo, loadingView,
          placeholderBodyText, placeholderBodyTextSmall, placeholderButton, placeholderButtonSmall,
          placeholderDescriptionText, placeholderImageLarge, placeholderImageMedium,
          placeholderTitle, placeholderTitleTextSmall, retryButton, retryButtonSmall, subTitleText,
          subscriptionsContent, subscriptionsList, subscriptionsPlaceholder,
          subscriptionsPlaceholderSmall, titleText, widgetContent);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/titleText, so
    // the message shows which view the layout lacks. Throwing instead of returning null keeps
    // bind's @NonNull contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
