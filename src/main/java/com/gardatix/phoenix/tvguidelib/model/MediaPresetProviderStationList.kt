package com.gardatix.phoenix.tvguidelib.model

/**
 * The stations of one preset provider.
 */
data class MediaPresetProviderStationList(
    val providerId: String,
    val stations: List<MediaPresetProviderStation>
)
