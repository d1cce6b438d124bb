/*
 * Concrete per-view scope; only this module can create it, through its internal constructor.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import androidx.annotation.IdRes

class ViewConstraintScope internal constructor(@IdRes viewId: Int, private val constraintSetBuilder: ConstraintSetBuilder) :
    ViewConstraintBase(viewId, constraintSetBuilder)
