package builtins.loader

import storage.Name

class DefaultBuiltIns(withDefaults: Boolean = true) :
        BuiltIns(Name("DefaultBuiltIns")) {

    init {
        // When withDefaults is false, the caller has to run initialize.
        if (withDefaults) {
            initialize(false)
        }
    }

    companion object {
        /**
         * getInstance always returns this one instance, built with defaults.
         */
        private val defaultInstance = DefaultBuiltIns()

        @JvmStatic
        fun getInstance(): DefaultBuiltIns = defaultInstance

    }
}
