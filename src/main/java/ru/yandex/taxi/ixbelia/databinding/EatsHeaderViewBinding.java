/*
 * Binds the header layout: a title, a subtitle and a nested logo part. inflate requires a parent,
 * adds the layout's views straight into it and then binds parent. bind finds the two text views
 * first and then wraps the logo container in an EatsPartLogoBinding. A missing id at either level
 * stops binding with a NullPointerException naming that id.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

public final class EatsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView headerSubtitle;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final EatsPartLogoBinding serviceLogoContainer;

  private EatsHeaderViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView headerSubtitle, @NonNull AppCompatTextView headerTitle,
      @NonNull EatsPartLogoBinding serviceLogoContainer) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.serviceLogoContainer = serviceLogoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is only an annotation, and a null parent would leave the
    // inflated views with nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.eats_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EatsHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return; id keeps the last id tried, so the exception names the first
    // missing view in the order subtitle, title, logo container.
    missingId: {
      id = R.id.header_subtitle;
      AppCompatTextView headerSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = (AppCompatTextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.service_logo_container;
      View serviceLogoContainer = rootView.findViewById(id);
      if (serviceLogoContainer == null) {
        break missingId;
      }
      // Throws from inside EatsPartLogoBinding.bind if the container is not a LinearLayout or
      // lacks service_logo or service_name.
      EatsPartLogoBinding binding_serviceLogoContainer = EatsPartLogoBinding.bind(serviceLogoContainer);

      return new EatsHeaderViewBinding(rootView, headerSubtitle, headerTitle, binding_serviceLogoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
