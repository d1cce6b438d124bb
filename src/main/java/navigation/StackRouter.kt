/*
 * Queues back-stack commands from any thread and replays them in batches against an attached
 * NavigationController on the main thread. The public mutators are synchronized: they append
 * BackstackChange items to pendingCommands, usually through a CommandBuilder that wraps that list,
 * and then call applyBuilder. applyBuilder flushes the queue only while a navigator is attached
 * and lockDepth is zero. executeCommands picks a transition type, copies it to any parent router,
 * applies the batch, then emits the new top entry on topSubject, which topEntries republishes
 * without consecutive duplicates.
 */
package navigation

import androidx.annotation.MainThread
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.ScreenController
import app.navigation.StackScreenController

/**
 * getFirstStack supplies the fallback stack for entries created without one and is handed to every
 * ReplaceWithController command.
 */
class StackRouter(private val getFirstStack: () -> RouterStack) : Router {

    /**
     * Read outside the lock by the getters and canGoBack; null means detached, and the getters
     * then report null or an empty stack.
     */
    @Volatile
    private var navigator: NavigationController? = null

    /**
     * Receives each transition computed here; cleared on detach.
     */
    private var parentRouter: StackRouter? = null

    /**
     * Nesting counter for lock and unlock; queued commands flush only when it is zero.
     */
    private var lockDepth = 0

    /**
     * Guarded by this object's monitor; builders made by the public methods write straight into
     * it.
     */
    private val pendingCommands = ArrayList<BackstackChange>()

    /**
     * A PublishSubject, so a subscriber only sees top entries emitted after it subscribes.
     */
    private val topSubject: io.reactivex.subjects.PublishSubject<ControllerStackEntry> = io.reactivex.subjects.PublishSubject.create()

    private val topStackEntry: ControllerStackEntry?
        get() = currentEntry as? ControllerStackEntry

    /**
     * distinctUntilChanged relies on ControllerStackEntry.equals, so re-emitting the same wrapped
     * controller, as after a batch that leaves the top unchanged, is dropped.
     */
    override val topEntries: io.reactivex.Observable<Pair<StackEntry, ScreenController>> =
            topSubject.distinctUntilChanged().map { it to it.conductorController.controller }

    @Volatile
    override var transition = BaseController.TransitionType.None

    override val previousEntry: StackEntry?
        get() = navigator?.getPreviousScreen()?.parentUi

    override val currentEntry: StackEntry?
        get() = navigator?.getTopScreen()?.parentUi

    override val currentController: ScreenController?
        get() = navigator?.getTopScreen()?.controller

    override val isStackEmpty: Boolean
        get() = navigator?.isStackEmpty ?: true

    @Synchronized
    override fun push(stack: RouterStack, fromScreen: String) {
        // The builder wraps pendingCommands itself, so the command is already queued and
        // applyBuilder only has to flush.
        CommandBuilder(pendingCommands).push(stack, fromScreen)
        applyBuilder()
    }

    @Synchronized
    override fun pushController(controller: ScreenController, fromScreen: String) {
        CommandBuilder(pendingCommands).pushController(controller, fromScreen)
        applyBuilder()
    }

    @Synchronized
    override fun popTo(controllerClass: Class<out BaseController>?) {
        CommandBuilder(pendingCommands).popTo(controllerClass)
        applyBuilder()
    }

    @Synchronized
    override fun clearTo(vararg classes: Class<out BaseController>) {
        // An empty vararg queues nothing; otherwise the command goes into the queue directly,
        // without a CommandBuilder.
        if (classes.isNotEmpty()) {
            val names = ArrayList<String>(classes.size)
            for (cls in classes) {
                names += Router.ClassNames.nameOf(cls)
            }
            pendingCommands += BackstackChange.PopUntilAnyTag(names)
            applyBuilder()
        }
    }

    @Synchronized
    override fun applyBuilder(builder: Router.RouterCommands?) {
        val list = (builder as? CommandBuilder)?.commandList
        // A builder sharing pendingCommands is skipped, because adding the list to itself would
        // duplicate its commands. A builder from createBuilder is appended but not cleared, so
        // applying it twice queues its commands twice.
        if (list != null && list !== pendingCommands && list.isNotEmpty()) {
            pendingCommands += list
        }
        // Commands are held back while locked or while no navigator is attached.
        val navigator = this.navigator
        if (navigator != null && pendingCommands.isNotEmpty() && lockDepth <= 0) {
            // Either branch makes a snapshot array, so clearing the queue next leaves the batch
            // intact.
            val array = if (pendingCommands.size == 1) {
                arrayOf(pendingCommands[0])
            } else {
                pendingCommands.toTypedArray()
            }
            // Cleared under the lock before the batch runs, so commands added afterwards form a
            // later batch.
            pendingCommands.clear()
            // executeCommands reads navigator again, so a batch that runs after detachNavigator is
            // dropped.
            MainThreadRunner.runOnMainThread {
                executeCommands(array)
            }
        }
    }

    @MainThread
    override fun getEntriesOfStack(slug: String?): List<StackEntry> {
        // check throws IllegalStateException when called off the main thread.
        check(MainThreadRunner.isMainThread()) { "getEntriesOfStack() must be called from main thread" }
        return entriesOfStack(slug)
    }

    @Synchronized
    override fun pop() {
        CommandBuilder(pendingCommands).pop()
        applyBuilder()
    }

    @MainThread
    fun attachNavigator(navigator: NavigationController) {
        // Not synchronized itself; the flush below takes the lock through applyBuilder.
        this.navigator = navigator
        val entry = topStackEntry
        if (entry != null) {
            // Emits the existing top first so subscribers match the current stack before queued
            // commands run.
            topSubject.onNext(entry)
        }
        applyBuilder()
    }

    @MainThread
    fun detachNavigator() {
        parentRouter = null
        navigator = null
    }

    @Synchronized
    override fun lock() {
        ++lockDepth
    }

    @Synchronized
    override fun unlock() {
        // An unlock without a matching lock is ignored, so the depth never goes negative.
        if (lockDepth < 1) return
        --lockDepth
        // Only the outermost unlock flushes: lock, lock, unlock leaves depth 1 and runs nothing.
        if (lockDepth == 0) {
            applyBuilder()
        }
    }

    @MainThread
    fun restoreController(prevController: StackScreenController) {
        val controller = navigator
        // Does nothing when no navigator is attached.
        controller?.setVisibleScreen(prevController)
    }

    override fun canGoBack(): Boolean {
        val controller = this.navigator
        // Returns false when no navigator is attached.
        return controller?.canGoBack() == true
    }

    @MainThread
    private fun entriesOfStack(slug: String?): List<StackEntry> {
        val navigator = this.navigator
        return if (navigator == null || navigator.isStackEmpty) {
            emptyList()
        } else {
            val result = ArrayList<StackEntry>()
            // result is returned right after applyCommands, so it holds whatever the filter added
            // during that call.
            navigator.applyCommands(listOf(
                BackstackChange.VisitEntries(false, SlugEntryFilter(slug, result))
            ))
            result
        }
    }

    @MainThread
    private fun executeCommands(commands: Array<BackstackChange>) {
        val navigator = this.navigator
        if (navigator != null) {
            // The first transition-relevant command decides the animation direction.
            transition = commands.find { it is BackstackChange.ArrayListChange }.let {
                when (it) {
                    is BackstackChange.ReplaceWithController -> BaseController.TransitionType.Forward
                    is BackstackChange.PopEntry -> BaseController.TransitionType.Backward
                    is BackstackChange.SwitchStack -> BaseController.TransitionType.Sideward
                    is BackstackChange.PopUntilTag, is BackstackChange.PopUntilAnyTag -> BaseController.TransitionType.Clear
                    else -> BaseController.TransitionType.None
                }
            }
            val parent = parentRouter
            if (parent != null) {
                // The parent gets the same transition before the commands are applied.
                parent.transition = transition
            }
            navigator.applyCommands(commands.asList())
            val entry = topStackEntry
            if (entry != null) {
                // Emitted after every batch; topEntries drops it when the wrapped controller is
                // the same as before.
                topSubject.onNext(entry)
            }
        }
    }

    override fun createBuilder(): Router.RouterCommands {
        // Commands go into a private list and reach the queue only when the builder is passed to
        // applyBuilder.
        return CommandBuilder(ArrayList())
    }

    @MainThread
    fun createStackEntry(conductorController: StackScreenController, stack: RouterStack?): StackEntry {
        // A null stack is resolved through getFirstStack when the entry is created.
        return ControllerStackEntry(stack ?: getFirstStack(), conductorController)
    }

    fun setParent(router: StackRouter?) {
        parentRouter = router
    }

    // Collects the entries whose stack matches the slug; a null slug matches every entry.
    private inner class SlugEntryFilter(
            val slug: String?,
            private val entries: ArrayList<StackEntry>
    ) : (StackScreenController) -> Boolean {
        /**
         * Returns true for every controller; controllers without a parentUi add nothing.
         */
        override fun invoke(controller: StackScreenController): Boolean {
            val entry = controller.parentUi
            if (entry != null) {
                if (slug == null || slug == entry.stack.currentScreenName()) {
                    entries += entry
                }
            }
            return true
        }
    }

    /**
     * Appends to whatever list it wraps: the router's own methods pass pendingCommands,
     * createBuilder passes a new list.
     */
    private inner class CommandBuilder(val commandList: ArrayList<BackstackChange>) : Router.RouterCommands {
        override fun push(stack: RouterStack, fromScreen: String) {
            commandList += BackstackChange.SwitchStack(stack, fromScreen)
        }

        override fun pushController(controller: ScreenController, fromScreen: String) {
            commandList += BackstackChange.ReplaceWithController(controller, getFirstStack, fromScreen)
        }

        override fun popTo(controllerClass: Class<out BaseController>?) {
            // A null class gives a PopUntilTag with a null name.
            val name = controllerClass?.let { Router.ClassNames.nameOf(it) }
            commandList += BackstackChange.PopUntilTag(name)
        }

        override fun setResult(navigationResult: Any) {
            commandList += BackstackChange.SetResult(navigationResult)
        }

        override fun popUntilTag(slug: String) {
            commandList += BackstackChange.RemoveBySlug(slug)
        }

        override fun pushIfAbsent(controller: ScreenController, stack: RouterStack, fromScreen: String) {
            commandList += BackstackChange.PushIfAbsent(controller, stack, fromScreen)
        }

        override fun replaceTopWith(controller: ScreenController, fromScreen: String) {
            commandList += BackstackChange.ReplaceTopWith(controller, fromScreen)
        }

        override fun popAnyOf(classes: List<Class<out BaseController>>) {
            val names = ArrayList<String>(classes.size)
            for (cls in classes) {
                names += Router.ClassNames.nameOf(cls)
            }
            // An empty class list queues nothing, as in clearTo.
            if (names.isNotEmpty()) {
                commandList += BackstackChange.PopUntilAnyTag(names)
            }
        }

        override fun clearAll() {
            commandList += BackstackChange.ArrayListChangeAll()
        }

        override fun pop() {
            commandList += BackstackChange.PopEntry
        }
    }
}
