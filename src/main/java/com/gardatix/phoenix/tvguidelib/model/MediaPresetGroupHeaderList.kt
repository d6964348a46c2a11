/*
 * Wraps preset group headers with a revision stamp that defaults to zero.
 */
package com.gardatix.phoenix.tvguidelib.model

data class MediaPresetGroupHeaderList(
    val headers: List<MediaPresetGroupHeader>,
    val headersRevstamp: Long = 0
) {
    companion object {
        /**
         * Shared empty instance whose headersRevstamp keeps the default 0.
         */
        val EMPTY = MediaPresetGroupHeaderList(emptyList())
    }
}
