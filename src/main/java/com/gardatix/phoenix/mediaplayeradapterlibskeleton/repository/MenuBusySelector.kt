package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

import io.reactivex.functions.Function

/**
 * This selector returns mapped to boolean information about busy flag of any MediaList item
 * from the Collection.
 */
internal object MenuBusySelector : Function<MediaSourceState, Boolean> {

    /**
     * A null list gives false, and so does an empty list, since any finds nothing.
     */
    override fun apply(it: MediaSourceState) = it.list?.any { it.busy } ?: false
}
