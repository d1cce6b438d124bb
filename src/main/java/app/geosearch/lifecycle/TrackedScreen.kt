/*
 * Identifies one screen instance for MVI reporting by its name plus the identity hash of its
 * BaseScreen, with the hosting activity as visual context.
 */
package app.geosearch.lifecycle

import android.content.Context

import com.zennolix.android.ui.common.base.BaseScreen

import com.yandex.metrica.MviScreen

// NOTE must be hashable: equality is by name and identity
class TrackedScreen(
    override val name: String,
    override val visualContext: Context,
    private val identity: Int,
) : MviScreen {
    constructor(name: String, childUi: BaseScreen) : this(name, childUi.parentUi.activity, System.identityHashCode(childUi))

    override fun equals(other: Any?): Boolean {
        return this === other || (other is TrackedScreen && other.name == name && other.identity == identity)
    }

    override fun hashCode(): Int {
        // Equal screens always share identity, so hashing by identity alone stays consistent with
        // equals.
        return identity
    }

    override fun toString(): String {
        return "MviScreen(name=$name, identity=$identity)"
    }
}
