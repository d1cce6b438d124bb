/*
 * An AnimatorListenerAdapter without overrides, so each callback does nothing.
 */
package ru.yandex.taxi.design;

import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {
}
