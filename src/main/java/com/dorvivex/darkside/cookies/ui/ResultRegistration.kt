package com.dorvivex.darkside.cookies.ui

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger

private val nextRequestKey = AtomicInteger()

/**
 * Registers the contract at any point of the caller's life, not only before it starts: the
 * activity's result registry takes it under a key of its own. The caller unregisters the launcher.
 */
fun <I, O> ActivityResultCaller.registerForResult(
    contract: ActivityResultContract<I, O>,
    callback: (O) -> Unit
): ActivityResultLauncher<I> {
    val registry = when (this) {
        is ComponentActivity -> activityResultRegistry
        is Fragment -> requireActivity().activityResultRegistry
        else -> null
    }
    val key = "darkside_result#${nextRequestKey.getAndIncrement()}"
    return registry?.register(key, contract) { callback(it) }
        ?: registerForActivityResult(contract) { callback(it) }
}
