/*
 * Builds JSON through c_2 from the application context, the constructor argument and a copied name
 * list, falling back to the list alone when the argument or that result is null, then stores d_2's
 * replacement for "md" if one is returned.
 */
package com.ironsource.environment.a

import com.ironsource.environment.ContextProvider
import com.ironsource.environment.c.c_2
import com.ironsource.environment.c.d_2
import org.json.JSONObject

class b(private val a: com.ironsource.environment.c.a_2.a_3?) {

    private val b = ArrayList(a_2().a)

    private val c = c_2()

    fun a(): JSONObject {

        val result: JSONObject = when (a) {
            null -> null
            else -> c_2.a(
                    c.a(ContextProvider.getInstance().applicationContext, a),
                    *b.toTypedArray())
        } ?: c.a(b)

        d_2.a(result.optJSONObject("md"))?.also {
            result.put("md", it)
        }

        return result
    }
}
