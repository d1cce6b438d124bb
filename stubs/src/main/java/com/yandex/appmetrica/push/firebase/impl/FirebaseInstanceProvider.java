// Stand-in for the push SDK (not rebuilt): no remote push is received; local notifications are built from the message given.
package com.yandex.appmetrica.push.firebase.impl;

/** Supplies the Firebase app that push tokens come from. */
public interface FirebaseInstanceProvider {
}
