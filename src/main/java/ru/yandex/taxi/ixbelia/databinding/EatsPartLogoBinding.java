/*
 * Binds the logo part: a LinearLayout root holding an image view and a name text view. The inflate
 * overloads inflate R.layout.eats_part_logo and then bind the root. The part can also be bound in
 * place, through bind, when it is already inside a larger layout, as the header and content
 * bindings do. bind needs service_logo and service_name to be present and the root to be a
 * LinearLayout. Otherwise it throws NullPointerException or ClassCastException.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

public final class EatsPartLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView serviceLogo;

  /**
   * Same object as rootView; the root LinearLayout is itself the service_logo_container.
   */
  @NonNull
  public final LinearLayout serviceLogoContainer;

  @NonNull
  public final AppCompatTextView serviceName;

  private EatsPartLogoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView serviceLogo,
      @NonNull LinearLayout serviceLogoContainer, @NonNull AppCompatTextView serviceName) {
    this.rootView = rootView;
    this.serviceLogo = serviceLogo;
    this.serviceLogoContainer = serviceLogoContainer;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsPartLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EatsPartLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is added below only when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.eats_part_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatsPartLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.service_logo;
      AppCompatImageView serviceLogo = (AppCompatImageView) rootView.findViewById(id);
      if (serviceLogo == null) {
        break missingId;
      }

      // The cast happens between the two lookups, so a non-LinearLayout root fails with
      // ClassCastException even when service_name would also be missing.
      LinearLayout serviceLogoContainer = (LinearLayout) rootView;

      id = R.id.service_name;
      AppCompatTextView serviceName = (AppCompatTextView) rootView.findViewById(id);
      if (serviceName == null) {
        break missingId;
      }

      return new EatsPartLogoBinding((LinearLayout) rootView, serviceLogo, serviceLogoContainer,
          serviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
