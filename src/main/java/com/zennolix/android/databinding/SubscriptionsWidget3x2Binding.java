/*
 * Holds typed references to the views of the subscriptions_widget_3x2 layout. That layout carries
 * separate small, medium and large placeholder and error variants alongside the list content.
 * inflate builds the tree and delegates to bind, which resolves twenty-six child IDs one after
 * another and throws on the first that is missing, naming it by resource. The root FrameLayout
 * backs both getRoot and the public widgetContent field. Every public field is final and is set
 * once by the private constructor, so a binding either has all its views or is never created.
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

public final class SubscriptionsWidget3x2Binding implements ViewBinding {
  /**
   * This private root is the same object as widgetContent; getRoot exposes it through the
   * ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorDescriptionSmall;

  /**
   * Here the error placeholder is a LinearLayout, unlike the FrameLayout with the same ID in the
   * 2x2 binding, so code touching both sizes must not cast it to one class.
   */
  @NonNull
  public final LinearLayout errorPlaceholder;

  @NonNull
  public final RelativeLayout errorPlaceholderMedium;

  @NonNull
  public final LinearLayout errorPlaceholderSmall;

  @NonNull
  public final TextView errorPlaceholderTitle;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView placeholderBody;

  /**
   * placeholderButton is typed as a Button, while retryButton below is typed as a TextView; each
   * field has the class its lookup casts to.
   */
  @NonNull
  public final Button placeholderButton;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final TextView placeholderTitleText;

  @NonNull
  public final TextView placeholderTitleTextMedium;

  /**
   * Despite its name, this is a TextView. Only TextView methods are available without a cast, and
   * a Button in the layout would still bind, since Button extends TextView.
   */
  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final RelativeLayout subscriptionsContent;

  @NonNull
  public final ListView subscriptionsList;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholder;

  @NonNull
  public final ImageView subscriptionsPlaceholderLargeImage;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholderMedium;

  @NonNull
  public final ImageView subscriptionsPlaceholderMediumImage;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholderSmall;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTextSmall;

  /**
   * The two width-controller fields are ordinary TextViews; this binding only locates them and
   * sets nothing on them.
   */
  @NonNull
  public final TextView titleWidthControllerLarge;

  @NonNull
  public final TextView titleWidthControllerSmall;

  /**
   * This view is not found by ID: bind casts the root itself into this field, so it is identical
   * to rootView.
   */
  @NonNull
  public final FrameLayout widgetContent;

  /**
   * Because the constructor is private, bind is the only caller. The twenty-eight arguments must
   * follow this exact order, because several share a type and a swapped pair would still compile.
   */
  private SubscriptionsWidget3x2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView errorDescriptionSmall, @NonNull LinearLayout errorPlaceholder,
      @NonNull RelativeLayout errorPlaceholderMedium, @NonNull LinearLayout errorPlaceholderSmall,
      @NonNull TextView errorPlaceholderTitle, @NonNull ImageView imageLogo,
      @NonNull ProgressBar loadingView, @NonNull TextView placeholderBody,
      @NonNull Button placeholderButton, @NonNull TextView placeholderTitle,
      @NonNull TextView placeholderTitleText, @NonNull TextView placeholderTitleTextMedium,
      @NonNull TextView retryButton, @NonNull TextView subTitleText,
      @NonNull RelativeLayout subscriptionsContent, @NonNull ListView subscriptionsList,
      @NonNull RelativeLayout subscriptionsPlaceholder,
      @NonNull ImageView subscriptionsPlaceholderLargeImage,
      @NonNull RelativeLayout subscriptionsPlaceholderMedium,
      @NonNull ImageView subscriptionsPlaceholderMediumImage,
      @NonNull RelativeLayout subscriptionsPlaceholderSmall, @NonNull LinearLayout titleLayout,
      @NonNull TextView titleText, @NonNull TextView titleTextSmall,
      @NonNull TextView titleWidthControllerLarge, @NonNull TextView titleWidthControllerSmall,
      @NonNull FrameLayout widgetContent) {
    // Assignments only; the constructor does no checking, relying on bind having rejected every
    // null beforehand.
    this.rootView = rootView;
    this.errorDescriptionSmall = errorDescriptionSmall;
    this.errorPlaceholder = errorPlaceholder;
    this.errorPlaceholderMedium = errorPlaceholderMedium;
    this.errorPlaceholderSmall = errorPlaceholderSmall;
    this.errorPlaceholderTitle = errorPlaceholderTitle;
    this.imageLogo = imageLogo;
    this.loadingView = loadingView;
    this.placeholderBody = placeholderBody;
    this.placeholderButton = placeholderButton;
    this.placeholderTitle = placeholderTitle;
    this.placeholderTitleText = placeholderTitleText;
    this.placeholderTitleTextMedium = placeholderTitleTextMedium;
    this.retryButton = retryButton;
    this.subTitleText = subTitleText;
    this.subscriptionsContent = subscriptionsContent;
    this.subscriptionsList = subscriptionsList;
    this.subscriptionsPlaceholder = subscriptionsPlaceholder;
    this.subscriptionsPlaceholderLargeImage = subscriptionsPlaceholderLargeImage;
    this.subscriptionsPlaceholderMedium = subscriptionsPlaceholderMedium;
    this.subscriptionsPlaceholderMediumImage = subscriptionsPlaceholderMediumImage;
    this.subscriptionsPlaceholderSmall = subscriptionsPlaceholderSmall;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.titleTextSmall = titleTextSmall;
    this.titleWidthControllerLarge = titleWidthControllerLarge;
    this.titleWidthControllerSmall = titleWidthControllerSmall;
    this.widgetContent = widgetContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsWidget3x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root element's layout_ attributes, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidget3x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters. The
    // explicit addView below does the attaching, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subscriptions_widget_3x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidget3x2Binding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when a break happens, it still holds the ID that
    // failed.
    int id;
    // Each break in this labeled block skips the constructor call and reaches the single throw
    // after the block.
    missingId: {
      id = R.id.errorDescriptionSmall;
      // findChildViewById searches beneath rootView, not rootView itself, and its result is cast
      // on assignment. A view with the right ID but the wrong class throws ClassCastException
      // instead of yielding null.
      TextView errorDescriptionSmall = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionSmall == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      LinearLayout errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderMedium;
      RelativeLayout errorPlaceholderMedium = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderMedium == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderSmall;
      LinearLayout errorPlaceholderSmall = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderSmall == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderTitle;
      TextView errorPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderTitle == null) {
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

      id = R.id.placeholderBody;
      TextView placeholderBody = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBody == null) {
        break missingId;
      }

      id = R.id.placeholderButton;
      // Because this lookup is cast to Button, a placeholderButton declared in the layout as a
      // plain TextView would throw ClassCastException here.
      Button placeholderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButton == null) {
        break missingId;
      }

      id = R.id.placeholderTitle;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.placeholderTitleText;
      TextView placeholderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleText == null) {
        break missingId;
      }

      id = R.id.placeholderTitleTextMedium;
      TextView placeholderTitleTextMedium = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleTextMedium == null) {
        break missingId;
      }

      id = R.id.retryButton;
      // A retryButton declared in the layout as a Button still binds, because Button extends
      // TextView.
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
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

      id = R.id.subscriptionsPlaceholderLargeImage;
      // The placeholder variants are all required. A layout that defines only the large or only
      // the medium variant fails at the first absent one, with no partial binding.
      ImageView subscriptionsPlaceholderLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholderLargeImage == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholderMedium;
      RelativeLayout subscriptionsPlaceholderMedium = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholderMedium == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholderMediumImage;
      ImageView subscriptionsPlaceholderMediumImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholderMediumImage == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholderSmall;
      RelativeLayout subscriptionsPlaceholderSmall = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholderSmall == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // titleLayout and the title TextViews after it are looked up separately. Each is found
      // anywhere beneath the root, not necessarily inside titleLayout.
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleTextSmall;
      TextView titleTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (titleTextSmall == null) {
        break missingId;
      }

      id = R.id.titleWidthControllerLarge;
      TextView titleWidthControllerLarge = ViewBindings.findChildViewById(rootView, id);
      if (titleWidthControllerLarge == null) {
        break missingId;
      }

      id = R.id.titleWidthControllerSmall;
      // This is the last ID lookup; reaching the next statement means all twenty-six children were
      // found.
      TextView titleWidthControllerSmall = ViewBindings.findChildViewById(rootView, id);
      if (titleWidthControllerSmall == null) {
        break missingId;
      }

      // This cast runs only after every lookup has passed, so a non-FrameLayout root throws
      // ClassCastException here rather than the missing-view exception.
      FrameLayout widgetContent = (FrameLayout) rootView;

      // rootView is cast again for the first argument and also passed as widgetContent, which is
      // why the two fields hold the same view.
      return new SubscriptionsWidget3x2Binding((FrameLayout) rootView, errorDescriptionSmall,
          errorPlaceholder, errorPlaceholderMedium, errorPlaceholderSmall, errorPlaceholderTitle,
          imageLogo, loadingView, placeholderBody, placeholderButton, placeholderTitle,
          placeholderTitleText, placeholderTitleTextMedium, retryButton, subTitleText,
          subscriptionsContent, subscriptionsList, subscriptionsPlaceholder,
          subscriptionsPlaceholderLargeImage, subscriptionsPlaceholderMedium,
          subscriptionsPlaceholderMediumImage, subscriptionsPlaceholderSmall, titleLayout, titleText,
          titleTextSmall, titleWidthControllerLarge, titleWidthControllerSmall, widgetContent);
    }
    // Suppose errorPlaceholderMedium, the third lookup, is absent: id equals
    // R.id.errorPlaceholderMedium, that full resource name goes into the message, and the other
    // twenty-three views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException carrying the resource name, so a caller never
    // receives an instance with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
