/*
 * Immutable per-display data combining name, source, icon, playback, power, readiness and offline
 * fields; id goes to DiffUtilViewModel.
 */
package com.gardatix.phoenix.multipledisplays.model

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState

/**
 * currentSource uses the sealed type, so NoActiveSource expresses no selection without a nullable
 * id.
 */
data class MultipleDisplaysViewModel(
    override val id: Int,
    val displayName: String,
    val displaySource: String,
    val sourceIconId: Int,
    val sourceIconKey: String,
    val isPlaying: Boolean,
    val isPoweredOn: Boolean,
    val currentSource: CurrentSource,
    val type: MediaContentPart,
    val isReady: Boolean,
    val powerState: MediaPowerState,
    val sourceIds: List<Int>,
    val isOffline: Boolean
) : DiffUtilViewModel(id)
