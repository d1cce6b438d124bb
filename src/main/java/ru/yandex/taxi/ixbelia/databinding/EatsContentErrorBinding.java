/*
 * Binds the error-state layout to typed fields, so callers can reach its title, subtitle, reload
 * and hide text views without looking them up by id. Both inflate overloads inflate
 * R.layout.eats_content_error and hand the root to bind. bind looks up each child by id and builds
 * the binding only when all of them are present. Otherwise it throws NullPointerException naming
 * the first id it could not find. The root has to be a FrameLayout, and it is exposed twice: once
 * through getRoot() and once as errorLayout.
 */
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

public final class EatsContentErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView errorHide;

  /**
   * Same object as rootView, because bind casts the root itself into this field rather than
   * looking up a child.
   */
  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final AppCompatTextView errorReload;

  @NonNull
  public final AppCompatTextView errorSubtitle;

  @NonNull
  public final AppCompatTextView errorTitle;

  private EatsContentErrorBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView errorHide, @NonNull FrameLayout errorLayout,
      @NonNull AppCompatTextView errorReload, @NonNull AppCompatTextView errorSubtitle,
      @NonNull AppCompatTextView errorTitle) {
    this.rootView = rootView;
    this.errorHide = errorHide;
    this.errorLayout = errorLayout;
    this.errorReload = errorReload;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsContentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EatsContentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the view is only added below when asked. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.eats_content_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatsContentErrorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out past the return while id still holds the id
    // that failed, so the message below names exactly that view.
    missingId: {
      id = R.id.error_hide;
      AppCompatTextView errorHide = (AppCompatTextView) rootView.findViewById(id);
      if (errorHide == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, before the remaining
      // lookups run.
      FrameLayout errorLayout = (FrameLayout) rootView;

      id = R.id.error_reload;
      AppCompatTextView errorReload = (AppCompatTextView) rootView.findViewById(id);
      if (errorReload == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      AppCompatTextView errorSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = (AppCompatTextView) rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      return new EatsContentErrorBinding((FrameLayout) rootView, errorHide, errorLayout,
          errorReload, errorSubtitle, errorTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
