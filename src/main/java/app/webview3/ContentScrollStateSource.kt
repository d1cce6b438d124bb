/*
 * Contract for something that reports scrollability: a stream of changes plus the current value.
 */
package app.webview3

import androidx.annotation.MainThread
import io.reactivex.Observable

@MainThread
interface ContentScrollStateSource {

    val contentScrollStateChanges: Observable<ContentScrollState>

    val contentScrollState: ContentScrollState
}
