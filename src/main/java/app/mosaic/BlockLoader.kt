/*
 * Loads "div" mosaic blocks in the background and keeps, per block id, the latest outcome and the
 * last success, so getResult can be read at any time. loadPage and refreshBlocks register blocks
 * and start capped-parallel batches for those flagged needsRefresh, and reloadBlock runs one
 * block; each load goes through loadDivBlock, which stores its outcome. The invalidate methods and
 * getFailedKeys cancel the page batch and flag blocks so a later batch loads them again.
 */
package app.mosaic

import android.util.Log
import androidx.annotation.WorkerThread
import com.zennolix.android.model.mosaic.MosaicPage
import app.build.AppEnvironment
import app.util.CrashLogger
import app.util.describeThrowable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

class BlockLoader(
    private val scheduler: io.reactivex.Scheduler,
    private val blocksUseCase: MosaicBlockLoader
) {
    /**
     * Per-id state; every access happens inside synchronized(holders).
     */
    private val holders = HashMap<String, BlockState>()
    /**
     * Serialized because loads can finish on several scheduler threads at once.
     */
    private val updates: io.reactivex.subjects.Subject<Unit> = io.reactivex.subjects.PublishSubject.create<Unit>().toSerialized()
    /**
     * The loadPage batch; a newer page batch, reset, getFailedKeys or any invalidate call disposes
     * it, and reloadBlock does nothing while it is live.
     */
    private val pendingSubscription = AtomicReference<io.reactivex.disposables.Disposable?>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Emits on updatesStream once loadDivBlock has stored the outcome.
     */
    private fun loadBlock(block: MosaicBlock): io.reactivex.Completable =
        loadDivBlock(block)
            .doOnSuccess(::notifyUpdate)
            .ignoreElement()
            .subscribeOn(scheduler)

    private fun loadBlocks(blocks: List<MosaicBlock>): io.reactivex.disposables.Disposable {
        // Half the processors, at least one: 8 cores give 4, 1 core gives 1.
        val maxConcurrent = maxOf(AppEnvironment.checks.processorCount() / 2, 1)
        // Ids not yet loaded; if the batch is disposed early, doOnDispose flags them so a later
        // loadPage or refreshBlocks retries them.
        val unfinished = blocks.mapTo(HashSet<String>()) { it.id }
        return io.reactivex.Flowable.fromIterable(blocks)
            .flatMapCompletable({ block ->
                loadBlockFlow(block).doOnComplete { synchronized(holders) { unfinished.remove(block.id) } }
            }, false, maxConcurrent)
            .doOnDispose {
                synchronized(holders) {
                    unfinished.forEach { holders[it]?.needsRefresh = true }
                }
            }
            .subscribe()
    }

    /**
     * Data becomes Success, an error becomes Error after optional logging, and an empty reply
     * becomes NoContent, so load errors reach subscribers as values.
     */
    private fun loadDivBlock(block: MosaicBlock): io.reactivex.Single<MosaicDivLoadResult> {
        return blocksUseCase.loadBlock(block.id)
            .map {
                MosaicDivLoadResult.Success(block, MosaicDivItem(block, it, isDivBlockStale = false)) as MosaicDivLoadResult
            }
            .onErrorReturn { error ->
                if (CrashLogger.isReportingEnabled()) {
                    val message = "loadDivBlock id=${block.id}, error=${error.describeThrowable()}"
                    Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                }
                MosaicDivLoadResult.Error(block, error)
            }
            .toSingle(MosaicDivLoadResult.NoContent(block))
            .doOnSuccess { result ->
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "loadDivBlock id=${block.id}, result=$result"
                    Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                }
                synchronized(holders) {
                    holders[block.id]?.also { state ->
                        state.needsRefresh = false
                        state.result = result
                        if (result is MosaicDivLoadResult.Success) {
                            val successResult = state.successResult
                            // A new item equal to the stored success keeps the stored divBlock
                            // object and leaves successResult as it is; a differing item replaces
                            // successResult.
                            if (successResult != null && successResult.item == result.item) {
                                val item = MosaicDivItem(
                                    block,
                                    successResult.item.divBlock,
                                    isDivBlockStale = false
                                )
                                state.result = MosaicDivLoadResult.Success(block, item)
                            } else {
                                state.successResult = result
                            }
                        }
                    }
                }
            }
    }

    /**
     * Cancels all loads and drops every state, so the next batch loads each block anew.
     */
    fun reset() {
        pendingSubscription.getAndSet(null)?.dispose()
        disposables.clear()
        synchronized(holders) {
            holders.values.forEach { it.job?.dispose() }
            holders.clear()
        }
    }

    /**
     * Throws IllegalArgumentException for any non-div block; unseen ids get a flagged state and
     * are loaded, and clearing the flag keeps a repeated call from queuing the block twice.
     */
    fun refreshBlocks(blocks: List<MosaicBlock>) {
        val needsRefresh = ArrayList<MosaicBlock>()
        synchronized(holders) {
            blocks.forEach { block ->
                if (block.type != "div") {
                    throw IllegalArgumentException(
                        "Invalid block type: ${block.type}"
                    )
                }
                val state = holders.getOrPut(block.id) {
                    BlockState(block)
                }
                if (state.needsRefresh) {
                    state.needsRefresh = false
                    needsRefresh += block
                }
            }
        }
        if (needsRefresh.isNotEmpty()) {
            disposables.add(loadBlocks(needsRefresh))
        }
    }

    /**
     * Skips non-div blocks quietly; a non-empty batch replaces the previous page batch, whose
     * unfinished blocks are flagged again on disposal.
     */
    fun loadPage(page: MosaicPage) {
        val needsRefresh = ArrayList<MosaicBlock>()
        synchronized(holders) {
            page.blocks
                .filter { it.type == "div" }
                .forEach { block ->
                    val state = holders.getOrPut(block.id) {
                        BlockState(block)
                    }
                    if (state.needsRefresh) {
                        state.needsRefresh = false
                        needsRefresh += block
                    }
                }
        }
        if (needsRefresh.isNotEmpty()) {
            pendingSubscription.getAndSet(loadBlocks(needsRefresh))?.dispose()
        }
    }

    fun getResult(blockId: String): MosaicDivLoadResult? {
        return synchronized(holders) {
           holders[blockId]?.displayResult
        }
    }

    @WorkerThread
    fun hasFreshResult(block: MosaicBlock, allowStaleResult: Boolean = true): Boolean {
        if (block.type != "div") {
            throw IllegalArgumentException(
                "Invalid block type: ${block.type}"
            )
        }
        synchronized(holders) {
            val state = holders.getOrPut(block.id) {
                BlockState(block)
            }
            val result = state.result
            if (result is MosaicDivLoadResult.Success && (allowStaleResult || !state.needsRefresh)) {
                return true
            }
        }
        // Calls loadDivBlock directly, so the outcome is stored but updatesStream does not emit.
        return loadDivBlock(block)
            .blockingGet()
            .let { it is MosaicDivLoadResult.Success }
    }

    fun reloadBlock(blockId: String) {
        // Skipped while the page batch is live, for unknown ids, or while this block's own job
        // runs.
        if (pendingSubscription.get()?.isDisposed == false) return
        synchronized(holders) {
            val state = holders[blockId]?.takeUnless { it.job?.isDisposed == false } ?: return
            state.needsRefresh = false
            state.result = null
            state.successResult = null
            state.job = loadBlock(state.block).subscribe()
        }
    }

    /**
     * Success states stay as they are; null, Error and NoContent states are flagged and cleared so
     * the next batch reloads them.
     */
    fun invalidateAll() {
        pendingSubscription.getAndSet(null)?.dispose()
        synchronized(holders) {
            holders.values.forEach { state ->
                state.takeUnless { it.result is MosaicDivLoadResult.Success }?.apply {
                    needsRefresh = true
                    clearResults()
                }
            }
        }
    }

    fun invalidateBlock(blockId: String) {
        pendingSubscription.getAndSet(null)?.dispose()
        synchronized(holders) {
            holders[blockId]?.takeUnless { it.job?.isDisposed == false }?.apply {
                needsRefresh = true
                clearResults()
            }
        }
    }

    /**
     * Flags every block, so successes show as stale, and clears and returns the keys of blocks
     * whose latest result is Error.
     */
    fun getFailedKeys(): Set<MosaicKey> {
        pendingSubscription.getAndSet(null)?.dispose()
        val failedKeys = mutableListOf<MosaicKey>()
        synchronized(holders) {
            holders.values.forEach {
                it.needsRefresh = true
                it.result?.let { result ->
                    if (result is MosaicDivLoadResult.Error) {
                        it.clearResults()
                        failedKeys.add(result.key)
                    }
                }
            }
        }
        return failedKeys.toSet()
    }

    val updatesStream: io.reactivex.Observable<Unit> get() = updates

    /**
     * New states start flagged; successResult keeps the last success through later Error or
     * NoContent until clearResults.
     */
    private class BlockState(val block: MosaicBlock) {
        var needsRefresh: Boolean = true
        var job: io.reactivex.disposables.Disposable? = null
        var result: MosaicDivLoadResult? = null
        var successResult: MosaicDivLoadResult.Success? = null

        fun clearResults() {
            result = null
            successResult = null
        }

        /**
         * A last success outranks a later Error or NoContent. While flagged, a success is shown as
         * a copy marked isDivBlockStale = true.
         */
        val displayResult: MosaicDivLoadResult?
            get() = (successResult ?: result)?.let {
                if (needsRefresh && it is MosaicDivLoadResult.Success) {
                    val item = it.item
                    val staleItem = MosaicDivItem(item.mosaicBlock, item.divBlock, isDivBlockStale = true)
                    MosaicDivLoadResult.Success(item.mosaicBlock, staleItem)
                } else it
            }
    }

    private fun notifyUpdate(result: MosaicDivLoadResult) {
        updates.onNext(Unit)
    }

    private fun loadBlockFlow(block: MosaicBlock) = loadBlock(block)
}
