package app.versioning

/** Gates a feature by the app version range it was released for. */
class AddonVersionRules {
    companion object {
        /**
         * [enabled] when [currentVersion] lies within [minVersion]..[maxVersion] (either bound
         * may be missing), false otherwise. Versions compare part by part as numbers.
         */
        fun isEnabledForVersion(minVersion: String?, maxVersion: String?, currentVersion: String, enabled: Boolean): Boolean {
            if (!enabled) return false
            // Bounds are inclusive, so a version equal to minVersion or maxVersion passes. A null
            // or blank bound is not checked.
            if (!minVersion.isNullOrBlank() && compare(currentVersion, minVersion) < 0) return false
            if (!maxVersion.isNullOrBlank() && compare(currentVersion, maxVersion) > 0) return false
            return true
        }

        private fun compare(a: String, b: String): Int {
            // Parts compare as numbers, so "1.10" comes after "1.9". Missing or non-numeric parts
            // count as 0, so "2.1" equals "2.1.0" and "2.1-beta" compares as "2.0".
            val left = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
            val right = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(left.size, right.size)) {
                val diff = left.getOrElse(i) { 0 } - right.getOrElse(i) { 0 }
                if (diff != 0) return diff
            }
            return 0
        }
    }
}
