/*
 * Provides a built-ins instance backed by its own lock-based storage manager, building its
 * built-ins module during construction unless told not to. A shared default instance is also
 * available.
 */
package builtins.loader

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as BuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager as Name

class DefaultBuiltIns(withDefaults: Boolean = true) :
        BuiltIns(Name("DefaultBuiltIns")) {

    init {
        // When withDefaults is false, the caller has to run createBuiltInsModule.
        if (withDefaults) {
            createBuiltInsModule(false)
        }
    }

    companion object {
        private val defaultInstance = DefaultBuiltIns()

        @JvmStatic
        fun getInstance(): DefaultBuiltIns = defaultInstance

    }
}
