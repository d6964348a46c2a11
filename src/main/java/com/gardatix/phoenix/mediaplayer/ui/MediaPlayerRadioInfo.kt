/*
 * Immutable radio band snapshot: current band, band list, selected index and interaction flags.
 */
package com.gardatix.phoenix.mediaplayer.ui

data class MediaPlayerRadioInfo(
        val isUnderInteraction: Boolean,
        val currentBand: String,
        val bands: List<String>,
        val selectedBandIndex: Int,
        val isBandSwitchable: Boolean
)
