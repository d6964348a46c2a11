/*
 * Mutable holder for the sign-in screen's icon key, URL and device code.
 */
package com.gardatix.phoenix.mobilemusicserviceproviderauth.ui

data class MobileMusicServiceProviderAuthViewState(
    var sourceIconKey: String,
    var url: String,
    var code: String
)
