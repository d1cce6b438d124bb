/*
 * Binds the web app screen: a RelativeLayout root with a ProgressView, a back button image and a
 * ScrollableWebAppView for the content. inflate builds the layout unattached, adds it to the
 * parent when asked, and binds the root. bind looks up the three children in that order, throws
 * NullPointerException naming the first id it cannot find, and then casts the root to
 * RelativeLayout.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.views.ProgressView;
import com.zennolix.android.ui.common.webapp.scrollhelper.ScrollableWebAppView;
import com.lessy.android.R;

public final class WebappBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressView viewProgress;

  @NonNull
  public final ImageView webAppBackButton;

  @NonNull
  public final ScrollableWebAppView webAppContent;

  private WebappBinding(@NonNull RelativeLayout rootView, @NonNull ProgressView viewProgress,
      @NonNull ImageView webAppBackButton, @NonNull ScrollableWebAppView webAppContent) {
    this.rootView = rootView;
    this.viewProgress = viewProgress;
    this.webAppBackButton = webAppBackButton;
    this.webAppContent = webAppContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.webapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebappBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.viewProgress;
      // findChildViewById is generic, so the result is typed by this declaration. A view of
      // another class under this id fails with ClassCastException, not with the missing-view
      // error.
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.webAppBackButton;
      ImageView webAppBackButton = ViewBindings.findChildViewById(rootView, id);
      if (webAppBackButton == null) {
        break missingId;
      }

      id = R.id.webAppContent;
      ScrollableWebAppView webAppContent = ViewBindings.findChildViewById(rootView, id);
      if (webAppContent == null) {
        break missingId;
      }

      return new WebappBinding((RelativeLayout) rootView, viewProgress, webAppBackButton,
          webAppContent);
    }
    // Example: with viewProgress and webAppBackButton present but webAppContent absent, id is
    // R.id.webAppContent and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
