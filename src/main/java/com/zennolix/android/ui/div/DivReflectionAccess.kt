package com.zennolix.android.ui.div

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.MainThread
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div2.Div
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Access methods based on reflection
 */
@SuppressLint("PrivateApi")
@MainThread
object DivReflectionAccess {

    /**
     * Cache for the getItems method of DivPatchableAdapter
     */
    private var itemsMethod: Method? = null

    /**
     * Return the card data associated with the adapter, i.e. items
     */
    fun itemsOf(recyclerAdapter: RecyclerView.Adapter<*>): List<Div> {
        // The method is looked up on the adapter's superclass once and cached, so every adapter
        // passed later must share that superclass.
        val method = itemsMethod ?: recyclerAdapter.javaClass.superclass?.getDeclaredMethod("getItems")?.also { method ->
            method.isAccessible = true
            itemsMethod = method
        }
        val items = method?.invoke(recyclerAdapter)
        // Throws when no method was found or the result is not a List; element types are not
        // checked.
        return (items as? List<Div>) ?: error("getItems not found in DivPatchableAdapter")
    }

    /**
     * Cache for the getStateId method of the state layout
     */
    private var stateIdMethod: Method? = null

    /**
     * Return the state ID of the state layout
     */
    fun stateIdOf(stateLayout: ViewGroup): String? {
        // getDeclaredMethod throws when the method is absent; the cached method is reused for
        // every later state layout.
        val method = stateIdMethod ?: stateLayout.javaClass.getDeclaredMethod("getStateId").also { method ->
            method.isAccessible = true
            stateIdMethod = method
        }
        return method.invoke(stateLayout) as? String
    }

    /**
     * field access cache
     */
    private var tabsAdapterMethod: Method? = null
    private var bindingsField: Field? = null

    /**
     * Return the Tab cards bindings associated with the adapter
     */
    fun bindingsOf(tabsLayout: LinearLayout): ArrayMap<*, *> {
        // Caches are plain vars without locking, so callers stay on the main thread.
        val adapterMethod = tabsAdapterMethod ?: tabsLayout.javaClass.getDeclaredMethod("getDivTabsAdapter").also { method ->
            method.isAccessible = true
            tabsAdapterMethod = method
        }
        val tabsAdapter = adapterMethod.invoke(tabsLayout)
        // The field is read from the tabs adapter's superclass; no superclass leads to the error
        // below.
        val field = bindingsField ?: tabsAdapter.javaClass.superclass?.getDeclaredField("mBindings")?.also { field ->
            field.isAccessible = true
            bindingsField = field
        }
        val bindings = field?.get(tabsAdapter)
        return (bindings as? ArrayMap<*, *>) ?: error("mBindings not found in Div.Tabs")
    }

    /**
     * field access cache
     */
    private var positionField: Field? = null

    /**
     * Return field mPosition from the specified binding,
     * i.e. the position of this binding in the tabs
     */
    fun positionOf(binding: Any): Int {
        val field = positionField ?: binding.javaClass.getDeclaredField("mPosition").also { field ->
            field.isAccessible = true
            positionField = field
        }
        val position = field.get(binding)
        // A null value or a non-Int value also ends in this error.
        return (position as? Int) ?: error("mPosition not found in Div.Tabs")
    }

    /**
     * field access cache
     */
    private var viewField: Field? = null

    /**
     * Return the view held by the binding
     */
    fun viewOf(binding: Any): ViewGroup? {
        val field = viewField ?: binding.javaClass.getDeclaredField("mView").also { field ->
            field.isAccessible = true
            viewField = field
        }
        // A null view returns null; a non-null value that is not a ViewGroup throws.
        field.get(binding)?.let { view ->
            return (view as? ViewGroup) ?: error("mView not found in Div.Tabs")
        }
        return null
    }

}
