/*
 * Immutable record of one station preset, linked to its group by presetGroupId and to a provider
 * by providerId.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPreset(
    val id: Int,
    val presetGroupId: Int,
    val providerId: String,
    val providerStationId: String,
    val stationTunerValue: String,
    val stationCallLetters: String,
    val stationName: String,
    val stationImageKey: String
)
