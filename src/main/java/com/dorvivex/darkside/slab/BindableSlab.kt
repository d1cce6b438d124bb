package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.RootViewProvider
import databinding.DataBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A [UiSlab] that shows data. Each [bind] replaces the previous one; [performBind] runs only while
 * the view is attached, so a bind made before that waits for the attach.
 */
abstract class BindableSlab<V : View, U : RootViewProvider<V>, D> : UiSlab<V, U>(), DataBinder<D> {

    private val dispatcher = PausableDispatcher(Dispatchers.Main)
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private var bindJob: Job? = null

    abstract suspend fun performBind(data: D)

    override fun bind(data: D) {
        bindJob?.cancel()
        bindJob = scope.launch { performBind(data) }
    }

    override fun onAttach() {
        super.onAttach()
        dispatcher.resume()
    }

    override fun onDetach() {
        super.onDetach()
        dispatcher.pause()
    }
}
