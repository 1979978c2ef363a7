package builtins.loader

import descriptors.ClassDescriptor
import descriptorutils.ClassIdUtils
import resolve.DescriptorUtils

fun BuiltInClassIds.isMappedClass(classDescriptor: ClassDescriptor): Boolean {
    if (!DescriptorUtils.isBuiltInsCandidate(classDescriptor)) {
        return false
    }

    // A null class id never matches, since the set holds no nulls.
    return ClassIdUtils.getClassId(classDescriptor)?.outerClassId in mappedClassIds
}
