/*
 * Carries the screen's data, and because the fields are var, an instance can be changed in place.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.ui

data class CloudRelayConnectWelcomeViewState(
        var userName: String,
        var homeId: Int,
        var isCloudRelaySupported: Boolean
)
