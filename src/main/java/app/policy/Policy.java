package app.policy;

import androidx.annotation.NonNull;

/**
 * A view that takes part in theming and traversal. Every member has a default that defers to
 * PolicyChecks, so any implementation is accepted as it is.
 */
public interface Policy {

    default boolean allowTraverse() {
        return PolicyChecks.isAllowed(this);
    }

    default boolean applyThemeForChildrenByDefault() {
        return PolicyChecks.applyThemeForChildrenByDefault(this);
    }

    default void applyTheme(@NonNull Theme2 theme) {
        PolicyChecks.onEvent(this, theme);
    }
}
