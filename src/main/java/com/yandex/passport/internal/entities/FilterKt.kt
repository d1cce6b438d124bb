/*
 * Converts a public AccountFilter into the internal Filter by delegating to Filter.from.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.AccountFilter

fun AccountFilter.toFilter(): Filter {
    return Filter.from(this)
}
