package com.gardatix.phoenix.connectivitybar.resources

/**
 * Texts, colours (resolved colour values) and the icon of the connectivity bar.
 */
interface ConnectivityStatusResources {
    fun connected(): String
    fun connecting(): String
    fun disconnected(): String
    fun connectedBackgroundColor(): Int
    fun disconnectedBackgroundColor(): Int
    fun connectedIcon(): Int
}
