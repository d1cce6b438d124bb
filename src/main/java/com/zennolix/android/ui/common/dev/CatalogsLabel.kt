/*
 * Returns the fixed lowercase label "catalogs" on every invocation.
 */
package com.zennolix.android.ui.common.dev

internal object CatalogsLabel : Function0<String> {
    override fun invoke() = "catalogs"
}
