/*
 * Interrupt id and friendly chime name for SetInterruptChimeByName.
 */
package com.gardatix.phoenix.interruptslib.usecase

import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

data class SetInterruptChimeByNameParams(val interruptId: Int, val chimeName: ChimeFriendlyName)
