/*
 * Carries one display's data from the display query to the presenter. The presenter sorts the
 * entries by index and turns each into a display view model, keeping every field except index.
 */
package com.gardatix.phoenix.multipledisplays.usecase

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPowerState

/**
 * A currentSourceId above zero means a source is active, while zero or less becomes NoActiveSource
 * in the presenter. The index field sets the display's position on screen.
 */
data class MediaMultipleDisplayInfo(val id: Int,
                                    val displayName: String,
                                    val displaySource: String,
                                    val sourceIconId: Int,
                                    val sourceIconKey: String,
                                    val isPlaying: Boolean,
                                    val isPoweredOn: Boolean,
                                    val currentSourceId: Int,
                                    val type: MediaContentPart,
                                    val isReady: Boolean,
                                    val powerState: MediaPowerState,
                                    val index: Int,
                                    val sourceIds: List<Int>,
                                    val isOffline: Boolean)
