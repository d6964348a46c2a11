/*
 * Pairs an interrupt id with the chime type to assign.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.interruptslib.model.ChimeType

data class SetChimeParam(
    val interruptId: Int,
    val newChime: ChimeType
)
