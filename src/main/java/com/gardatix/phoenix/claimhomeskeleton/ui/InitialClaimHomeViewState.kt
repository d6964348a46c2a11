/*
 * Holds the claim-home form's five text inputs as mutable strings, ports included, each starting
 * empty.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

data class InitialClaimHomeViewState(
    var friendlyNameOrLocation: String = "",
    var localIpAddressOrHostName: String = "",
    var remoteIpAddressOrHostName: String = "",
    var localPort: String = "",
    var remotePort: String = "",
)
