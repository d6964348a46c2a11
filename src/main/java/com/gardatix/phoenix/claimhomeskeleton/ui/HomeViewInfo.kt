/*
 * Holds the raw form text; the remote fields and the local port default to empty, which validation
 * treats as blank.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

data class HomeViewInfo(
    val friendlyNameOrLocation: String,
    val localIpAddressOrHostname: String,
    val password: String,
    val remoteIpAddressOrHostname: String = "",
    val remotePort: String = "",
    val localPort: String = ""
)
