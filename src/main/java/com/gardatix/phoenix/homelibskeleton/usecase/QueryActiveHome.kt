/*
 * Exposes the active home as one shared stream of mapped Home values.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.mapper.toHome
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

import io.reactivex.Flowable

class QueryActiveHome(homeSource: HomeSource): QueryUseCase<Home> {
    /**
     * Built once at construction, so every invoke returns this same instance; distinctUntilChanged
     * drops a Home equal to the previous one, so repeated identical source records reach no
     * subscriber.
     */
    private val activeHome = homeSource.activeHome()
        .map(::toHome)
        .distinctUntilChanged().shareReplayLatest()
    override fun invoke(): Flowable<Home> = activeHome
}
