/*
 * Mutable title and password-visibility flag for the cloud relay connect screen.
 */
package com.gardatix.phoenix.cloudrelayconnecthome.ui

data class CloudRelayConnectHomeViewState(
    var title: String,
    var isPasswordVisible: Boolean
)
