/*
 * Mutable data holder of an icon key, title, subtitle and connecting flag.
 */
package com.gardatix.phoenix.naxprovidercreation.ui

data class NAXProviderCreationViewState(
        var sourceIconKey: String,
        var title: String,
        var subtitle: String,
        var isConnecting: Boolean
)
