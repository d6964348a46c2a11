/*
 * Three-argument function object that forwards a media id, with separate user and room source
 * lists, to the presenter's toSourceCount. It keeps no state of its own, and the presenter
 * computes the SourceCount.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

internal class ToSourceCountFunction(private val presenter: ActiveMediaPresenter) :
        ((MediaId, List<AdaptedMediaSource>, List<AdaptedMediaSource>) -> ActiveMediaPresenter.SourceCount) {

    override fun invoke(mediaId: MediaId, userSources: List<AdaptedMediaSource>,
                        roomSources: List<AdaptedMediaSource>):
            ActiveMediaPresenter.SourceCount {
        return presenter.toSourceCount(mediaId, userSources, roomSources)
    }
}
