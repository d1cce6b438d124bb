package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

/**
 * Binds the sign-in prompt layout, a FrameLayout root with an action text, a hide text, a title
 * and a subtitle. The inflate overloads inflate R.layout.eats_content_no_auth and pass the root to
 * bind. bind looks up auth, auth_hide, auth_subtitle and auth_title in that order. The first id
 * that is missing ends the search and is named in a NullPointerException. Once every child is
 * found, the root is cast and stored both as rootView and as noAuthLayout.
 */
public final class EatsContentNoAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView auth;

  @NonNull
  public final AppCompatTextView authHide;

  @NonNull
  public final AppCompatTextView authSubtitle;

  @NonNull
  public final AppCompatTextView authTitle;

  @NonNull
  public final FrameLayout noAuthLayout;

  private EatsContentNoAuthBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView auth,
      @NonNull AppCompatTextView authHide, @NonNull AppCompatTextView authSubtitle,
      @NonNull AppCompatTextView authTitle, @NonNull FrameLayout noAuthLayout) {
    this.rootView = rootView;
    this.auth = auth;
    this.authHide = authHide;
    this.authSubtitle = authSubtitle;
    this.authTitle = authTitle;
    this.noAuthLayout = noAuthLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsContentNoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EatsContentNoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so parent only supplies layout params; when attachToParent
    // is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.eats_content_no_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatsContentNoAuthBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that came back null,
    // which the message below reports.
    missingId: {
      id = R.id.auth;
      AppCompatTextView auth = (AppCompatTextView) rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.auth_hide;
      AppCompatTextView authHide = (AppCompatTextView) rootView.findViewById(id);
      if (authHide == null) {
        break missingId;
      }

      id = R.id.auth_subtitle;
      AppCompatTextView authSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (authSubtitle == null) {
        break missingId;
      }

      id = R.id.auth_title;
      AppCompatTextView authTitle = (AppCompatTextView) rootView.findViewById(id);
      if (authTitle == null) {
        break missingId;
      }

      // The root itself plays the no_auth_layout role, so this cast, like the one in the
      // constructor call, throws ClassCastException if the root is not a FrameLayout.
      FrameLayout noAuthLayout = (FrameLayout) rootView;

      return new EatsContentNoAuthBinding((FrameLayout) rootView, auth, authHide, authSubtitle,
          authTitle, noAuthLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
