/*
 * Wraps a list of providers; EMPTY gives a shared instance with none.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetProviderList(
    val providers: List<MediaPresetProvider>
) {
    companion object {
        val EMPTY = MediaPresetProviderList(emptyList())
    }
}
