package ru.yandex.taxi.ixbelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.yandex.taxi.ixbelia.R;

/**
 * Binding for R.layout.eats_splash_progressbar, whose root is the progress bar itself.
 */
public final class EatsSplashProgressbarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar eatsSplashProgressbarId;

  private EatsSplashProgressbarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar eatsSplashProgressbarId) {
    this.rootView = rootView;
    this.eatsSplashProgressbarId = eatsSplashProgressbarId;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static EatsSplashProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eats_splash_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EatsSplashProgressbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ProgressBar progressBar = (ProgressBar) rootView;
    return new EatsSplashProgressbarBinding(progressBar, progressBar);
  }
}
