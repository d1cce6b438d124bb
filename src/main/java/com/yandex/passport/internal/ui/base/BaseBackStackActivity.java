package com.yandex.passport.internal.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.BaseActivity;

/**
 * An activity whose screens are fragments on a FragmentBackStack, shown in its R.id.container.
 * Back pops a screen; the activity finishes once none is left.
 */
public abstract class BaseBackStackActivity extends BaseActivity {

    private static final String KEY_BACK_STACK = "back_stack";

    @NonNull
    private final FragmentBackStack fragmentBackStack = new FragmentBackStack();

    @NonNull
    public FragmentBackStack getFragmentBackStack() {
        return fragmentBackStack;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            final Bundle backStack = savedInstanceState.getBundle(KEY_BACK_STACK);
            if (backStack != null) {
                fragmentBackStack.restoreFromBundle(getSupportFragmentManager(), backStack);
            }
        }
    }

    public void showFragment(@NonNull BackStackItem item) {
        fragmentBackStack.push(this, R.id.container, item);
        if (fragmentBackStack.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        fragmentBackStack.pop(this, R.id.container);
        if (fragmentBackStack.isEmpty()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_BACK_STACK, fragmentBackStack.toBundle(getSupportFragmentManager()));
    }
}
