/*
 * Reports whether a descriptor is a companion object whose enclosing class is among the mapped
 * built-in ClassIds; a non-companion, or a descriptor with no ClassId, gives false.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt as ClassIdUtils
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

fun BuiltInClassIds.isMappedClass(classDescriptor: ClassDescriptor): Boolean {
    if (!DescriptorUtils.isCompanionObject(classDescriptor)) {
        return false
    }

    return ClassIdUtils.getClassId(classDescriptor)?.outerClassId in mappedClassIds
}
