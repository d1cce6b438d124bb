/*
 * Supplies a SlothComponent through a builder: setDependencies stores the UiDependencies, and
 * build wraps a SlothSlab made from them in an anonymous component.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.ui.dependencies.UiDependencies

interface SlothComponent {

    interface Builder {
        fun setDependencies(dependencies: UiDependencies): Builder
        fun build(): SlothComponent
    }

    val slab: SlothSlab

    companion object {
        /**
         * Each builder makes one component, whose slab is built from the given dependencies.
         */
        fun builder(): Builder = object : Builder {
            private var dependencies: UiDependencies? = null

            // Returns the same builder so calls can be chained; calling it again replaces the
            // stored dependencies.
            override fun setDependencies(dependencies: UiDependencies): Builder = apply {
                this.dependencies = dependencies
            }

            override fun build(): SlothComponent {
                // Calling build before setDependencies throws IllegalStateException with this
                // message.
                val slab = SlothSlab(checkNotNull(dependencies) { "UiDependencies must be set" })
                return object : SlothComponent {
                    override val slab: SlothSlab = slab
                }
            }
        }
    }
}
