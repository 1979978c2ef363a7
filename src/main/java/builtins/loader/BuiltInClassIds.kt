/*
 * Builds the set of top-level ClassIds for the numeric primitives, String, Boolean and Enum once,
 * when the object is initialized. The same set is exposed under two property names.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object BuiltInClassIds {
    private val ids: Set<ClassId>

    val classIds: Set<ClassId>
        get() = ids

    val mappedClassIds: Set<ClassId>
        get() = ids

    init {
        val extraNames = PrimitiveType.NUMBER_TYPES.map { StandardNames.getPrimitiveFqName(it) } +
                StandardNames.FqNames.string.toSafe() +
                StandardNames.FqNames._boolean.toSafe() +
                StandardNames.FqNames._enum.toSafe()


        ids = extraNames.map { ClassId.topLevel(it) }.toSet()
    }
}
