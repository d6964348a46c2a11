/*
 * Contract for setting the selected media screen through a Completable and observing it as a
 * Flowable.
 */
package com.gardatix.phoenix.roommedia.source

import com.gardatix.phoenix.phoenixnavigation.model.MediaScreenType

import io.reactivex.Completable
import io.reactivex.Flowable

interface MediaScreenSource {
    fun setCurrentSource(mediaScreenType: MediaScreenType): Completable

    val currentSource: Flowable<MediaScreenType>
}
