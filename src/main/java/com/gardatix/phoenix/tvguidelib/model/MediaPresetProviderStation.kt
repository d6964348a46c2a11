package com.gardatix.phoenix.tvguidelib.model

/**
 * A station of a preset provider (mapped from the RPC station).
 */
data class MediaPresetProviderStation(
    val id: String,
    val providerId: String,
    val tunerValue: String,
    val callLetters: String,
    val name: String,
    val imageKey: String
)
