/*
 * Holds typed references to the views of the subscriptions_widget_2x2 layout, so callers work with
 * fields instead of repeated ID lookups. inflate builds the tree from that layout and always
 * delegates to bind. bind looks up fifteen child IDs in a fixed order and stops at the first that
 * is missing, reporting it by resource name. The root FrameLayout is stored twice, as the private
 * root behind getRoot and as the public widgetContent field, so both refer to one view. Instances
 * come only from bind, because the constructor is private.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class SubscriptionsWidget2x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * In this layout the error placeholder is a FrameLayout; the 3x2 binding types its
   * errorPlaceholder as a LinearLayout, so code shared between the two sizes cannot assume one
   * class.
   */
  @NonNull
  public final FrameLayout errorPlaceholder;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTextSmall;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView placeholderBody;

  @NonNull
  public final ImageView placeholderImageChevron;

  @NonNull
  public final TextView placeholderTitleText;

  @NonNull
  public final TextView placeholderTitleTextSmall;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final RelativeLayout subscriptionsContent;

  @NonNull
  public final ListView subscriptionsList;

  @NonNull
  public final RelativeLayout subscriptionsPlaceholder;

  @NonNull
  public final TextView titleText;

  /**
   * This view is not looked up by ID: bind casts the root itself, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout widgetContent;

  /**
   * Because the constructor is private, bind is the only caller, and bind has already checked
   * every argument for null before reaching here.
   */
  private SubscriptionsWidget2x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout errorPlaceholder, @NonNull TextView errorText,
      @NonNull TextView errorTextSmall, @NonNull ImageView imageChevron,
      @NonNull ImageView imageLogo, @NonNull ProgressBar loadingView,
      @NonNull TextView placeholderBody, @NonNull ImageView placeholderImageChevron,
      @NonNull TextView placeholderTitleText, @NonNull TextView placeholderTitleTextSmall,
      @NonNull TextView subTitleText, @NonNull RelativeLayout subscriptionsContent,
      @NonNull ListView subscriptionsList, @NonNull RelativeLayout subscriptionsPlaceholder,
      @NonNull TextView titleText, @NonNull FrameLayout widgetContent) {
    this.rootView = rootView;
    this.errorPlaceholder = errorPlaceholder;
    this.errorText = errorText;
    this.errorTextSmall = errorTextSmall;
    this.imageChevron = imageChevron;
    this.imageLogo = imageLogo;
    this.loadingView = loadingView;
    this.placeholderBody = placeholderBody;
    this.placeholderImageChevron = placeholderImageChevron;
    this.placeholderTitleText = placeholderTitleText;
    this.placeholderTitleTextSmall = placeholderTitleTextSmall;
    this.subTitleText = subTitleText;
    this.subscriptionsContent = subscriptionsContent;
    this.subscriptionsList = subscriptionsList;
    this.subscriptionsPlaceholder = subscriptionsPlaceholder;
    this.titleText = titleText;
    this.widgetContent = widgetContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This returns the inflated or bound root; when the binding came from inflate with
    // attachToParent set, that root already sits inside the given parent.
    return rootView;
  }

  @NonNull
  public static SubscriptionsWidget2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the layout_ attributes of the root element
    // into LayoutParams, and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidget2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps one code path, so parent is used
    // only for layout parameters unless attaching is requested. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subscriptions_widget_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidget2x2Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on failure, it still identifies the view that
    // was not found.
    int id;
    // Each break in this labeled block skips the return and falls through to the single throw
    // below, so all fifteen lookups share one error path.
    missingId: {
      id = R.id.errorPlaceholder;
      // findChildViewById searches beneath rootView rather than rootView itself, and its result is
      // cast on assignment. A view with this ID but a different class therefore throws
      // ClassCastException here instead of yielding null.
      FrameLayout errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTextSmall;
      TextView errorTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (errorTextSmall == null) {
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

      id = R.id.placeholderBody;
      TextView placeholderBody = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBody == null) {
        break missingId;
      }

      id = R.id.placeholderImageChevron;
      ImageView placeholderImageChevron = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageChevron == null) {
        break missingId;
      }

      id = R.id.placeholderTitleText;
      TextView placeholderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleText == null) {
        break missingId;
      }

      id = R.id.placeholderTitleTextSmall;
      TextView placeholderTitleTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleTextSmall == null) {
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
      // The list is only located here; no adapter is attached by this binding, so whoever uses it
      // must supply one.
      ListView subscriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsList == null) {
        break missingId;
      }

      id = R.id.subscriptionsPlaceholder;
      RelativeLayout subscriptionsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsPlaceholder == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This root is cast rather than looked up. If the layout root is not a FrameLayout, the cast
      // throws ClassCastException even after all fifteen lookups have succeeded.
      FrameLayout widgetContent = (FrameLayout) rootView;

      // The root is passed twice, once as rootView and once as widgetContent, which is why the two
      // fields are identical.
      return new SubscriptionsWidget2x2Binding((FrameLayout) rootView, errorPlaceholder, errorText,
          errorTextSmall, imageChevron, imageLogo, loadingView, placeholderBody,
          placeholderImageChevron, placeholderTitleText, placeholderTitleTextSmall, subTitleText,
          subscriptionsContent, subscriptionsList, subscriptionsPlaceholder, titleText,
          widgetContent);
    }
    // Suppose errorText, the second lookup, is absent: id equals R.id.errorText, the message ends
    // with that resource's full name, and the remaining thirteen views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException rather than a partly filled binding, so every
    // field of a returned instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
