/*
 * Holds one active media entry with its title, warning flag and optional audio and video source
 * info, passing its media id to DiffUtilViewModel.
 */
package com.gardatix.phoenix.activemedia.usecase

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediacompositelib.model.MediaId

data class ActiveMedia(
        val mediaId: MediaId,
        val title: String,
        val showWarning: Boolean,
        val audioSourceInfo: SourceInfo? = null,
        val videoSourceInfo: SourceInfo? = null
) : DiffUtilViewModel(mediaId) {
    companion object {
        /**
         * Uses media id 0, no warning and null audio and video sources.
         */
        val EMPTY = ActiveMedia(MediaId(0), "", false)
    }
}
