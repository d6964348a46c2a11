/*
 * Immutable record of one preset provider, including its MediaPresetProviderServer kind.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetProvider(
    val id: String,
    val name: String,
    val imageKey: String,
    val server: MediaPresetProviderServer
)
