/*
 * Supplies new AdKey objects through one stateless factory shared by every caller.
 */
package app.providers;

import dagger.internal.Factory;

public final class EmptyStateFactory implements Factory<AdKey> {

    /**
     * The JVM initializes Holder once, on the first getInstance() call. That creates the single
     * factory lazily without explicit locking.
     */
    private static final class Holder {
        private static final EmptyStateFactory INSTANCE = new EmptyStateFactory();
    }

    public static EmptyStateFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static AdKey newInstance() {
        return new AdKey();
    }

    @Override // javax.inject.Provider
    public AdKey get() {
        return newInstance();
    }
}
