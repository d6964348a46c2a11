/*
 * Two-argument function object that forwards a media id and its adapted sources to the presenter's
 * toAudioSourceCount. It returns the resulting SourceCount unchanged.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

internal class ToAudioSourceCountFunction(private val presenter: ActiveMediaPresenter) :
        ((MediaId, List<AdaptedMediaSource>) -> ActiveMediaPresenter.SourceCount) {

    override fun invoke(mediaId: MediaId, sources: List<AdaptedMediaSource>):
            ActiveMediaPresenter.SourceCount {
        return presenter.toAudioSourceCount(mediaId, sources)
    }
}
