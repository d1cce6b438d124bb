/*
 * Integer count that is read and written through a getter and a setter.
 */
package rd

interface IntCounter {
    fun getCount(): Int
    fun setCount(count: Int)
}
