/*
 * Exposes the flag stream as a QueryUseCase and logs each value through Timber.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.firebaseremoteconfiglib.source.FirebaseRemoteConfigSource

import io.reactivex.Flowable

import timber.log.Timber

class QuerySonosDeepLinkingEnabled(
    firebaseRemoteConfigSource : FirebaseRemoteConfigSource
) : QueryUseCase<Boolean> {
    /**
     * doOnNext is applied after shareReplayLatest, so each subscriber runs its own logging
     * callback for every value it receives.
     */
    private val sonosDeepLinkingEnabled : Flowable<Boolean> =
        firebaseRemoteConfigSource
            .sonosDeepLinkingEnabled()
            .shareReplayLatest()
            .doOnNext { Timber.i("sonos deep linking enabled?: $it") }

    /**
     * Every call returns the same Flowable instance built at construction.
     */
    override fun invoke(): Flowable<Boolean> = sonosDeepLinkingEnabled
}
