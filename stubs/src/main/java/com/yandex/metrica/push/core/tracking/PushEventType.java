// Stand-in for the metrics push SDK's tracking event base (the SDK is not rebuilt).
package com.yandex.metrica.push.core.tracking;

public enum PushEventType {
    EVENT_NOTIFICATION,
    EVENT_PUSH_TOKEN
}
