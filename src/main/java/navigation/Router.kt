/*
 * Declares the navigation surface: immediate operations such as pop, push, popTo and clearTo,
 * read-only views of the backstack (current and previous entry, top entries as an RxJava
 * Observable), and a lock/unlock pair. Changes can also be batched: createBuilder hands out a
 * RouterCommands, and applyBuilder takes it back to run its commands.
 */
package navigation

import androidx.annotation.MainThread
import io.reactivex.Observable
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.ScreenController

interface Router {
    companion object ClassNames {
        /**
         * Returns the JVM binary name, so a nested class gives a name such as "pkg.Outer$Inner".
         */
        fun nameOf(cls: Class<out BaseScreen>): String = cls.name

    }
    fun pop()
    fun canGoBack(): Boolean
    var transition: BaseController.TransitionType
    fun lock()
    fun unlock()

    /**
     * Builder
     */
    fun createBuilder(): RouterCommands
    fun applyBuilder(builder: RouterCommands? = null)

    fun push(stack: RouterStack, fromScreen: String)
    fun popTo(cls: Class<out BaseController>?)
    fun pushController(controller: ScreenController, fromScreen: String)
    fun clearTo(vararg classes:Class<out BaseController>)
    val topEntries:Observable<Pair<StackEntry, ScreenController>>
    val isStackEmpty: Boolean
    val currentController: ScreenController?

    @MainThread
    fun getEntriesOfStack(slug: String?): List<StackEntry>

    val previousEntry: StackEntry?
    val currentEntry: StackEntry?


    interface RouterCommands {
        fun push(stack: RouterStack, fromScreen: String)
        fun popTo(cls: Class<out BaseController>?)
        fun pushController(controller: ScreenController, fromScreen: String)
        fun setResult(result: Any)
        fun popUntilTag(uiTag: String)
        fun clearAll()
        fun pushIfAbsent(controller: ScreenController, stack: RouterStack, fromScreen: String)
        fun pop()
        fun replaceTopWith(controller: ScreenController, fromScreen: String)
        fun popAnyOf(classes: List<Class<out BaseController>>)

    }
}

/**
 * The batch runs as a whole in Router.applyBuilder; no separate commit step is given anywhere, so
 * commit queues nothing.
 */
fun Router.RouterCommands.commit() {}
