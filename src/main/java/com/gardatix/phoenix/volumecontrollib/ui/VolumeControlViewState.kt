/*
 * Mutable render state; a null isMuted or volumeLevel means no feedback to show.
 */
package com.gardatix.phoenix.volumecontrollib.ui

data class VolumeControlViewState(
    var muteViewType: MuteViewType,
    var isMuted: Boolean?,
    var volumeViewType: VolumeViewType,
    var volumeLevel: Int?
)
