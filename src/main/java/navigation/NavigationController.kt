/*
 * Keeps a Conductor Router in step with backstack edit commands and tracks its top, previous and
 * visible StackScreenController. applyCommands either hands ListChange commands the router's live
 * backstack, or applies every command to a copy and passes old and new lists to
 * dispatchStackChange. dispatchStackChange compares the two lists, picks push, pop, replace,
 * clear, nothing or a full reset, and refreshes the tracked screens. createEntry wraps a
 * ScreenController in a StackScreenController with its parent UI id and transition. Every
 * backstack controller is cast to StackScreenController, so any other type throws
 * ClassCastException.
 */
package navigation

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.StackScreenController
import app.navigation.TabUiProvider
import app.util.CrashLogger
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController
import kotlin.math.abs

class NavigationController(
    private val router: Router,
    private val defaultParentUiId: String = "",
) {

    /**
     * Controller of the last backstack entry, rewritten only by updateTrackedScreens.
     */
    @Volatile
    private var topScreen: StackScreenController? = null

    /**
     * Entry directly below the top, kept only when the top is not a root screen.
     */
    @Volatile
    private var previousScreen: StackScreenController? = null

    /**
     * The one screen whose isPrevAttached flag is set; change it only through setVisibleScreen so
     * the flags stay consistent.
     */
    @Volatile
    private var visibleScreen: StackScreenController? = null

    @Volatile
    var isStackEmpty: Boolean = true
        private set

    init {
        val backstack = router.backstack
        updateTrackedScreens(backstack)

        val backstack2 = router.backstack
        // The visible screen is the newest entry reporting ready; if none does, the null argument
        // leaves visibleScreen unset.
        val backstackEntry = backstack2.findLast { (it.controller() as StackScreenController).isControllerReady() }
        setVisibleScreen(backstackEntry?.controller() as StackScreenController?)
    }

    /**
     * Empty full-size view used as a placeholder top while the stack is being cleared.
     */
    internal class BlankController(args: Bundle? = null) : Controller(args) {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
            return View(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    private fun dispatchStackChange(
        oldStack: List<RouterTransaction>,
        newStack: List<RouterTransaction>
    ) {
        // True only for a non-empty new stack whose size differs by at most one from the old. For
        // old [A,B,C] and new [A,B,D], divergePosition is 2, since entries are compared by
        // identity.
        val commonStackPrefixIsEqual = newStack.isNotEmpty()
                && abs(newStack.size - oldStack.size) < 2
        // Index of the first entry that differs between both stacks, or -1 if none does
        val divergePosition = if (commonStackPrefixIsEqual && oldStack.isNotEmpty()) {
            (0 until newStack.size.coerceAtMost(oldStack.size)).find { newStack[it] !== oldStack[it] }
                ?: -1
        } else -1
        // Tracked screens are refreshed first, so the checks below compare against the new top.
        updateTrackedScreens(newStack)
        // A screen that has just become top loses visibility; the outgoing top keeps it while it
        // is ready and no longer on top.
        if (topScreen === visibleScreen) setVisibleScreen(null)
        (oldStack.lastOrNull()?.controller() as StackScreenController?)
            ?.takeIf { it !== topScreen && it.isControllerReady() }
            ?.also { setVisibleScreen(it) }
        when {
            // Old [A,B] and new [A,B,C]: the shared entries match and one was added, so C is
            // pushed.
            commonStackPrefixIsEqual && divergePosition == -1 &&
                    newStack.size == oldStack.size + 1 ->
                router.pushController(newStack.last())

            // Old [A,B,C] and new [A,B]: one entry removed at the end, so the current top is
            // popped.
            commonStackPrefixIsEqual && divergePosition == -1 &&
                    newStack.size == oldStack.size - 1 ->
                router.popCurrentController()

            // Old [A,B,C] and new [A,B,D]: only the last entry differs, so the top is replaced.
            commonStackPrefixIsEqual && divergePosition == newStack.size - 1 &&
                    newStack.size == oldStack.size ->
                router.replaceTopController(newStack.last())

            // Pops to the root and swaps it for a BlankController before clearing, so the router
            // passes through one placeholder screen.
            newStack.isEmpty() && oldStack.isNotEmpty() -> {
                router.popToRoot(null)
                router.replaceTopController(RouterTransaction.with(BlankController()))
                router.setBackstack(emptyList(), null)
            }

            // Same entries in the same order, nothing to change
            commonStackPrefixIsEqual && divergePosition == -1 &&
                    newStack.size == oldStack.size -> Unit

            else ->
                router.setBackstack(newStack, null)
        }
        // Logs the calling thread and the resulting stack only when crash logging is enabled.
        if (CrashLogger.isLoggingEnabled()) {
            Log.d(
                "Lessy", CrashLogger.extractClassTag(Throwable())
                        + " " + Thread.currentThread().name
                        + " navigation stack: " + describeStack()
            )
        }
    }

    private fun updateTrackedScreens(backstack: List<RouterTransaction>) {
        isStackEmpty = backstack.isEmpty()
        topScreen = backstack.lastOrNull()?.controller() as StackScreenController?
        val size = backstack.size
        previousScreen = when {
            // A null isRoot counts as not root; a stack of one entry always gives a null
            // previousScreen.
            size > 1 && topScreen != null && topScreen!!.isRoot != true ->
                backstack[size - 2].controller() as StackScreenController

            else -> null
        }
    }

    /**
     * Entries are comma-separated; a root shows stackSlug|Name and others Name, where a.b.Home
     * yields Home and a missing parentUi prints null.
     */
    internal fun describeStack(): String = StringBuilder()
        .append(defaultParentUiId.ifEmpty { null }?.let { "[parentUiId=$it] " } ?: "")
        .append(router.backstack.joinToString {
            (it.controller() as StackScreenController).run {
                if (isRoot == true) "$stackSlug|${parentUi?.screenName?.substringAfterLast('.')}"
                else "${parentUi?.screenName?.substringAfterLast('.')}"
            }
        })
        .toString()

    internal fun applyCommands(commands: Iterable<BackstackChange>) {
        // An empty command list passes this check and changes nothing.
        val allCommandsAreListChanges = commands.all { it is BackstackChange.ListChange }
        val oldStack = router.backstack
        if (allCommandsAreListChanges) {
            // ListChange commands here receive the router's current backstack, and
            // dispatchStackChange is not called on this path.
            commands.forEach {
                (it as BackstackChange.ListChange).apply(this, oldStack)
            }
        } else {
            // Mixed commands act on a mutable copy, so the router sees a single diffed update.
            val newStack = ArrayList(oldStack)
            commands.forEach {
                when (it) {
                    is BackstackChange.ListChange -> it.apply(this, newStack)
                    is BackstackChange.ArrayListChange -> it.apply(this, newStack)
                }
            }
            dispatchStackChange(
                oldStack,
                newStack
            )
        }
    }

    internal fun createEntry(
        isRoot: Boolean,
        stack: RouterStack,
        controller: ScreenController,
        backstack: List<RouterTransaction>,
    ): RouterTransaction {
        // A root tab provider takes the stack's current screen name, a pushed screen inherits the
        // last entry's id or an empty string, and anything else uses defaultParentUiId.
        val parentUiId = when {
            isRoot && controller is TabUiProvider -> stack.currentScreenName()
            !isRoot && backstack.isNotEmpty() -> (backstack.last().controller() as StackScreenController).parentUiId.orEmpty()
            else -> defaultParentUiId
        }
        val conductorController = StackScreenController(
            controller,
            stack.currentScreenName(),
            isRoot,
            parentUiId
        )

        val parentUi: StackEntry?
        val prevContent: ScreenController?
        val topItem = router.backstack.lastOrNull()?.controller() as StackScreenController?
        parentUi = topItem?.parentUi
        // The outgoing content is passed only when the current top already has a parentUi.
        prevContent = topItem?.takeIf { it.parentUi != null }?.controller

        val entry = ControllerStackEntry(stack, conductorController)
        // The entry is linked back before createTransition runs, so the transition sees the new
        // entry.
        conductorController.parentUi = entry
        val changeHandler = controller.createTransition(
            prevContent,
            parentUi,
            entry
        )

        // The same handler animates both pushing and popping this entry.
        return RouterTransaction.with(conductorController)
            .pushChangeHandler(changeHandler)
            .popChangeHandler(changeHandler)
    }

    internal fun setVisibleScreen(value: StackScreenController?) {
        // Same instance is a no-op; a null value only clears the old screen's flag.
        if (visibleScreen !== value) {
            value?.isPrevAttached = true
            visibleScreen?.isPrevAttached = false
            visibleScreen = value
        }
    }

    /**
     * True only when popping would still leave a screen on the router.
     */
    internal fun canGoBack(): Boolean = router.backstackSize > 1

    internal fun getPreviousScreen(): StackScreenController? = previousScreen

    internal fun getTopScreen(): StackScreenController? = topScreen
}
