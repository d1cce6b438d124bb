package com.yandex.metrica.push.core.tracking;

public enum PushEventType {
    EVENT_NOTIFICATION,
    EVENT_PUSH_TOKEN
}
