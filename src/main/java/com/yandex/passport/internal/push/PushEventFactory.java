/*
 * Supplies PushMessageParser objects, which need no inputs, through one lazily created shared
 * factory instance. Each get call still constructs a new parser.
 */
package com.yandex.passport.internal.push;

public final class PushEventFactory implements dagger.internal.Factory<PushMessageParser> {

    @Override
    public PushMessageParser get() {
        return newInstance();
    }

    /**
     * Creation of INSTANCE is deferred until getInstance first runs. JVM class initialization
     * guarantees that it happens exactly once.
     */
    private static final class InstanceHolder {
        private static final PushEventFactory INSTANCE = new PushEventFactory();
    }

    public static PushEventFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static PushMessageParser newInstance() {
        return new PushMessageParser();
    }
}
