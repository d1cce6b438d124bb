package app.providers;

import javax.inject.Provider;

import image.loader.ImageLoader;

import dagger.internal.Factory;

/**
 * Creates a new IdentityPair on each get() from a single ImageLoader provider. The provider is
 * resolved every call and its value passed through the static newInstance to the IdentityPair
 * constructor.
 */
public final class ResolverFactory implements Factory<IdentityPair> {
    private final Provider<ImageLoader> firstProvider;

    public ResolverFactory(Provider<ImageLoader> firstProvider) {
        this.firstProvider = firstProvider;
    }

    public static ResolverFactory create(Provider<ImageLoader> firstProvider) {
        return new ResolverFactory(firstProvider);
    }

    public static IdentityPair newInstance(ImageLoader imageLoader) {
        return new IdentityPair(imageLoader);
    }

    @Override // javax.inject.Provider
    public IdentityPair get() {
        return newInstance(this.firstProvider.get());
    }
}
