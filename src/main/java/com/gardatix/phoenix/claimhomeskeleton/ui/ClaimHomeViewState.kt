/*
 * Holds the claim-home screen state in mutable fields, so the presenter's update functions assign
 * single properties in place.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import com.gardatix.phoenix.core.Box

data class ClaimHomeViewState(
    var initialViewState: Box<InitialClaimHomeViewState>,
    var homeId: Int,
    var title: String,
    var subtitle: String,
    var inputErrors: Box<InputErrors>,
    var generalError: Box<String>,
    var isConnecting: Boolean,
    var discoveredHostName: Box<String>
)
