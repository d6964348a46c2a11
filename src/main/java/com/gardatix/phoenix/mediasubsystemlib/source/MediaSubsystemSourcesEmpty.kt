/*
 * Rx mapper that turns a Unit signal into an empty source list.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import io.reactivex.functions.Function

// Return empty list of sources
internal object MediaSubsystemSourcesEmpty : Function<Unit, List<MediaSource>> {
    /**
     * The Unit input is ignored, so every signal maps to no sources.
     */
    override fun apply(it: Unit): List<MediaSource> {
        return emptyList()
    }
}
