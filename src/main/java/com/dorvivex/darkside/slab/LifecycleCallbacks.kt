/*
 * Callbacks for attach/detach, start/stop, resume/pause and configuration changes.
 */
package com.dorvivex.darkside.slab

import android.content.res.Configuration

interface LifecycleCallbacks {
    fun onAttach()
    fun onDetach()
    fun onResume()
    fun onPause()
    fun onStart()
    fun onStop()
    fun onConfigurationChanged(newConfig: Configuration)
}
