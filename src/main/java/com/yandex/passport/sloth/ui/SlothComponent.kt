package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.ui.dependencies.UiDependencies

interface SlothComponent {

    interface Builder {
        /**
         * Returns the builder, so calls can be chained before build().
         */
        fun setDependencies(dependencies: UiDependencies): Builder
        fun build(): SlothComponent
    }

    val slab: SlothSlab
}
