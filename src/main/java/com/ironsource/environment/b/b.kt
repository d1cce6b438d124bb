/*
 * Returns the JSON that c_2 builds from a copy of a_2's name list.
 */
package com.ironsource.environment.b

import com.ironsource.environment.c.c_2
import org.json.JSONObject

class b {

    fun a(): JSONObject = b.a(a)

    private val a = ArrayList(a_2().a)

    private val b = c_2()
}
