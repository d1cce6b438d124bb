/*
 * Receives values of T through bind; because the parameter is declared in, a DataBinder<Any> can
 * be used where a DataBinder<String> is expected.
 */
package databinding

interface DataBinder<in T> {

    fun bind(data: T)
}
