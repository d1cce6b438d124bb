/*
 * Binds the new_cart layout, rooted in a NestedCoordinatorLayout, to fourteen typed child
 * references covering the cart list, tabs, an empty-cart placeholder, an overlay and a
 * count-change container. appBar and progress are included layouts, so bind wraps each in its own
 * nested binding. All lookups happen once in bind, in a fixed order. The first absent id stops
 * binding with a NullPointerException that names it, so a returned binding never holds a null
 * field. The two inflate overloads differ only in whether a parent supplies LayoutParams and
 * receives the view.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.android.ui.common.recyclertablayout.RecycleTabLayout;
import com.zennolix.android.ui.common.views.NestedCoordinatorLayout;
import com.zennolix.android.ui.newcart.NewCartChangeCountLayout;
import com.lessy.android.R;

public final class NewCartBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  /**
   * Wraps the included app bar; views inside it are reached through this binding's own fields.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ConstraintLayout cartEmptyPlaceholder;

  @NonNull
  public final NewCartChangeCountLayout changeCountDialogContainer;

  /**
   * A ConstraintLayout helper that draws nothing; it is held so code can read or move its
   * position.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView newCartPlaceholderImage;

  @NonNull
  public final View overlay;

  @NonNull
  public final MotionLayout placeholderContent;

  @NonNull
  public final FrameLayout placeholderCreationItem;

  /**
   * Nested binding over the included progress subtree, not the raw view found by id.
   */
  @NonNull
  public final ProgressBinding progress;

  /**
   * Unlike recycler in MosaicPageBinding, this is a RecyclerView itself rather than an included
   * layout, so it is stored without a nested binding.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecycleTabLayout tabs;

  @NonNull
  public final TextView textPlaceholderTitle;

  @NonNull
  public final TextView textWriteOwnWards;

  @NonNull
  public final RelativeLayout viewCartContent;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private NewCartBinding(@NonNull NestedCoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull ConstraintLayout cartEmptyPlaceholder,
      @NonNull NewCartChangeCountLayout changeCountDialogContainer, @NonNull Guideline guideline,
      @NonNull ImageView newCartPlaceholderImage, @NonNull View overlay,
      @NonNull MotionLayout placeholderContent, @NonNull FrameLayout placeholderCreationItem,
      @NonNull ProgressBinding progress, @NonNull RecyclerView recycler,
      @NonNull RecycleTabLayout tabs, @NonNull TextView textPlaceholderTitle,
      @NonNull TextView textWriteOwnWards, @NonNull RelativeLayout viewCartContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cartEmptyPlaceholder = cartEmptyPlaceholder;
    this.changeCountDialogContainer = changeCountDialogContainer;
    this.guideline = guideline;
    this.newCartPlaceholderImage = newCartPlaceholderImage;
    this.overlay = overlay;
    this.placeholderContent = placeholderContent;
    this.placeholderCreationItem = placeholderCreationItem;
    this.progress = progress;
    this.recycler = recycler;
    this.tabs = tabs;
    this.textPlaceholderTitle = textPlaceholderTitle;
    this.textWriteOwnWards = textWriteOwnWards;
    this.viewCartContent = viewCartContent;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root, which bind needs. Passing
    // parent still lets it supply LayoutParams, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.new_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // A break from any lookup skips the constructor call and lands on the throw after this block,
    // with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs at once, so any exception from AppBarBinding.bind is thrown before
      // cartEmptyPlaceholder or any later view is checked.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = R.id.cartEmptyPlaceholder;
      ConstraintLayout cartEmptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (cartEmptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.changeCountDialogContainer;
      // findChildViewById is generic, so its result is assigned to the custom view type with no
      // explicit cast. A view with this id but another class would fail with ClassCastException at
      // this assignment.
      NewCartChangeCountLayout changeCountDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeCountDialogContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.newCartPlaceholderImage;
      ImageView newCartPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (newCartPlaceholderImage == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.placeholderContent;
      MotionLayout placeholderContent = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContent == null) {
        break missingId;
      }

      id = R.id.placeholderCreationItem;
      FrameLayout placeholderCreationItem = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCreationItem == null) {
        break missingId;
      }

      id = R.id.progress;
      // Found as a plain View and then wrapped, the same way as appBar.
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tabs;
      RecycleTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textPlaceholderTitle;
      TextView textPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.textWriteOwnWards;
      TextView textWriteOwnWards = ViewBindings.findChildViewById(rootView, id);
      if (textWriteOwnWards == null) {
        break missingId;
      }

      id = R.id.viewCartContent;
      RelativeLayout viewCartContent = ViewBindings.findChildViewById(rootView, id);
      if (viewCartContent == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and each nested binding is passed
      // in place of its raw view.
      return new NewCartBinding((NestedCoordinatorLayout) rootView, binding_appBar,
          cartEmptyPlaceholder, changeCountDialogContainer, guideline, newCartPlaceholderImage,
          overlay, placeholderContent, placeholderCreationItem, binding_progress, recycler, tabs,
          textPlaceholderTitle, textWriteOwnWards, viewCartContent);
    }
    // For example, if tabs is missing, every earlier lookup succeeded, id equals R.id.tabs, and
    // the message ends with its resource name, such as one ending in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
