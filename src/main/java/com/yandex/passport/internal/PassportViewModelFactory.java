/*
 * Supplies Passport view models to androidx ViewModelProviders from a Callable, answering only for
 * the one class it was built for. The static from methods bind a factory to an activity or
 * fragment and then look up the view model by class, so an instance already held for that owner is
 * returned instead of a new one.
 */
package com.yandex.passport.internal;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.yandex.passport.internal.ui.base.BaseViewModel;

import java.util.concurrent.Callable;

public class PassportViewModelFactory<Z extends BaseViewModel> implements ViewModelProvider.Factory {
    @NonNull private final Class<Z> viewModelClass;
    @NonNull private final Callable<Z> creator;

    private PassportViewModelFactory(@NonNull Class<Z> viewModelClass, @NonNull Callable<Z> creator) {
        this.viewModelClass = viewModelClass;
        this.creator = creator;
    }

    @NonNull
    public static <T extends BaseViewModel> T from(
            @NonNull FragmentActivity activity,
            @NonNull Class<T> viewModelClass,
            @NonNull Callable<T> creator) {
        return ViewModelProviders
                .of(activity, new PassportViewModelFactory<>(viewModelClass, creator))
                .get(viewModelClass);
    }

    @NonNull
    public static <T extends BaseViewModel> T from(
            @NonNull Fragment fragment,
            @NonNull Callable<T> creator) {
        final T instance;
        try {
            // The creator runs on every call, even when the fragment already holds a view model,
            // because its runtime class is needed as the lookup key; checked failures are wrapped
            // in RuntimeException.
            instance = creator.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        final Class<T> viewModelClass = (Class<T>) instance.getClass();
        return ViewModelProviders
                .of(fragment, new PassportViewModelFactory<>(viewModelClass, () -> instance))
                .get(viewModelClass);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Exact class match only, so a request for a subclass or superclass ends in
        // IllegalStateException.
        if (modelClass == viewModelClass) {
            try {
                return (T) creator.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalStateException("Unknown ViewModel class");
    }
}
