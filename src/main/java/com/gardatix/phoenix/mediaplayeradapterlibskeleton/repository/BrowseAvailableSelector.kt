/*
 * Reports browsing as available only when the source state's list is present and non-empty; a null
 * list yields false.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceState

import io.reactivex.functions.Function

internal object BrowseAvailableSelector : Function<MediaSourceState, Boolean> {

    override fun apply(it: MediaSourceState) = it.list?.isNotEmpty() == true
}
