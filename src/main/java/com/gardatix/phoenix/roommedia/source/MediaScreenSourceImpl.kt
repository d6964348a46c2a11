/*
 * Holds the selected media screen in a BehaviorProcessor, so setCurrentSource pushes into the same
 * stream that currentSource exposes to subscribers.
 */
package com.gardatix.phoenix.roommedia.source

import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class MediaScreenSourceImpl(): MediaScreenSource {
    private val selectedScreenPublisher: BehaviorProcessor<MediaScreenType> = BehaviorProcessor.createDefault<MediaScreenType>(MediaScreenType.MEDIA_PLAYER_PLAYING)

    /**
     * fromAction is lazy, so the screen only changes once the returned Completable is subscribed.
     */
    override fun setCurrentSource(mediaScreenType: MediaScreenType) = Completable.fromAction { selectedScreenPublisher.onNext(mediaScreenType) }

    override val currentSource: Flowable<MediaScreenType> = selectedScreenPublisher
}
