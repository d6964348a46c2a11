/*
 * Immutable record of a house's host, system, dealer contacts, coordinates, image key and voice
 * services; three optional identifiers default to null.
 */
package com.gardatix.phoenix.homelibskeleton.model

data class HouseInformation(
    val hostName: String,
    val systemName: String,
    val dealerName: String,
    val dealerPhone: String,
    val dealerEmail: String,
    val latitude: String,
    val longitude: String,
    val primaryImageKey: String,
    val voiceServices: List<VoiceServices>,
    val pyngUUID: String? = null,
    val serialNumber: String? = null,
    val macAddress: String? = null
) {
    companion object {
        /**
         * Shared placeholder instance; its optional identifiers keep their null defaults.
         */
        val EMPTY = HouseInformation("", "", "", "", "", "", "", "",
            emptyList()
        )
    }
}
