/*
 * Holds the room id and chime name that PlayChime forwards.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

data class PlayChimeParams(
        val roomId: Int,
        val chimeName: ChimeFriendlyName
)
