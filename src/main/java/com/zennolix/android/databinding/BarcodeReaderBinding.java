/*
 * Exposes the eleven child views of the barcode_reader layout, under a ConstraintLayout root, as
 * typed final fields. The inflate overloads build the tree and then call bind, which finds each
 * child by id in field order and returns a binding only after all eleven are found. Any absent
 * view ends the search at once with a NullPointerException naming that id, so a returned binding
 * never holds a null field.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.barcodereader.ScannerSightView;
import com.lessy.android.R;

public final class BarcodeReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageFAQ;

  @NonNull
  public final ImageView imageFlash;

  @NonNull
  public final ImageView imageGallery;

  /**
   * bind casts the found view when assigning it, so a view with this id of a type other than
   * FrameLayout raises ClassCastException there.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Typed as the app's own ScannerSightView, so the layout must use that class for this id for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final ScannerSightView sightView;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textStrategyButton;

  @NonNull
  public final TextView textStrategyLongHint;

  @NonNull
  public final TextView textStrategyShortHint;

  /**
   * Only bind calls this private constructor, after every lookup has returned non-null.
   */
  private BarcodeReaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageClose,
      @NonNull ImageView imageFAQ, @NonNull ImageView imageFlash, @NonNull ImageView imageGallery,
      @NonNull FrameLayout progress, @NonNull RecyclerView recycler,
      @NonNull ScannerSightView sightView, @NonNull SurfaceView surfaceView,
      @NonNull TextView textStrategyButton, @NonNull TextView textStrategyLongHint,
      @NonNull TextView textStrategyShortHint) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageFAQ = imageFAQ;
    this.imageFlash = imageFlash;
    this.imageGallery = imageGallery;
    this.progress = progress;
    this.recycler = recycler;
    this.sightView = sightView;
    this.surfaceView = surfaceView;
    this.textStrategyButton = textStrategyButton;
    this.textStrategyLongHint = textStrategyLongHint;
    this.textStrategyShortHint = textStrategyShortHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; addView below attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.barcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeReaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageFAQ;
      ImageView imageFAQ = ViewBindings.findChildViewById(rootView, id);
      if (imageFAQ == null) {
        break missingId;
      }

      id = R.id.imageFlash;
      ImageView imageFlash = ViewBindings.findChildViewById(rootView, id);
      if (imageFlash == null) {
        break missingId;
      }

      id = R.id.imageGallery;
      ImageView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sightView;
      ScannerSightView sightView = ViewBindings.findChildViewById(rootView, id);
      if (sightView == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.textStrategyButton;
      TextView textStrategyButton = ViewBindings.findChildViewById(rootView, id);
      if (textStrategyButton == null) {
        break missingId;
      }

      id = R.id.textStrategyLongHint;
      TextView textStrategyLongHint = ViewBindings.findChildViewById(rootView, id);
      if (textStrategyLongHint == null) {
        break missingId;
      }

      id = R.id.textStrategyShortHint;
      TextView textStrategyShortHint = ViewBindings.findChildViewById(rootView, id);
      if (textStrategyShortHint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups were non-null; the ConstraintLayout cast still fails
      // if bind was given a root of another type.
      return new BarcodeReaderBinding((ConstraintLayout) rootView, imageClose, imageFAQ, imageFlash,
          imageGallery, progress, recycler, sightView, surfaceView, textStrategyButton,
          textStrategyLongHint, textStrategyShortHint);
    }
    // Example: if surfaceView is the only absent child, the first seven lookups succeed, the
    // eighth check exits with id set to R.id.surfaceView, and the last three views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
