/*
 * Declares the entry point that yields a SlothController, with a builder taking params,
 * dependencies and perform configuration before build. Each setter returns the builder, so calls
 * can be chained.
 */
package com.yandex.passport.sloth

import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.PerformConfiguration
import com.yandex.passport.sloth.dependencies.SlothDependencies

interface SlothComponent {
    fun controller(): SlothController

    interface Builder {
        fun params(params: SlothParams): Builder
        fun dependencies(dependencies: SlothDependencies): Builder
        fun performConfiguration(performConfiguration: PerformConfiguration): Builder
        fun build(): SlothComponent
    }
}
