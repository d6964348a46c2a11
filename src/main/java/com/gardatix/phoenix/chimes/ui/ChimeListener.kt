/*
 * Row callbacks: preview a chime, or save it for an interaction id.
 */
package com.gardatix.phoenix.chimes.ui

import com.gardatix.phoenix.interruptslib.model.ChimeType

interface ChimeListener {
    fun playChime(chimeType: ChimeType)
    fun setValue(interactionId: Int, chimeType: ChimeType)
}
