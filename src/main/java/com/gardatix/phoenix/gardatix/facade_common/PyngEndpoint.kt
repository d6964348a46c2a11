package com.gardatix.phoenix.gardatix.facade_common

import com.gardatix.phoenix.gardatix.connection_mgr_ng.ConnectionEndpoint

/**
 * Describes a single endpoint that facade can use to communicate with PYNG.
 * It needs IP and PORT for connection,
 * UUID to identify the device among others,
 * password to authenticate access to that device, and
 * home identifier and connection endpoint type for cloud connections.
 */
data class PyngEndpoint(
    val host: String,
    val port: Int,
    val uuid: String,
    val password: String,
    val homeIdentifier: String = "",
    val connectionEndpoint: ConnectionEndpoint
) {
    /**
     * Returns true if this endpoint is usable.
     */
    fun isValid() =
        if (connectionEndpoint == ConnectionEndpoint.CLOUD) {
            // A cloud endpoint also needs a non-blank homeIdentifier, which defaults to "", so one
            // built without it is never valid. uuid and password are not checked here.
            homeIdentifier.isNotBlank() && host.isNotBlank() && port > 0
        } else {
            // Whitespace-only hosts and a port of zero or below make the endpoint unusable.
            host.isNotBlank() && port > 0
        }

    /**
     * Override equals to check host, port, password, homeIdentifier and uuid, ignoring connectionEndpoint.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of any other type is never equal.
        if (other?.javaClass != javaClass) return false

        other as PyngEndpoint

        if (host != other.host) return false
        if (port != other.port) return false
        if (password != other.password) return false
        if (homeIdentifier != other.homeIdentifier) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Override hashCode to calculate hash over all attributes.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + port
        result = 31 * result + uuid.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + homeIdentifier.hashCode()
        result = 31 * result + connectionEndpoint.hashCode()
        return result
    }
}
