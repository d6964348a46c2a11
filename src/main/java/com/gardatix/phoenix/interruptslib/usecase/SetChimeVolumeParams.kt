/*
 * Room id and target volume level passed to SetChimeVolume.
 */
package com.gardatix.phoenix.interruptslib.usecase

data class SetChimeVolumeParams(
    val roomId: Int,
    val level: Int
)
