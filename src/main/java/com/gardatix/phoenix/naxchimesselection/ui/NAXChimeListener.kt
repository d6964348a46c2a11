/*
 * Callbacks a chime row uses to choose a chime and to play it.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import com.gardatix.phoenix.interruptslib.model.ChimeFriendlyName

interface NAXChimeListener {
    fun setChime(chimeFriendlyName: ChimeFriendlyName)
    fun playChime(chimeFriendlyName: ChimeFriendlyName)
}
