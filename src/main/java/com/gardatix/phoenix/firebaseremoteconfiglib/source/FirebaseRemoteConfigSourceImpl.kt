/*
 * Turns pushed Boolean updates into a shared Flowable: each value goes into a BehaviorProcessor,
 * and readers get that processor filtered for repeats.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib.source

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class FirebaseRemoteConfigSourceImpl : FirebaseRemoteConfigSource {
    /**
     * A BehaviorProcessor replays its latest value to new subscribers; until the first onNext,
     * subscribers receive nothing.
     */
    private val sonosDeepLinkingEnabledEventPublisher : BehaviorProcessor<Boolean> =
        BehaviorProcessor.create()
    /**
     * distinctUntilChanged drops consecutive repeats, so the pushes true, true, false reach a
     * subscriber as true, false.
     */
    private val sonosDeepLinkingEnabled : Flowable<Boolean> =
        sonosDeepLinkingEnabledEventPublisher
            .distinctUntilChanged()

    override fun onSonosDeepLinkingEnabledChange(enabled: Boolean) {
        sonosDeepLinkingEnabledEventPublisher.onNext(enabled)
    }

    override fun sonosDeepLinkingEnabled(): Flowable<Boolean> = sonosDeepLinkingEnabled
}
