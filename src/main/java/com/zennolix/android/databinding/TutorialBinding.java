/*
 * Binds the tutorial screen: a RelativeLayout root holding a ViewPager, its ViewPagerIndicator,
 * and next and skip texts. inflate builds the layout unattached, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the four children in order, stops at the first
 * missing one with a NullPointerException that names its id, and reuses the root itself for
 * viewContentTutorial.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zennolix.android.ui.common.views.ViewPagerIndicator;
import com.lessy.android.R;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPagerIndicator pagerIndicatorTutorial;

  @NonNull
  public final ViewPager pagerTutorial;

  @NonNull
  public final TextView textTutorialNext;

  @NonNull
  public final TextView textTutorialSkip;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout viewContentTutorial;

  private TutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPagerIndicator pagerIndicatorTutorial, @NonNull ViewPager pagerTutorial,
      @NonNull TextView textTutorialNext, @NonNull TextView textTutorialSkip,
      @NonNull RelativeLayout viewContentTutorial) {
    this.rootView = rootView;
    this.pagerIndicatorTutorial = pagerIndicatorTutorial;
    this.pagerTutorial = pagerTutorial;
    this.textTutorialNext = textTutorialNext;
    this.textTutorialSkip = textTutorialSkip;
    this.viewContentTutorial = viewContentTutorial;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.pagerIndicatorTutorial;
      ViewPagerIndicator pagerIndicatorTutorial = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorTutorial == null) {
        break missingId;
      }

      id = R.id.pagerTutorial;
      ViewPager pagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (pagerTutorial == null) {
        break missingId;
      }

      id = R.id.textTutorialNext;
      TextView textTutorialNext = ViewBindings.findChildViewById(rootView, id);
      if (textTutorialNext == null) {
        break missingId;
      }

      id = R.id.textTutorialSkip;
      TextView textTutorialSkip = ViewBindings.findChildViewById(rootView, id);
      if (textTutorialSkip == null) {
        break missingId;
      }

      // Not searched for: findChildViewById looks only below rootView, so the root is cast
      // directly, and a root of another class throws ClassCastException here. id still holds
      // R.id.textTutorialSkip, which no longer matters because only the return follows.
      RelativeLayout viewContentTutorial = (RelativeLayout) rootView;

      return new TutorialBinding((RelativeLayout) rootView, pagerIndicatorTutorial, pagerTutorial,
          textTutorialNext, textTutorialSkip, viewContentTutorial);
    }
    // Example: with pagerIndicatorTutorial and pagerTutorial found but textTutorialNext absent, id
    // is R.id.textTutorialNext here and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
