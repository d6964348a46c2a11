/*
 * Bundles presets with a list of provider ids and a revision stamp defaulting to zero.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetList(
    val setOfProviderIds: List<String>,
    val presets: List<MediaPreset>,
    val presetListRevstamp: Long = 0
) {
    companion object {
        /**
         * Shared instance with no provider ids, no presets and stamp 0.
         */
        val EMPTY = MediaPresetList(emptyList(), emptyList())
    }
}
