package com.yandex.passport.internal.sloth.performers.webcard;

import dagger.internal.Factory;

public final class WebCardEventSenderFactory implements Factory<WebCardEventSender> {
  @Override
  public WebCardEventSender get() {
    return newInstance();
  }

  public static WebCardEventSenderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WebCardEventSender newInstance() {
    return new WebCardEventSender();
  }

  private static final class InstanceHolder {

    private static final WebCardEventSenderFactory INSTANCE = new WebCardEventSenderFactory();
  }
}
