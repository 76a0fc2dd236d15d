/*
 * Reads a generic type argument of an object's direct superclass at runtime by reflection.
 */
package app.image

import android.util.Log

import java.lang.reflect.ParameterizedType

object TypeResolver {
    /**
     * Only the immediate superclass is examined. If it is not parameterized, or the chosen
     * argument is neither a Class nor a ParameterizedType, an IllegalArgumentException is thrown.
     */
    @JvmStatic
    fun <T> getSuperTypeArgument(obj: Any, index: Int): Class<T> {
        val genericSuperclass = obj.javaClass.genericSuperclass
        Log.d("TUtil", "genericSuperclass: $genericSuperclass")
        var cls: Class<T>? = null
        if (genericSuperclass is ParameterizedType) {
            val type = genericSuperclass.actualTypeArguments[index]
            Log.d("TUtil", "type: $type")

            if (type is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                cls = type as? Class<T>
            } else if (type is ParameterizedType) {
                @Suppress("UNCHECKED_CAST")
                cls = (type.rawType as? Class<T>)
            }
        }
        return cls ?: throw IllegalArgumentException("Unable to determine the class type.")
    }
}
