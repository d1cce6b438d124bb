/*
 * Binds the home_catalog_new_posters layout, a FrameLayout root holding eleven views: two
 * ConstraintLayout containers, five images, two text views, a badge view and a selector view. bind
 * looks the eleven IDs up one after another and returns a binding only when all are present;
 * otherwise it throws a NullPointerException naming the first absent one. Both inflate overloads
 * end in bind, so every path to an instance checks all eleven views.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lessy.android.R;

public final class HomeCatalogNewPostersBinding implements ViewBinding {
  /**
   * Root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View catalogBadge;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout containerCatalogInfo;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView imageHomeCatalogPic;

  @NonNull
  public final ImageView imageIsMarket;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ImageView imageRetailerLogo;

  @NonNull
  public final TextView textHomeCatalogRetailer;

  @NonNull
  public final TextView textHomeCatalogSubtitle;

  @NonNull
  public final View viewHomeCatalogSelector;

  private HomeCatalogNewPostersBinding(@NonNull FrameLayout rootView, @NonNull View catalogBadge,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout containerCatalogInfo,
      @NonNull ImageView favoriteIcon, @NonNull ImageView imageHomeCatalogPic,
      @NonNull ImageView imageIsMarket, @NonNull ImageView imagePlaceholder,
      @NonNull ImageView imageRetailerLogo, @NonNull TextView textHomeCatalogRetailer,
      @NonNull TextView textHomeCatalogSubtitle, @NonNull View viewHomeCatalogSelector) {
    this.rootView = rootView;
    this.catalogBadge = catalogBadge;
    this.constraintLayout = constraintLayout;
    this.containerCatalogInfo = containerCatalogInfo;
    this.favoriteIcon = favoriteIcon;
    this.imageHomeCatalogPic = imageHomeCatalogPic;
    this.imageIsMarket = imageIsMarket;
    this.imagePlaceholder = imagePlaceholder;
    this.imageRetailerLogo = imageRetailerLogo;
    this.textHomeCatalogRetailer = textHomeCatalogRetailer;
    this.textHomeCatalogSubtitle = textHomeCatalogSubtitle;
    this.viewHomeCatalogSelector = viewHomeCatalogSelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCatalogNewPostersBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress; when a lookup returns null the break
    // leaves the block with that value, so if favoriteIcon is absent the sequence stops at the
    // fourth lookup and the exception names favoriteIcon even when later views are missing too.
    int id;
    missingId: {
      id = R.id.catalogBadge;
      View catalogBadge = ViewBindings.findChildViewById(rootView, id);
      if (catalogBadge == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // Looked up by its own ID like every other view; nothing here checks how the two
      // ConstraintLayout containers are nested.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.containerCatalogInfo;
      ConstraintLayout containerCatalogInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerCatalogInfo == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.imageHomeCatalogPic;
      ImageView imageHomeCatalogPic = ViewBindings.findChildViewById(rootView, id);
      if (imageHomeCatalogPic == null) {
        break missingId;
      }

      id = R.id.imageIsMarket;
      ImageView imageIsMarket = ViewBindings.findChildViewById(rootView, id);
      if (imageIsMarket == null) {
        break missingId;
      }

      id = R.id.imagePlaceholder;
      ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.imageRetailerLogo;
      ImageView imageRetailerLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageRetailerLogo == null) {
        break missingId;
      }

      id = R.id.textHomeCatalogRetailer;
      TextView textHomeCatalogRetailer = ViewBindings.findChildViewById(rootView, id);
      if (textHomeCatalogRetailer == null) {
        break missingId;
      }

      id = R.id.textHomeCatalogSubtitle;
      TextView textHomeCatalogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textHomeCatalogSubtitle == null) {
        break missingId;
      }

      id = R.id.viewHomeCatalogSelector;
      View viewHomeCatalogSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeCatalogSelector == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the cast requires a FrameLayout
      // root and throws ClassCastException otherwise.
      return new HomeCatalogNewPostersBinding((FrameLayout) rootView, catalogBadge,
          constraintLayout, containerCatalogInfo, favoriteIcon, imageHomeCatalogPic, imageIsMarket,
          imagePlaceholder, imageRetailerLogo, textHomeCatalogRetailer, textHomeCatalogSubtitle,
          viewHomeCatalogSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, so the thrown NullPointerException
    // identifies the view by name rather than by numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeCatalogNewPostersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCatalogNewPostersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters at this point; attachment happens on the next
    // lines, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.home_catalog_new_posters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
