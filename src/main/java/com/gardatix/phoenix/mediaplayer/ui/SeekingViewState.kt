/*
 * Image resource and speed text shown while seeking.
 */
package com.gardatix.phoenix.mediaplayer.ui

data class SeekingViewState(
        val imageRes: Int,
        val speed: String,
)
