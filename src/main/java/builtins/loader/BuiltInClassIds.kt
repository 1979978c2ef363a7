package builtins.loader

import names.ClassId

object BuiltInClassIds {
    private val ids: Set<ClassId>

    /**
     * classIds and mappedClassIds return the same set.
     */
    val classIds: Set<ClassId>
        get() = ids

    val mappedClassIds: Set<ClassId>
        get() = ids

    init {
        // Primitive types plus String, Boolean and Enum, each as a top-level ClassId.
        val extraNames = PrimitiveType.primitiveTypes.map { StandardNames.getPrimitiveFqName(it) } +
                StandardNames.FqNames.string.toSafe() +
                StandardNames.FqNames._boolean.toSafe() +
                StandardNames.FqNames._enum.toSafe()


        ids = extraNames.map { ClassId.topLevel(it) }.toSet()
    }
}
