/*
 * Decides on the video group popup: shown only for a non-empty media group without video group
 * routing support.
 */
package com.gardatix.phoenix.sourceselection.ui

import com.gardatix.phoenix.mediagrouplib.model.MediaGroup

data class VideoRoutingData(private val mediaGroup: MediaGroup, private val supportsVideoGroupRouting: Boolean) {
    fun showVideoGroupPopup() = mediaGroup.isNotEmpty() && !supportsVideoGroupRouting
}
