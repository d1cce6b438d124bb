/*
 * Binds a loading layout for the subscriptions widget, rooted at a RelativeLayout, to its chevron
 * image, progress bar and title text. The root is also exposed as widgetContent. inflate creates
 * the tree from the layout resource and passes its root to bind. bind looks the three ids up in
 * order and throws a NullPointerException naming the first that is absent.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class SubscriptionsWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageChevron;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView titleText;

  /**
   * Same object as rootView, set from the cast root in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout widgetContent;

  private SubscriptionsWidgetLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageChevron, @NonNull ProgressBar loadingView,
      @NonNull TextView titleText, @NonNull RelativeLayout widgetContent) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.widgetContent = widgetContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout's root rather than the parent; addView
    // then attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.subscriptions_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsWidgetLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id left on the failing id. For example, if the
    // chevron and progress bar are present but the title is not, the message names titleText.
    missingId: {
      id = R.id.imageChevron;
      ImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups have passed.
      RelativeLayout widgetContent = (RelativeLayout) rootView;

      return new SubscriptionsWidgetLoadingBinding((RelativeLayout) rootView, imageChevron,
          loadingView, titleText, widgetContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
