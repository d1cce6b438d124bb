package com.yandex.passport.internal.ui.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.yandex.passport.R;

import java.util.ArrayList;

/**
 * The screens of a BaseBackStackActivity, the top one shown. A screen that gets covered keeps its
 * fragment's class, arguments and saved state in its entry, so it is built again when the user
 * comes back to it.
 */
public class FragmentBackStack {

    @NonNull
    private final ArrayList<BackStackEntry> entries = new ArrayList<>();

    public int size() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public boolean contains(@NonNull String name) {
        for (BackStackEntry entry : entries) {
            if (entry.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public BackStackEntry peek() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    /**
     * Shows the item's parent first, then the item. A fragmentless item pops the top screen; an
     * item that is not added to the back stack takes the place of the top screen.
     */
    public void push(@NonNull FragmentActivity activity, @IdRes int containerId, @NonNull BackStackItem item) {
        if (item.getParent() != null) {
            push(activity, containerId, item.getParent());
        }
        if (item.isFragmentless()) {
            pop(activity, containerId);
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final BackStackEntry top = peek();
        if (top != null) {
            if (item.isAddToBackStack()) {
                top.saveState(fragmentManager);
            } else {
                entries.remove(entries.size() - 1);
            }
        }
        final BackStackEntry entry = new BackStackEntry(item.createFragment(), item.getName(), item.getAnimation());
        entries.add(entry);
        show(fragmentManager, containerId, entry, true);
    }

    /**
     * Drops the top screen and shows the one under it; does nothing else when no screen is left.
     */
    public void pop(@NonNull FragmentActivity activity, @IdRes int containerId) {
        if (entries.isEmpty()) {
            return;
        }
        final BackStackEntry popped = entries.remove(entries.size() - 1);
        final BackStackEntry top = peek();
        if (top == null) {
            return;
        }
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        top.restore(fragmentManager, activity.getClassLoader());
        show(fragmentManager, containerId, top, false, popped.animation);
    }

    private void show(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                      @NonNull BackStackEntry entry, boolean forward) {
        show(fragmentManager, containerId, entry, forward, entry.animation);
    }

    private void show(@NonNull FragmentManager fragmentManager, @IdRes int containerId,
                      @NonNull BackStackEntry entry, boolean forward, @NonNull BackStackItem.Animation2 animation) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animation == BackStackItem.Animation2.SLIDE && forward) {
            transaction.setCustomAnimations(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
        } else if (animation != BackStackItem.Animation2.NONE) {
            transaction.setTransition(forward ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
        transaction.replace(containerId, entry.fragment, entry.name).commitAllowingStateLoss();
        entry.fragment.getLifecycle().addObserver(entry);
    }

    /**
     * After the activity is recreated the fragment manager brings back the shown fragment and
     * these entries come back from the bundle; the top one takes the restored fragment again.
     */
    @NonNull
    public Bundle toBundle(@NonNull FragmentManager fragmentManager) {
        final ArrayList<Bundle> states = new ArrayList<>();
        for (BackStackEntry entry : entries) {
            if (entry != peek()) {
                entry.saveState(fragmentManager);
            }
            final Bundle state = new Bundle();
            state.putString(KEY_CLASS, entry.className);
            state.putString(KEY_NAME, entry.name);
            state.putBundle(KEY_ARGUMENTS, entry.arguments);
            state.putParcelable(KEY_SAVED_STATE, entry.savedState);
            state.putSerializable(KEY_ANIMATION, entry.animation);
            states.add(state);
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_ENTRIES, states);
        return bundle;
    }

    public void restoreFromBundle(@NonNull FragmentManager fragmentManager, @NonNull Bundle bundle) {
        entries.clear();
        final ArrayList<Bundle> states = bundle.getParcelableArrayList(KEY_ENTRIES);
        if (states == null) {
            return;
        }
        for (Bundle state : states) {
            final BackStackEntry entry = new BackStackEntry(
                    state.getString(KEY_CLASS),
                    state.getString(KEY_NAME),
                    state.getBundle(KEY_ARGUMENTS),
                    state.getParcelable(KEY_SAVED_STATE),
                    (BackStackItem.Animation2) state.getSerializable(KEY_ANIMATION));
            entries.add(entry);
        }
        final BackStackEntry top = peek();
        if (top != null) {
            top.fragment = fragmentManager.findFragmentByTag(top.name);
            if (top.fragment != null) {
                top.fragment.getLifecycle().addObserver(top);
            }
        }
    }

    private static final String KEY_ENTRIES = "fragment_back_stack";
    private static final String KEY_CLASS = "class";
    private static final String KEY_NAME = "name";
    private static final String KEY_ARGUMENTS = "arguments";
    private static final String KEY_SAVED_STATE = "saved_state";
    private static final String KEY_ANIMATION = "animation";

    /**
     * One screen of the stack. It holds its fragment while the fragment lives (the lifecycle
     * adapter calls onViewCreated and onViewDestroy) and rebuilds it from the kept class,
     * arguments and state once it is gone.
     */
    public static class BackStackEntry implements LifecycleObserver {
        @NonNull
        private final String className;
        @NonNull
        private final String name;
        @Nullable
        private final Bundle arguments;
        @Nullable
        private Fragment.SavedState savedState;
        @NonNull
        private final BackStackItem.Animation2 animation;
        @Nullable
        private Fragment fragment;

        BackStackEntry(@NonNull Fragment fragment, @NonNull String name, @NonNull BackStackItem.Animation2 animation) {
            this(fragment.getClass().getName(), name, fragment.getArguments(), null, animation);
            this.fragment = fragment;
        }

        BackStackEntry(@NonNull String className, @NonNull String name, @Nullable Bundle arguments,
                       @Nullable Fragment.SavedState savedState, @NonNull BackStackItem.Animation2 animation) {
            this.className = className;
            this.name = name;
            this.arguments = arguments;
            this.savedState = savedState;
            this.animation = animation;
        }

        @NonNull
        public String getName() {
            return name;
        }

        @Nullable
        public Fragment getFragment() {
            return fragment;
        }

        void saveState(@NonNull FragmentManager fragmentManager) {
            if (fragment != null && fragment.isAdded()) {
                savedState = fragmentManager.saveFragmentInstanceState(fragment);
            }
        }

        void restore(@NonNull FragmentManager fragmentManager, @NonNull ClassLoader classLoader) {
            if (fragment != null) {
                return;
            }
            fragment = fragmentManager.getFragmentFactory().instantiate(classLoader, className);
            fragment.setArguments(arguments);
            fragment.setInitialSavedState(savedState);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onViewCreated() {
            savedState = null;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onViewDestroy() {
            if (fragment != null) {
                fragment.getLifecycle().removeObserver(this);
            }
            fragment = null;
        }
    }
}
