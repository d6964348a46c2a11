/*
 * Reports whether a player has a Sonos deep link by mapping each QuerySonosDeepLink result to a
 * non-null check, dropping repeated values and applying shareReplayLatest to the result.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.extensions.isNotNull
import io.reactivex.Flowable

class QueryIsMediaPlayerSonos(private val querySonosDeepLink: QuerySonosDeepLink) : QueryUseCaseWithParam<Int, Boolean> {
    override fun invoke(param: Int): Flowable<Boolean> {
        return querySonosDeepLink(param)
                .map { it.sonosDeepLink.isNotNull() }
                .distinctUntilChanged()
                .shareReplayLatest()
    }
}
