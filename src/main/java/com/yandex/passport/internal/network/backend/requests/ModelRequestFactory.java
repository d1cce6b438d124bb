/*
 * Dependency-free Dagger factory whose get() returns a new
 * MagicLinkStatusRequest.MagicLinkStatusTransformer each time; PagedRequestFactory in this package
 * takes a provider of that type.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class ModelRequestFactory implements dagger.internal.Factory<MagicLinkStatusRequest.MagicLinkStatusTransformer> {
  public static ModelRequestFactory getInstance() {
    return ModelRequestFactory.SingletonHolder.INSTANCE;
  }

  public static MagicLinkStatusRequest.MagicLinkStatusTransformer newInstance() {
    return new MagicLinkStatusRequest.MagicLinkStatusTransformer();
  }

  @Override
  public MagicLinkStatusRequest.MagicLinkStatusTransformer get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    /**
     * Created once, on the first getInstance call that loads this holder.
     */
    private static final ModelRequestFactory INSTANCE = new ModelRequestFactory();
  }
}
