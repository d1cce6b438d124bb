package com.yandex.payment.sdk.di

import miterel.EntryState
import miterel.FlagStorage
import miterel.FlagsRepository
import miterel.Value
import javax.inject.Singleton

/**
 * The graph of the SDK's feature flags (built by MiteRelInit from a MiteRelModule): their store,
 * the sync with the flags backend, the condition parameters and the flags provider.
 */
@Singleton
interface FlagsComponent {
    fun flagsStore(): FlagStorage
    fun flagsSync(): FlagsRepository
    fun conditionParams(): Map<String, Value>
    fun xmailFlagsProvider(): EntryState
}
