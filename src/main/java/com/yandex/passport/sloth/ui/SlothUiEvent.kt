/*
 * Events that the web UI sends to the interactor; UiEventHandler maps each one to a result, a
 * request or a failure event.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.common.url.Url

sealed interface SlothUiEvent {

    data class FailedCurrentAuth(
        val showMessage: Boolean,
    ) : SlothUiEvent

    object CrashEvent : SlothUiEvent

    object RestartEvent : SlothUiEvent

    data class Fail(
        val runInNative: Boolean,
    ) : SlothUiEvent

    /**
     * A plain class with hand-written equals and hashCode over code and url, so two events with
     * the same pair are equal and hash alike; toString prints them as Error(code=..., url=...).
     */
    class LoadErrorEvent(
        val code: Int,
        val url: Url,
    ) : SlothUiEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadErrorEvent) return false

            if (code != other.code) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(code=$code, url=$url)"
        }
    }
}
