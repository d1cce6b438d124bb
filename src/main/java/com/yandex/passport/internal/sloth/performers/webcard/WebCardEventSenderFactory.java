package com.yandex.passport.internal.sloth.performers.webcard;

import dagger.internal.Factory;

/**
 * The graph's factory of the web card's event sender, in the form of the tree's other
 * argument-less factories (one shared factory, a new sender per get()).
 */
public final class WebCardEventSenderFactory implements Factory<WebCardEventSender> {
  private static final class InstanceHolder {
    private static final WebCardEventSenderFactory INSTANCE = new WebCardEventSenderFactory();
  }

  public static WebCardEventSenderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static WebCardEventSender newInstance() {
    return new WebCardEventSender();
  }

  @Override
  public WebCardEventSender get() {
    return newInstance();
  }
}
