/*
 * Describes one step of a fragment back stack: a factory invoked only when the fragment is needed,
 * a name, whether the step joins the back stack, a transition animation, and a parent link. A null
 * factory makes the item fragmentless, as with the item from createPopBack. The parent can be
 * assigned only once.
 */
package com.yandex.passport.internal.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Callable;

public class BackStackItem {

  @Nullable
  private final Callable<Fragment> fragmentFactory;
  @NonNull
  private final String name;
  private final boolean addToBackStack;
  @Nullable
  private BackStackItem parent;
  @NonNull
  private final Animation2 animation;

  public BackStackItem(@Nullable Callable<Fragment> fragmentFactory, @NonNull String name, boolean addToBackStack, @NonNull Animation2 animation) {
    this.fragmentFactory = fragmentFactory;
    this.name = name;
    this.addToBackStack = addToBackStack;
    this.animation = animation;
  }

  public BackStackItem(@Nullable Callable<Fragment> fragmentFactory, @NonNull String name, boolean addToBackStack) {
    // Items built without an explicit animation use SLIDE.
    this(fragmentFactory, name, addToBackStack, Animation2.SLIDE);
  }

  @NonNull
  public static BackStackItem createPopBack() {
    // The item has no factory and is not added to the back stack, so isFragmentless returns true
    // for it.
    return new BackStackItem(null, "pop_back", false);
  }

  @NonNull
  public Fragment createFragment() {
    // On a fragmentless item the null factory throws here too, and like any factory exception it
    // is rethrown wrapped in IllegalStateException.
    try {
      return fragmentFactory.call();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @NonNull
  public Animation2 getAnimation() {
    return animation;
  }

  @Nullable
  public BackStackItem getParent() {
    return parent;
  }

  @NonNull
  public BackStackItem setParent(@NonNull BackStackItem parent) {
    // A second call throws even when it passes the same parent.
    if (this.parent != null) {
      throw new IllegalStateException("Overriding parent not supported");
    }
    this.parent = parent;
    return this;
  }

  @NonNull
  public String getName() {
    return name;
  }

  public boolean isAddToBackStack() {
    return addToBackStack;
  }

  public boolean isFragmentless() {
    return fragmentFactory == null;
  }

  public enum Animation2 {
    SLIDE, DIALOG, NONE
  }
}
