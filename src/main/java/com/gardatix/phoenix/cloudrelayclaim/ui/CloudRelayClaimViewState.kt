/*
 * Holds the claim screen's state in mutable fields, so presenter lambdas update it in place.
 */
package com.gardatix.phoenix.cloudrelayclaim.ui

data class CloudRelayClaimViewState(
        var token: String,
        var friendlyNameOrLocation: String,
        var isSpinnerVisible: Boolean
)
