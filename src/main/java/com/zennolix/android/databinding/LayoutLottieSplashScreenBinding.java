/*
 * Binds layout_lottie_splash_screen, whose root is a LottieSplashScreenView holding a
 * ConstraintLayout Group, a ProgressView, a background view and five LottieAnimationViews. The
 * inflate overloads create the root detached, optionally add it to a parent, and hand it to bind.
 * bind resolves the eight children by id in a fixed order, stopping at the first one missing. It
 * casts the root to LottieSplashScreenView only after every child has been found, and the
 * resulting fields are final and non-null for the life of the binding.
 */
package com.zennolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.android.ui.common.splash.LottieSplashScreenView;
import com.zennolix.android.ui.common.views.ProgressView;
import com.lessy.android.R;

/**
 * A view binding for layout_lottie_splash_screen.xml
 */
public final class LayoutLottieSplashScreenBinding implements ViewBinding {
    /**
     * Typed as LottieSplashScreenView so getRoot can return that concrete class without a cast at
     * the call site.
     */
    @NonNull
    private final LottieSplashScreenView rootView;

    /**
     * A ConstraintLayout Group is itself a view found by id like the others; it drives the
     * visibility of the views it references in the layout.
     */
    @NonNull
    public final Group groupRestartedSplash;

    @NonNull
    public final ProgressView progress;

    @NonNull
    public final View splashBackground;

    @NonNull
    public final LottieAnimationView viewCards;

    @NonNull
    public final LottieAnimationView viewCardsLoop;

    @NonNull
    public final LottieAnimationView viewLoaderLoop;

    @NonNull
    public final LottieAnimationView viewLoaderStart;

    @NonNull
    public final LottieAnimationView viewLogo;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private LayoutLottieSplashScreenBinding(
            @NonNull LottieSplashScreenView rootView,
            @NonNull Group groupRestartedSplash,
            @NonNull ProgressView progress,
            @NonNull View splashBackground,
            @NonNull LottieAnimationView viewCards,
            @NonNull LottieAnimationView viewCardsLoop,
            @NonNull LottieAnimationView viewLoaderLoop,
            @NonNull LottieAnimationView viewLoaderStart,
            @NonNull LottieAnimationView viewLogo) {
        this.rootView = rootView;
        this.groupRestartedSplash = groupRestartedSplash;
        this.progress = progress;
        this.splashBackground = splashBackground;
        this.viewCards = viewCards;
        this.viewCardsLoop = viewCardsLoop;
        this.viewLoaderLoop = viewLoaderLoop;
        this.viewLoaderStart = viewLoaderStart;
        this.viewLogo = viewLogo;
    }

    @Override
    @NonNull
    public LottieSplashScreenView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLottieSplashScreenBinding bind(@NonNull View rootView) {
        int id;
        // All eight lookups share one exit, and whichever lookup fails leaves its id in id. For
        // example, a layout without viewLoaderLoop reports viewLoaderLoop, and viewLoaderStart and
        // viewLogo are never searched.
        missingId: {
            id = R.id.groupRestartedSplash;
            Group groupRestartedSplash = ViewBindings.findChildViewById(rootView, id);
            if (groupRestartedSplash == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.splashBackground;
            // splashBackground accepts any View subclass, unlike the typed lookups around it.
            View splashBackground = ViewBindings.findChildViewById(rootView, id);
            if (splashBackground == null) {
                break missingId;
            }

            id = R.id.viewCards;
            LottieAnimationView viewCards = ViewBindings.findChildViewById(rootView, id);
            if (viewCards == null) {
                break missingId;
            }

            id = R.id.viewCardsLoop;
            LottieAnimationView viewCardsLoop = ViewBindings.findChildViewById(rootView, id);
            if (viewCardsLoop == null) {
                break missingId;
            }

            id = R.id.viewLoaderLoop;
            LottieAnimationView viewLoaderLoop = ViewBindings.findChildViewById(rootView, id);
            if (viewLoaderLoop == null) {
                break missingId;
            }

            id = R.id.viewLoaderStart;
            LottieAnimationView viewLoaderStart = ViewBindings.findChildViewById(rootView, id);
            if (viewLoaderStart == null) {
                break missingId;
            }

            id = R.id.viewLogo;
            LottieAnimationView viewLogo = ViewBindings.findChildViewById(rootView, id);
            if (viewLogo == null) {
                break missingId;
            }

            // The cast happens last, so a root of the wrong type surfaces as ClassCastException
            // only when all eight children exist.
            return new LayoutLottieSplashScreenBinding((LottieSplashScreenView) rootView,
                    groupRestartedSplash, progress, splashBackground, viewCards, viewCardsLoop,
                    viewLoaderLoop, viewLoaderStart, viewLogo);
        }
        // The message is built only on failure, from the resource name of the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutLottieSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLottieSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps a direct reference to
        // the root and attaches it only on request. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_lottie_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
