/*
 * Declares how built-in declarations are turned into a package fragment provider, and locates the
 * implementation through java.util.ServiceLoader on first use. The companion resolves it lazily
 * with the interface's own class loader, keeps the first provider found, and throws
 * IllegalStateException when none is registered.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter as DeclarationFilter
import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        moduleDescriptor: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: DeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFirstOrder: Boolean
    ): PackageFragmentProvider

    companion object {
        /**
         * PUBLICATION mode lets several threads run the lookup at the same time, but only the
         * first result to finish is stored and returned to every caller.
         */
        val instance: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            val loaders = ServiceLoader.load(
                BuiltInsLoader::class.java,
                BuiltInsLoader::class.java.classLoader
            )
            loaders.firstOrNull()
                ?: throw IllegalStateException(
                    "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager"
                )
        }
    }
}
