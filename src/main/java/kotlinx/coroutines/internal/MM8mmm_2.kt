package kotlinx.coroutines.internal

import java.util.ArrayList

/**
 * Keeps nothing, a single element, or an [ArrayList] of elements in one reference.
 * [mm8mm] appends an element to such a holder and returns the resulting holder.
 */
object MM8mmm_2 {

    /**
     * Returns the holder unchanged; callers pass results through it so each branch yields the
     * holder type.
     */
    @JvmStatic
    fun M8MM3(current: Any? = null): Any? = current

    @JvmStatic
    fun mm8mm(current: Any?, element: Any?): Any? {
        return when {
            // An empty holder keeps the element alone, so appending null to an empty holder still
            // gives null.
            current == null -> M8MM3(element)
            // The existing list is mutated in place and the same instance is returned.
            current is ArrayList<*> -> (current as ArrayList<Any?>).apply { add(element) }.let(::M8MM3)
            else -> ArrayList<Any?>(4).apply { add(current); add(element) }.let(::M8MM3)
        }
    }
}
