/*
 * Value type carrying a discovered host's name, IP address and compatibility flag.
 */
package com.gardatix.phoenix.crestronwrapper.systemservices.model

data class PyngDiscoveryInfo(
    val name: String,
    val ipAddress: String,
    val isPhoenixCompatible: Boolean
)
