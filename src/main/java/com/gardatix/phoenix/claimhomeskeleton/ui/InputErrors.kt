/*
 * Carries one optional error message per form input; null means that input has no error.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

data class InputErrors(
    val friendlyNameOrLocationError: String? = null,
    val passwordError: String? = null,
    val localIpAddressOrHostnameError: String? = null,
    val remoteIpAddressOrHostnameError: String? = null,
    val remotePortError: String? = null,
    val localPortError: String? = null
) {
    /**
     * Returns true if any of the six messages is non-null, so a default instance reports no
     * errors.
     */
    fun hasErrors(): Boolean {
        return friendlyNameOrLocationError != null ||
                localIpAddressOrHostnameError != null ||
                passwordError != null ||
                remoteIpAddressOrHostnameError != null ||
                remotePortError != null ||
                localPortError != null
    }
}
