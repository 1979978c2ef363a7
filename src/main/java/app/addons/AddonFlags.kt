/*
 * Holds the store's feature gates in the nested shape Gson fills: four groups, each with an
 * android flag object. Each flag carries minVersion and maxVersion strings and some booleans.
 * Fields missing from the JSON keep these initial values, so an absent gate reads as false with
 * null version bounds.
 */
package app.addons

/** The store's "addonflags", as Gson reads them: per-platform feature gates with version ranges. */
class AddonFlags {
    var engineeringMetric = EngineeringMetric()
    var clientCaching = ClientCaching()
    var restrictShopifySdkCall = RestrictShopifySdkCall()
    var vpnBlocker = VpnBlocker()

    class EngineeringMetric {
        var android = EngineeringMetricFlag()
    }

    class ClientCaching {
        var android = ClientCachingFlag()
        /**
         * Entries are read as plain strings, and the list is empty when the JSON gives none.
         */
        var preventCachingArray: ArrayList<String> = ArrayList()
    }

    class RestrictShopifySdkCall {
        var android = RestrictShopifySdkFlag()
    }

    class VpnBlocker {
        var android = VpnBlockerFlag()
    }
}

class EngineeringMetricFlag {
    var minVersion: String? = null
    var maxVersion: String? = null
    var enabled: Boolean = false
    var businessMetrics: Boolean = false
    var performanceMetrics: Boolean = false
    var restApiTracker: Boolean = false
    var shopifySdkCallTracker: Boolean = false
    var errorTracker: Boolean = false
}

class ClientCachingFlag {
    var minVersion: String? = null
    var maxVersion: String? = null
    var enabled: Boolean = false
}

class VpnBlockerFlag {
    var minVersion: String? = null
    var maxVersion: String? = null
    var enabled: Boolean = false
}

class RestrictShopifySdkFlag {
    var minVersion: String? = null
    var maxVersion: String? = null
    var softRestriction: Boolean = false
    var hardRestriction: Boolean = false
}
