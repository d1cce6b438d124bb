/*
 * Supplies new PingRequest.PingRequestBody objects, which need no inputs, from one shared
 * stateless factory.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class PingRequestParamsFactory implements dagger.internal.Factory<PingRequest.PingRequestBody> {
  @Override
  public PingRequest.PingRequestBody get() {
    return newInstance();
  }

  public static PingRequestParamsFactory create() {
    // Returns the single instance held in InstanceHolder, created on first access of that class.
    return InstanceHolder.INSTANCE;
  }

  public static PingRequest.PingRequestBody newInstance() {
    return new PingRequest.PingRequestBody();
  }

  private static final class InstanceHolder {
    private static final PingRequestParamsFactory INSTANCE = new PingRequestParamsFactory();
  }
}
