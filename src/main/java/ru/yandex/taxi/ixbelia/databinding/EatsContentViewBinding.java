/*
 * Binds the content container that holds the error, sign-in and logo sub-layouts plus a
 * placeholder FrameLayout. Its inflate takes a mandatory parent and adds the layout's views
 * directly into it, so parent becomes the root that bind searches. bind looks up each sub-layout
 * by id and passes it to that layout's own bind, building the nested bindings in turn. If any of
 * those lookups fails, a NullPointerException is raised, either from this bind or from a nested
 * one.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

public final class EatsContentViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EatsContentErrorBinding errorLayout;

  @NonNull
  public final EatsContentNoAuthBinding noAuthLayout;

  @NonNull
  public final EatsPartLogoBinding serviceLogoContainer;

  @NonNull
  public final FrameLayout servicePlaceholder;

  private EatsContentViewBinding(@NonNull View rootView,
      @NonNull EatsContentErrorBinding errorLayout,
      @NonNull EatsContentNoAuthBinding noAuthLayout,
      @NonNull EatsPartLogoBinding serviceLogoContainer,
      @NonNull FrameLayout servicePlaceholder) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.noAuthLayout = noAuthLayout;
    this.serviceLogoContainer = serviceLogoContainer;
    this.servicePlaceholder = servicePlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because @NonNull is not enforced at runtime and the views are added straight
    // into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, so
    // binding parent afterwards finds them.
    inflater.inflate(R.layout.eats_content_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EatsContentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately and throws on its own missing ids. A failure there
      // therefore names an id inside the error layout rather than error_layout itself, and it also
      // requires that view to be a FrameLayout.
      EatsContentErrorBinding binding_errorLayout = EatsContentErrorBinding.bind(errorLayout);

      id = R.id.no_auth_layout;
      View noAuthLayout = rootView.findViewById(id);
      if (noAuthLayout == null) {
        break missingId;
      }
      EatsContentNoAuthBinding binding_noAuthLayout = EatsContentNoAuthBinding.bind(noAuthLayout);

      id = R.id.service_logo_container;
      View serviceLogoContainer = rootView.findViewById(id);
      if (serviceLogoContainer == null) {
        break missingId;
      }
      // The same service_logo_container id is bound by EatsHeaderViewBinding, so both layouts
      // require a logo part with service_logo and service_name inside it.
      EatsPartLogoBinding binding_serviceLogoContainer = EatsPartLogoBinding.bind(serviceLogoContainer);

      id = R.id.service_placeholder;
      // Unlike the three sub-layouts above, this child gets no binding of its own; it is only
      // cast, and a non-FrameLayout view here throws ClassCastException.
      FrameLayout servicePlaceholder = (FrameLayout) rootView.findViewById(id);
      if (servicePlaceholder == null) {
        break missingId;
      }

      return new EatsContentViewBinding(rootView, binding_errorLayout, binding_noAuthLayout,
          binding_serviceLogoContainer, servicePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
