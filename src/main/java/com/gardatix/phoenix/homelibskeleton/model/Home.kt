/*
 * Home carries one home system's connection details (local and remote addresses, ports, password),
 * its dealer contacts, coordinates, image key and optional cloud data, and keeps a single shared
 * EMPTY instance that stands for having no home.
 */
package com.gardatix.phoenix.homelibskeleton.model

data class Home(
    val id: Int,
    val friendlyNameOrLocation: String,
    val password: String,
    val localIpAddressOrHostname: String,
    val remoteIpAddressOrHostname: String,
    val remotePort: Int?,
    val localPort: Int?,
    val systemName: String,
    var dealerName: String,
    var dealerPhone: String,
    val dealerEmail: String,
    val latitude: Float,
    val longitude: Float,
    val primaryImageKey: String,
    val pyngUUID: String?,
    val serialNumber: String? = null,
    val macAddress: String? = null,
    val cloudReachabilityStatus: Boolean = false,
    val cloudRemoteId: String? = null,
    val cloudPort: Int? = null,
) {

    // Emptiness is identity with the EMPTY instance, not structural equality
    val isNotEmpty: Boolean
        get() = this !== EMPTY

    /**
     * A copy such as EMPTY.copy() equals EMPTY field by field, yet still reports false here,
     * because only the shared instance itself counts.
     */
    val isEmpty: Boolean
        get() = this === EMPTY

    companion object {
        /**
         * Zero id and coordinates, blank strings and null ports and pyngUUID; the trailing cloud
         * and serial fields keep their defaults of null or false.
         */
        val EMPTY = Home(
            id = 0,
            friendlyNameOrLocation = "",
            password = "",
            localIpAddressOrHostname = "",
            remoteIpAddressOrHostname = "",
            remotePort = null,
            localPort = null,
            systemName = "",
            dealerName = "",
            dealerPhone = "",
            dealerEmail = "",
            latitude = 0f,
            longitude = 0f,
            primaryImageKey = "",
            pyngUUID = null,
        )
    }
}
