/*
 * Loads a mosaic page and its following pages, keeping the accumulated page and a failure flag
 * between calls. loadPage compares the new action with the previous one to choose between a fresh
 * load, which resets the block loader, and appending the next page. withPlaceholders then reads
 * that kept state to add a trailing error or loading item.
 */
package app.mosaic2

import androidx.annotation.WorkerThread

import app.build.AppEnvironment
import app.mosaic.BlockLoader
import app.mosaic.MosaicPageLoader as MosaicPageRepository
import app.util.CrashLogger

import com.zennolix.android.model.mosaic.MosaicPage
import com.zennolix.android.ui.common.bindings.mosaic.MosaicNextPageDelegate

import java.io.IOException

@WorkerThread
class MosaicPageLoader(
    private val env: AppEnvironment,
    private val repository: MosaicPageRepository,
    private val divRepository: BlockLoader
) {
    private var currentPage: MosaicPage? = null
    private var pageLoadFailed: Boolean = false


    fun withPlaceholders(items: List<Any>): List<Any> {
        val itemCount = items.size
        return when {
            // Error takes precedence over Loading, and the item's index is the current count, so 5
            // items gives NextPageItem(5, Error).
            pageLoadFailed -> items + MosaicNextPageDelegate.NextPageItem(itemCount, MosaicPageView.PlaceholderState.Error)
            currentPage?.next != null -> items + MosaicNextPageDelegate.NextPageItem(itemCount, MosaicPageView.PlaceholderState.Loading)
            else -> items
        }
    }

    fun loadPage(action: MosaicGetPageAction, previousAction: MosaicGetPageAction, blockSlug: String? = null): MosaicPage? {
        // A changed update counter or slug means a different page, so earlier blocks are dropped
        // and the block loader is reset.
        val newPageSlug = action.updateModCount != previousAction.updateModCount || action.pageSlug != previousAction.pageSlug
        if (newPageSlug) divRepository.reset()

        val page = currentPage
        // A bumped next counter or a given block slug asks for more; for example, nextModCount 2
        // against 1 fetches page.next.
        val loadNextPage = action.nextModCount != previousAction.nextModCount || blockSlug != null

        currentPage = if (!newPageSlug && page != null) {
            if (page.next == null || !loadNextPage) {
                page
            } else {
                // Appends the blocks of the next page to the already loaded ones
                val nextPage = CrashLogger.catching { fetchPage(action, page.next, blockSlug) }
                pageLoadFailed = nextPage == null
                // The merged page takes the new page's fields, including next, but holds the old
                // blocks followed by the new ones; a null result keeps the current page.
                nextPage?.copy(blocks = page.blocks + nextPage.blocks) ?: page
            }
        } else {
            pageLoadFailed = false
            // An exception here is not caught, so currentPage keeps its old value and the error
            // reaches the caller.
            fetchPage(action, null, blockSlug)
        }

        return currentPage
    }

    private fun fetchPage(action: MosaicGetPageAction, next: String?, blockSlug: String?): MosaicPage? {
        try {
            return repository.loadPage(action.pageSlug, next, blockSlug, action.versionId, action.experimentId)
        } catch (e: RuntimeException) {
            // After an I/O failure the page is requested again without the block slug unless env.isOnline
            if (blockSlug != null && e.cause is IOException && !env.isOnline) {
                return repository.loadPage(action.pageSlug, next, null, action.versionId, action.experimentId)
            }
            throw e
        }
    }

    fun isPageLoadFailed(): Boolean {
        return pageLoadFailed
    }
}
