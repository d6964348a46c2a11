/*
 * Carries the two strings that render shows as the title and subtitle; both are mutable vars.
 */
package com.gardatix.phoenix.naxaccountdetail.ui

data class NAXAccountDetailViewState(
    var displayName: String,
    var providerName: String
)
