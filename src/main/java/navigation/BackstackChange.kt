/*
 * Describes backstack edits as objects applied to a list of Conductor RouterTransactions, where
 * each entry's controller is cast to StackScreenController. ArrayListChange subtypes edit the list
 * in place, and ListChange subtypes only read it. The larger changes are built from the smaller
 * ones: ReplaceWithController and PushIfAbsent first run SwitchStack, which may run RemoveBySlug
 * and then either SortBySlug or PushStack. Most changes find the active stack through the top
 * entry's parentUi, so each change depends on the order of the changes applied before it.
 */
package navigation

import com.bluelinelabs.conductor.RouterTransaction
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.base.ScreenController
import app.navigation.StackScreenController

sealed class BackstackChange {
    abstract class ArrayListChange : BackstackChange(){
        abstract fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>)
    }
    abstract class ListChange : BackstackChange(){
        abstract fun apply(navigator: NavigationController,backstack:List<RouterTransaction>)
    }

    class PushStack(private val stack: RouterStack, private val fromScreen: String) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // Appends one new entry built by navigator.createEntry from the stack's openFrom
            // result, passing true where the controller-pushing changes pass false.
            val entry= navigator.createEntry(true, stack, stack.openFrom(fromScreen),backstack)
            backstack.add(entry)
        }
    }

    class ReplaceWithController(
            private val controller: ScreenController,
            private val getStack: () -> RouterStack,
            private val fromScreen: String
    ) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // Uses the top entry's stack. The getStack lambda runs only when the list is empty or
            // the top entry has no parentUi.
            val activeStack = (backstack.lastOrNull()?.controller() as StackScreenController?)?.parentUi?.stack ?: getStack()

            // Makes activeStack current before the push. SwitchStack returns at once when
            // activeStack already sits on top.
            SwitchStack(activeStack, null).apply(navigator,backstack)
            controller.fromScreen = fromScreen
            backstack.add(navigator.createEntry(false, activeStack, controller,backstack))
        }
    }

    class PushIfAbsent(
            private val controller: ScreenController,
            private val stack: RouterStack,
            private val fromScreen: String
    ) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // A non-null entry means the target stack already has at least one entry somewhere in
            // the backstack.
            val entry = backstack.find { (it.controller() as StackScreenController).parentUi?.stack == stack }

            // fromScreen is passed on only when the stack is not in the backstack yet
            SwitchStack(stack, if (entry == null) fromScreen else null).apply(navigator,backstack)
            // Reads the top again, because SwitchStack may have sorted or pushed. If there is
            // still no stack on top, nothing is pushed.
            val activeStack =
                    (backstack.lastOrNull()?.controller() as StackScreenController?)?.parentUi?.stack

            activeStack ?: return

            // The controller is pushed only onto a stack that already existed. For a new stack,
            // SwitchStack received fromScreen and built the stack's own opening entry instead, so
            // the controller is not added.
            if (entry != null) {
                backstack.add(navigator.createEntry(false, activeStack, controller, backstack))
            }
        }
    }


    /**
     * Removes the top entry unless its parentUi is animating and either its stack has no active
     * stack or it is the last entry. An empty list, or a top entry with no parentUi, is left
     * unchanged.
     */
    object PopEntry : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            (backstack.lastOrNull()?.controller() as StackScreenController?)
                    ?.parentUi
                    ?.takeUnless { it.isAnimating && (!it.stack.hasActiveStack() || backstack.size == 1) }
                    ?.run {
                        backstack.removeAt(backstack.size-1)
                    }

        }
    }

    class SetResult(private val result: Any) : ListChange() {
        override fun apply(navigator: NavigationController,backstack:List<RouterTransaction>) {
            (backstack.lastOrNull()?.controller() as StackScreenController?)?.setNavigationResult(result)
        }
    }

    class ReplaceTopWith(private val controller: ScreenController, private val fromScreen: String) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // An empty backstack is left as it is. Past this point, slug, isRoot and parentUiId on
            // the top entry must be non-null, or the !! below throws.
            if (!backstack.any()) return
            val oldScreen = backstack.last().controller() as StackScreenController
            val isRoot = oldScreen.isRoot
            val slug = oldScreen.stackSlug
            val parentUiId = oldScreen.parentUiId
            // The inner controller swaps its own top, and the controller it returns is wrapped in
            // a new StackScreenController that keeps the old slug, root flag and parent id.
            val oldController = oldScreen.controller.replaceTopController(controller)
            oldController.fromScreen = fromScreen
            val newScreen = StackScreenController(oldController, slug!!, isRoot!!, parentUiId!!)
            val old = oldScreen.parentUi
            newScreen.parentUi = old?.stack?.let { ControllerStackEntry(it, newScreen) }
            // A transition exists only when both the old and the new parentUi exist. Otherwise
            // null is set as both the push and the pop handler.
            val transition = newScreen.parentUi?.let { newParentUi ->
                old?.let { oldParentUi ->
                    controller.createTransition(oldScreen.controller, oldParentUi, newParentUi)
                }
            }
            // Overwrites the last slot instead of appending, so the backstack size stays the same.
            backstack[backstack.size-1] =RouterTransaction.with(newScreen).pushChangeHandler(transition).popChangeHandler(transition)
        }
    }

    class PopUntilTag(private val uiTag: String?) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // Pops until a root entry, or an entry whose tag equals uiTag. Example: [A root, B tag
            // x, C tag y] with uiTag "x" removes C and stops at B.
            while (backstack.any()) {
                val screen = backstack[backstack.size-1].controller() as StackScreenController
                if (screen.isRoot != true && screen.parentUi?.screenName != uiTag) {
                    backstack.removeAt(backstack.size-1)
                } else {
                    break
                }
            }
        }
    }

    class PopUntilAnyTag(private val uiTags: List<String>) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // Pops only while the top entry's tag is in uiTags, stopping at the first entry that
            // does not match or at a root. Example: tags [y] on [A root, B x, C y] removes C and
            // keeps B.
            while (backstack.any()) {
                val screen = backstack[backstack.size-1].controller() as StackScreenController
                if (screen.isRoot != true && screen.parentUi?.screenName in uiTags) {
                    backstack.removeAt(backstack.size-1)
                } else {
                    break
                }
            }
        }
    }

    class ArrayListChangeAll : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            backstack.clear()
        }
    }

    class RemoveBySlug(private val slug: String) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // Removes matching entries at any depth, not only from the top.
            backstack.removeAll { (it.controller() as StackScreenController).stackSlug == slug }
        }
    }

    class SortBySlug(private val slug: String, private val fromScreen: String?) : ArrayListChange() {
        // Other stacks stay at the bottom, then the slug's root, then the rest of the slug's stack on top
        private fun priority(entry: StackScreenController) =
                when {
                    entry.isRoot == true && entry.stackSlug == slug -> 1
                    entry.stackSlug == slug -> 2
                    else -> 0
                }

        /**
         * Priorities are 0 to 2, so the subtraction stays small and its sign gives the order.
         */
        private fun compareEntries(a: RouterTransaction, b: RouterTransaction) = priority(a.controller() as StackScreenController) - priority(b.controller() as StackScreenController)

        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            // The sort is stable, so entries keep their relative order inside each group. Example
            // with slug S: [A root, S1, B, S root] becomes [A root, B, S root, S1].
            backstack.sortWith(::compareEntries)
            // Marks the entry that is now on top with fromScreen, when one was given.
            fromScreen?.let {
                (backstack.lastOrNull()?.controller() as StackScreenController?)?.controller?.fromScreen = it
            }
        }
    }

    class SwitchStack(
            private val stack: RouterStack,
            private val fromScreen: String?
    ) : ArrayListChange() {
        override fun apply(navigator: NavigationController,backstack:ArrayList<RouterTransaction>) {
            val currentStack = (backstack.lastOrNull()?.controller() as StackScreenController?)?.parentUi?.stack
            if (currentStack == stack) return
            // Before leaving a stack that has an active stack, drops the entries whose slug equals
            // that stack's currentScreenName. When the list is empty there is no current stack,
            // and this step is skipped.
            if (currentStack?.hasActiveStack() == true) {
                RemoveBySlug(currentStack.currentScreenName()).apply(navigator,backstack)
            }

            // If a root entry for the target already exists, sorting brings it up. Otherwise a new
            // stack is pushed, with an empty fromScreen when none was given.
            val needSort = backstack.any {
                with(it.controller() as StackScreenController) {
                    isRoot == true && stackSlug == stack.currentScreenName()
                }
            }
            val operation: ArrayListChange =
                    if (needSort) {
                        SortBySlug(stack.currentScreenName(), fromScreen)
                    } else {
                        PushStack(stack, fromScreen ?: "")
                    }
            operation.apply(navigator,backstack)
        }
    }

    class VisitEntries(private val isTopDown: Boolean, private val visitor: (StackScreenController) -> Boolean) : ListChange() {
        override fun apply(navigator: NavigationController,backstack:List<RouterTransaction>) {
            // Top-down walks from the last index to the first. An empty list calls the visitor
            // zero times, and a false return ends the walk early.
            val range = if (isTopDown) backstack.indices.reversed() else backstack.indices
            for (i in range) {
                val shouldContinue = visitor(backstack[i].controller() as StackScreenController)
                if (!shouldContinue) break
            }
        }
    }
}
