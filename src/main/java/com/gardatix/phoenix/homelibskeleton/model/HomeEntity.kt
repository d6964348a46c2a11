/*
 * Holds one home's connection, dealer and map settings, with a shared blank instance in the
 * companion.
 */
package com.gardatix.phoenix.homelibskeleton.model

/**
 * The id defaults to 0, and only dealerName and dealerPhone are var. Generated equals and copy
 * compare or copy every constructor field.
 */
data class HomeEntity(
        val id: Int = 0,
        val friendlyNameOrLocation: String,
        val password: String,
        val ipAddressOrHostname: String,
        val systemName: String,
        var dealerName: String,
        var dealerPhone: String,
        val dealerEmail: String,
        val latitude: Float,
        val longitude: Float,
        val primaryImageKey: String,
        val remoteIpAddressOrHostname: String?,
        @Deprecated("Replaced by remote port")
        val port: Int?,
        val remotePort: Int?,
        val localPort: Int?,
        val pyngUUID: String?,
        val serialNumber: String? = null,
        val macAddress: String? = null,
        val cloudReachabilityStatus: Boolean = false,
        val cloudRemoteId: String? = null,
        val cloudPort: Int? = null) {

    companion object {
        /**
         * Arguments are positional: blank strings, zero coordinates, and nulls for the five
         * nullable remote, port and pyngUUID fields. The cloud fields keep their defaults of null
         * or false.
         */
        val EMPTY = HomeEntity(0, "", "",
                "", "", "", "", "",
                0.0f, 0.0f, "",
                null, null, null, null, null)
    }
}
