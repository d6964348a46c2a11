/*
 * Backs the signal with a PublishProcessor, so each invalidate() emits Unit only to subscribers
 * already attached; earlier events are not replayed.
 */
package com.gardatix.phoenix.homelibskeleton.imageloader

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class HomeImageInvalidatorImpl : HomeImageInvalidator {
    private val homeImageInvalidator = PublishProcessor.create<Unit>()

    override fun invalidate() {
        homeImageInvalidator.onNext(Unit)
    }

    override fun onHomeImageInvalidated(): Flowable<Unit> = homeImageInvalidator
}
