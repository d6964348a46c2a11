/*
 * Holds the security systems together with a revision stamp and a mutable invalidated flag.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemList(
    val securitySystems: List<SecuritySystem>,
    val revstamp: Long = 0,
    var isInvalidated: Boolean = false
) {

    companion object {
        /**
         * Empty list at revision zero, already flagged as invalidated.
         */
        val EMPTY = SecuritySystemList(emptyList(), 0, true)
    }
}
