// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.metrica.push.common.core;

/** A source of push tokens and messages. */
public interface PushServiceControllerProvider {
}
