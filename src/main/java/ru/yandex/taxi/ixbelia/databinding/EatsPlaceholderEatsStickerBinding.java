/*
 * Binds the sticker placeholder layout and exposes its EatsSplashView. inflate adds the layout's
 * views into a required parent and then binds parent. bind looks up the splash view by id, and if
 * it is missing the NullPointerException names that id.
 */
package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;
import ru.yandex.taxi.ixbelia.widget.placeholder.eats.EatsSplashView;

public final class EatsPlaceholderEatsStickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EatsSplashView eatsPlaceholderSplashView;

  private EatsPlaceholderEatsStickerBinding(@NonNull View rootView,
      @NonNull EatsSplashView eatsPlaceholderSplashView) {
    this.rootView = rootView;
    this.eatsPlaceholderSplashView = eatsPlaceholderSplashView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsPlaceholderEatsStickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, which is why parent, not the
    // inflated result, is what gets bound.
    inflater.inflate(R.layout.eats_placeholder_eats_sticker, parent);
    return bind(parent);
  }

  @NonNull
  public static EatsPlaceholderEatsStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eats_placeholder_splash_view;
      // Throws ClassCastException if a view with this id exists but is not an EatsSplashView.
      EatsSplashView eatsPlaceholderSplashView = (EatsSplashView) rootView.findViewById(id);
      if (eatsPlaceholderSplashView == null) {
        break missingId;
      }

      return new EatsPlaceholderEatsStickerBinding(rootView, eatsPlaceholderSplashView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
